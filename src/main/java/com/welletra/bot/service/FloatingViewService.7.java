package com.welletra.bot.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.SdkSettings;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.util.DeviceInfo;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.SpinnerEx;
import com.welletra.bot.StringCipher;
import com.welletra.bot.adapter.StringListAdapter;
import com.welletra.bot.adapter.SwitchBackupAdapter;
import com.welletra.bot.data.RewardRegistry;
import com.welletra.bot.inventory.ArrayUtils;
import com.welletra.bot.inventory.TextFileStorage;
import com.welletra.bot.model.Reward;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.script.AutoPlayScript;
import com.welletra.bot.script.ScriptControl;
import com.welletra.bot.view.FloatingWindow;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FloatingViewService extends BaseService implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScriptControl {

    private boolean enabled = true;

    private AutoPlayScript scriptRunner;
    private Session activeSession;

    private CheckBoxEx showTargetHpCheck;
    private CheckBoxEx showDamageCheck;
    private CheckBoxEx overlayOptionCheck;

    private RelativeLayout targetHpLayer;
    private AbsoluteLayout damageLayer;

    private Button actionButton;
    private Button secondActionButton;

    private TextView statusText;

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView targetDeltaHpText;

    private FloatingWindow marcoOverlay;

    private SpinnerEx[] primarySpinners;
    private SpinnerEx[] secondarySpinners;
    private StringListAdapter[] adapters;

    private SwitchBackupAdapter switchBackupAdapter;
    private EditTextEx backupNameEdt;


    private static class NearbyMonsterTask extends AsyncTask<Void, Integer, ObjectInfoResponse> {
        private NearbyMonsterListener listener;

        public NearbyMonsterTask(NearbyMonsterListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... params) {
            return fetchNearbyMonsters(params);
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse objectInfoResponse) {
            notifyNearbyMonsters(objectInfoResponse);
        }

        protected ObjectInfoResponse fetchNearbyMonsters(Void... params) {
            return GameHelper.fetchObjectInfo();
        }

        protected void notifyNearbyMonsters(ObjectInfoResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                ObjectModel[] objs = response.getObject();
                List<String> targets = new ArrayList<String>();
                for (ObjectModel obj : objs) {
                    if (obj.getType() == 6 && !targets.contains(obj.getName())) { //monster
                        targets.add(obj.getName());
                    }
                }
                listener.onNearbyMonsterRead(targets);
            }
        }

        public interface NearbyMonsterListener {
            void onNearbyMonsterRead(List<String> targets);
        }
    }

    private static class CharacterTask extends AsyncTask<Void, Integer, CharacterInfoResponse> {
        private CharacterListener listener;

        public CharacterTask(CharacterListener listener) {
            this.listener = listener;
        }

        @Override
        protected CharacterInfoResponse doInBackground(Void... params) {
            return fetchCharacter(params);
        }

        @Override
        protected void onPostExecute(CharacterInfoResponse characterInfoResponse) {
            notifyCharacter(characterInfoResponse);
        }

        protected CharacterInfoResponse fetchCharacter(Void... params) {
            return GameHelper.fetchCharacterInfo();
        }

        protected void notifyCharacter(CharacterInfoResponse response) {
            super.onPostExecute(response);
            if (response != null && listener != null) {
                listener.onCharacterRead(response);
            }
        }

        public interface CharacterListener {
            void onCharacterRead(CharacterInfoResponse response);
        }
    }

    private static class ItemListTask extends AsyncTask<Void, Integer, BagInfoResponse> {
        private ItemListListener listener;

        public ItemListTask(ItemListListener listener) {
            this.listener = listener;
        }

        @Override
        protected BagInfoResponse doInBackground(Void... params) {
            return loadBag(params);
        }

        @Override
        protected void onPostExecute(BagInfoResponse bagInfoResponse) {
            notifyItemList(bagInfoResponse);
        }

        protected BagInfoResponse loadBag(Void... params) {
            return GameHelper.fetchBagInfo();
        }

        protected void notifyItemList(BagInfoResponse response) {
            super.onPostExecute(response);
            if (response != null && listener != null) {
                List<String> names = new ArrayList<String>();
                for (ItemModel item : response.getBag()) {
                    if (!names.contains(item.getItemName())) {
                        names.add(item.getItemName());
                    }
                }

                listener.onItemListRead(names);
            }
        }

        public interface ItemListListener {
            void onItemListRead(List<String> itemNames);
        }
    }

    private static class TargetTask extends AsyncTask<Void, Integer, ObjectModel> {
        private TargetListener listener;

        public TargetTask(TargetListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectModel doInBackground(Void... params) {
            return findSelectedTarget(params);
        }

        @Override
        protected void onPostExecute(ObjectModel target) {
            notifyTarget(target);
        }

        protected ObjectModel findSelectedTarget(Void... params) {
            PlayerInfoResponse player = GameHelper.fetchPlayerInfo();
            if (player != null && player.getSelectType() == 0x02 && player.getSelectID() > 0) {
                ObjectInfoResponse objResponse = GameHelper.fetchObjectInfo();
                if (objResponse != null) {
                    for (ObjectModel obj : objResponse.getObject()) {
                        if (obj.getObjectID() == player.getSelectID()) {
                            return obj;
                        }
                    }
                }
            }
            return null;
        }

        protected void notifyTarget(ObjectModel target) {
            if (target != null) {
                listener.onTargetGot(target);
            }
        }

        public interface TargetListener {
            void onTargetGot(ObjectModel target);
        }
    }

    private static class MapPointTask extends AsyncTask<Void, Integer, Point> {
        private WeakReference<EditTextEx> editRef;

        public MapPointTask(EditTextEx edit) {
            this.editRef = new WeakReference<EditTextEx>(edit);
        }

        @Override
        protected Point doInBackground(Void... params) {
            return fetchMapPoint(params);
        }

        @Override
        protected void onPostExecute(Point point) {
            appendMapPoint(point);
        }

        protected Point fetchMapPoint(Void... params) {
            MapInfoResponse response = GameHelper.fetchMapInfo();
            if (response != null) {
                return response.getPoint();
            }
            return null;
        }

        protected void appendMapPoint(Point point) {
            super.onPostExecute(point);
            if (point != null) {
                EditTextEx edit = editRef.get();
                if (edit != null) {
                    if (edit.getText().length() == 0) {
                        edit.append(point.x + StringCipher.decode("") + point.y);
                    } else {
                        edit.append(StringCipher.decode("") + point.x + StringCipher.decode("") + point.y);
                    }
                }
            }
        }
    }

    /**
     * Show reward picker dialog to select reward names
     */
    private void showRewardPicker(EditTextEx edit, View view) {
        List<String> rewardNames = new ArrayList<String>();
        for (Reward r : RewardRegistry.rewards) {
            if (!rewardNames.contains(r.getName())) {
                rewardNames.add(r.getName());
            }
        }

        final String[] items = new String[rewardNames.size()];
        rewardNames.toArray(items);

        String[] selectedItems = edit.getText().toString().split(StringCipher.decode(""));
        final boolean[] checkedItems = new boolean[items.length];

        for (int i = 0; i < items.length; i++) {
            if (ArrayUtils.contains(selectedItems, items[i])) {
                checkedItems[i] = true;
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMultiChoiceItems(items, checkedItems, (dialog1, which, isChecked) -> setRewardChecked(checkedItems, dialog1, which, isChecked))
                .setPositiveButton(android.R.string.ok, (dialog12, which) -> applyRewardSelection(items, checkedItems, edit, dialog12, which)).create();

        dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
        dialog.show();
    }

    private static void setRewardChecked(boolean[] checkedItems, DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }

    private static void applyRewardSelection(String[] items, boolean[] checkedItems, EditTextEx edit, DialogInterface dialog1, int which) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (checkedItems[i]) {
                if (sb.length() > 0) {
                    sb.append(StringCipher.decode(""));
                }
                sb.append(items[i]);
            }
        }

        edit.setText(sb.toString());
    }

    private boolean onFieldTouchShowHistory(EditTextEx edit, View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                new ItemListTask(
                        (List<String> items) -> showHistoryPicker(edit, items)
                ).execute();
                break;
        }

        return false;
    }

    private void showHistoryPicker(EditTextEx edit, List<String> items) {
        if (items != null) {
            String[] itemArr  = new String[items.size()];
            items.toArray(itemArr);

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(itemArr, (dialog1, item) -> setFieldFromChoice(edit, itemArr, dialog1, item)).setCancelable(true).create();

            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private static void setFieldFromChoice(EditTextEx edit, String[] itemArr, DialogInterface dialog, int item) {
        edit.setText(itemArr[item]);
    }

    private boolean onFieldTouchShowList(EditTextEx edit, View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                new ItemListTask(
                        (List<String> items) -> showDeduplicatedPicker(edit, items)
                ).execute();
                break;
        }

        return true;
    }

    // Entries already in the field are moved to the top of the list and shown checked
    private void showDeduplicatedPicker(EditTextEx edit, List<String> names) {
        if (names != null) {
            String[] selectedItems = edit.getText().toString().split(StringCipher.decode(""));

            int checkedItemCnt = 0;
            for (int i = 0; i < selectedItems.length; i++) {
                if (!selectedItems[i].isEmpty()) {
                    if (names.contains(selectedItems[i])) {
                        names.remove(selectedItems[i]);
                    }

                    names.add(checkedItemCnt, selectedItems[i]);
                    checkedItemCnt++;
                }
            }

            final String[] items = new String[names.size()];
            final boolean[] checkedItems = new boolean[items.length];

            for (int i = 0; i < checkedItemCnt; i++) {
                checkedItems[i] = true;
            }

            names.toArray(items);

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(items, checkedItems, (dialog1, which, isChecked) -> setCheckedFlag(checkedItems, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog12, which12) -> joinCheckedIntoField(checkedItems, items, edit, dialog12, which12)).setCancelable(true).create();

            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private static void setCheckedFlag(boolean[] checkedItems, DialogInterface dialog12, int which12, boolean isChecked12) {
        checkedItems[which12] = isChecked12;
    }

    private static void joinCheckedIntoField(boolean[] checkedItems, String[] items, EditTextEx edit, DialogInterface dialog1, int which) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                sb.append(items[i]);
                sb.append(StringCipher.decode(""));
            }
        }

        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
            edit.setText(sb.toString());
        } else {
            edit.setText("");
        }
    }

    /**
     * Initialize map dropdown list binding
     */
    private void bindMapSpinner(int i, SpinnerEx mapListSpinner) {
        mapListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String[] savedInstances = new String[]{StringCipher.decode(""), StringCipher.decode(""),
                        StringCipher.decode(""), StringCipher.decode(""),
                        StringCipher.decode(""), StringCipher.decode("")};
                String[] savedPresets = new String[]{StringCipher.decode(""), StringCipher.decode(""),
                        StringCipher.decode(""), StringCipher.decode(""),
                        StringCipher.decode(""), StringCipher.decode("")};

                int[] maps = new int[]{com.welletra.bot.R.array.map_aden_list, com.welletra.bot.R.array.map_island_list, com.welletra.bot.R.array.map_dungeon_list};
                adapters[i].loadFromArrayResource(maps[pos]);

                int savedInstanceIndex = SdkInitializer.parseOrDefault(savedInstances[i], 0);

                if (pos == savedInstanceIndex) {
                    primarySpinners[i].setSelection(SdkInitializer.parseOrDefault(savedPresets[i], 0));
                } else {
                    primarySpinners[i].setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                adapters[i].clear();
            }
        });
    }

    @Override
    protected void onScriptStart() {
        Point screen = DeviceInfo.getScreenSize(getApplicationContext());
        if (screen.x == 1280 && screen.y == 720) {
            int density = DeviceInfo.getScreenDensity(getApplicationContext());
            if (density != 240) {
                Toast.makeText(getApplicationContext(), StringCipher.decode(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            if (Build.VERSION.SDK_INT < 19) {
                Toast.makeText(getApplicationContext(), StringCipher.decode(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(StringCipher.decode(""), 0);
                String vName = StringCipher.decode("");
                if (!vName.equals(pinfo.versionName)) {
                    Toast.makeText(getApplicationContext(), StringCipher.decode(""), Toast.LENGTH_SHORT).show();
                    finishScript();
                    return;
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), StringCipher.decode(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            if (activeSession != null) {
                Toast.makeText(getApplicationContext(), StringCipher.decode(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            boolean success = SdkSettings.init(getApplicationContext(), StringCipher.decode(""), StringCipher.decode(""));
            if (success) {
                checkRunning();

                if (showTargetHpCheck.isChecked()) {
                    targetHpLayer.setVisibility(View.VISIBLE);
                }

                if (showDamageCheck.isChecked()) {
                    damageLayer.setVisibility(View.VISIBLE);
                }

                scriptRunner = new AutoPlayScript(getApplicationContext(), enabled, this);
                scriptRunner.start();
            } else {
                showAlert(getString(com.welletra.bot.R.string.app_name), getString(com.welletra.bot.R.string.initialize_failed));
                finishScript();
            }
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decode(""), Toast.LENGTH_SHORT).show();
            finishScript();
        }
    }

    @Override
    protected void onScriptStop() {
        if (scriptRunner != null) {
            scriptRunner.interrupt();
        }
        releaseResources();

        new Handler(Looper.getMainLooper()).post(this::resetOverlayViews);
    }

    private void resetOverlayViews() {
        damageLayer.setVisibility(View.GONE);
        targetHpLayer.setVisibility(View.GONE);

        marcoOverlay.setVisible(View.GONE);

        progressText.setText(StringCipher.decode(""));
        progressBar.setProgress(0);

        targetDeltaHpText.setText("");
    }

    @Override
    protected void onScriptPause() {
        scriptRunner.setPaused(true);
    }

    @Override
    protected void onScriptResume() {
        scriptRunner.setPaused(false);
    }

    @Override
    public void finishScript() {
        new Handler(Looper.getMainLooper()).post(this::onScriptStopped);
    }

    private void onScriptStopped() {
        resetControls();
        setRunning(false);
        scriptRunner = null;
    }

    @Override
    public void showMessage(String title, String message) {
        showAlert(title, message);
    }

    @Override
    public boolean isCooldownReady(int index) {
        TextFileStorage.StringPair storedPreset = TextFileStorage.readFile(StringCipher.decode("") + (index + 1) + StringCipher.decode(""));
        if (storedPreset != null) {
            String configValue = new String(Base64.decode(storedPreset.getSecond(), Base64.NO_WRAP));
            final com.google.a.b.h p = (com.google.a.b.h) JsonUtil.fromJson(configValue, com.google.a.b.h.class);
            applyPreferences(p, false);

            new Handler(getMainLooper()).post(() -> applyConfigResult(p, storedPreset));
            return true;
        }

        return false;
    }

    private void applyConfigResult(com.google.a.b.h p, TextFileStorage.StringPair loaded) {
        restoreViewsRecursive(getOverlayRoot(), p, true);
        backupNameEdt.setText(loaded.getFirst());
    }

    @Override
    public void start2() {
        new Handler(getMainLooper()).postDelayed(this::refreshScriptState, 2500);
    }


    private void refreshScriptState() {
        hideStatusIcon();
    }

    @Override
    public void setFlags(boolean countermagic, boolean magicmode) {
        new Handler(getMainLooper()).post(() -> updateCountermagicButton(countermagic, magicmode));
    }

    private void updateCountermagicButton(boolean countermagic, boolean magicmode) {
        if (countermagic) {
            counterMagicButton.setVisibility(View.VISIBLE);
        } else {
            counterMagicButton.setVisibility(View.GONE);
        }

        if (magicmode) {
            counterMagicButton.setBackgroundResource(com.welletra.bot.R.drawable.btn_countermagic_on);
        } else {
            counterMagicButton.setBackgroundResource(com.welletra.bot.R.drawable.btn_countermagic_off);
        }

        counterMagicButton.setTag(magicmode);
    }


    @Override
    public void setPosition(int progress, int max, int delta) {
        new Handler(getMainLooper()).post(() -> updateProgress(max, progress, delta));
    }

    private void updateProgress(int max, int current, int delta) {
        progressBar.setMax(max);
        progressBar.setProgress(current);
        progressText.setText(current + StringCipher.decode("") + max);

        if (delta == 0) {
            targetDeltaHpText.setText("");
        } else {
            targetDeltaHpText.setText(StringCipher.decode("") + delta);
        }
    }

    @Override
    public void setSpeed(int level) {
        new Handler(getMainLooper()).post(() -> showDamageText(level));
    }

    private void showDamageText(int level) {
        if (damageLayer.getChildCount() >= 3) {
            TextView label = (TextView) damageLayer.getChildAt(0);
            if (label.getAnimation() != null) {
                label.getAnimation().setAnimationListener(null);
                label.clearAnimation();
            }
            damageLayer.removeView(label);
        }

        final TextView label = new TextView(this);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 690, 260);
        label.setLayoutParams(params);
        label.setTextColor(Color.rgb(0xFF, 0, 0));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        label.setText(StringCipher.decode("") + level);
        label.setShadowLayer(1, 1, 1, Color.rgb(0, 0, 0));

        damageLayer.addView(label);

        Animation anim = AnimationUtils.loadAnimation(this, com.welletra.bot.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                label.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                label.setVisibility(View.GONE);
                damageLayer.postDelayed(() -> removeLabel(label), 500);
            }

            private void removeLabel(TextView label) {
                int idx = damageLayer.indexOfChild(label);
                if (idx >= 0)
                    damageLayer.removeView(label);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        label.setAnimation(anim);
        anim.start();
    }

    @Override
    public void setAutoMode(boolean enabled) {
        if (enabled) {
            new Handler(getMainLooper()).post(this::updateOverlayButtons);
        } else {
            new Handler(getMainLooper()).post(this::hideOverlay);
        }
    }

    private void updateOverlayButtons() {
        if (marcoButton1Check.isChecked()) {
            marcoButton1.setVisibility(View.VISIBLE);
        } else {
            marcoButton1.setVisibility(View.INVISIBLE);
        }

        if (marcoButton2Check.isChecked()) {
            marcoButton2.setVisibility(View.VISIBLE);
        } else {
            marcoButton2.setVisibility(View.INVISIBLE);
        }

        if (marcoButton3Check.isChecked()) {
            marcoButton3.setVisibility(View.VISIBLE);
        } else {
            marcoButton3.setVisibility(View.INVISIBLE);
        }

        marcoOverlay.setVisible(View.VISIBLE);
    }

    private void hideOverlay() {
        marcoOverlay.setVisible(View.GONE);
    }

    @Override
    public void setDelay(int slot) {
        new Handler(Looper.getMainLooper()).post(() -> runSlotTask(slot));
    }

    private void runSlotTask(int slot) {
        switch (slot) {
            case 0:
            case 1:
            case 2:
                String targetName = "";
                if (slot == 0) {
                    targetName = customAttackTarget1Edt.getText().toString();
                } else if (slot == 1) {
                    targetName = customAttackTarget2Edt.getText().toString();
                } else if (slot == 2) {
                    targetName = customAttackTarget3Edt.getText().toString();
                }
                if (!"".equals(targetName)) {
                    new AutoSelectTask(this, targetName, attackAfterSelectionCheck.isChecked(), false, false).execute();
                }
                break;

            case 3:
                String groupName = customAttackTargetGuildEdt.getText().toString();
                if (!"".equals(groupName) || attackTargetGuildIncludeHostileCheck.isChecked()) {
                    new AutoSelectTask(this, groupName, attackAfterSelectionCheck.isChecked(), true, attackTargetGuildIncludeHostileCheck.isChecked()).execute();
                }
                break;
        }
    }
}
