package com.welletra.bot.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.overlay.BaseService;
import com.mirelin.sdk.overlay.OverlayPosition;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.SpinnerEx;
import com.welletra.bot.ApplicationEx;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.adapter.MagicDollExpeditionAdapter;
import com.welletra.bot.adapter.SpecialMonsterAdapter;
import com.welletra.bot.adapter.StringListAdapter;
import com.welletra.bot.adapter.SwitchBackupAdapter;
import com.welletra.bot.data.ActionEntry;
import com.welletra.bot.data.ItemTable;
import com.welletra.bot.event.LineMessage;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.script.AutoPlayScript;
import com.welletra.bot.script.ScriptControl;
import com.welletra.bot.inventory.HttpSender;
import com.welletra.bot.inventory.ShakeDetector;
import com.welletra.bot.inventory.StringUtils;
import com.welletra.bot.inventory.ViewUtils;
import com.welletra.bot.verification.VersionModel;
import com.welletra.bot.view.FloatingWindow;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingViewService extends BaseService implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ScriptControl {
    private static StringListAdapter pathAdapter;
    private static StringListAdapter backupAdapter;
    private static FloatingViewService instance;
    private EditTextEx fifthEdt;
    private EditTextEx sixthEdt;
    private AppCompatButton magicDollExpeditionBackupSetupButton;
    private AutoCompleteTextView commandAutoComplete;
    private Spinner firstSpinner;
    private EditText firstEdit;
    private EditText secondEdit;
    private Spinner secondSpinner;
    private TextView statusText;
    private RelativeLayout targetHpLayer;
    private AbsoluteLayout damageLayer;
    private FloatingWindow marcoOverlay;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView targetDeltaHpText;
    private CheckBoxEx firstCheck;
    private CheckBoxEx secondCheck;
    private CheckBoxEx thirdCheck;
    private CheckBoxEx fourthCheck;
    private CheckBoxEx fifthCheck;
    private CheckBoxEx sixthCheck;
    private CheckBoxEx seventhCheck;
    private CheckBoxEx eighthCheck;
    private EditTextEx firstEdt;
    private EditTextEx secondEdt;
    private EditTextEx thirdEdt;
    private EditTextEx fourthEdt;
    private CheckBoxEx ninthCheck;
    private Button marcoButton1;
    private Button marcoButton2;
    private Button marcoButton3;
    private CheckBoxEx tenthCheck;
    private CheckBoxEx eleventhCheck;
    private CheckBoxEx twelfthCheck;
    private AppCompatButton marcoButtonEdit1Button;
    private AppCompatButton marcoButtonEdit2Button;
    private AppCompatButton marcoButtonEdit3Button;
    private EditTextEx marcoButtonScript1Edt;
    private EditTextEx marcoButtonScript2Edt;
    private EditTextEx marcoButtonScript3Edt;
    private ShakeDetector touchController;
    private AutoPlayScript scriptRunner;
    private PathRecordTask activeSession;
    private ImageView counterMagicButton;
    private SwitchBackupAdapter switchBackupAdapter;
    private MagicDollExpeditionAdapter magicDollAdapter;
    private SpecialMonsterAdapter specialMonsterAdapter;
    private EditTextEx coordInput;
    private SpinnerEx[] firstSpinners;
    private SpinnerEx[] secondSpinners;
    private StringListAdapter[] adapters;
    private Button firstButton;
    private Button secondButton;
    private EditTextEx clanBlacklistEdt;
    private EditTextEx customAttackTarget1Edt;
    private EditTextEx customAttackTarget2Edt;
    private EditTextEx customAttackTarget3Edt;
    private EditTextEx customAttackTargetGuildEdt;
    private EditTextEx characterEdt;
    private EditTextEx castSpellEdt;
    private EditTextEx backupNameEdt;
    private EditTextEx nameEdt;
    private boolean enabled = true;
    private List<String> entries = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLineMessage(LineMessage message) {
        HttpSender.send(message.getChannel(), message.getTarget(), message.getText().trim());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate() {
        super.onCreate();

        instance = this;
        getContentView().post(this::hideOverlayViews);

        initOverlayLayer();
        initMarcoOverlay();

        EventBus.getDefault().a(this);

        startForeground(20181029, new NotificationCompat.Builder(this, StringCipher.decrypt("")).a(getString(R.string.app_name)).b(getString(R.string.app_running)).a(R.mipmap.ic_launcher).a());

        touchController = new ShakeDetector(this);
        touchController.setListener(this::toggleEnabled);
        counterMagicButton = findView(R.drawable.btn_countermagic_off);
        counterMagicButton.setTag(false);
        counterMagicButton.setOnTouchListener(this::onCounterMagicTouch);
        touchController.start();

        // check new version
        Timer timer = new Timer();
        if (ApplicationEx.isInitialized()) {
            ((ImageView) getOverlayView().findViewById(R.id.iv_new_release)).setVisibility(View.VISIBLE);
        } else {
            timer.schedule(new TimerTask() {
                private OkHttpClient client = null;

                private OkHttpClient getClient() {
                    if (client == null) {
                        client = new OkHttpClient.Builder()
                                .a(15L, TimeUnit.SECONDS)
                                .c(15L, TimeUnit.SECONDS)
                                .b(60L, TimeUnit.SECONDS)
                                .a(false).build();
                    }
                    return client;
                }

                @Override
                public void run() {
                    String url;
                    if (SdkInitializer.getFlag(StringCipher.decrypt(""), false)) {
                        url = StringCipher.decrypt("");
                    } else {
                        url = StringCipher.decrypt("");
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        url = url.replace(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    }

                    try {
                        Request request = new Request.Builder().a(url).build();
                        Response response = getClient().newCall(request).execute();
                        if (response.c()) {
                            String body = response.body().string();

                            if (!StringUtils.isEmpty(body)) {
                                VersionModel versionModel = JsonUtil.fromJson(body, VersionModel.class);

                                if ((versionModel != null) &&
                                        (versionModel.getStatus() == 1) &&
                                        (Long.parseLong(versionModel.getData().getVersionId()) > Long.parseLong(StringCipher.decrypt("")))) {
                                    ApplicationEx.setInitialized(true);
                                    cancel();
                                    new Handler(Looper.getMainLooper()).post(this::showNewRelease);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                private void showNewRelease() {
                    ImageView newReleaseImageView =
                            getOverlayView().findViewById(R.id.iv_new_release);
                    newReleaseImageView.setVisibility(View.VISIBLE);
                }
            }, 0, 60 * 60 * 1000);
        }
    }

    private void hideOverlayViews() {
        List<View> disableViews = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
        for (View view : disableViews) {
            view.setVisibility(View.GONE);
        }
    }

    private void toggleEnabled() {
        enabled = !enabled;
        setPaused(enabled);
        if (scriptRunner != null) {
            scriptRunner.setPaused(enabled);
        }
    }

    private boolean onCounterMagicTouch(View v, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            if ((Boolean) counterMagicButton.getTag()) {
                counterMagicButton.setBackgroundResource(R.drawable.btn_countermagic_off);
                counterMagicButton.setTag(false);
                if (scriptRunner != null)
                    scriptRunner.setHl(false);
            } else {
                counterMagicButton.setBackgroundResource(R.drawable.btn_countermagic_on);
                counterMagicButton.setTag(true);
                if (scriptRunner != null)
                    scriptRunner.setHl(true);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        touchController.stop();
        EventBus.getDefault().b(this);
    }

    @Override
    protected OverlayPosition getAnchorPosition() {
        return OverlayPosition.TOP_RIGHT;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_marco_1:
                new ScriptRunner(marcoButtonScript1Edt.getText().toString()).start();
                break;
            case R.id.btn_marco_2:
                new ScriptRunner(marcoButtonScript2Edt.getText().toString()).start();
                break;
            case R.id.btn_marco_3:
                new ScriptRunner(marcoButtonScript3Edt.getText().toString()).start();
                break;
            case R.id.btn_marco_button_edit_1:
            case R.id.btn_marco_button_edit_2:
            case R.id.btn_marco_button_edit_3:
                @SuppressLint("InflateParams") final LayoutInflater inflater = LayoutInflater.from(this);
                @SuppressLint("InflateParams") LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_marco_edit, null);

                Button useItem = dialogView.findViewById(R.id.btn_marco_use_item);
                Button equipItem = dialogView.findViewById(R.id.btn_marco_equip_item);
                Button unequipItem = dialogView.findViewById(R.id.btn_marco_unequip_item);
                Button useSpell = dialogView.findViewById(R.id.btn_marco_use_spell);
                Button delay = dialogView.findViewById(R.id.btn_marco_delay);

                EditText edtScript = dialogView.findViewById(R.id.edt_script);

                useItem.setOnClickListener(v1 -> pickUseItem(edtScript, v1));
                equipItem.setOnClickListener(v1 -> pickEquipItem(edtScript, v1));
                unequipItem.setOnClickListener(v1 -> pickUnequipItem(edtScript, v1));
                useSpell.setOnClickListener(v1 -> pickSpell(edtScript, v1));
                delay.setOnClickListener(v1 -> showDelayDialog(inflater, edtScript, v1));

                edtScript.setOnKeyListener(new View.OnKeyListener() {
                    private long lastKeyTime = 0;

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (System.currentTimeMillis() - lastKeyTime >= 100) {
                                    edtScript.getText().insert(edtScript.getSelectionStart(), "\n");
                                    lastKeyTime = System.currentTimeMillis();
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });

                if (v.getId() == R.id.btn_marco_button_edit_1) {
                    edtScript.setText(marcoButtonScript1Edt.getText());
                } else if (v.getId() == R.id.btn_marco_button_edit_2) {
                    edtScript.setText(marcoButtonScript2Edt.getText());
                } else if (v.getId() == R.id.btn_marco_button_edit_3) {
                    edtScript.setText(marcoButtonScript3Edt.getText());
                }

                AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView)
                        .setCancelable(false)
                        .setTitle(R.string.normal_assist_marco_edit)
                        .setOnCancelListener(null)
                        .setPositiveButton(android.R.string.ok,
                                (dialog1, which) -> applyMarcoEdit(v, edtScript, dialog1, which))
                        .create();
                dialog.getWindow()
                        .setType(OverlayWindowType.overlayWindowType);
                dialog.show();
                break;
            default:
                super.onClick(v);
        }
    }

    private void pickUseItem(EditText edtScript, View v1) {
        new ItemListTask(items1 -> showUseItemList(edtScript, items1)).execute();
    }

    private void showUseItemList(EditText edtScript, List<String> items1) {
        if (items1 != null) {
            String[] items = new String[items1.size()];
            items1.toArray(items);

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(items, (dialog1, which) -> insertUseItem(edtScript, items, dialog1, which))
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow()
                    .setType(OverlayWindowType.overlayWindowType);
            alertDialog.show();
        }
    }

    private static void insertUseItem(EditText edtScript, String[] items, DialogInterface dialog, int which) {
        edtScript.getText()
                .insert(edtScript.getSelectionStart(),
                        StringCipher.decrypt("") + items[which] + "\n");
    }

    private void pickEquipItem(EditText edtScript, View v1) {
        new ItemListTask(items1 -> showEquipItemList(edtScript, items1)).execute();
    }

    private void showEquipItemList(EditText edtScript, List<String> items1) {
        if (items1 != null) {
            String[] items = new String[items1.size()];
            items1.toArray(items);

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(items, (dialog1, which) -> insertEquipItem(edtScript, items, dialog1, which))
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow()
                    .setType(OverlayWindowType.overlayWindowType);
            alertDialog.show();
        }
    }

    private static void insertEquipItem(EditText edtScript, String[] items, DialogInterface dialog, int which) {
        edtScript.getText()
                .insert(edtScript.getSelectionStart(),
                        StringCipher.decrypt("") + items[which] + "\n");
    }

    private void pickUnequipItem(EditText edtScript, View v1) {
        new ItemListTask(items1 -> showUnequipItemList(edtScript, items1)).execute();
    }

    private void showUnequipItemList(EditText edtScript, List<String> items1) {
        if (items1 != null) {
            String[] items = new String[items1.size()];
            items1.toArray(items);

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(items, (dialog1, which) -> insertUnequipItem(edtScript, items, dialog1, which))
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow()
                    .setType(OverlayWindowType.overlayWindowType);
            alertDialog.show();
        }
    }

    private static void insertUnequipItem(EditText edtScript, String[] items, DialogInterface dialog, int which) {
        edtScript.getText()
                .insert(edtScript.getSelectionStart(),
                        StringCipher.decrypt("") + items[which] + "\n");
    }

    private void pickSpell(EditText edtScript, View v1) {
        List<String> spellList = new ArrayList<>();
        try {
            Class<?> spellClass = Class.forName(ItemTable.class.getName());
            Field[] fields = spellClass.getDeclaredFields();
            for (Field field : fields) {
                Object item = field.get(null);
                if (item instanceof ActionEntry) {
                    spellList.add(((ActionEntry) item).getName());
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }

        String[] spellItems = new String[spellList.size()];
        spellList.toArray(spellItems);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setItems(spellItems, (dialog, which) -> insertSpell(edtScript, spellItems, dialog, which))
                .setCancelable(true)
                .create();
        alertDialog.getWindow()
                .setType(OverlayWindowType.overlayWindowType);
        alertDialog.show();
    }

    private static void insertSpell(EditText edtScript, String[] spellItems, DialogInterface dialog, int which) {
        edtScript.getText()
                .insert(edtScript.getSelectionStart(),
                        StringCipher.decrypt("") + spellItems[which] + "\n");
    }

    private void showDelayDialog(LayoutInflater inflater, EditText edtScript, View v) {
        @SuppressLint("InflateParams") LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_input_text, null);
        final EditText content = layout.findViewById(android.R.id.input);
        content.setHint(R.string.normal_assist_marco_edit_delay_hint);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.normal_assist_marco_edit_delay)
                .setView(layout)
                .setPositiveButton(android.R.string.ok,
                        (dialog1, which) -> insertDelayText(content, edtScript, dialog1, which))
                .create();
        dialog.getWindow()
                .setType(OverlayWindowType.overlayWindowType);
        dialog.show();
    }

    private static void insertDelayText(EditText content, EditText edtScript, DialogInterface dialog, int which) {
        if (!content.getText().toString().isEmpty()) {
            edtScript.getText()
                    .insert(edtScript.getSelectionStart(),
                            StringCipher.decrypt("") + content.getText().toString() + "\n");
        }
    }

    private void applyMarcoEdit(View v, EditText edtScript, DialogInterface dialog, int which) {
        if (v.getId() == R.id.btn_marco_button_edit_1) {
            marcoButtonScript1Edt.setText(edtScript.getText());
        } else if (v.getId() == R.id.btn_marco_button_edit_2) {
            marcoButtonScript2Edt.setText(edtScript.getText());
        } else if (v.getId() == R.id.btn_marco_button_edit_3) {
            marcoButtonScript3Edt.setText(edtScript.getText());
        }
    }

    private void initOverlayLayer() {
        FloatingWindow layerWindow = new FloatingWindow(this, R.layout.view_overlay, false,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        targetHpLayer = (RelativeLayout) layerWindow.findView(R.id.rl_layer_target_hp);
        targetHpLayer.setVisibility(View.GONE);

        progressBar = (ProgressBar) targetHpLayer.findViewById(R.id.targetHPBar);
        progressText = (TextView) targetHpLayer.findViewById(R.id.targetHPTxt);
        targetDeltaHpText = (TextView) targetHpLayer.findViewById(R.id.targetDeltaHPTxt);

        damageLayer = (AbsoluteLayout) layerWindow.findView(R.id.al_layer_player_hp);
        damageLayer.setVisibility(View.GONE);

        layerWindow.showAt(0, 0);
        layerWindow.setVisible(View.VISIBLE);
    }

    private void initMarcoOverlay() {
        marcoOverlay = new FloatingWindow(this, R.layout.view_marco);
        marcoButton1 = (Button) marcoOverlay.findView(R.id.btn_marco_1);
        marcoButton2 = (Button) marcoOverlay.findView(R.id.btn_marco_2);
        marcoButton3 = (Button) marcoOverlay.findView(R.id.btn_marco_3);

        marcoButton1.setOnClickListener(this);
        marcoButton2.setOnClickListener(this);
        marcoButton3.setOnClickListener(this);

        marcoOverlay.setVisible(View.GONE);
        marcoOverlay.showAt(525, 518);
    }

    private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        private NearbyMonsterListener listener;

        public NearbyMonsterTask(NearbyMonsterListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... voids) {
            return GameHelper.j();
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse objectResponse) {
            super.onPostExecute(objectResponse);
            if (objectResponse != null) {
                ObjectModel[] objects = objectResponse.getObject();
                List<String> items = new ArrayList<>();
                for (ObjectModel object : objects) {
                    if (object.getType() == 6 && !items.contains(object.getName())) {
                        items.add(object.getName());
                    }
                }
                listener.onNearbyMonsterRead(items);
            }
        }

        public interface NearbyMonsterListener {
            void onNearbyMonsterRead(List<String> items);
        }
    }

    private static class NearbyObjectTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        private NearbyObjectListener listener;

        public NearbyObjectTask(NearbyObjectListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... voids) {
            return GameHelper.j();
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                listener.onNearbyObjectRead(response);
            }
        }

        public interface NearbyObjectListener {
            void onNearbyObjectRead(ObjectInfoResponse response);
        }
    }

    private static class ItemListTask extends AsyncTask<Void, Void, BagInfoResponse> {
        private ItemListListener listener;

        public ItemListTask(ItemListListener listener) {
            this.listener = listener;
        }

        @Override
        protected BagInfoResponse doInBackground(Void... voids) {
            return GameHelper.f();
        }

        @Override
        protected void onPostExecute(BagInfoResponse response) {
            super.onPostExecute(response);
            if (response != null && listener != null) {
                List<String> bagItemNames = new ArrayList<>();
                ItemModel[] bag = response.getBag();
                for (ItemModel item : bag) {
                    if (!bagItemNames.contains(item.getItemName())) {
                        bagItemNames.add(item.getItemName());
                    }
                }
                listener.onItemListRead(bagItemNames);
            }
        }

        public interface ItemListListener {
            void onItemListRead(List<String> items);
        }
    }

    private static class CharacterTask extends AsyncTask<Void, Void, CharacterInfoResponse> {
        private CharacterListener listener;

        public CharacterTask(CharacterListener listener) {
            this.listener = listener;
        }

        @Override
        protected CharacterInfoResponse doInBackground(Void... voids) {
            return GameHelper.m();
        }

        @Override
        protected void onPostExecute(CharacterInfoResponse response) {
            super.onPostExecute(response);
            if (response != null && listener != null) {
                listener.onCharacterRead(response);
            }
        }

        public interface CharacterListener {
            void onCharacterRead(CharacterInfoResponse response);
        }
    }

    private static class MapPointTask extends AsyncTask<Void, Void, Point> {
        private WeakReference<EditTextEx> editRef;

        public MapPointTask(EditTextEx coordInput) {
            editRef = new WeakReference<>(coordInput);
        }

        @Override
        protected Point doInBackground(Void... voids) {
            MapInfoResponse response = GameHelper.h();
            if (response != null) {
                return response.getPoint();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Point point) {
            super.onPostExecute(point);
            if (point != null) {
                EditTextEx coordInput = editRef.get();
                if (coordInput != null) {
                    if (coordInput.getText().length() == 0) {
                        coordInput.append(point.x + StringCipher.decrypt("") + point.y);
                    } else {
                        coordInput.append(StringCipher.decrypt("") + point.x + StringCipher.decrypt("") + point.y);
                    }
                }
            }
        }
    }
}
