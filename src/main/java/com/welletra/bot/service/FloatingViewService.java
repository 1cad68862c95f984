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
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;
import com.mirelin.sdk.adapter.TabPagerAdapter;
import com.mirelin.sdk.service.BaseService;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.welletra.bot.adapter.BlackListAdapter;
import com.welletra.bot.adapter.DungeonScheduleAdapter;
import com.welletra.bot.adapter.WeaponForMonsterAdapter;
import com.welletra.bot.backup.ShopInfoTask;
import com.welletra.bot.data.BuffCards;
import com.welletra.bot.data.GameConstants;
import com.welletra.bot.data.RoutineRegistry;
import com.welletra.bot.inventory.ArrayUtils;
import com.welletra.bot.inventory.AssetReader;
import com.welletra.bot.model.BuffCard;
import com.welletra.bot.model.DungeonScheduleModel;
import com.welletra.bot.model.Npc;
import com.welletra.bot.model.Routine;
import com.welletra.bot.model.SpecialMonsterItemModel;
import com.welletra.bot.plugin.model.ShopAutoItem;
import com.welletra.bot.plugin.response.ShopAutoItemInfoResponse;
import com.welletra.bot.view.BlackListTextView;
import com.welletra.bot.view.DungeonListView;
import com.welletra.bot.view.MagicDollExpeditionListView;
import com.welletra.bot.view.SpecialMonsterListView;
import com.welletra.bot.view.SwitchBackupListView;
import com.welletra.bot.view.WeaponForMonsterListView;
import java.text.Collator;
import java.util.Collection;
import java.util.TreeSet;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.widget.Toast;
import com.mirelin.sdk.util.TextCodec;
import com.welletra.bot.backup.BackupVerifyTask;
import com.welletra.bot.backup.RestoreTask;
import com.welletra.bot.inventory.TextFileStorage;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import android.util.ArrayMap;
import com.mirelin.sdk.view.AutoCompleteEx;
import com.mirelin.sdk.view.Persistable;
import com.welletra.bot.model.BlackListModel;
import android.content.ClipData;
import android.content.ClipboardManager;
import co.ceryle.radiorealbutton.RadioRealButton;
import com.welletra.bot.model.WeaponForMonsterItemModel;
import com.welletra.bot.model.MagicDollExpeditionModel;
import com.welletra.bot.model.SwitchBackupModel;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.mirelin.sdk.SdkSettings;
import com.mirelin.sdk.util.DeviceInfo;
import com.welletra.bot.data.RewardRegistry;
import com.welletra.bot.model.Reward;
import java.util.HashMap;
import java.util.Set;
import android.content.Context;
import com.welletra.bot.inventory.GridDistance;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

public class FloatingViewService extends BaseService implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ScriptControl {
    private static StringListAdapter pathAdapter;
    private static StringListAdapter backupAdapter;
    private static FloatingViewService instance;
    private Timer timer;
    private EditTextEx fifthEdt;
    private EditTextEx sixthEdt;
    private AppCompatButton magicDollExpeditionBackupSetupButton;
    private AutoCompleteTextView specialMonsterNameEdt;
    private TextView statusText;
    private RelativeLayout targetHpLayer;
    private AbsoluteLayout damageLayer;
    private FloatingWindow macroOverlay;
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
    private EditTextEx lineTokenEdt;
    private EditTextEx secondEdt;
    private EditTextEx thirdEdt;
    private CheckBoxEx ninthCheck;
    private Button macroButton1;
    private Button macroButton2;
    private Button macroButton3;
    private CheckBoxEx tenthCheck;
    private CheckBoxEx eleventhCheck;
    private CheckBoxEx twelfthCheck;
    private AppCompatButton macroButtonEdit1Button;
    private AppCompatButton macroButtonEdit2Button;
    private AppCompatButton macroButtonEdit3Button;
    private EditTextEx macroButtonScript1Edt;
    private EditTextEx macroButtonScript2Edt;
    private EditTextEx macroButtonScript3Edt;
    private ShakeDetector shakeDetector;
    private AutoPlayScript autoPlayScript;
    private PathRecordTask pathRecordTask;
    private ImageView counterMagicButton;
    private SwitchBackupAdapter switchBackupAdapter;
    private MagicDollExpeditionAdapter magicDollAdapter;
    private EditTextEx lineIdentityEdt;
    private StringListAdapter[] mapAdapters;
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
        getRootLayout().post(this::hideOverlayViews);

        initOverlayLayer();
        initMacroOverlay();

        EventBus.getDefault().register(this);

        startForeground(20181029, new NotificationCompat.Builder(this, StringCipher.decrypt("")).setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.app_running)).setSmallIcon(R.mipmap.ic_launcher).build());

        shakeDetector = new ShakeDetector(this);
        shakeDetector.setListener(this::toggleEnabled);
        counterMagicButton = findView(R.id.iv_countermagic);
        counterMagicButton.setTag(false);
        counterMagicButton.setOnTouchListener(this::onCounterMagicTouch);
        shakeDetector.start();

        // check new version
        timer = new Timer();
        if (ApplicationEx.isNewReleaseFound()) {
            ((ImageView) getOverlayView().findViewById(R.id.iv_new_release)).setVisibility(View.VISIBLE);
        } else {
            timer.schedule(new TimerTask() {
                private OkHttpClient client = null;

                private OkHttpClient getClient() {
                    if (client == null) {
                        client = new OkHttpClient.Builder()
                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .readTimeout(15L, TimeUnit.SECONDS)
                                .writeTimeout(60L, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(false).build();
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
                        Request request = new Request.Builder().url(url).build();
                        Response response = getClient().newCall(request).execute();
                        if (response.isSuccessful()) {
                            String body = response.body().string();

                            if (!StringUtils.isEmpty(body)) {
                                VersionModel versionModel = JsonUtil.fromJson(body, VersionModel.class);

                                if ((versionModel != null) &&
                                        (versionModel.getStatus() == 1) &&
                                        (Long.parseLong(versionModel.getData().getVersionId()) > Long.parseLong(StringCipher.decrypt("")))) {
                                    ApplicationEx.setNewReleaseFound(true);
                                    cancel();
                                    new Handler(Looper.getMainLooper()).post(this::showNewRelease);
                                }
                            }
                        }
                        response.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                private void showNewRelease() {
                    ImageView newReleaseImageView =
                            getOverlayView().findViewById(R.id.iv_new_release);
                    newReleaseImageView.setVisibility(View.VISIBLE);
                }
            }, 0, DateUtils.HOUR_IN_MILLIS);
        }
    }

    private void hideOverlayViews() {
        List<View> disableViews = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
        for (View view : disableViews) {
            view.setVisibility(View.GONE);
        }
    }

    private void toggleEnabled() {
        enabled = !enabled;
        setPaused(!enabled);
        if (autoPlayScript != null) {
            autoPlayScript.setPaused(!enabled);
        }
    }

    private boolean onCounterMagicTouch(View v, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            if ((Boolean) counterMagicButton.getTag()) {
                counterMagicButton.setBackgroundResource(R.drawable.btn_countermagic_off);
                counterMagicButton.setTag(false);
                if (autoPlayScript != null)
                    autoPlayScript.setCounterMagic(false);
            } else {
                counterMagicButton.setBackgroundResource(R.drawable.btn_countermagic_on);
                counterMagicButton.setTag(true);
                if (autoPlayScript != null)
                    autoPlayScript.setCounterMagic(true);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        shakeDetector.stop();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        instance = null;
    }

    @Override
    protected OverlayPosition getAnchorPosition() {
        return OverlayPosition.TOP_RIGHT;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_marco_1:
                new ScriptRunner(macroButtonScript1Edt.getText().toString()).start();
                break;
            case R.id.btn_marco_2:
                new ScriptRunner(macroButtonScript2Edt.getText().toString()).start();
                break;
            case R.id.btn_marco_3:
                new ScriptRunner(macroButtonScript3Edt.getText().toString()).start();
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
                    edtScript.setText(macroButtonScript1Edt.getText());
                } else if (v.getId() == R.id.btn_marco_button_edit_2) {
                    edtScript.setText(macroButtonScript2Edt.getText());
                } else if (v.getId() == R.id.btn_marco_button_edit_3) {
                    edtScript.setText(macroButtonScript3Edt.getText());
                }

                AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView)
                        .setCancelable(false)
                        .setTitle(R.string.normal_assist_marco_edit)
                        .setOnCancelListener(null)
                        .setPositiveButton(android.R.string.ok,
                                (dialog1, which) -> applyMacroEdit(v, edtScript, dialog1, which))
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
        new ItemListTask(itemNames -> showUseItemList(edtScript, itemNames)).execute();
    }

    private void showUseItemList(EditText edtScript, List<String> itemNames) {
        if (itemNames != null) {
            String[] items = new String[itemNames.size()];
            itemNames.toArray(items);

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
        new ItemListTask(itemNames -> showEquipItemList(edtScript, itemNames)).execute();
    }

    private void showEquipItemList(EditText edtScript, List<String> itemNames) {
        if (itemNames != null) {
            String[] items = new String[itemNames.size()];
            itemNames.toArray(items);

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
        new ItemListTask(itemNames -> showUnequipItemList(edtScript, itemNames)).execute();
    }

    private void showUnequipItemList(EditText edtScript, List<String> itemNames) {
        if (itemNames != null) {
            String[] items = new String[itemNames.size()];
            itemNames.toArray(items);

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
            for (Field field : spellClass.getDeclaredFields()) {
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

    private void applyMacroEdit(View v, EditText edtScript, DialogInterface dialog, int which) {
        if (v.getId() == R.id.btn_marco_button_edit_1) {
            macroButtonScript1Edt.setText(edtScript.getText());
        } else if (v.getId() == R.id.btn_marco_button_edit_2) {
            macroButtonScript2Edt.setText(edtScript.getText());
        } else if (v.getId() == R.id.btn_marco_button_edit_3) {
            macroButtonScript3Edt.setText(edtScript.getText());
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

    private void initMacroOverlay() {
        macroOverlay = new FloatingWindow(this, R.layout.view_marco);
        macroButton1 = (Button) macroOverlay.findView(R.id.btn_marco_1);
        macroButton2 = (Button) macroOverlay.findView(R.id.btn_marco_2);
        macroButton3 = (Button) macroOverlay.findView(R.id.btn_marco_3);

        macroButton1.setOnClickListener(this);
        macroButton2.setOnClickListener(this);
        macroButton3.setOnClickListener(this);

        macroOverlay.setVisible(View.GONE);
        macroOverlay.showAt(525, 518);
    }

    private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        private NearbyMonsterListener listener;

        public NearbyMonsterTask(NearbyMonsterListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... params) {
            return fetchObjects(params);
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse objectInfo) {
            collectMonsterNames(objectInfo);
        }

        protected ObjectInfoResponse fetchObjects(Void... params) {
            return GameHelper.fetchObjectInfo();
        }

        protected void collectMonsterNames(ObjectInfoResponse objectInfo) {
            super.onPostExecute(objectInfo);

            if (objectInfo != null) {
                ObjectModel[] objects = objectInfo.getObject();
                List<String> names = new ArrayList<>();
                for (ObjectModel object : objects) {
                    // Objects of type 6 are the monsters
                    if (object.getType() == 6 && !names.contains(object.getName())) {
                        names.add(object.getName());
                    }
                }
                listener.onNearbyMonsterRead(names);
            }
        }

        public interface NearbyMonsterListener {
            void onNearbyMonsterRead(List<String> names);
        }
    }

    private static class NearbyObjectTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        private NearbyObjectListener listener;

        public interface NearbyObjectListener {
            void onNearbyObjectRead(ObjectInfoResponse detail);
        }

        public NearbyObjectTask(NearbyObjectListener listener) {
            this.listener = listener;
        }

        
        @Override
        protected ObjectInfoResponse doInBackground(Void... params) {
            return fetchNearbyObject(params);
        }

        protected ObjectInfoResponse fetchNearbyObject(Void... params) {
            return GameHelper.fetchObjectInfo();
        }

        
        @Override
        protected void onPostExecute(ObjectInfoResponse detail) {
            deliverObjects(detail);
        }

        protected void deliverObjects(ObjectInfoResponse detail) {
            super.onPostExecute(detail);
            if (detail != null) {
                listener.onNearbyObjectRead(detail);
            }
        }
    }

    private static class ItemListTask extends AsyncTask<Void, Void, BagInfoResponse> {
        private ItemListListener listener;

        public ItemListTask(ItemListListener listener) {
            this.listener = listener;
        }

        @Override
        protected BagInfoResponse doInBackground(Void... params) {
            return fetchBag(params);
        }

        @Override
        protected void onPostExecute(BagInfoResponse bagInfo) {
            collectItemNames(bagInfo);
        }

        protected BagInfoResponse fetchBag(Void... params) {
            return GameHelper.fetchBagInfo();
        }

        protected void collectItemNames(BagInfoResponse bagInfo) {
            super.onPostExecute(bagInfo);

            if (bagInfo != null && listener != null) {
                List<String> names = new ArrayList<>();
                for (ItemModel item : bagInfo.getBag()) {
                    if (!names.contains(item.getItemName())) {
                        names.add(item.getItemName());
                    }
                }
                listener.onItemListRead(names);
            }
        }

        public interface ItemListListener {
            void onItemListRead(List<String> names);
        }
    }

    private static class CharacterTask extends AsyncTask<Void, Void, CharacterInfoResponse> {
        private CharacterListener listener;

        public CharacterTask(CharacterListener listener) {
            this.listener = listener;
        }

        @Override
        protected CharacterInfoResponse doInBackground(Void... params) {
            return fetchCharacter(params);
        }

        @Override
        protected void onPostExecute(CharacterInfoResponse characterInfo) {
            notifyCharacter(characterInfo);
        }

        protected CharacterInfoResponse fetchCharacter(Void... params) {
            return GameHelper.fetchCharacterInfo();
        }

        protected void notifyCharacter(CharacterInfoResponse characterInfo) {
            super.onPostExecute(characterInfo);

            if (characterInfo != null && listener != null) {
                listener.onCharacterRead(characterInfo);
            }
        }

        public interface CharacterListener {
            void onCharacterRead(CharacterInfoResponse characterInfo);
        }
    }

    private static class MapPointTask extends AsyncTask<Void, Void, Point> {
        private WeakReference<EditTextEx> editRef;

        public MapPointTask(EditTextEx editText) {
            editRef = new WeakReference<>(editText);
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
            Point mapPoint = null;
            MapInfoResponse mapInfo = GameHelper.fetchMapInfo();

            if (mapInfo != null) {
                mapPoint = mapInfo.getPoint();
            }

            return mapPoint;
        }

        protected void appendMapPoint(Point point) {
            super.onPostExecute(point);

            if (point != null) {
                EditTextEx editText = editRef.get();

                if (editText != null) {
                    if (editText.getText().length() == 0) {
                        editText.append(point.x + StringCipher.decrypt("") + point.y);
                    } else {
                        editText.append(StringCipher.decrypt("") + point.x + StringCipher.decrypt("") + point.y);
                    }
                }
            }
        }
    }

    private EditTextEx serialNumberEdt;

    private Spinner specialMonsterFilterTypeSpinner;

    private EditText specialMonsterFilterValueEdt;

    private EditText specialMonsterFilterTimeEdt;

    private Spinner specialMonsterSpellSpinner;

    private SpecialMonsterAdapter specialMonsterAdapter;

    private AppCompatButton loginCharacterButton;

    private CheckBoxEx customAttackTargetCheck;

    private CheckBoxEx attackAfterSelectionCheck;

    private CheckBoxEx showTargetHpBarChk;

    private CheckBoxEx showPlayerHpBarChk;

    private CheckBoxEx customAttackTargetGuildCheck;

    private CheckBoxEx customAttackTarget1Check;

    private CheckBoxEx customAttackTarget3Check;

    private CheckBoxEx customAttackTarget2Check;

    private CheckBoxEx attackTargetGuildIncludeHostileCheck;

    private CheckBoxEx macroButton1Check;

    private CheckBoxEx macroButton2Check;

    private CheckBoxEx macroButton3Check;

    private Button recordPathButton;

    private Button editPathButton;

    private EditTextEx counterattackListEdt;

    private EditTextEx partyLeaderEdt;

    private EditTextEx partyMemberEdt;

    private EditTextEx playerBlacklistEdt;

    private EditTextEx monsterBlacklistEdt;

    private EditTextEx invisibleCloakBlacklistEdt;

    private SpinnerEx[] mapTypeSpinners;

    private SpinnerEx[] mapSpinners;

    private List<String> pendingNames = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initTabs(final LayoutInflater inflater) {
        pathAdapter = new StringListAdapter(this, R.array.path_list);
        backupAdapter = new StringListAdapter(this, R.array.help_backup_list);

        refreshPathLabels();
        refreshBackupLabels();

        View rootLayout;

        rootLayout = inflater.inflate(R.layout.setting_verify, null);
        serialNumberEdt = (EditTextEx) rootLayout.findViewById(R.id.serialNumberEdt);
        final CheckBox serialNumberDisplayChk = (CheckBox) rootLayout.findViewById(R.id.serialNumberDisplayChk);
        serialNumberDisplayChk.setOnClickListener(v -> togglePasswordVisibility(serialNumberDisplayChk, v));
        statusText = (TextView) rootLayout.findViewById(R.id.verifyDeadlineTxt);
        TextView versionTxt = (TextView) rootLayout.findViewById(R.id.versionText);
        versionTxt.setText(getString(R.string.helper_version, StringCipher.decrypt("")));
        AppCompatSpinner loadPresetSpn = (AppCompatSpinner) rootLayout.findViewById(R.id.spn_load_preset);
        AppCompatButton loadPresetBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_load_preset);
        loadPresetBtn.setOnClickListener(v -> showLoadPresetDialog(loadPresetSpn, v));
        addTab(R.string.tab_verify, rootLayout);

        rootLayout = inflater.inflate(R.layout.setting_help, null);
        characterEdt = (EditTextEx) rootLayout.findViewById(R.id.loginCharacterNameTxt);

        showTargetHpBarChk = (CheckBoxEx) rootLayout.findViewById(R.id.showTargetHPBarChk);
        showPlayerHpBarChk = (CheckBoxEx) rootLayout.findViewById(R.id.showPlayerHPBarChk);
        loginCharacterButton = (AppCompatButton) rootLayout.findViewById(R.id.loginCharacterBtn);
        loginCharacterButton.setOnClickListener(v -> fetchCharacters(v));

        backupNameEdt = (EditTextEx) rootLayout.findViewById(R.id.backupNameEdt);
        View saveBtn = rootLayout.findViewById(R.id.saveSettingBtn);
        saveBtn.setOnClickListener(v -> showBackupSaveDialog(v));
        View restoreBtn = rootLayout.findViewById(R.id.restoreSettingBtn);
        restoreBtn.setOnClickListener(v -> showBackupRestoreDialog(v));

        View batchSaveBtn = rootLayout.findViewById(R.id.btn_backup_save_batch);
        batchSaveBtn.setOnClickListener(v -> showBatchSaveDialog(v));

        EditTextEx itemFilterEdt = (EditTextEx) rootLayout.findViewById(R.id.itemFilterCustomEdt);
        Button itemFilterSplitBtn = (Button) rootLayout.findViewById(R.id.itemFilterCustomSplitBtn);
        itemFilterSplitBtn.setOnClickListener(v -> appendItemFilterSeparator(itemFilterEdt, v));
        EditTextEx deleteItemEdt = (EditTextEx) rootLayout.findViewById(R.id.edt_delete_item_custom);
        Button deleteItemSplitBtn = (Button) rootLayout.findViewById(R.id.btn_delete_item_custom_split);
        deleteItemSplitBtn.setOnClickListener(v -> appendDeleteItemSeparator(deleteItemEdt, v));
        Button itemFilterReadBtn = (Button) rootLayout.findViewById(R.id.btn_item_filter_custom_read);
        itemFilterReadBtn.setOnClickListener(v -> pickBagItem(itemFilterEdt, v));
        Button deleteItemReadBtn = (Button) rootLayout.findViewById(R.id.btn_delete_item_custom_read);
        deleteItemReadBtn.setOnClickListener(v -> pickBagItemAlt(deleteItemEdt, v));

        EditTextEx monsterFilterEdt = (EditTextEx) rootLayout.findViewById(R.id.monsterFilterEdt);
        Button monsterFilterSplitBtn = (Button) rootLayout.findViewById(R.id.monsterFilterSplitBtn);
        monsterFilterSplitBtn.setOnClickListener(v -> appendMonsterFilterSeparator(monsterFilterEdt, v));
        EditTextEx monsterPreferEdt = (EditTextEx) rootLayout.findViewById(R.id.monsterPreferEdt);
        Button monsterPreferSplitBtn = (Button) rootLayout.findViewById(R.id.monsterPreferSplitBtn);
        monsterPreferSplitBtn.setOnClickListener(v -> appendMonsterPreferSeparator(monsterPreferEdt, v));
        AppCompatButton monsterPreferNearByBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_monster_prefer_nearby);
        monsterPreferNearByBtn.setOnClickListener(v -> pickMonsterName(monsterPreferEdt, v));
        AppCompatButton monsterFilterNearByBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_monster_filter_nearby);
        monsterFilterNearByBtn.setOnClickListener(v -> pickMonsterNameAlt(monsterFilterEdt, v));

        editPathButton = (Button) rootLayout.findViewById(R.id.editPathBtn);
        editPathButton.setOnClickListener(v -> showPathRecordDialog(v));
        recordPathButton = (Button) rootLayout.findViewById(R.id.recordPathBtn);
        recordPathButton.setOnClickListener(v -> toggleRecordPath(v));
        addTab(R.string.tab_help, rootLayout);

        rootLayout = inflater.inflate(R.layout.setting_protect, null);
        BlackListTextView blackListView = (BlackListTextView) rootLayout.findViewById(R.id.blackListTxt);
        BlackListAdapter adapter = new BlackListAdapter(this);
        EditText nameEdt = (EditText) rootLayout.findViewById(R.id.advancedBlackListNameEdt);
        AppCompatSpinner spn = (AppCompatSpinner) rootLayout.findViewById(R.id.advancedBlackListActionSpn);
        AppCompatButton readBtn = (AppCompatButton) rootLayout.findViewById(R.id.advancedBlackListReadBtn);
        readBtn.setOnClickListener(v -> pickPlayerName(nameEdt, v));
        AppCompatButton blackListBtn = (AppCompatButton) rootLayout.findViewById(R.id.advancedBlackListBtn);
        blackListBtn.setOnClickListener(v -> addBlackListEntry(nameEdt, spn, adapter, v));
        blackListView.setAdapter(adapter);
        monsterBlacklistEdt = (EditTextEx) rootLayout.findViewById(R.id.monsterBlacklistEdt);
        Button monsterBlacklistSplitBtn = (Button) rootLayout.findViewById(R.id.monsterBlacklistSplitBtn);
        monsterBlacklistSplitBtn.setOnClickListener(v -> appendToMonsterBlacklistEdit(v));
        playerBlacklistEdt = (EditTextEx) rootLayout.findViewById(R.id.playerBlacklistEdt);
        Button playerBlacklistSplitBtn = (Button) rootLayout.findViewById(R.id.playerBlacklistSplitBtn);
        playerBlacklistSplitBtn.setOnClickListener(v -> appendToPlayerBlacklistEdit(v));
        invisibleCloakBlacklistEdt = (EditTextEx) rootLayout.findViewById(R.id.invisibleCloakBlacklistEdt);
        Button invisibleCloakBlacklistBtn = (Button) rootLayout.findViewById(R.id.invisibleCloakBlacklistSplitBtn);
        invisibleCloakBlacklistBtn.setOnClickListener(v -> appendToInvisibleCloakBlacklistEdit(v));
        clanBlacklistEdt = (EditTextEx) rootLayout.findViewById(R.id.clanBlacklistEdt);
        Button clanBlacklistBtn = (Button) rootLayout.findViewById(R.id.clanBlacklistSplitBtn);
        clanBlacklistBtn.setOnClickListener(v -> appendToClanBlacklistEdit(v));
        counterattackListEdt = (EditTextEx) rootLayout.findViewById(R.id.counterattackListEdt);
        Button counterattackListBtn = (Button) rootLayout.findViewById(R.id.counterattackListSplitBtn);
        counterattackListBtn.setOnClickListener(v -> appendToCounterattackListEdit(v));
        EditTextEx clanCounterattackBlacklistEdt = (EditTextEx) rootLayout.findViewById(R.id.edt_clan_counterattack_blacklist);
        Button clanCounterattackSplitBtn = (Button) rootLayout.findViewById(R.id.btn_clan_counterattack_blacklist_split);
        Button clanCounterattackReadBtn = (Button) rootLayout.findViewById(R.id.btn_clan_counterattack_blacklist_read);
        clanCounterattackSplitBtn.setOnClickListener(v -> appendClanCounterattackSeparator(clanCounterattackBlacklistEdt, v));
        clanCounterattackReadBtn.setOnClickListener(v -> loadClanNames(clanCounterattackBlacklistEdt, v));
        EditTextEx monsterTeleportBlacklistEdt = (EditTextEx) rootLayout.findViewById(R.id.edt_monster_teleport_blacklist);
        Button monsterTeleportBlacklistSplitBtn = (Button) rootLayout.findViewById(R.id.btn_monster_teleport_blacklist_split);
        monsterTeleportBlacklistSplitBtn.setOnClickListener(v -> appendMonsterTeleportSeparator(monsterTeleportBlacklistEdt, v));
        AppCompatButton monsterTeleportBlacklistReadBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_monster_teleport_blacklist_nearby);
        monsterTeleportBlacklistReadBtn.setOnClickListener(v -> loadNearbyMonsters(monsterTeleportBlacklistEdt, v));
        AppCompatButton monsterBlacklistReadBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_monster_blacklist_nearby);
        monsterBlacklistReadBtn.setOnClickListener(v -> loadMonsterBlacklistChoices(v));
        AppCompatButton playerBlacklistReadBtn = (AppCompatButton) rootLayout.findViewById(R.id.playerBlacklistReadBtn);
        playerBlacklistReadBtn.setOnClickListener(v -> loadPlayerBlacklistChoices(v));
        AppCompatButton invisibleCloakBlacklistReadBtn = (AppCompatButton) rootLayout.findViewById(R.id.invisibleCloakBlacklistReadBtn);
        invisibleCloakBlacklistReadBtn.setOnClickListener(v -> loadInvisibleCloakBlacklistChoices(v));
        AppCompatButton clanBlacklistReadBtn = (AppCompatButton) rootLayout.findViewById(R.id.clanBlacklistReadBtn);
        clanBlacklistReadBtn.setOnClickListener(v -> loadClanBlacklistChoices(v));
        AppCompatButton counterattackListReadBtn = (AppCompatButton) rootLayout.findViewById(R.id.counterattackListReadBtn);
        counterattackListReadBtn.setOnClickListener(v -> loadCounterattackChoices(v));
        addTab(R.string.tab_protect, rootLayout);

        final View scheduleLayout = inflater.inflate(R.layout.setting_schedule, null);
        SpinnerEx dungeonScheduleModeSpn = (SpinnerEx) scheduleLayout.findViewById(R.id.dungeonScheduleModeSpn);
        dungeonScheduleModeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                switch(position) {
                    case 0:
                        scheduleLayout.findViewById(R.id.simpleScheduleLayout).setVisibility(View.VISIBLE);
                        scheduleLayout.findViewById(R.id.advanceScheduleLayout).setVisibility(View.GONE);
                        break;

                    case 1:
                        scheduleLayout.findViewById(R.id.simpleScheduleLayout).setVisibility(View.GONE);
                        scheduleLayout.findViewById(R.id.advanceScheduleLayout).setVisibility(View.VISIBLE);
                        break;
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        final int[] simpleModeViewIds = new int[]{};
        final int[] orderModeViewIds = new int[]{};
        SpinnerEx dungeonModeSpn = (SpinnerEx) scheduleLayout.findViewById(R.id.dungeonModeSpn);
        dungeonModeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                if(position == 0) {
                    scheduleLayout.findViewById(R.id.dungeonOrderLayout).setVisibility(View.GONE);

                    for(final int id1 : simpleModeViewIds) {
                        scheduleLayout.findViewById(id1).setVisibility(View.VISIBLE);
                    }

                    for(final int id1 : orderModeViewIds) {
                        scheduleLayout.findViewById(id1).setVisibility(View.GONE);
                    }
                } else {
                    if(position == 1) {
                        scheduleLayout.findViewById(R.id.dungeonOrderLayout).setVisibility(View.VISIBLE);

                        for(final int id1 : simpleModeViewIds) {
                            scheduleLayout.findViewById(id1).setVisibility(View.GONE);
                        }

                        for(final int id1 : orderModeViewIds) {
                            scheduleLayout.findViewById(id1).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        RadioRealButtonGroup dungeonDateOptionRbg = (RadioRealButtonGroup) scheduleLayout.findViewById(R.id.dungeonDateOption);
        final AppCompatSpinner dungeonSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.dungeonSpn);
        final AppCompatSpinner dungeonFloorSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.dungeonFloorSpn);
        final AppCompatSpinner dungeonHourSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.dungeonHourSpn);
        final AppCompatSpinner dungeonMinuteSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.dungeonMinuteSpn);
        final AppCompatSpinner dungeonParameterSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.dungeonParameterSpn);

        final AppCompatSpinner recordedPathSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.spn_recorded_path);
        recordedPathSpn.setAdapter(pathAdapter);

        dungeonSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                dungeonFloorSpn.setAdapter(ArrayAdapter.createFromResource(FloatingViewService.this, GameConstants.dungeonFloorArrays[position], R.layout.item_spinner));
                switch(position) {
                    case 3:
                        dungeonParameterSpn.setAdapter(ArrayAdapter.createFromResource(FloatingViewService.this, R.array.dungeon_dragon_entry, R.layout.item_spinner));
                        dungeonParameterSpn.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        dungeonParameterSpn.setAdapter(ArrayAdapter.createFromResource(FloatingViewService.this, R.array.dungeon_tower_item, R.layout.item_spinner));
                        dungeonParameterSpn.setVisibility(View.VISIBLE);
                        break;
                    default:
                        dungeonParameterSpn.setVisibility(View.GONE);
                        break;
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        DungeonListView dungeonLsv = (DungeonListView) scheduleLayout.findViewById(R.id.dungeonLsv);
        final DungeonScheduleAdapter dungeonScheduleAdapter = new DungeonScheduleAdapter(this);
        dungeonLsv.setAdapter(dungeonScheduleAdapter);
        dungeonDateOptionRbg.setOnPositionChangedListener((button, currentPosition, lastPosition) -> filterScheduleByDay(dungeonScheduleAdapter, button, currentPosition, lastPosition));
        dungeonDateOptionRbg.setPosition(0);

        Button dungeonAddBtn = (Button) scheduleLayout.findViewById(R.id.dungeonAddBtn);
        dungeonAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatCheckBox dungeonSunChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonSunChk);
                AppCompatCheckBox dungeonMonChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonMonChk);
                AppCompatCheckBox dungeonTueChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonTueChk);
                AppCompatCheckBox dungeonWedChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonWedChk);
                AppCompatCheckBox dungeonThuChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonThuChk);
                AppCompatCheckBox dungeonFriChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonFriChk);
                AppCompatCheckBox dungeonSatChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonSatChk);
                AppCompatCheckBox dungeonDurationChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.dungeonDurationChk);
                AppCompatCheckBox dungeonRoutineChk = (AppCompatCheckBox) scheduleLayout.findViewById(R.id.chk_recorded_path);
                AppCompatSpinner dungeonRoutineSpn = (AppCompatSpinner) scheduleLayout.findViewById(R.id.spn_recorded_path);
                EditText dungeonDurationEdt = (EditText) scheduleLayout.findViewById(R.id.dungeonDurationEdt);
                boolean[] dayOfWeekArray = new boolean[]{
                        dungeonSunChk.isChecked(),
                        dungeonMonChk.isChecked(),
                        dungeonTueChk.isChecked(),
                        dungeonWedChk.isChecked(),
                        dungeonThuChk.isChecked(),
                        dungeonFriChk.isChecked(),
                        dungeonSatChk.isChecked()
                };
                // minute spinner steps are five minutes each
                int selectTime = dungeonHourSpn.getSelectedItemPosition() * 3600 + dungeonMinuteSpn.getSelectedItemPosition() * 5 * 60;
                int duration;

                if(dungeonDurationChk.isChecked()) {
                    try {
                        duration = Integer.parseInt(dungeonDurationEdt.getText().toString()) * 60;
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        duration = 0;
                    }
                } else {
                    duration = -1;
                }

                int recordedPathId = 0;

                if(dungeonRoutineChk.isChecked()){
                    recordedPathId = 1 + dungeonRoutineSpn.getSelectedItemPosition();
                }

                dungeonScheduleAdapter.addItem(new DungeonScheduleModel(
                                    dungeonSpn.getSelectedItemPosition(),
                                    dungeonFloorSpn.getSelectedItemPosition(),
                                    dungeonParameterSpn.getSelectedItemPosition(),
                                    selectTime,
                                    duration,
                                    dayOfWeekArray,
                                    recordedPathId));
                dungeonScheduleAdapter.notifyDataSetChanged();
            }
        });
        addTab(R.string.tab_dungeon_schedule, scheduleLayout);

        final View dungeonLayout = inflater.inflate(R.layout.setting_dungeon, null);

        final int[] dungeonLayoutIds = {};
        final int[] dungeonContainerIds = {};

        for(int idx = 0; idx < dungeonLayoutIds.length; ++idx) {
            inflater.inflate(dungeonLayoutIds[idx], (ViewGroup) dungeonLayout.findViewById(dungeonContainerIds[idx]));
        }

        Spinner mapSpn = (Spinner) dungeonLayout.findViewById(R.id.dungeon_map);
        mapSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                for(int idx = 0; idx < dungeonContainerIds.length; ++idx) {
                    dungeonLayout.findViewById(dungeonContainerIds[idx]).setVisibility(View.GONE);
                }
                dungeonLayout.findViewById(dungeonContainerIds[position]).setVisibility(View.VISIBLE);
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        List<View> pathSpnList = ViewUtils.findByTag((ViewGroup) dungeonLayout, StringCipher.decrypt(""));

        for(View pathView : pathSpnList){
            ((SpinnerEx) pathView).setAdapter(pathAdapter);
        }

        final int[] pathAddPosBtnIds = new int[]{R.id.btn_forgotten_island_path_add_pos, R.id.btn_tower_path_add_pos, R.id.btn_fire_path_add_pos, R.id.btn_ivory_path_add_pos, R.id.btn_mountain_huaguo_path_add_pos, R.id.btn_cave_of_desire_path_add_pos, R.id.btn_master_temple_path_add_pos};
        final int[] pathCopyBtnIds = new int[]{R.id.btn_forgotten_island_path_copy, R.id.btn_tower_path_copy, R.id.btn_fire_path_copy, R.id.btn_ivory_path_copy, R.id.btn_mountain_huaguo_path_copy, R.id.btn_cave_of_desire_path_copy, R.id.btn_master_temple_path_copy};
        final int[] pathClearBtnIds = new int[]{R.id.btn_forgotten_island_path_clear, R.id.btn_tower_path_clear, R.id.btn_fire_path_clear, R.id.btn_ivory_path_clear, R.id.btn_mountain_huaguo_path_clear, R.id.btn_cave_of_desire_path_clear, R.id.btn_master_temple_path_clear};
        final int[] pathEdtIds = new int[]{R.id.edt_forgotten_island_path, R.id.edt_tower_path, R.id.edt_fire_path, R.id.edt_ivory_path, R.id.edt_mountain_huaguo_path, R.id.edt_cave_of_desire_path, R.id.edt_master_temple_path};

        for(int idx = 0; idx < pathAddPosBtnIds.length; idx++) {
            final AppCompatButton addPosBtn = (AppCompatButton) dungeonLayout.findViewById(pathAddPosBtnIds[idx]);
            final AppCompatButton copyBtn = (AppCompatButton) dungeonLayout.findViewById(pathCopyBtnIds[idx]);
            final AppCompatButton clearBtn = (AppCompatButton) dungeonLayout.findViewById(pathClearBtnIds[idx]);
            final EditTextEx edt = (EditTextEx) dungeonLayout.findViewById(pathEdtIds[idx]);
            addPosBtn.setOnClickListener(v -> runMapPointTask(edt, v));
            clearBtn.setOnClickListener(v -> clearText(edt, v));
            copyBtn.setOnClickListener(v -> copyTextToClipboard(edt, v));

            edt.setOnKeyListener((v, keyCode, event) -> isEnterKeyAlt(v, keyCode, event));
        }

        addTab(R.string.tab_dungeon, dungeonLayout);

        final View normalLayout = inflater.inflate(R.layout.setting_normal, null);
        inflater.inflate(R.layout.setting_normal_global, (ViewGroup) normalLayout.findViewById(R.id.normal_global_setting));
        inflater.inflate(R.layout.setting_normal_assist, (ViewGroup) normalLayout.findViewById(R.id.normal_assist));
        inflater.inflate(R.layout.setting_normal_still, (ViewGroup) normalLayout.findViewById(R.id.normal_still));
        inflater.inflate(R.layout.setting_normal_map_1, (ViewGroup) normalLayout.findViewById(R.id.normal_map_1));
        inflater.inflate(R.layout.setting_normal_map_2, (ViewGroup) normalLayout.findViewById(R.id.normal_map_2));
        inflater.inflate(R.layout.setting_normal_map_3, (ViewGroup) normalLayout.findViewById(R.id.normal_map_3));
        inflater.inflate(R.layout.setting_normal_map_4, (ViewGroup) normalLayout.findViewById(R.id.normal_map_4));
        inflater.inflate(R.layout.setting_normal_map_5, (ViewGroup) normalLayout.findViewById(R.id.normal_map_5));
        inflater.inflate(R.layout.setting_normal_map_6, (ViewGroup) normalLayout.findViewById(R.id.normal_map_6));

        final int[] autoUseItemSplitBtnIds = new int[]{R.id.autoUseItemSplitBtn, R.id.autoUseItemSplitBtn_0};
        final int[] autoUseItemEdtIds = new int[]{R.id.autoUseItemEdt, R.id.autoUseItemEdt_0};
        final int[] autoUseItemReadBagBtnIds = new int[]{R.id.autoUseItemReadBagBtn, R.id.autoUseItemReadBagBtn_0};

        for(int idx = 0; idx < autoUseItemSplitBtnIds.length; idx++) {
            Button splitBtn = (Button) normalLayout.findViewById(autoUseItemSplitBtnIds[idx]);
            EditTextEx edt = (EditTextEx) normalLayout.findViewById(autoUseItemEdtIds[idx]);
            Button readBagBtn = (Button) normalLayout.findViewById(autoUseItemReadBagBtnIds[idx]);
            splitBtn.setOnClickListener(v -> appendAutoUseItemSeparator(edt, v));
            readBagBtn.setOnClickListener(v -> loadItemNamesEx(edt, v));
        }

        Spinner normalMapSpn = (Spinner) normalLayout.findViewById(R.id.normal_map);
        final int[] normalSectionIds = new int[]{R.id.normal_global_setting, R.id.normal_assist, R.id.normal_still, R.id.normal_map_1, R.id.normal_map_2, R.id.normal_map_3, R.id.normal_map_4, R.id.normal_map_5, R.id.normal_map_6};
        normalMapSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                for(final int id2 : normalSectionIds) {
                    normalLayout.findViewById(id2).setVisibility(View.GONE);
                }
                normalLayout.findViewById(normalSectionIds[position]).setVisibility(View.VISIBLE);
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        SpinnerEx jobSpellSpn = (SpinnerEx) normalLayout.findViewById(R.id.jobSpellSpn);
        jobSpellSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                int[] spellLayoutArray = {
                        R.id.princeSpellLayout,
                        R.id.knightSpellLayout,
                        R.id.elfSpellLayout,
                        R.id.magicianSpellLayout,
                        R.id.darkElfSpellLayout,
                        R.id.gunnerSpellLayout,
                        R.id.berserkerSpellLayout,
                        R.id.darkKnightSpellLayout,
                        R.id.saintPaladinSpellLayout,
                        R.id.warriorSpellLayout,
                        R.id.reaperSpellLayout
                };
                for(int i = 0; i < spellLayoutArray.length; i ++) {
                    if(i == position) {
                        normalLayout.findViewById(spellLayoutArray[i]).setVisibility(View.VISIBLE);
                    } else {
                        normalLayout.findViewById(spellLayoutArray[i]).setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        RelativeLayout mainLayout = getRootLayout();

        View popupView = inflater.inflate(R.layout.popup_weapon_for_monster, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mainLayout.addView(popupView, params);
        popupView.setVisibility(View.GONE);

        AppCompatButton weaponForSpecialMonsterBtn = (AppCompatButton) normalLayout.findViewById(R.id.btn_weapon_for_special_monster);
        weaponForSpecialMonsterBtn.setOnClickListener(v -> showView(popupView, v));
        ((ImageButton) popupView.findViewById(R.id.btn_popup_close)).setOnClickListener(v -> hideView(popupView, v));

        WeaponForMonsterListView weaponForMonsterListView = (WeaponForMonsterListView) popupView.findViewById(R.id.lsv_weapon_for_monster);
        WeaponForMonsterAdapter weaponForMonsterAdapter = new WeaponForMonsterAdapter(this);
        weaponForMonsterListView.setAdapter(weaponForMonsterAdapter);

        EditText edtMonsterName = (EditText) popupView.findViewById(R.id.edt_monster_name);
        EditText edtWeaponName = (EditText) popupView.findViewById(R.id.edt_weapon_name);

        Button readMonsterBtn = (Button) popupView.findViewById(R.id.btn_read_monster);
        readMonsterBtn.setOnClickListener(v -> loadNearbyMonsterIntoText(edtMonsterName, v));
        Button readBagBtn = (Button) popupView.findViewById(R.id.btn_read_item);
        readBagBtn.setOnClickListener(v-> loadBagItemIntoText(edtWeaponName, v));
        Button addItemBtn = (Button) popupView.findViewById(R.id.btn_insert);
        addItemBtn.setOnClickListener(v -> saveWeaponForMonster(edtMonsterName, edtWeaponName, weaponForMonsterAdapter, v));

        View specialMonsterPopupView = inflater.inflate(R.layout.popup_spell_for_monster, null);
        WindowManager.LayoutParams specialMonsterPopupParams = new WindowManager.LayoutParams();
        specialMonsterPopupParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        specialMonsterPopupParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mainLayout.addView(specialMonsterPopupView, specialMonsterPopupParams);
        specialMonsterPopupView.setVisibility(View.GONE);

        AppCompatButton specialMonsterBtn = (AppCompatButton) normalLayout.findViewById(R.id.specialMonsterBtn);
        specialMonsterBtn.setOnClickListener(v-> showViewPair(specialMonsterPopupView, v));
        ((ImageButton) specialMonsterPopupView.findViewById(R.id.popupCloseBtn)).setOnClickListener(v-> hideViewPair(specialMonsterPopupView, v));

        SpecialMonsterListView specialMonsterListView = (SpecialMonsterListView) specialMonsterPopupView.findViewById(R.id.specialMonsterLsv);
        specialMonsterAdapter = new SpecialMonsterAdapter(this);
        specialMonsterListView.setAdapter(specialMonsterAdapter);

        specialMonsterNameEdt = (AutoCompleteTextView) specialMonsterPopupView.findViewById(R.id.specialMonsterNameEdt);
        specialMonsterFilterTypeSpinner = (Spinner) specialMonsterPopupView.findViewById(R.id.specialMonsterFilterTypeSpn);
        specialMonsterFilterValueEdt = (EditText) specialMonsterPopupView.findViewById(R.id.specialMonsterFilterValueEdt);
        specialMonsterFilterTimeEdt = (EditText) specialMonsterPopupView.findViewById(R.id.specialMonsterFilterTimeEdt);
        specialMonsterSpellSpinner = (Spinner) specialMonsterPopupView.findViewById(R.id.specialMonsterSpellSpn);

        String npcAsset = StringCipher.decrypt("");
        final String npcJson = AssetReader.readAsset(FloatingViewService.this, npcAsset);

        if(!"".equals(npcJson)) {
            Npc[] npcs = JsonUtil.fromJson(npcJson, Npc[].class);
            List<String> entries = new ArrayList<>();

            for(Npc npc : npcs) {
                if(!entries.contains(npc.getName())) {
                    entries.add(npc.getName());
                }
            }

            ArrayAdapter<String> npcNameAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, entries);
            specialMonsterNameEdt.setAdapter(npcNameAdapter);
        }

        Button specialMonsterAddBtn = (Button) specialMonsterPopupView.findViewById(R.id.specialMonsterAddBtn);
        specialMonsterAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String monsterName = specialMonsterNameEdt.getText().toString();

                if(!monsterName.isEmpty()) {
                    int monsterFilterType = specialMonsterFilterTypeSpinner.getSelectedItemPosition();
                    int monsterFilterValue;
                    int monsterFilterTime;

                    try {
                        monsterFilterValue = Integer.parseInt(specialMonsterFilterValueEdt.getText().toString());
                    } catch(NumberFormatException e) {
                        monsterFilterValue = 0;
                    }

                    try {
                        monsterFilterTime = Integer.parseInt(specialMonsterFilterTimeEdt.getText().toString());
                    } catch(NumberFormatException e) {
                        monsterFilterTime = 0;
                    }

                    int monsterSpell = specialMonsterSpellSpinner.getSelectedItemPosition();
                    specialMonsterAdapter.addItem(new SpecialMonsterItemModel(monsterName, monsterFilterType,
                            monsterFilterValue, monsterSpell, monsterFilterTime), true);
                }
            }
        });

        final int[] fightPathAddBtnIds = new int[]{R.id.pathFightAddBtn_1, R.id.pathFightAddBtn_2, R.id.pathFightAddBtn_3, R.id.pathFightAddBtn_4, R.id.pathFightAddBtn_5, R.id.pathFightAddBtn_6};
        final int[] fightPathCopyBtnIds = new int[]{R.id.btn_wild_1_path_copy, R.id.btn_wild_2_path_copy, R.id.btn_wild_3_path_copy, R.id.btn_wild_4_path_copy, R.id.btn_wild_5_path_copy, R.id.btn_wild_6_path_copy};
        final int[] fightPathClearBtnIds = new int[]{R.id.pathFightClearBtn_1, R.id.pathFightClearBtn_2, R.id.pathFightClearBtn_3, R.id.pathFightClearBtn_4, R.id.pathFightClearBtn_5, R.id.pathFightClearBtn_6};
        final int[] fightPathEdtIds = new int[]{R.id.pathFightEdt_1, R.id.pathFightEdt_2, R.id.pathFightEdt_3, R.id.pathFightEdt_4, R.id.pathFightEdt_5, R.id.pathFightEdt_6};

        for(int idx = 0; idx < fightPathAddBtnIds.length; idx++) {
            final AppCompatButton addPosBtn = (AppCompatButton) normalLayout.findViewById(fightPathAddBtnIds[idx]);
            final AppCompatButton copyBtn = (AppCompatButton) normalLayout.findViewById(fightPathCopyBtnIds[idx]);
            final AppCompatButton clearBtn = (AppCompatButton) normalLayout.findViewById(fightPathClearBtnIds[idx]);
            final EditTextEx edt = (EditTextEx) normalLayout.findViewById(fightPathEdtIds[idx]);
            addPosBtn.setOnClickListener(v -> fillMapPoint(edt, v));
            clearBtn.setOnClickListener(v -> clearText(edt, v));
            copyBtn.setOnClickListener(v -> copyText(edt, v));

            edt.setOnKeyListener((v, keyCode, event) -> isEnterKey(v, keyCode, event));
        }

        final int[] autoMapTypeIDs = new int[]{R.id.autoMapType_1, R.id.autoMapType_2, R.id.autoMapType_3, R.id.autoMapType_4, R.id.autoMapType_5, R.id.autoMapType_6};
        mapTypeSpinners = new SpinnerEx[autoMapTypeIDs.length];

        for(int idx = 0; idx < autoMapTypeIDs.length; idx++) {
            mapTypeSpinners[idx] = (SpinnerEx) normalLayout.findViewById(autoMapTypeIDs[idx]);
            bindMapSpinner(idx, mapTypeSpinners[idx]);
        }

        final int[] autoMap = new int[]{R.id.autoMap_1, R.id.autoMap_2, R.id.autoMap_3, R.id.autoMap_4, R.id.autoMap_5, R.id.autoMap_6};
        mapAdapters = new StringListAdapter[autoMap.length];
        mapSpinners = new SpinnerEx[autoMap.length];

        for(int i = 0; i < autoMap.length; i++) {
            final int mapId = autoMap[i];
            mapAdapters[i] = new StringListAdapter(this);
            mapAdapters[i].loadFromArrayResource(R.array.map_aden_list);
            mapSpinners[i] = (SpinnerEx) normalLayout.findViewById(mapId);
            mapSpinners[i].setAdapter(mapAdapters[i]);
        }

        List<View> recordedPathSpnList = ViewUtils.findByTag((ViewGroup) normalLayout, StringCipher.decrypt(""));

        for(View recordedPathView : recordedPathSpnList){
            ((SpinnerEx)recordedPathView).setAdapter(pathAdapter);
        }

        CheckBoxEx macroChk = (CheckBoxEx) normalLayout.findViewById(R.id.chk_marco);
        final LinearLayout macroLayout = (LinearLayout) normalLayout.findViewById(R.id.ll_marco);

        macroChk.setOnCheckedChangeListener((buttonView, isChecked) -> toggleLayoutVisibility(macroLayout, buttonView, isChecked));

        macroButton1Check = (CheckBoxEx) normalLayout.findViewById(R.id.chk_marco_button_1);
        macroButton2Check = (CheckBoxEx) normalLayout.findViewById(R.id.chk_marco_button_2);
        macroButton3Check = (CheckBoxEx) normalLayout.findViewById(R.id.chk_marco_button_3);

        macroButtonEdit1Button = (AppCompatButton) normalLayout.findViewById(R.id.btn_marco_button_edit_1);
        macroButtonEdit2Button = (AppCompatButton) normalLayout.findViewById(R.id.btn_marco_button_edit_2);
        macroButtonEdit3Button = (AppCompatButton) normalLayout.findViewById(R.id.btn_marco_button_edit_3);

        macroButtonScript1Edt = (EditTextEx) normalLayout.findViewById(R.id.edt_marco_button_script_1);
        macroButtonScript2Edt = (EditTextEx) normalLayout.findViewById(R.id.edt_marco_button_script_2);
        macroButtonScript3Edt = (EditTextEx) normalLayout.findViewById(R.id.edt_marco_button_script_3);

        macroButtonEdit1Button.setOnClickListener(this);
        macroButtonEdit2Button.setOnClickListener(this);
        macroButtonEdit3Button.setOnClickListener(this);

        customAttackTargetCheck = (CheckBoxEx)normalLayout.findViewById(R.id.chk_custom_attack_target);
        attackAfterSelectionCheck = (CheckBoxEx)normalLayout.findViewById(R.id.chk_attack_after_selection);
        customAttackTarget1Check = (CheckBoxEx)normalLayout.findViewById(R.id.chk_custom_attack_target_1);
        customAttackTarget2Check = (CheckBoxEx)normalLayout.findViewById(R.id.chk_custom_attack_target_2);
        customAttackTarget3Check = (CheckBoxEx)normalLayout.findViewById(R.id.chk_custom_attack_target_3);
        customAttackTargetGuildCheck = (CheckBoxEx)normalLayout.findViewById(R.id.chk_custom_attack_target_guild);
        customAttackTarget1Edt = (EditTextEx)normalLayout.findViewById(R.id.edt_custom_attack_target_1);
        customAttackTarget2Edt = (EditTextEx)normalLayout.findViewById(R.id.edt_custom_attack_target_2);
        customAttackTarget3Edt = (EditTextEx)normalLayout.findViewById(R.id.edt_custom_attack_target_3);
        customAttackTargetGuildEdt = (EditTextEx)normalLayout.findViewById(R.id.edt_custom_attack_target_guild);
        attackTargetGuildIncludeHostileCheck = (CheckBoxEx)normalLayout.findViewById(R.id.chk_attack_target_guild_include_hostile);

        EditTextEx[] attackTargetEdtList = new EditTextEx[]{customAttackTarget1Edt, customAttackTarget2Edt, customAttackTarget3Edt};
        Button[] attackTargetReadPlayerBtnList = new Button[]{
            (Button)normalLayout.findViewById(R.id.btn_attack_target_1_read_player),
            (Button)normalLayout.findViewById(R.id.btn_attack_target_2_read_player),
            (Button)normalLayout.findViewById(R.id.btn_attack_target_3_read_player)
        };

        Button attackTarget1SplitButton = (Button)normalLayout.findViewById(R.id.btn_custom_attack_target_1_split);
        Button attackTarget2SplitButton = (Button)normalLayout.findViewById(R.id.btn_custom_attack_target_2_split);
        Button attackTarget3SplitButton = (Button)normalLayout.findViewById(R.id.btn_custom_attack_target_3_split);

        Button[] customAttackTargetSplitBtnList = new Button[]{
            attackTarget1SplitButton,
            attackTarget2SplitButton,
            attackTarget3SplitButton
        };

        for(int i = 0; i < customAttackTargetSplitBtnList.length; i++) {
            final int idx = i;
            customAttackTargetSplitBtnList[i].setOnClickListener(v -> appendSeparator(attackTargetEdtList[idx], v));
        }

        for(int i = 0; i < attackTargetReadPlayerBtnList.length; i++) {
            final int idx = i;
            attackTargetReadPlayerBtnList[i].setOnClickListener(v -> showNearbyObjects(attackTargetEdtList[idx], v));
        }

        Button attackTargetGuildReadPlayerBtn = (Button)normalLayout.findViewById(R.id.btn_attack_target_guild_read);
        attackTargetGuildReadPlayerBtn.setOnClickListener(v -> loadAttackTargetGuildChoices(v));

        Button attackTargetGuildSplitButton = (Button)normalLayout.findViewById(R.id.btn_custom_attack_target_guild_split);
        attackTargetGuildSplitButton.setOnClickListener(v -> appendToAttackTargetGuildEdit(v));

        customAttackTargetCheck.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if(isChecked) {
                attackTargetGuildIncludeHostileCheck.setVisibility(View.VISIBLE);
                attackTarget1SplitButton.setVisibility(View.VISIBLE);
                attackTarget2SplitButton.setVisibility(View.VISIBLE);
                attackTarget3SplitButton.setVisibility(View.VISIBLE);
                attackTargetGuildReadPlayerBtn.setVisibility(View.VISIBLE);
                attackTargetGuildSplitButton.setVisibility(View.VISIBLE);

                for(int i = 0; i < attackTargetEdtList.length; i++) {
                    attackTargetEdtList[i].setVisibility(View.VISIBLE);
                    attackTargetReadPlayerBtnList[i].setVisibility(View.VISIBLE);
                }
            } else {
                attackTargetGuildIncludeHostileCheck.setVisibility(View.GONE);
                attackTarget1SplitButton.setVisibility(View.GONE);
                attackTarget2SplitButton.setVisibility(View.GONE);
                attackTarget3SplitButton.setVisibility(View.GONE);
                attackTargetGuildReadPlayerBtn.setVisibility(View.GONE);
                attackTargetGuildSplitButton.setVisibility(View.GONE);

                for(int i = 0; i < attackTargetEdtList.length; i++) {
                    attackTargetEdtList[i].setVisibility(View.GONE);
                    attackTargetReadPlayerBtnList[i].setVisibility(View.GONE);
                }
            }
        });

        addTab(R.string.tab_normal, normalLayout);
        final View replenishLayout = inflater.inflate(R.layout.setting_replenish, null);
        AppCompatButton shopAutoBtn = (AppCompatButton) replenishLayout.findViewById(R.id.btn_replenish_read_auto_setting);
        shopAutoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShopInfoTask(new ShopInfoTask.ShopInfoListener() {
                    @Override
                    public void onShopInfo(ShopAutoItemInfoResponse response) {
                        if(response != null) {
                            int[] checkedArray = new int[]{
                        };
                            int[] amountArray = new int[]{
                        };
                            int[] autoSellCardArray = new int[]{
                        };

                            for(int i = 0; i < autoSellCardArray.length; i++) {
                                CheckBoxEx chk = (CheckBoxEx)replenishLayout.findViewById(checkedArray[i]);
                                EditTextEx edt = (EditTextEx)replenishLayout.findViewById(amountArray[i]);

                                chk.setChecked(false);

                                for(ShopAutoItem item : response.getItems()) {
                                    if(item.getItemID() == autoSellCardArray[i]) {
                                        if(item.getAmount() > 0) {
                                            chk.setChecked(true);
                                            edt.setText(String.valueOf(item.getAmount()));
                                        } else {
                                            chk.setChecked(false);
                                        }

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }).execute();
            }
        });

        addTab(R.string.tab_replenish, replenishLayout);

        final View partyLayout = inflater.inflate(R.layout.setting_party, null);
        ((SpinnerEx) partyLayout.findViewById(R.id.partyRoleSpn)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                int[] partySlots = new int[]{R.id.leaderLayout, R.id.memberLayout};

                if(position >= 0) {
                    for(int idx = 0; idx < partySlots.length; ++idx) {
                        partyLayout.findViewById(partySlots[idx]).setVisibility(View.GONE);
                    }
                    partyLayout.findViewById(partySlots[position]).setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });
        ((SpinnerEx) partyLayout.findViewById(R.id.partyFollowModeSpn)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                if(position == 0) {
                    partyLayout.findViewById(R.id.notAttackLayout).setVisibility(View.VISIBLE);
                } else {
                    if(position == 3) {
                        partyLayout.findViewById(R.id.notAttackLayout).setVisibility(View.VISIBLE);
                    } else {
                        partyLayout.findViewById(R.id.notAttackLayout).setVisibility(View.GONE);
                    }
                }
                if(position == 2) {
                    partyLayout.findViewById(R.id.partyMemberLayout).setVisibility(View.GONE);
                } else {
                    partyLayout.findViewById(R.id.partyMemberLayout).setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });
        partyLeaderEdt = (EditTextEx) partyLayout.findViewById(R.id.partyLeaderEdt);
        partyMemberEdt = (EditTextEx) partyLayout.findViewById(R.id.partyMemberEdt);
        partyLayout.findViewById(R.id.partyMemberSplitBtn).setOnClickListener(v -> appendToPartyMemberEdit(v));

        AppCompatButton memberSpellTarget1Btn = (AppCompatButton) partyLayout.findViewById(R.id.btn_party_member_spell_target_1);
        memberSpellTarget1Btn.setOnClickListener((View v) -> showPartyTarget1Dialog(partyLayout, v));

        AppCompatButton memberSpellTarget2Btn = (AppCompatButton) partyLayout.findViewById(R.id.btn_party_member_spell_target_2);
        memberSpellTarget2Btn.setOnClickListener((View v) -> showPartyTarget2Dialog(partyLayout, v));

        AppCompatButton memberSpellTarget3Btn = (AppCompatButton) partyLayout.findViewById(R.id.btn_party_member_spell_target_3);
        memberSpellTarget3Btn.setOnClickListener((View v) -> showPartyTarget3Dialog(partyLayout, v));

        AppCompatButton memberSpellTarget4Btn = (AppCompatButton) partyLayout.findViewById(R.id.btn_party_member_spell_target_4);
        memberSpellTarget4Btn.setOnClickListener((View v) -> showPartyTarget4Dialog(partyLayout, v));

        AppCompatButton memberSpellTarget5Btn = (AppCompatButton) partyLayout.findViewById(R.id.btn_party_member_spell_target_5);
        memberSpellTarget5Btn.setOnClickListener((View v) -> showPartyTarget5Dialog(partyLayout, v));

        addTab(R.string.tab_party, partyLayout);

        rootLayout = inflater.inflate(R.layout.setting_switch_backup, null);
        SwitchBackupListView backupListView = (SwitchBackupListView) rootLayout.findViewById(R.id.lsv_switch_backup_time);
        switchBackupAdapter = new SwitchBackupAdapter(this, backupAdapter);
        backupListView.setAdapter(switchBackupAdapter);
        AppCompatSpinner switchBackupSpn = (AppCompatSpinner) rootLayout.findViewById(R.id.spn_backup_index);
        switchBackupSpn.setAdapter(backupAdapter);
        AppCompatSpinner switchHourSpn = (AppCompatSpinner) rootLayout.findViewById(R.id.spn_switch_time_hour);
        AppCompatSpinner switchMinuteSpn = (AppCompatSpinner) rootLayout.findViewById(R.id.spn_switch_time_minute);
        AppCompatCheckBox chkSunday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_sunday);
        AppCompatCheckBox chkMonday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_monday);
        AppCompatCheckBox chkTuesday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_tuesday);
        AppCompatCheckBox chkWednesday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_wednesday);
        AppCompatCheckBox chkThursday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_thursday);
        AppCompatCheckBox chkFriday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_friday);
        AppCompatCheckBox chkSaturday = (AppCompatCheckBox) rootLayout.findViewById(R.id.chk_backup_saturday);
        final Button addEntryBtn = (Button) rootLayout.findViewById(R.id.btn_backup_add);
        addEntryBtn.setOnClickListener(v -> submitSwitchBackup(switchHourSpn, switchMinuteSpn, switchBackupSpn,
                chkSunday, chkMonday, chkTuesday, chkWednesday, chkThursday, chkFriday, chkSaturday, v));

        final SpinnerEx backupSwitchModeSpn = (SpinnerEx)rootLayout.findViewById(R.id.spn_switch_backup_mode);
        final FlexboxLayout traditionalBackupLayout = (FlexboxLayout)rootLayout.findViewById(R.id.fbl_switch_backup_time_traditional);
        final LinearLayout backupListLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_switch_backup_time_list);

        backupSwitchModeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    traditionalBackupLayout.setVisibility(View.VISIBLE);
                    backupListLayout.setVisibility(View.GONE);
                } else {
                    traditionalBackupLayout.setVisibility(View.GONE);
                    backupListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addTab(R.string.tab_switch_backup, rootLayout);

        rootLayout = inflater.inflate(R.layout.setting_other, null);

        this.lineTokenEdt = (EditTextEx) rootLayout.findViewById(R.id.lineTokenEdt);
        lineIdentityEdt = (EditTextEx) rootLayout.findViewById(R.id.lineIdentityEdt);

        CheckBoxEx chkBrokenIsland = (CheckBoxEx) rootLayout.findViewById(R.id.chk_broken_island);
        chkBrokenIsland.setOnCheckedChangeListener(this);

        CheckBoxEx chkTrialTower = (CheckBoxEx) rootLayout.findViewById(R.id.chk_trial_tower);

        if(chkTrialTower != null){
            chkTrialTower.setOnCheckedChangeListener(this);
        }

        CheckBoxEx chkTrialGrounds = (CheckBoxEx) rootLayout.findViewById(R.id.chk_trial_dungeon);
        chkTrialGrounds.setOnCheckedChangeListener(this);
        CheckBoxEx chkPartyGrounds = (CheckBoxEx) rootLayout.findViewById(R.id.chk_party_dungeon);
        chkPartyGrounds.setOnCheckedChangeListener(this);
        CheckBoxEx chkWorldBoss = (CheckBoxEx) rootLayout.findViewById(R.id.chk_world_boss);
        chkWorldBoss.setOnCheckedChangeListener(this);
        CheckBoxEx chkMagicDollExpedition = (CheckBoxEx) rootLayout.findViewById(R.id.chk_magic_doll_expedition);
        chkMagicDollExpedition.setOnCheckedChangeListener(this);

        CheckBoxEx chkWarningTone = (CheckBoxEx) rootLayout.findViewById(R.id.chk_alert);
        chkWarningTone.setOnCheckedChangeListener(this);

        CheckBoxEx cbClanQuests = (CheckBoxEx) rootLayout.findViewById(R.id.chk_clan_quest);
        cbClanQuests.setOnCheckedChangeListener(this);

        final EditTextEx edtClanQuest = (EditTextEx) rootLayout.findViewById(R.id.edt_clan_quest_list);
        AppCompatButton btnClanQuest = (AppCompatButton) rootLayout.findViewById(R.id.btn_clan_quest_select);

        btnClanQuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collection<String> sortedSet = new TreeSet<>(Collator.getInstance());

                for(Routine routine : RoutineRegistry.routines) {
                    if(routine.getType() == 3 && routine.getTeleportTerritoriesID() > 0) {
                        sortedSet.add(routine.getScenarioDesc());
                    }
                }

                final String[] values = new String[sortedSet.size()];
                sortedSet.toArray(values);

                final boolean[] checks = new boolean[sortedSet.size()];
                String currentTargetList = edtClanQuest.getText().toString();

                if(!"".equals(currentTargetList)) {
                    String[] targetArray = currentTargetList.split(StringCipher.decrypt(""));

                    for(int i = 0; i < values.length; i++) {
                        if(ArrayUtils.contains(targetArray, values[i])) {
                            checks[i] = true;
                        }
                    }
                }

                AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                        .setMultiChoiceItems(values, checks, (dialog1, which, isChecked) -> {
                            checks[which] = isChecked;
                        })
                        .setPositiveButton(android.R.string.ok, (dialog12, which) -> {
                            StringBuilder checkedNames = new StringBuilder();

                            for(int i = 0; i < values.length; i++) {
                                if(checks[i]) {
                                    if(checkedNames.length() > 0) {
                                        checkedNames.append(StringCipher.decrypt(""));
                                    }

                                    checkedNames.append(values[i]);
                                }
                            }

                            edtClanQuest.setText(checkedNames.toString());
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setCancelable(true)
                        .create();
                dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
                dialog.show();
            }
        });

        final AppCompatButton magicDollExpeditionSettingBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_magic_doll_expedition_setting);
        View magicDollExpeditionPopupView = inflater.inflate(R.layout.popup_magic_doll_expedition, null);
        ((ImageButton) magicDollExpeditionPopupView.findViewById(R.id.btn_popup_close)).setOnClickListener((View v) -> hideView(magicDollExpeditionPopupView, v));
        MagicDollExpeditionListView magicDollExpeditionListView = (MagicDollExpeditionListView) magicDollExpeditionPopupView.findViewById(R.id.lsv_magic_doll_expedition);
        magicDollAdapter = new MagicDollExpeditionAdapter(this);
        magicDollExpeditionListView.setAdapter(magicDollAdapter);

        AppCompatSpinner dollSpinnerAppCompatSpn = (AppCompatSpinner) magicDollExpeditionPopupView.findViewById(R.id.spn_magic_doll);
        AppCompatSpinner spotSpinner = (AppCompatSpinner) magicDollExpeditionPopupView.findViewById(R.id.spn_spot);
        AppCompatCheckBox expeditionBuff1Chk = (AppCompatCheckBox) magicDollExpeditionPopupView.findViewById(R.id.chk_expedition_buff_1);
        AppCompatCheckBox expeditionBuff2Chk = (AppCompatCheckBox) magicDollExpeditionPopupView.findViewById(R.id.chk_expedition_buff_2);

        String buffCardAsset = StringCipher.decrypt("");
        final String buffCardJson = AssetReader.readAsset(FloatingViewService.this, buffCardAsset);

        if(!"".equals(buffCardJson)) {
            BuffCard[] buffCards = JsonUtil.fromJson(buffCardJson, BuffCard[].class);
            List<String> entries = new ArrayList<>();

            for(BuffCard buffCard : buffCards) {
                if(buffCard.getBuffCardDeckID() == 2) {
                    BuffCards.buffCards.add(buffCard);

                    if(buffCard.getGradeID() >= 3) {
                        entries.add(buffCard.getName());
                    }
                }
            }

            ArrayAdapter<String> dollAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, entries);
            dollSpinnerAppCompatSpn.setAdapter(dollAdapter);
        }

        Button magicDollExpeditionAddBtn = (Button) magicDollExpeditionPopupView.findViewById(R.id.btn_expedition_add);
        magicDollExpeditionAddBtn.setOnClickListener(v -> submitMagicDollExpedition(dollSpinnerAppCompatSpn, spotSpinner, expeditionBuff1Chk, expeditionBuff2Chk, v));

        WindowManager.LayoutParams magicDollExpeditionPopupParams = new WindowManager.LayoutParams();
        magicDollExpeditionPopupParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        magicDollExpeditionPopupParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getRootLayout().addView(magicDollExpeditionPopupView, magicDollExpeditionPopupParams);
        magicDollExpeditionPopupView.setVisibility(View.GONE);

        magicDollExpeditionSettingBtn.setOnClickListener(v -> showView(magicDollExpeditionPopupView, v));

        final EditTextEx edtRewardName = (EditTextEx) rootLayout.findViewById(R.id.edt_magic_doll_expedition_item);
        final AppCompatButton rewardSelectBtn = (AppCompatButton) rootLayout.findViewById(R.id.btn_magic_doll_expedition_item_select);
        rewardSelectBtn.setOnClickListener(v -> showRewardPicker(edtRewardName, v));

        addTab(R.string.tab_other, rootLayout);

        final TabPagerAdapter tabAdapter = getTabPagerAdapter();
        int count = tabAdapter.getCount();

        for(int i = 0; i < count; i++) {
            ViewGroup group = (ViewGroup) tabAdapter.getViewAt(i);
            List<View> backupSpnList = ViewUtils.findByTag(group, StringCipher.decrypt(""));

            for(View backupView : backupSpnList){
                ((SpinnerEx)backupView).setAdapter(backupAdapter);
            }

            List<View> edtPlayerNameList = ViewUtils.findByTag(group, StringCipher.decrypt(""));

            for(View view : edtPlayerNameList){
                final EditTextEx itemEdt = (EditTextEx)view;
                itemEdt.setOnTouchListener((v, event) -> onFieldTouchPickBagItem(itemEdt, v, event));
            }

            List<View> edtNameList = ViewUtils.findByTag(group, StringCipher.decrypt(""));

            for(View view : edtNameList){
                final EditTextEx itemsEdt = (EditTextEx)view;
                itemsEdt.setOnTouchListener((v, event) -> onFieldTouchPickBagItems(itemsEdt, v, event));
            }
        }
    }

    private Button actionButtonP;

    private CheckBoxEx checkBox;

    private static class TargetTask extends AsyncTask<Void, Void, ObjectModel> {
        private TargetListener listener;

        public TargetTask(TargetListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectModel doInBackground(Void... params) {
            return findSelectedTarget(params);
        }

        @Override
        protected void onPostExecute(ObjectModel selectedTarget) {
            notifyTarget(selectedTarget);
        }

        // Looks up the player's current selection among the nearby objects
        protected ObjectModel findSelectedTarget(Void... params) {
            ObjectModel selectedTarget = null;
            PlayerInfoResponse playerInfo = GameHelper.fetchPlayerInfo();

            if (playerInfo != null && playerInfo.getSelectType() == 2 && playerInfo.getSelectID() > 0) {
                ObjectInfoResponse objectInfo = GameHelper.fetchObjectInfo();

                if (objectInfo != null) {
                    for (ObjectModel object : objectInfo.getObject()) {
                        if (object.getObjectID() == playerInfo.getSelectID()) {
                            selectedTarget = object;
                            break;
                        }
                    }
                }
            }

            return selectedTarget;
        }

        protected void notifyTarget(ObjectModel selectedTarget) {
            if (selectedTarget != null) {
                listener.onTargetGot(selectedTarget);
            }
        }

        public interface TargetListener {
            void onTargetGot(ObjectModel selectedTarget);
        }
    }

    private void togglePasswordVisibility(CheckBox checkBox, View view) {
        if (checkBox.isChecked()) {
            serialNumberEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            serialNumberEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void showLoadPresetDialog(final AppCompatSpinner presetSpn, View v) {

        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.verify_load_preset_warning)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> loadPreset(presetSpn, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .create();
        dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
        dlg.show();
    }

    private void loadPreset(AppCompatSpinner presetSpn, DialogInterface dialogInterface, int i) {
        String[] keys = {StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")};
        final String key = keys[presetSpn.getSelectedItemPosition()];
        new RestoreTask(this, result -> applyPreset(key, result)).execute(key);
    }

    private void applyPreset(String key, String[] result) {
        // these fields keep their current values across the restore
        String lineToken = lineTokenEdt.getText().toString();
        String lineIdentity = lineIdentityEdt.getText().toString();
        String partyLeader = partyLeaderEdt.getText().toString();
        String partyMember = partyMemberEdt.getText().toString();
        String clanBlacklist = clanBlacklistEdt.getText().toString();
        String counterattackList = counterattackListEdt.getText().toString();

        LinkedTreeMap config = JsonUtil.fromJson(result[0], LinkedTreeMap.class);
        applyPreferences(config, false);
        restoreViews(getRootLayout(), config);

        backupNameEdt.setText(key);

        for (int i = 1; i < result.length; i++) {
            if (!result[i].isEmpty()) {
                if (result[i].contains(StringCipher.decrypt(""))) {
                    String[] backupData = result[i].split(StringCipher.decrypt(""));
                    TextFileStorage.writeFile(StringCipher.decrypt("") + i + StringCipher.decrypt(""), backupData[0], backupData[1]);
                } else {
                    TextFileStorage.writeFile(StringCipher.decrypt("") + i + StringCipher.decrypt(""), StringCipher.decrypt("") + i, result[i]);
                }
            }
        }

        refreshBackupLabels();
        lineTokenEdt.setText(lineToken);
        lineIdentityEdt.setText(lineIdentity);
        partyLeaderEdt.setText(partyLeader);
        partyMemberEdt.setText(partyMember);
        clanBlacklistEdt.setText(clanBlacklist);
        counterattackListEdt.setText(counterattackList);
        Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
    }

    private void fetchCharacters(View v) {
        new CharacterTask(FloatingViewService.this::showCharacterDialog).execute();
    }

    private void showCharacterDialog(CharacterInfoResponse response) {
        if (StringCipher.decrypt("").equals(response.getStatus())) {
            String[] characters = new String[response.getCharacter().size()];
            response.getCharacter().toArray(characters);

            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_character_name)
                    .setItems(characters, (dialogInterface, i) -> selectCharacter(characters, dialogInterface, i))
                    .setCancelable(true)
                    .create();
            dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
            dlg.show();
        }
    }

    private void selectCharacter(String[] characters, DialogInterface dialogInterface, int i) {
        characterEdt.setText(characters[i]);
    }

    private void showBackupSaveDialog(View v) {
        View dialogView = View.inflate(this, R.layout.dialog_backup, null);
        Spinner modeSpn = dialogView.findViewById(R.id.backupModeSpn);
        Spinner idSpn = dialogView.findViewById(R.id.backupIdSpn);
        LinearLayout localLayout = dialogView.findViewById(R.id.localLayout);
        LinearLayout cloudSaveLayout = dialogView.findViewById(R.id.cloudRestoreLayout);
        AppCompatCheckBox savePathNameChk = dialogView.findViewById(R.id.chk_save_path_name);
        refreshBackupLabels();
        idSpn.setAdapter(backupAdapter);
        modeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    localLayout.setVisibility(View.VISIBLE);
                    cloudSaveLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    localLayout.setVisibility(View.GONE);
                    cloudSaveLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                localLayout.setVisibility(View.VISIBLE);
            }
        });

        for (int i = 1; i <= 100; i++) {
            TextFileStorage.StringPair backupName = TextFileStorage.readFile(StringCipher.decrypt("") + i + StringCipher.decrypt(""));
            if (backupName != null && backupNameEdt.getText().toString().equals(backupName.getFirst())) {
                idSpn.setSelection(i - 1);
                break;
            }
        }

        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.help_backup_save)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> saveBackup(modeSpn, idSpn, savePathNameChk, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
        dlg.show();
    }

    private void saveBackup(Spinner modeSpn, Spinner idSpn, AppCompatCheckBox savePathNameChk, DialogInterface dialogInterface, int i) {
        int mode = modeSpn.getSelectedItemPosition();
        if (mode == 0) {
            //saves the current settings to the selected local slot

            Map<String, Object> map = collectViewValues(getRootLayout(), true);
            String backupName = backupNameEdt.getText().toString();
            if ("".equals(backupName)) {
                TextFileStorage.StringPair backupNameResult = TextFileStorage.readFile(StringCipher.decrypt("") + (idSpn.getSelectedItemPosition() + 1) + StringCipher.decrypt(""));
                if (backupNameResult != null) {
                    backupName = backupNameResult.getFirst();
                }
            }
            try {
                TextFileStorage.writeFile(StringCipher.decrypt("") + (idSpn.getSelectedItemPosition() + 1) + StringCipher.decrypt(""), backupName, Base64.encodeToString(JsonUtil.toJson(map).getBytes(StringCipher.decrypt("")), Base64.NO_WRAP));
                refreshBackupLabels();
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (mode == 1) {
            Map<String, Object> map = collectViewValues(getRootLayout(), false);
            StringBuilder builder = new StringBuilder();
            builder.append(JsonUtil.toJson(map));
            for (int j = 1; j <= 50; j++) {
                builder.append("\n");
                TextFileStorage.StringPair pair = TextFileStorage.readFile(StringCipher.decrypt("") + j + StringCipher.decrypt(""));
                if (pair != null) {
                    if (savePathNameChk.isChecked())
                        builder.append(pair.getFirst() + StringCipher.decrypt("") + pair.getSecond());
                    else
                        builder.append(pair.getSecond());
                }
            }

            try {
                String encodedBackup = TextCodec.encode(builder.toString());
                String youCode = serialNumberEdt.getText().toString().toUpperCase();
                new BackupVerifyTask(this).execute(youCode, encodedBackup);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showBackupRestoreDialog(View v) {
        View dialogView = View.inflate(this, R.layout.dialog_backup, null);
        Spinner modeSpn = dialogView.findViewById(R.id.backupModeSpn);
        Spinner idSpn = dialogView.findViewById(R.id.backupIdSpn);
        LinearLayout localLayout = dialogView.findViewById(R.id.localLayout);
        LinearLayout cloudLayout = dialogView.findViewById(R.id.cloudLayout);
        EditText keyEdt = dialogView.findViewById(R.id.backupKeyEdt);
        refreshBackupLabels();
        modeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    localLayout.setVisibility(View.VISIBLE);
                    cloudLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    localLayout.setVisibility(View.GONE);
                    cloudLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                localLayout.setVisibility(View.VISIBLE);
                cloudLayout.setVisibility(View.GONE);
            }
        });
        idSpn.setAdapter(backupAdapter);

        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.help_backup_restore)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> restoreBackup(modeSpn, idSpn, keyEdt, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
        dlg.show();
    }

    private void restoreBackup(Spinner modeSpn, Spinner idSpn, EditText keyEdt, DialogInterface dialogInterface, int i) {
        int mode = modeSpn.getSelectedItemPosition();
        if (mode == 0) {
            //restores the settings from the selected local slot
            TextFileStorage.StringPair backupData = TextFileStorage.readFile(StringCipher.decrypt("") + (idSpn.getSelectedItemPosition() + 1) + StringCipher.decrypt(""));
            if (backupData != null) {
                LinkedTreeMap config = JsonUtil.fromJson(new String(Base64.decode(backupData.getSecond(), Base64.NO_WRAP)), LinkedTreeMap.class);
                applyPreferences(config, false);
                restoreViews(getRootLayout(), config);
                backupNameEdt.setText(backupData.getFirst());
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            }
        } else if (mode == 1) {
            //restores the backup stored under the entered key
            String key = keyEdt.getText().toString();
            new RestoreTask(this, result -> applyBackupData(key, result)).execute(key);
        }
    }

    private void applyBackupData(String key, String[] result) {
        // these fields keep their current values across the restore
        String lineToken = lineTokenEdt.getText().toString();
        String lineIdentity = lineIdentityEdt.getText().toString();
        String partyLeader = partyLeaderEdt.getText().toString();
        String partyMember = partyMemberEdt.getText().toString();
        String clanBlacklist = clanBlacklistEdt.getText().toString();
        String counterattackList = counterattackListEdt.getText().toString();

        LinkedTreeMap config = JsonUtil.fromJson(result[0], LinkedTreeMap.class);
        applyPreferences(config, false);
        restoreViews(getRootLayout(), config);

        backupNameEdt.setText(key);

        for (int i = 1; i < result.length; i++) {
            if (!result[i].isEmpty()) {
                if (result[i].contains(StringCipher.decrypt(""))) {
                    String[] backupData = result[i].split(StringCipher.decrypt(""));
                    TextFileStorage.writeFile(StringCipher.decrypt("") + i + StringCipher.decrypt(""), backupData[0], backupData[1]);
                } else {
                    TextFileStorage.writeFile(StringCipher.decrypt("") + i + StringCipher.decrypt(""), StringCipher.decrypt("") + i, result[i]);
                }
            }
        }

        refreshBackupLabels();
        lineTokenEdt.setText(lineToken);
        lineIdentityEdt.setText(lineIdentity);
        partyLeaderEdt.setText(partyLeader);
        partyMemberEdt.setText(partyMember);
        clanBlacklistEdt.setText(clanBlacklist);
        counterattackListEdt.setText(counterattackList);
        Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
    }

    private void showBatchSaveDialog(View v) {
        String[] types = getResources().getStringArray(R.array.backup_type_list);
        boolean[] checkedTypes = new boolean[types.length];

        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.help_backup_save_batch_msg)
                .setMultiChoiceItems(types, checkedTypes, (dialogInterface, i, b) -> onBatchTypeChecked(checkedTypes, dialogInterface, i, b))
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> confirmBatchSave(checkedTypes, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
        dlg.show();
    }

    private static void onBatchTypeChecked(boolean[] checkedTypes, DialogInterface dialogInterface, int i, boolean b) {
        checkedTypes[i] = b;
    }

    private void confirmBatchSave(final boolean[] checkedTypes, DialogInterface dialogInterface, int i) {
        String[] names = new String[backupAdapter.getCount()];
        for (int j = 0; j < names.length; j++) {
            names[j] = (String) backupAdapter.getItem(j);
        }
        boolean[] checkedFiles = new boolean[names.length];
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.help_backup_save_batch_file_msg)
                .setMultiChoiceItems(names, checkedFiles, (dialog, which, isChecked) -> onBatchFileChecked(checkedFiles, dialog, which, isChecked))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> saveConfig(checkedTypes, checkedFiles, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
        dlg.show();
    }

    private static void onBatchFileChecked(boolean[] checkedFiles, DialogInterface dialog, int which, boolean isChecked) {
        checkedFiles[which] = isChecked;
    }

    private EditTextEx mapCoordsEdt; 

    private EditTextEx balanceEdt;

    private void saveConfig(boolean[] checkedTypes, boolean[] checkedFiles, DialogInterface dialog_o, int which_o) {
        Map<String, Object> map = new ArrayMap<>();
        {
            if (checkedTypes[0]) {
                List<View> searchDescriptors = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View descriptor : searchDescriptors) {
                    if (descriptor instanceof Persistable) {
                        String key = ((Persistable) descriptor).getUniqueKey();
                        if (descriptor instanceof CheckBoxEx) {
                            boolean value = ((CheckBoxEx) descriptor).isChecked();
                            map.put(key, value);
                        } else if (descriptor instanceof EditTextEx) {
                            String value = ((EditTextEx) descriptor).getText().toString();
                            map.put(key, value);
                        } else if (descriptor instanceof AutoCompleteEx) {
                            String value = ((AutoCompleteEx) descriptor).getText().toString();
                            map.put(key, value);
                        } else if (descriptor instanceof SpinnerEx) {
                            int value = ((SpinnerEx) descriptor).getSelectedItemPosition();
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (checkedTypes[1]) {
                List<View> searchItems = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof EditTextEx) {
                            String value = ((EditTextEx) child).getText().toString();
                            map.put(key, value);
                        } else if (child instanceof BlackListTextView) {
                            String value = JsonUtil.toJson(((BlackListAdapter) ((BlackListTextView) child).getAdapter()).getItems());
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (checkedTypes[2]) {
                List<View> searchItems = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof CheckBoxEx) {
                            boolean value = ((CheckBoxEx) child).isChecked();
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (checkedTypes[3]) {
                List<View> searchItems = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof CheckBoxEx) {
                            boolean value = ((CheckBoxEx) child).isChecked();
                            map.put(key, value);
                        } else if (child instanceof SpinnerEx) {
                            int value = ((SpinnerEx) child).getSelectedItemPosition();
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (checkedTypes[4]) {
                List<View> searchItems = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof CheckBoxEx) {
                            boolean value = ((CheckBoxEx) child).isChecked();
                            map.put(key, value);
                        } else if (child instanceof EditTextEx) {
                            String value = ((EditTextEx) child).getText().toString();
                            map.put(key, value);
                        } else if (child instanceof MagicDollExpeditionListView) {
                            String value = JsonUtil.toJson(((MagicDollExpeditionAdapter) ((MagicDollExpeditionListView) child).getAdapter()).getItems());
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (checkedTypes[5]) {
                List<View> searchItems = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof CheckBoxEx) {
                            boolean value = ((CheckBoxEx) child).isChecked();
                            map.put(key, value);
                        } else if (child instanceof SpinnerEx) {
                            int value = ((SpinnerEx) child).getSelectedItemPosition();
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (checkedTypes[6]) {
                List<View> searchItems = ViewUtils.findByTag(getRootLayout(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof CheckBoxEx) {
                            boolean value = ((CheckBoxEx) child).isChecked();
                            map.put(key, value);
                        } else if (child instanceof SpinnerEx) {
                            int value = ((SpinnerEx) child).getSelectedItemPosition();
                            map.put(key, value);
                        } else if (child instanceof EditTextEx) {
                            String value = ((EditTextEx) child).getText().toString();
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            for (int i = 0; i < checkedFiles.length; i++) {
                if (checkedFiles[i]) {
                    String fileName = StringCipher.decrypt("");
                    TextFileStorage.StringPair record = TextFileStorage.readFile(fileName + (i + 1) + StringCipher.decrypt(""));
                    if (record != null) {
                        String json = new String(Base64.decode(record.getSecond(), Base64.NO_WRAP));
                        LinkedTreeMap preset = JsonUtil.fromJson(json, LinkedTreeMap.class);
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            preset.put(entry.getKey(), entry.getValue());
                        }
                        try {
                            TextFileStorage.writeFile(StringCipher.decrypt("") + (i + 1) + StringCipher.decrypt(""), record.getFirst(), Base64.encodeToString(JsonUtil.toJson(preset).getBytes(StringCipher.decrypt("")), Base64.NO_WRAP));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        refreshBackupLabels();
        Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
    }

    private void pickBagItem(final EditTextEx editText, View view) {
        
        new ItemListTask(list -> showBagDialog(editText, list)).execute();
    }

    private void showBagDialog(final EditTextEx editText, List list) {
        if (list != null) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String text = editText.getText().toString();
                            if (!ArrayUtils.contains(text.split(StringCipher.decrypt("")), items[which])) {
                                if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                                    editText.append(StringCipher.decrypt(""));
                                }
                                editText.append(items[which]);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private void pickBagItemAlt(final EditTextEx editText, View view) {
        
        new ItemListTask(list -> showChoiceDialog(editText, list)).execute();
    }

    private void showChoiceDialog(final EditTextEx editText, List list) {
        if (list != null) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String text = editText.getText().toString();
                            if (!ArrayUtils.contains(text.split(StringCipher.decrypt("")), items[which])) {
                                if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                                    editText.append(StringCipher.decrypt(""));
                                }
                                editText.append(items[which]);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private void pickMonsterName(final EditTextEx editText, View view) {
        new NearbyMonsterTask(list -> showMonsterDialog(editText, list)).execute();
    }

    private void showMonsterDialog(final EditTextEx editText, List list) {
        if (list.size() > 0) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, (dialog_o, which_o) -> appendSelectedName(editText, items, dialog_o, which_o))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendSelectedName(EditTextEx editText, String[] items, DialogInterface dialog_o, int which_o) {
        if (!ArrayUtils.contains(editText.getText().toString().split(StringCipher.decrypt("")), items[which_o])) {
            if (!editText.getText().toString().isEmpty() && !editText.getText().toString().endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            editText.append(items[which_o]);
        }
    }

    private void pickMonsterNameAlt(final EditTextEx editText, View view) {
        new NearbyMonsterTask(list -> showMonsterChoices(editText, list)).execute();
    }

    private void showMonsterChoices(final EditTextEx editText, List list) {
        if (list.size() > 0) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, (dialog_p, which_p) -> appendChoice(editText, items, dialog_p, which_p))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendChoice(EditTextEx editText, String[] items, DialogInterface dialog_p, int which_p) {
        if (!ArrayUtils.contains(editText.getText().toString().split(StringCipher.decrypt("")), items[which_p])) {
            if (!editText.getText().toString().isEmpty() && !editText.getText().toString().endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            editText.append(items[which_p]);
        }
    }

    private void showPathRecordDialog(View view) {
        final View subView = ((LayoutInflater) getSystemService(StringCipher.decrypt(""))).inflate(R.layout.dialog_path_record, null);
        final Spinner spinner = (Spinner) subView.findViewById(R.id.pathIdSpn);
        final EditText nameEdt = (EditText) subView.findViewById(R.id.pathNameEdt);
        refreshPathLabels();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextFileStorage.StringPair pathRecord = TextFileStorage.readFile(StringCipher.decrypt("") + (position + 1) + StringCipher.decrypt(""));
                if (pathRecord != null) {
                    nameEdt.setText(pathRecord.getFirst());
                    nameEdt.setSelection(nameEdt.getText().length());
                } else {
                    nameEdt.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                nameEdt.setText("");
            }
        });
        spinner.setAdapter(pathAdapter);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(subView)
                .setPositiveButton(android.R.string.ok, (dialog_r, which_r) -> savePath(spinner, nameEdt, dialog_r, which_r))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
        dialog.show();
    }

    private void savePath(Spinner spinner, EditText nameEdt, DialogInterface dialog_q, int which_q) {
        TextFileStorage.StringPair pathRecord = TextFileStorage.readFile(StringCipher.decrypt("") + (spinner.getSelectedItemPosition() + 1) + StringCipher.decrypt(""));
        if (pathRecord != null) {
            TextFileStorage.writeFile(StringCipher.decrypt("") + (spinner.getSelectedItemPosition() + 1) + StringCipher.decrypt(""), nameEdt.getText().toString(), pathRecord.getSecond());
            refreshPathLabels();
            Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleRecordPath(View view) {
        if (pathRecordTask != null) {
            recordPathButton.setText(R.string.help_record_path_start);
            pathRecordTask.cancel(false);
            pathRecordTask = null;
        } else {
            if (isBusy()) {
                showAlert(getString(R.string.app_name), StringCipher.decrypt(""));
                
            } else {
                recordPathButton.setText(R.string.help_record_path_finish);
                pathRecordTask = new PathRecordTask(this);
                pathRecordTask.execute();
                stopScript();
            }
        }
    }

    private void pickPlayerName(final EditText editText, View view) {
        new NearbyPlayerTask(list -> showPlayerChoices(editText, list), false).execute();
    }

    private void showPlayerChoices(final EditText editText, List list) {
        if (list.size() > 0) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, (dialog_h, which_h) -> setPlayerChoice(editText, items, dialog_h, which_h))
                    .setCancelable(true)

                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setPlayerChoice(EditText editText, String[] items, DialogInterface dialog_h, int which_h) {
        editText.setText(items[which_h]);
    }

    private static void addBlackListEntry(EditText editText, AppCompatSpinner actSpinner, BlackListAdapter adapter, View view) {
        final String name = editText.getText().toString();
        int action = actSpinner.getSelectedItemPosition();
        if ("".equals(name)) {
            return;
        }
        boolean exist = false;
        for (BlackListModel value : adapter.getItems()) {
            if (value.getName().equals(name)) {
                value.setAction(action);
                exist = true;
                break;
            }
        }
        if (!exist) {
            adapter.addItem(new BlackListModel(name, action));
        }
        adapter.notifyDataSetChanged();
        editText.setText("");
    }

    private void appendToMonsterBlacklistEdit(View view) {
        monsterBlacklistEdt.append(StringCipher.decrypt(""));
    }

    private static void appendItemFilterSeparator(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private void appendToInvisibleCloakBlacklistEdit(View view) {
        invisibleCloakBlacklistEdt.append(StringCipher.decrypt(""));
    }

    private static void appendDeleteItemSeparator(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private static void appendMonsterFilterSeparator(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private void appendToPlayerBlacklistEdit(View view) {
        playerBlacklistEdt.append(StringCipher.decrypt(""));
    }

    private static void appendMonsterPreferSeparator(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private static void appendClanCounterattackSeparator(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private void appendToClanBlacklistEdit(View view) {
        clanBlacklistEdt.append(StringCipher.decrypt(""));
    }

    private void appendToCounterattackListEdit(View view) {
        counterattackListEdt.append(StringCipher.decrypt(""));
    }

    private void loadClanNames(EditTextEx editText, View anchor) {
        new NearbyPlayerTask(names -> showClanMultiChoice(editText, names), true).execute();
    }

    private void showClanMultiChoice(EditTextEx editText, List<String> list) {
        if (list.size() > 0) {
            String[] entities = new String[list.size()];
            boolean[] checked = new boolean[entities.length];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setClanChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedClans(editText, checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setClanChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private static void appendCheckedClans(EditTextEx editText, boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = editText.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] && !ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            editText.append(textToBeAdded.toString());
        }
    }

    private static void appendMonsterTeleportSeparator(EditTextEx editText, View view) {
        editText.append(StringCipher.decrypt(""));
    }

    private void loadNearbyMonsters(EditTextEx editText, View anchor) {
        new NearbyMonsterTask(list -> showNearbyMonsterChoice(editText, list)).execute();
    }

    private void showNearbyMonsterChoice(EditTextEx editText, List<String> list) {
        if (list.size() > 0) {
            String[] entities = new String[list.size()];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(entities, (dialog1, which) -> appendNearbyMonsterChoice(editText, entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendNearbyMonsterChoice(EditTextEx editText, String[] entities, DialogInterface dialog1, int which) {
        if (!ArrayUtils.contains(editText.getText().toString().split(StringCipher.decrypt("")), entities[which])) {
            if (!editText.getText().toString().isEmpty() && !editText.getText().toString().endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            editText.append(entities[which]);
        }
    }

    private void loadMonsterBlacklistChoices(View anchor) {
        new NearbyMonsterTask(nearbyNames -> showMonsterBlacklistChoice(nearbyNames)).execute();
    }

    private void showMonsterBlacklistChoice(List<String> nearbyNames) {
        if (nearbyNames.size() > 0) {
            String[] entities = new String[nearbyNames.size()];
            nearbyNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(entities, (dialog1, which) -> appendMonsterBlacklistChoice(entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void appendMonsterBlacklistChoice(String[] entities, DialogInterface dialog1, int which) {
        if (!ArrayUtils.contains(monsterBlacklistEdt.getText().toString().split(StringCipher.decrypt("")), entities[which])) {
            if (!monsterBlacklistEdt.getText().toString().isEmpty() && !monsterBlacklistEdt.getText().toString().endsWith(StringCipher.decrypt(""))) {
                monsterBlacklistEdt.append(StringCipher.decrypt(""));
            }
            monsterBlacklistEdt.append(entities[which]);
        }
    }

    private void loadPlayerBlacklistChoices(View anchor) {
        new NearbyPlayerTask(playerNames -> showPlayerBlacklistChoice(playerNames), false).execute();
    }

    private void showPlayerBlacklistChoice(List<String> playerNames) {
        if (playerNames.size() > 0) {
            String[] entities = new String[playerNames.size()];
            boolean[] checked = new boolean[entities.length];
            playerNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setPlayerBlacklistChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedPlayerBlacklist(checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setPlayerBlacklistChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private void appendCheckedPlayerBlacklist(boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = playerBlacklistEdt.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] && !ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                playerBlacklistEdt.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            playerBlacklistEdt.append(textToBeAdded.toString());
        }
    }

    private void loadInvisibleCloakBlacklistChoices(View anchor) {
        new NearbyPlayerTask(nearbyNames -> showInvisibleCloakBlacklistChoice(nearbyNames), false).execute();
    }

    private void showInvisibleCloakBlacklistChoice(List<String> nearbyNames) {
        if (nearbyNames.size() > 0) {
            String[] entities = new String[nearbyNames.size()];
            boolean[] checked = new boolean[entities.length];
            nearbyNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setInvisibleCloakBlacklistChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedInvisibleCloakBlacklist(checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setInvisibleCloakBlacklistChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private void appendCheckedInvisibleCloakBlacklist(boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = invisibleCloakBlacklistEdt.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] && !ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                invisibleCloakBlacklistEdt.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            invisibleCloakBlacklistEdt.append(textToBeAdded.toString());
        }
    }

    private void loadClanBlacklistChoices(View anchor) {
        new NearbyPlayerTask(nearbyNames -> showClanBlacklistChoice(nearbyNames), true).execute();
    }

    private void showClanBlacklistChoice(List<String> nearbyNames) {
        if (nearbyNames.size() > 0) {
            String[] entities = new String[nearbyNames.size()];
            boolean[] checked = new boolean[entities.length];
            nearbyNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setClanBlacklistChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedClanBlacklist(checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setClanBlacklistChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private void appendCheckedClanBlacklist(boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = clanBlacklistEdt.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] && !ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                clanBlacklistEdt.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            clanBlacklistEdt.append(textToBeAdded.toString());
        }
    }

    private void loadCounterattackChoices(View anchor) {
        new NearbyPlayerTask(nearbyNames -> showCounterattackChoice(nearbyNames), false).execute();
    }

    private void showCounterattackChoice(List<String> nearbyNames) {
        if (nearbyNames.size() > 0) {
            String[] entities = new String[nearbyNames.size()];
            boolean[] checked = new boolean[entities.length];
            nearbyNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setCounterattackChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedCounterattack(checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setCounterattackChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private void appendCheckedCounterattack(boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = counterattackListEdt.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] && !ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                counterattackListEdt.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            counterattackListEdt.append(textToBeAdded.toString());
        }
    }

    private static void filterScheduleByDay(DungeonScheduleAdapter adapter, RadioRealButton button, int currentPosition, int lastPosition) {
        adapter.filterByDay(currentPosition);
        adapter.notifyDataSetChanged();
    }

    private static void runMapPointTask(EditTextEx editText, View anchor) {
        new MapPointTask(editText).execute();
    }

    private static void clearText(EditTextEx editText, View anchor) {
        editText.setText("");
    }

    private void copyTextToClipboard(EditTextEx editText, View anchor) {
        // Lấy ClipboardManager
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(StringCipher.decrypt(""));

// Kiểm tra null
        if (clipboard != null) {
            // Tạo ClipData
            ClipData clip = ClipData.newPlainText(null, editText.getText());

            // Đặt dữ liệu vào clipboard
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.normal_path_fight_copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendAutoUseItemSeparator(EditTextEx editText, View anchor) {
        editText.append(StringCipher.decrypt(""));
    }

    private void loadItemNamesEx(EditTextEx editText, View anchor) {
        new ItemListTask(list -> showItemMultiChoiceEx(editText, list)).execute();
    }

    private void showItemMultiChoiceEx(EditTextEx editText, List<String> list) {
        if (list != null) {
            String[] entities = new String[list.size()];
            boolean[] checked = new boolean[entities.length];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setItemCheckedEx(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedItemsEx(editText, checked, entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private static void setItemCheckedEx(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private static void appendCheckedItemsEx(EditTextEx editText, boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = editText.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] && !ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            editText.append(textToBeAdded.toString());
        }
    }

    private static void showView(View view, View anchor) {
        view.setVisibility(View.VISIBLE);
    }

    private static void hideView(View view, View anchor) {
        view.setVisibility(View.GONE);
    }

    private void loadNearbyMonsterIntoText(EditText editText, View anchor) {
        new NearbyMonsterTask(list -> showNearbyMonsterTextChoice(editText, list)).execute();
    }

    private void showNearbyMonsterTextChoice(EditText editText, List<String> list) {
        if (list.size() > 0) {
            String[] entities = new String[list.size()];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(entities, (dialog1, which) -> setTextChoice(editText, entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setTextChoice(EditText editText, String[] entities, DialogInterface dialog1, int which) {
        editText.setText(entities[which]);
    }

    private void loadBagItemIntoText(EditText editText, View anchor) {
        new ItemListTask(list -> showBagItemTextChoice(editText, list)).execute();
    }

    private void showBagItemTextChoice(EditText editText, List<String> list) {
        if (list != null) {
            String[] entities = new String[list.size()];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(entities, (dialog1, which) -> setBagItemTextChoice(editText, entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private static void setBagItemTextChoice(EditText editText, String[] entities, DialogInterface dialog1, int which) {
        editText.setText(entities[which]);
    }

    private static void saveWeaponForMonster(EditText monsterText, EditText weaponText, WeaponForMonsterAdapter adapter, View anchor) {
        String monster = monsterText.getText().toString();
        String weapon = weaponText.getText().toString();
        if (!"".equals(monster) && !"".equals(weapon)) {
            List<WeaponForMonsterItemModel> items = adapter.getItems();
            boolean changed = false;
            for (WeaponForMonsterItemModel item : items) {
                if (monster.equals(item.getMonsterName())) {
                    item.setWeaponName(weapon);
                    adapter.notifyDataSetChanged();
                    changed = true;
                }
            }
            if (!changed) {
                adapter.add(new WeaponForMonsterItemModel(monster, weapon));
            }
        }
    }

    private static void showViewPair(View parent, View anchor) {
        parent.setVisibility(View.VISIBLE);
    }

    private static void hideViewPair(View parent, View anchor) {
        parent.setVisibility(View.GONE);
    }

    private static void fillMapPoint(EditTextEx editText, View view) {
        new MapPointTask(editText).execute();
    }

    private void copyText(EditTextEx editText, View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(StringCipher.decrypt(""));
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, editText.getText()));

            Toast.makeText(this, R.string.normal_path_fight_copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    private static void toggleLayoutVisibility(LinearLayout layout, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private static void appendSeparator(EditTextEx editText, View view) {
        editText.append(StringCipher.decrypt(""));
    }

    private void showNearbyObjects(EditTextEx editText, View view) {
        new NearbyObjectTask(response -> showPlayerDialog(editText, response)).execute();
    }

    private void showPlayerDialog(EditTextEx editText, ObjectInfoResponse response) {
        if (response != null) {
            String[] serverNames = getResources().getStringArray(R.array.login_server_list);
            ObjectModel[] objectModels = response.getObject();
            if (objectModels != null && objectModels.length > 0) {
                List<String> playerNames = new ArrayList<>();

                for (ObjectModel objectModel : objectModels) {
                    if (objectModel.isPlayer()) {
                        if (objectModel.getServerID() > 0) {
                            playerNames.add(objectModel.getName() + StringCipher.decrypt("") +
                                    serverNames[objectModel.getServerID() - 1] +
                                    StringCipher.decrypt(""));
                        } else {
                            playerNames.add(objectModel.getName());
                        }
                    }
                }

                String[] playerNameArray = new String[playerNames.size()];
                playerNames.toArray(playerNameArray);

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setItems(playerNameArray, (dialogInterface, i) -> appendSelectedItem(editText, playerNameArray, dialogInterface, i))
                        .setCancelable(true)
                        .create();

                alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

                alertDialog.show();
            }
        }
    }

    private static void appendSelectedItem(EditTextEx targetEdt, String[] playerNames, DialogInterface dialogInterface, int i) {
        String text = targetEdt.getText().toString();
        if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
            targetEdt.append(StringCipher.decrypt(""));
        }
        targetEdt.append(playerNames[i]);
    }

    private void loadAttackTargetGuildChoices(View view) {
        new NearbyPlayerTask(list -> showAttackTargetGuildChoice(list), true).execute();
    }

    private void showAttackTargetGuildChoice(List list) {
        if (list.size() > 0) {
            String[] stringList = new String[list.size()];
            list.toArray(stringList);

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(stringList, (dialogInterface, i) -> appendAttackTargetGuildChoice(stringList, dialogInterface, i))
                    .setCancelable(true)
                    .create();

            alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

            alertDialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void appendAttackTargetGuildChoice(String[] clanNames, DialogInterface dialogInterface, int i) {
        String text = customAttackTargetGuildEdt.getText().toString();
        if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
            customAttackTargetGuildEdt.append(StringCipher.decrypt(""));
        }
        customAttackTargetGuildEdt.append(clanNames[i]);
    }

    private void appendToAttackTargetGuildEdit(View view) {
        customAttackTargetGuildEdt.append(StringCipher.decrypt(""));
    }

    void setPanelVisible(Button button, Button button2, Button button3, Button button4, Button button5, EditTextEx[] fields, Button[] buttons, CompoundButton buttonView, boolean visible) {
        if (visible) {
            attackAfterSelectionCheck.setVisibility(View.VISIBLE);
            customAttackTarget1Check.setVisibility(View.VISIBLE);
            customAttackTarget2Check.setVisibility(View.VISIBLE);
            customAttackTarget3Check.setVisibility(View.VISIBLE);
            customAttackTargetGuildCheck.setVisibility(View.VISIBLE);
            customAttackTarget1Edt.setVisibility(View.VISIBLE);
            customAttackTarget2Edt.setVisibility(View.VISIBLE);
            customAttackTarget3Edt.setVisibility(View.VISIBLE);
            customAttackTargetGuildEdt.setVisibility(View.VISIBLE);
            attackTargetGuildIncludeHostileCheck.setVisibility(View.VISIBLE);

            button.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            button4.setVisibility(View.VISIBLE);
            button5.setVisibility(View.VISIBLE);
            for (EditTextEx field : fields) {
                field.setVisibility(View.VISIBLE);
            }
            for (Button button6 : buttons) {
                button6.setVisibility(View.VISIBLE);
            }
        } else {
            attackAfterSelectionCheck.setVisibility(View.GONE);
            customAttackTarget1Check.setVisibility(View.GONE);
            customAttackTarget2Check.setVisibility(View.GONE);
            customAttackTarget3Check.setVisibility(View.GONE);
            customAttackTargetGuildCheck.setVisibility(View.GONE);
            customAttackTarget1Edt.setVisibility(View.GONE);
            customAttackTarget2Edt.setVisibility(View.GONE);
            customAttackTarget3Edt.setVisibility(View.GONE);
            customAttackTargetGuildEdt.setVisibility(View.GONE);
            attackTargetGuildIncludeHostileCheck.setVisibility(View.GONE);

            button.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button5.setVisibility(View.GONE);
            for (EditTextEx field : fields) {
                field.setVisibility(View.GONE);
            }
            for (Button button6 : buttons) {
                button6.setVisibility(View.GONE);
            }
        }
    }

    private void appendToPartyMemberEdit(View view) {
        partyMemberEdt.append(StringCipher.decrypt(""));
    }

    private void showPartyTarget1Dialog(View layout, View view) {
        boolean[] checkedList;

        CheckBoxEx checkBoxEx1 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_1_1);
        CheckBoxEx checkBoxEx2 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_1_2);
        CheckBoxEx checkBoxEx3 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_1_3);
        CheckBoxEx checkBoxEx4 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_1_4);
        checkedList = new boolean[4];
        checkedList[0] = checkBoxEx1.isChecked();
        checkedList[1] = checkBoxEx2.isChecked();
        checkedList[2] = checkBoxEx3.isChecked();
        checkedList[3] = checkBoxEx4.isChecked();

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.party_member_specific_target)
                .setMultiChoiceItems(R.array.party_member_list,
                        checkedList,
                        (dialogInterface, i, b) -> setTarget1Choice(checkedList, dialogInterface, i, b))
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, i) -> applyTarget1Checks(checkBoxEx1, checkedList, checkBoxEx2, checkBoxEx3, checkBoxEx4, dialogInterface, i))
                .create();

        alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

        alertDialog.show();
    }

    private static void setTarget1Choice(boolean[] checkedList, DialogInterface dialogInterface, int i, boolean b) {
        checkedList[i] = b;
    }

    private static void applyTarget1Checks(CheckBoxEx checkBoxEx1, boolean[] checkedList, CheckBoxEx checkBoxEx2, CheckBoxEx checkBoxEx3, CheckBoxEx checkBoxEx4, DialogInterface dialogInterface, int i) {
        checkBoxEx1.setChecked(checkedList[0]);
        checkBoxEx2.setChecked(checkedList[1]);
        checkBoxEx3.setChecked(checkedList[2]);
        checkBoxEx4.setChecked(checkedList[3]);
    }

    private void showPartyTarget2Dialog(View layout, View view) {
        boolean[] checkedList;

        CheckBoxEx checkBoxEx1 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_2_1);
        CheckBoxEx checkBoxEx2 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_2_2);
        CheckBoxEx checkBoxEx3 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_2_3);
        CheckBoxEx checkBoxEx4 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_2_4);
        checkedList = new boolean[4];
        checkedList[0] = checkBoxEx1.isChecked();
        checkedList[1] = checkBoxEx2.isChecked();
        checkedList[2] = checkBoxEx3.isChecked();
        checkedList[3] = checkBoxEx4.isChecked();

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.party_member_specific_target)
                .setMultiChoiceItems(R.array.party_member_list,
                        checkedList,
                        (dialogInterface, i, b) -> setTarget2Choice(checkedList, dialogInterface, i, b))
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, i) -> applyTarget2Checks(checkBoxEx1, checkedList, checkBoxEx2, checkBoxEx3, checkBoxEx4, dialogInterface, i))
                .create();

        alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

        alertDialog.show();
    }

    private static void setTarget2Choice(boolean[] checkedList, DialogInterface dialogInterface, int i, boolean b) {
        checkedList[i] = b;
    }

    private static void applyTarget2Checks(CheckBoxEx checkBoxEx1, boolean[] checkedList, CheckBoxEx checkBoxEx2, CheckBoxEx checkBoxEx3, CheckBoxEx checkBoxEx4, DialogInterface dialogInterface, int i) {
        checkBoxEx1.setChecked(checkedList[0]);
        checkBoxEx2.setChecked(checkedList[1]);
        checkBoxEx3.setChecked(checkedList[2]);
        checkBoxEx4.setChecked(checkedList[3]);
    }

    private void showPartyTarget3Dialog(View layout, View view) {
        boolean[] checkedList;

        CheckBoxEx checkBoxEx1 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_3_1);
        CheckBoxEx checkBoxEx2 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_3_2);
        CheckBoxEx checkBoxEx3 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_3_3);
        CheckBoxEx checkBoxEx4 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_3_4);
        checkedList = new boolean[4];
        checkedList[0] = checkBoxEx1.isChecked();
        checkedList[1] = checkBoxEx2.isChecked();
        checkedList[2] = checkBoxEx3.isChecked();
        checkedList[3] = checkBoxEx4.isChecked();

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.party_member_specific_target)
                .setMultiChoiceItems(R.array.party_member_list,
                        checkedList,
                        (dialogInterface, i, b) -> setTarget3Choice(checkedList, dialogInterface, i, b))
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, i) -> applyTarget3Checks(checkBoxEx1, checkedList, checkBoxEx2, checkBoxEx3, checkBoxEx4, dialogInterface, i))
                .create();

        alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

        alertDialog.show();
    }

    private static void setTarget3Choice(boolean[] checkedList, DialogInterface dialogInterface, int i, boolean b) {
        checkedList[i] = b;
    }

    private static void applyTarget3Checks(CheckBoxEx checkBoxEx1, boolean[] checkedList, CheckBoxEx checkBoxEx2, CheckBoxEx checkBoxEx3, CheckBoxEx checkBoxEx4, DialogInterface dialogInterface, int i) {
        checkBoxEx1.setChecked(checkedList[0]);
        checkBoxEx2.setChecked(checkedList[1]);
        checkBoxEx3.setChecked(checkedList[2]);
        checkBoxEx4.setChecked(checkedList[3]);
    }

    private void showPartyTarget4Dialog(View layout, View view) {
        boolean[] checkedList;

        CheckBoxEx checkBoxEx1 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_4_1);
        CheckBoxEx checkBoxEx2 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_4_2);
        CheckBoxEx checkBoxEx3 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_4_3);
        CheckBoxEx checkBoxEx4 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_4_4);
        checkedList = new boolean[4];
        checkedList[0] = checkBoxEx1.isChecked();
        checkedList[1] = checkBoxEx2.isChecked();
        checkedList[2] = checkBoxEx3.isChecked();
        checkedList[3] = checkBoxEx4.isChecked();

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.party_member_specific_target)
                .setMultiChoiceItems(R.array.party_member_list,
                        checkedList,
                        (dialogInterface, i, b) -> setTarget4Choice(checkedList, dialogInterface, i, b))
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, i) -> applyTarget4Checks(checkBoxEx1, checkedList, checkBoxEx2, checkBoxEx3, checkBoxEx4, dialogInterface, i))
                .create();

        alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

        alertDialog.show();
    }

    private static void setTarget4Choice(boolean[] checkedList, DialogInterface dialogInterface, int i, boolean b) {
        checkedList[i] = b;
    }

    private static void applyTarget4Checks(CheckBoxEx checkBoxEx1, boolean[] checkedList, CheckBoxEx checkBoxEx2, CheckBoxEx checkBoxEx3, CheckBoxEx checkBoxEx4, DialogInterface dialogInterface, int i) {
        checkBoxEx1.setChecked(checkedList[0]);
        checkBoxEx2.setChecked(checkedList[1]);
        checkBoxEx3.setChecked(checkedList[2]);
        checkBoxEx4.setChecked(checkedList[3]);
    }

    private void showPartyTarget5Dialog(View layout, View view) {
        boolean[] checkedList;

        CheckBoxEx checkBoxEx1 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_5_1);
        CheckBoxEx checkBoxEx2 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_5_2);
        CheckBoxEx checkBoxEx3 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_5_3);
        CheckBoxEx checkBoxEx4 = (CheckBoxEx) layout.findViewById(R.id.chk_party_member_spell_target_5_4);
        checkedList = new boolean[4];
        checkedList[0] = checkBoxEx1.isChecked();
        checkedList[1] = checkBoxEx2.isChecked();
        checkedList[2] = checkBoxEx3.isChecked();
        checkedList[3] = checkBoxEx4.isChecked();

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.party_member_specific_target)
                .setMultiChoiceItems(R.array.party_member_list,
                        checkedList,
                        (dialogInterface, i, b) -> setTarget5Choice(checkedList, dialogInterface, i, b))
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, i) -> applyTarget5Checks(checkBoxEx1, checkedList, checkBoxEx2, checkBoxEx3, checkBoxEx4, dialogInterface, i))
                .create();

        alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

        alertDialog.show();
    }

    private static void setTarget5Choice(boolean[] checkedList, DialogInterface dialogInterface, int i, boolean b) {
        checkedList[i] = b;
    }

    private static void applyTarget5Checks(CheckBoxEx checkBoxEx1, boolean[] checkedList, CheckBoxEx checkBoxEx2, CheckBoxEx checkBoxEx3, CheckBoxEx checkBoxEx4, DialogInterface dialogInterface, int i) {
        checkBoxEx1.setChecked(checkedList[0]);
        checkBoxEx2.setChecked(checkedList[1]);
        checkBoxEx3.setChecked(checkedList[2]);
        checkBoxEx4.setChecked(checkedList[3]);
    }

    private void submitSwitchBackup(AppCompatSpinner spinnerHours, AppCompatSpinner spinnerMinutes, AppCompatSpinner spinnerBackups, AppCompatCheckBox checkBoxSunday, AppCompatCheckBox checkBoxMonday, AppCompatCheckBox checkBoxTuesday, AppCompatCheckBox checkBoxWednesday, AppCompatCheckBox checkBoxThursday, AppCompatCheckBox checkBoxFriday, AppCompatCheckBox checkBoxSaturday, View view) {
        int secondsSinceMidnight;
        int hour;
        int minute;

        hour = spinnerHours.getSelectedItemPosition();
        // The minute spinner steps in 5-minute intervals
        minute = spinnerMinutes.getSelectedItemPosition() * 5;

        secondsSinceMidnight = (hour * 60 * 60) + (minute * 60);

        switchBackupAdapter.add(new SwitchBackupModel(
                secondsSinceMidnight,
                spinnerBackups.getSelectedItemPosition(),
                checkBoxSunday.isChecked(),
                checkBoxMonday.isChecked(),
                checkBoxTuesday.isChecked(),
                checkBoxWednesday.isChecked(),
                checkBoxThursday.isChecked(),
                checkBoxFriday.isChecked(),
                checkBoxSaturday.isChecked()));
        switchBackupAdapter.notifyDataSetChanged();
    }

    private void submitMagicDollExpedition(AppCompatSpinner dolls, AppCompatSpinner expedition, AppCompatCheckBox expeditionBuff1Chk, AppCompatCheckBox expeditionBuff2Chk, View view) {
        MagicDollExpeditionModel magicDollExpeditionModel = new MagicDollExpeditionModel();
        magicDollExpeditionModel.setMagicDollName((String) dolls.getSelectedItem());
        magicDollExpeditionModel.setSpotID(expedition.getSelectedItemPosition());
        magicDollExpeditionModel.setBuff(0, expeditionBuff1Chk.isChecked());
        magicDollExpeditionModel.setBuff(1, expeditionBuff2Chk.isChecked());
        magicDollAdapter.addItem(magicDollExpeditionModel);
        magicDollAdapter.notifyDataSetChanged();
    }

    private CheckBoxEx overlayOptionCheck;

    private Button secondActionButton;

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

        String[] selectedItems = edit.getText().toString().split(StringCipher.decrypt(""));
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
                    sb.append(StringCipher.decrypt(""));
                }
                sb.append(items[i]);
            }
        }

        edit.setText(sb.toString());
    }

    private boolean onFieldTouchPickBagItem(EditTextEx edit, View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                new ItemListTask(
                        (List<String> items) -> showBagItemPicker(edit, items)
                ).execute();
                break;
        }

        return false;
    }

    private void showBagItemPicker(EditTextEx edit, List<String> items) {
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

    private boolean onFieldTouchPickBagItems(EditTextEx edit, View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                new ItemListTask(
                        (List<String> items) -> showBagItemMultiPicker(edit, items)
                ).execute();
                break;
        }

        return true;
    }

    private void showBagItemMultiPicker(EditTextEx edit, List<String> names) {
        if (names != null) {
            String[] selectedItems = edit.getText().toString().split(StringCipher.decrypt(""));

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

    private static void setCheckedFlag(boolean[] checkedItems, DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }

    private static void joinCheckedIntoField(boolean[] checkedItems, String[] items, EditTextEx edit, DialogInterface dialog1, int which) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                sb.append(items[i]);
                sb.append(StringCipher.decrypt(""));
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
    private void bindMapSpinner(int i, SpinnerEx mapTypeSpinner) {
        mapTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String[] savedInstances = new String[]{StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), StringCipher.decrypt("")};
                String[] savedPresets = new String[]{StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), StringCipher.decrypt("")};

                int[] maps = new int[]{R.array.map_aden_list, R.array.map_island_list, R.array.map_dungeon_list};
                mapAdapters[i].loadFromArrayResource(maps[pos]);

                int savedInstanceIndex = SdkInitializer.parseOrDefault(savedInstances[i], 0);

                if (pos == savedInstanceIndex) {
                    mapTypeSpinners[i].setSelection(SdkInitializer.parseOrDefault(savedPresets[i], 0));
                } else {
                    mapTypeSpinners[i].setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mapAdapters[i].clear();
            }
        });
    }

    @Override
    protected void onScriptStart() {
        Point screen = DeviceInfo.getScreenSize(getApplicationContext());
        if (screen.x == 1280 && screen.y == 720) {
            int density = DeviceInfo.getScreenDensity(getApplicationContext());
            if (density != DisplayMetrics.DENSITY_HIGH) {
                Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(StringCipher.decrypt(""), 0);
                String vName = StringCipher.decrypt("");
                if (!vName.equals(pinfo.versionName)) {
                    Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                    finishScript();
                    return;
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            if (pathRecordTask != null) {
                Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                finishScript();
                return;
            }

            boolean success = SdkSettings.init(getApplicationContext(), StringCipher.decrypt(""), StringCipher.decrypt(""));
            if (success) {
                checkRunning();

                if (showTargetHpBarChk.isChecked()) {
                    targetHpLayer.setVisibility(View.VISIBLE);
                }

                if (showPlayerHpBarChk.isChecked()) {
                    damageLayer.setVisibility(View.VISIBLE);
                }

                autoPlayScript = new AutoPlayScript(getApplicationContext(), !enabled, this);
                autoPlayScript.start();
            } else {
                showAlert(getString(R.string.app_name), getString(R.string.initialize_failed));
                finishScript();
            }
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            finishScript();
        }
    }

    @Override
    protected void onScriptStop() {
        if (autoPlayScript != null) {
            autoPlayScript.interrupt();
        }
        releaseResources();

        new Handler(Looper.getMainLooper()).post(this::resetOverlayViews);
    }

    private void resetOverlayViews() {
        damageLayer.setVisibility(View.GONE);
        targetHpLayer.setVisibility(View.GONE);

        macroOverlay.setVisible(View.GONE);

        progressText.setText(StringCipher.decrypt(""));
        progressBar.setProgress(0);

        targetDeltaHpText.setText("");
    }

    @Override
    protected void onScriptPause() {
        autoPlayScript.setPaused(true);
    }

    @Override
    protected void onScriptResume() {
        autoPlayScript.setPaused(false);
    }

    @Override
    public void finishScript() {
        new Handler(Looper.getMainLooper()).post(this::onScriptStopped);
    }

    private void onScriptStopped() {
        resetControls();
        setRunning(false);
        autoPlayScript = null;
    }

    @Override
    public void showMessage(String title, String message) {
        showAlert(title, message);
    }

    @Override
    public boolean switchPreset(int index) {
        TextFileStorage.StringPair storedPreset = TextFileStorage.readFile(StringCipher.decrypt("") + (index + 1) + StringCipher.decrypt(""));
        if (storedPreset != null) {
            String configValue = new String(Base64.decode(storedPreset.getSecond(), Base64.NO_WRAP));
            final LinkedTreeMap preset = JsonUtil.fromJson(configValue, LinkedTreeMap.class);
            applyPreferences(preset, false);

            new Handler(getMainLooper()).post(() -> applyConfigResult(preset, storedPreset));
            return true;
        }

        return false;
    }

    private void applyConfigResult(LinkedTreeMap preset, TextFileStorage.StringPair loaded) {
        restoreViewsRecursive(getRootLayout(), preset, true);
        backupNameEdt.setText(loaded.getFirst());
    }

    @Override
    public void onScriptStarted() {
        new Handler(getMainLooper()).postDelayed(this::refreshScriptState, 2500);
    }

    private void refreshScriptState() {
        hideStatusIcon();
    }

    @Override
    public void showCounterMagic(boolean countermagic, boolean magicmode) {
        new Handler(getMainLooper()).post(() -> updateCountermagicButton(countermagic, magicmode));
    }

    private void updateCountermagicButton(boolean countermagic, boolean magicmode) {
        if (countermagic) {
            counterMagicButton.setVisibility(View.VISIBLE);
        } else {
            counterMagicButton.setVisibility(View.GONE);
        }

        if (magicmode) {
            counterMagicButton.setBackgroundResource(R.drawable.btn_countermagic_on);
        } else {
            counterMagicButton.setBackgroundResource(R.drawable.btn_countermagic_off);
        }

        counterMagicButton.setTag(magicmode);
    }

    @Override
    public void showTargetHp(int progress, int max, int delta) {
        new Handler(getMainLooper()).post(() -> updateProgress(max, progress, delta));
    }

    private void updateProgress(int max, int current, int delta) {
        progressBar.setMax(max);
        progressBar.setProgress(current);
        progressText.setText(current + StringCipher.decrypt("") + max);

        if (delta == 0) {
            targetDeltaHpText.setText("");
        } else {
            targetDeltaHpText.setText(StringCipher.decrypt("") + delta);
        }
    }

    @Override
    public void showDamage(int damage) {
        new Handler(getMainLooper()).post(() -> showDamageText(damage));
    }

    private void showDamageText(int damage) {
        if (damageLayer.getChildCount() >= 3) {
            TextView label = (TextView) damageLayer.getChildAt(0);
            if (label.getAnimation() != null) {
                label.getAnimation().setAnimationListener(null);
                label.clearAnimation();
            }
            damageLayer.removeView(label);
        }

        final TextView label = new TextView(this);
        label.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 690, 260));
        label.setTextColor(Color.RED);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        label.setText(StringCipher.decrypt("") + damage);
        label.setShadowLayer(1, 1, 1, Color.BLACK);

        damageLayer.addView(label);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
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
                if (damageLayer.indexOfChild(label) >= 0)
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
    public void setMacroOverlayVisible(boolean visible) {
        if (visible) {
            new Handler(getMainLooper()).post(this::showMacroOverlay);
        } else {
            new Handler(getMainLooper()).post(this::hideMacroOverlay);
        }
    }

    private void showMacroOverlay() {
        if (macroButton1Check.isChecked()) {
            macroButton1.setVisibility(View.VISIBLE);
        } else {
            macroButton1.setVisibility(View.INVISIBLE);
        }

        if (macroButton2Check.isChecked()) {
            macroButton2.setVisibility(View.VISIBLE);
        } else {
            macroButton2.setVisibility(View.INVISIBLE);
        }

        if (macroButton3Check.isChecked()) {
            macroButton3.setVisibility(View.VISIBLE);
        } else {
            macroButton3.setVisibility(View.INVISIBLE);
        }

        macroOverlay.setVisible(View.VISIBLE);
    }

    private void hideMacroOverlay() {
        macroOverlay.setVisible(View.GONE);
    }

    @Override
    public void selectTarget(int slot) {
        new Handler(Looper.getMainLooper()).post(() -> selectCustomTarget(slot));
    }

    private void selectCustomTarget(int slot) {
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

	@Override
	public void registerTarget(final int slot) {
		EditTextEx editText = null;
		if (slot == 0) {
			editText = customAttackTarget1Edt;
		} else if (slot == 1) {
			editText = customAttackTarget2Edt;
		} else if (slot == 2) {
			editText = customAttackTarget3Edt;
		}

		if (editText != null) {
			final EditTextEx finalEditText = editText;
			new TargetTask(objectModel -> appendModelName(finalEditText, objectModel))
					.execute();
		}
	}

	private void appendModelName(final EditTextEx editText, final ObjectModel objectModel) {
		String text = editText.getText().toString();
		if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
			editText.append(StringCipher.decrypt(""));
		}
		editText.append(objectModel.getName());

		Toast.makeText(FloatingViewService.this, StringCipher.decrypt("")
				+ objectModel.getName()
				+ StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setPaused(boolean paused) {
		if (paused) {
			GameHelper.setTargetButtonVisible(customAttackTarget1Check.isChecked()
					, customAttackTarget2Check.isChecked(), customAttackTarget3Check.isChecked()
					, customAttackTargetGuildCheck.isChecked());
			new Handler(getMainLooper()).post(FloatingViewService::doNothing);
		} else {
			GameHelper.setTargetButtonVisible(false, false, false, false);
		}
	}

	private static void doNothing() {

	}

	@Override
	protected void hideStatusIcon() {
		super.hideStatusIcon();
		counterMagicButton.setVisibility(View.GONE);
	}

	@Override
	protected boolean checkRunning() {
		return super.checkRunning();
	}

	@Override
	protected void stopScript() {
		super.stopScript();
		if (autoPlayScript != null) {
			autoPlayScript.interrupt();
		}
	}

	private static void applyPreferences(final LinkedTreeMap<String, Object> presetConfig, boolean isOfflineLoading) {
		Set<String> set = presetConfig.keySet();
		String[] arr = {
				StringCipher.decrypt("")
		};

		for (String str : set) {
			Object val = presetConfig.get(str);
			if (val instanceof Boolean) {
				SdkInitializer.putBoolean(str, (Boolean) val);
			} else if (val instanceof String) {
				if (ArrayUtils.contains(arr, str)) {
					if (isOfflineLoading) {
						SdkInitializer.putString(str, (String) val);
					}
				} else {
					SdkInitializer.putString(str, (String) val);
				}
			} else if (val instanceof Double) {
				SdkInitializer.putInt(str, ((Double) val).intValue());
			} else if (val instanceof Integer) {
				SdkInitializer.putInt(str, (Integer) val);
			} else if (val instanceof Float) {
				SdkInitializer.putInt(str, ((Float) val).intValue());
			} else if (val instanceof Long) {
				SdkInitializer.putLong(str, (Long) val);
			}
		}
	}

	private static void restoreViews(final ViewGroup root, final LinkedTreeMap<String, Object> presetConfig) {
		restoreViewsRecursive(root, presetConfig, false);
	}

	private static void restoreViewsRecursive(ViewGroup root, LinkedTreeMap<String, Object> presetConfig, boolean isOfflineLoading) {
		int childCount = root.getChildCount();
		String[] arr = {
				StringCipher.decrypt("")
		};

		for (int i = 0; i < childCount; i++) {
			View v = root.getChildAt(i);
			if (v instanceof Persistable) {
				String key = ((Persistable) v).getUniqueKey();
				if (v instanceof CheckBoxEx) {
					CheckBoxEx checkBoxEx = (CheckBoxEx) v;
					if (presetConfig.containsKey(key)) {
						checkBoxEx.setChecked((boolean) presetConfig.get(key));
					} else {
						checkBoxEx.setChecked(checkBoxEx.getDefaultValue());
						if (isOfflineLoading) {
							SdkInitializer.putBoolean(key, checkBoxEx.getDefaultValue());
						}
					}
				} else if (v instanceof EditTextEx) {
					if (ArrayUtils.contains(arr, key)) {
						continue;
					}

					EditTextEx editTextEx = (EditTextEx) v;
					if (presetConfig.containsKey(key)) {
						editTextEx.setText((String) presetConfig.get(key));
					} else {
						editTextEx.setText(editTextEx.getDefaultText());
						if (isOfflineLoading) {
							SdkInitializer.putString(key, editTextEx.getDefaultText());
						}
					}
				} else if (v instanceof AutoCompleteEx) {
					AutoCompleteEx autoCompleteEx = (AutoCompleteEx) v;
					if (presetConfig.containsKey(key)) {
						autoCompleteEx.setText((String) presetConfig.get(key));
					} else {
						autoCompleteEx.setText(autoCompleteEx.getDefaultText());
						if (isOfflineLoading) {
							SdkInitializer.putString(key, autoCompleteEx.getDefaultText());
						}
					}
				} else if (v instanceof SpinnerEx) {
					SpinnerEx spinnerEx = (SpinnerEx) v;
					if (presetConfig.containsKey(key)) {
						int selected = ((Double) presetConfig.get(key)).intValue();
						if (selected < spinnerEx.getCount()) {
							spinnerEx.setSelection(selected);
						} else {
							spinnerEx.setSelection(spinnerEx.getDefaultIndex());
							if (isOfflineLoading) {
								SdkInitializer.putInt(key, spinnerEx.getDefaultIndex());
							}
						}
					} else {
						spinnerEx.setSelection(spinnerEx.getDefaultIndex());
						if (isOfflineLoading) {
							SdkInitializer.putInt(key, spinnerEx.getDefaultIndex());
						}
					}
				} else if (v instanceof SpecialMonsterListView) {
					SpecialMonsterAdapter adapter = (SpecialMonsterAdapter) ((SpecialMonsterListView) v).getAdapter();
					adapter.clear();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						SpecialMonsterItemModel[] arrModels
								= JsonUtil.fromJson(json, SpecialMonsterItemModel[].class);
						for (SpecialMonsterItemModel model : arrModels) {
							adapter.addItem(model, false);
						}                        // for
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof WeaponForMonsterListView) {
					WeaponForMonsterAdapter adapter = (WeaponForMonsterAdapter) ((WeaponForMonsterListView) v).getAdapter();
					adapter.clear();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						WeaponForMonsterItemModel[] arrModels
								= JsonUtil.fromJson(json, WeaponForMonsterItemModel[].class);
						for (WeaponForMonsterItemModel model : arrModels) {
							adapter.addItem(model, false);
						}                        // for
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof DungeonListView) {
					DungeonScheduleAdapter adapter = (DungeonScheduleAdapter) ((DungeonListView) v).getAdapter();
					adapter.clearItems();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						DungeonScheduleModel[] dungeonScheduleModels
								= JsonUtil.fromJson(json, DungeonScheduleModel[].class);
						for (DungeonScheduleModel model : dungeonScheduleModels) {
							adapter.addItem(model);
						}
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof SwitchBackupListView) {
					SwitchBackupAdapter adapter = (SwitchBackupAdapter) ((SwitchBackupListView) v).getAdapter();
					adapter.clear();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						SwitchBackupModel[] switchBackupModels = JsonUtil.fromJson(json, SwitchBackupModel[].class);
						for (SwitchBackupModel model : switchBackupModels) {
							adapter.add(model);
						}
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof BlackListTextView) {
					BlackListAdapter adapter = (BlackListAdapter) ((BlackListTextView) v).getAdapter();
					adapter.clearItems();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						BlackListModel[] blackListModels = JsonUtil.fromJson(json, BlackListModel[].class);
						for (BlackListModel model : blackListModels) {
							adapter.addItem(model);
						}
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof MagicDollExpeditionListView) {
					MagicDollExpeditionAdapter adapter = (MagicDollExpeditionAdapter) ((MagicDollExpeditionListView) v).getAdapter();
					adapter.clearItems();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						MagicDollExpeditionModel[] magicDollExpeditionModels = JsonUtil.fromJson(json, MagicDollExpeditionModel[].class);
						for (MagicDollExpeditionModel model : magicDollExpeditionModels) {
							adapter.addItem(model);
						}
					}

					adapter.notifyDataSetChanged();
				}

				continue;
			}

			if (v instanceof ViewGroup) {
				restoreViewsRecursive((ViewGroup) v, presetConfig, isOfflineLoading);
			}
		}                    // for i
	}

	private Map<String, Object> collectViewValues(final ViewGroup root, boolean isDiffApplied) {
		Map<String, Object> unifiedMap = new HashMap<>();
		int childCount = root.getChildCount();
		String[] arr = {
				StringCipher.decrypt("")
		};
		String[] diff = {
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
		};

		for (int i = 0; i < childCount; i++) {
			View v = root.getChildAt(i);
			if (v instanceof Persistable) {
				String key = ((Persistable) v).getUniqueKey();
				if (v instanceof CheckBoxEx) {
					unifiedMap.put(key, ((CheckBoxEx) v).isChecked());
				} else if (v instanceof EditTextEx) {
					if (ArrayUtils.contains(arr, key)) {
						continue;
					}

					if (ArrayUtils.contains(diff, key)) {
						if (isDiffApplied) {
							unifiedMap.put(key, ((EditTextEx) v).getText().toString());
						}
					} else {
						unifiedMap.put(key, ((EditTextEx) v).getText().toString());
					}
				} else if (v instanceof AutoCompleteEx) {
					unifiedMap.put(key, ((AutoCompleteEx) v).getText().toString());
				} else if (v instanceof SpinnerEx) {
					unifiedMap.put(key, ((SpinnerEx) v).getSelectedItemPosition());
				} else if (v instanceof SpecialMonsterListView) {
					SpecialMonsterAdapter adapter = (SpecialMonsterAdapter) ((SpecialMonsterListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof WeaponForMonsterListView) {
					WeaponForMonsterAdapter adapter = (WeaponForMonsterAdapter) ((WeaponForMonsterListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof DungeonListView) {
					DungeonScheduleAdapter adapter = (DungeonScheduleAdapter) ((DungeonListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof SwitchBackupListView) {
					SwitchBackupAdapter adapter = (SwitchBackupAdapter) ((SwitchBackupListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof BlackListTextView) {
					BlackListAdapter adapter = (BlackListAdapter) ((BlackListTextView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof MagicDollExpeditionListView) {
					MagicDollExpeditionAdapter adapter = (MagicDollExpeditionAdapter) ((MagicDollExpeditionListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				}

				continue;
			}

			if (v instanceof ViewGroup) {
				unifiedMap.putAll(collectViewValues((ViewGroup) v, isDiffApplied));
			}
		}

		return unifiedMap;
	}

	private static void refreshBackupLabels() {
		for (int i = 0; i < backupAdapter.getCount(); i++) {
			// use the stored name when the file for this entry exists
			TextFileStorage.StringPair pair = TextFileStorage.readFile(StringCipher.decrypt("")
					+ (i + 1)
					+ StringCipher.decrypt(""));
			if (pair != null) {
				backupAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1)
						+ StringCipher.decrypt("")
						+ pair.getFirst());
			} else {
				backupAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1));
			}
		}

		backupAdapter.notifyDataSetChanged();
	}

	private static void refreshPathLabels() {
		for (int i = 0; i < pathAdapter.getCount(); i++) {
			// use the stored name when the file for this entry exists
			TextFileStorage.StringPair pair = TextFileStorage.readFile(StringCipher.decrypt("")
					+ (i + 1)
					+ StringCipher.decrypt(""));
			if (pair != null) {
				pathAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1)
						+ StringCipher.decrypt("")
						+ pair.getFirst());
			} else {
				pathAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1));
			}
		}

		pathAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
		String groupTag = "";
		switch (compoundButton.getId()) {
			case R.id.chk_alert:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_broken_island:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_clan_quest:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_magic_doll_expedition:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_party_dungeon:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_trial_dungeon:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_trial_tower:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_world_boss:
				groupTag = StringCipher.decrypt("");
				break;
		}

		if (!groupTag.isEmpty()) {
			final String tag = groupTag;
			compoundButton.post(() -> toggleGroupVisibility(tag, isChecked, compoundButton));
		}                // if
	}

	private void toggleGroupVisibility(final String tag, final boolean isChecked, final CompoundButton compoundButton) {
		List<View> views = ViewUtils.findByTag(getRootLayout(), tag);
		if (isChecked) {
			for (View view : views) {
				view.setVisibility(View.VISIBLE);
			}                    // for
		} else {
			for (View view : views) {
				if (!view.equals(compoundButton)) {
					view.setVisibility(View.GONE);
				}
			}                    // for
		}
	}                    // toggleGroupVisibility

	private static boolean isEnterKeyAlt(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

	private static boolean isEnterKey(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

    private CheckBoxEx optionCheckBox;

    private Button primaryButton;

    private Button secondaryButton;

    private EditTextEx seventhEdt;

    @Override
    protected int getIdleIconResId() {
        return R.drawable.ic_floating;
    }

    @Override
    protected int getRunningIconResId() {
        return R.drawable.ic_floating_running;
    }

    @Override
    protected int getPauseButtonResId() {
        return R.drawable.btn_pause;
    }

    @Override
    protected int getResumeButtonResId() {
        return R.drawable.btn_resume;
    }

        private static class NearbyPlayerTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
            private NearbyPlayerTask.OnNearbyPlayerReadListener listener;
            private boolean clanOnly = false;

            public NearbyPlayerTask(NearbyPlayerTask.OnNearbyPlayerReadListener listener, boolean clanOnly) {
                this.listener = listener;
                this.clanOnly = clanOnly;
            }

            @Override
            protected ObjectInfoResponse doInBackground(Void... params) {
                return GameHelper.fetchObjectInfo();
            }

            @Override
            protected void onPostExecute(ObjectInfoResponse response) {
                super.onPostExecute(response);

                if (response != null) {
                    ObjectModel[] objects = response.getObject();

                    List<String> playerNames = new ArrayList<>();

                    for (ObjectModel object : objects) {
                        if (object.getType() == 2) {
                            if (clanOnly) {
                                if (!object.getClanName().isEmpty()) {
                                    if (!playerNames.contains(object.getClanName())) {
                                        playerNames.add(object.getClanName());
                                    }
                                }
                            } else {
                                playerNames.add(object.getName());
                            }
                        }
                    }

                    listener.onNearbyPlayerRead(playerNames);
                }
            }

            public interface OnNearbyPlayerReadListener {
                void onNearbyPlayerRead(List<String> response);
            }
        }

        private static class AutoSelectTask extends AsyncTask<Object, Void, Void> {
            private Context context;
            private String targetNames = "";
            private boolean attackAfter = false;
            private boolean filterByClan = false;
            private boolean includeHostile = false;

            public AutoSelectTask(Context c, String targetNames, boolean attackAfter, boolean filterByClan, boolean includeHostile) {
                this.context = c;
                this.targetNames = targetNames;
                this.attackAfter = attackAfter;
                this.filterByClan = filterByClan;
                this.includeHostile = includeHostile;
            }

            private void sleepMillis(int millis) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            private boolean waitForSelection(long objectID) {
                long start = System.currentTimeMillis();
                while (System.currentTimeMillis() - start <= 500) {
                    PlayerInfoResponse response = GameHelper.fetchPlayerInfo();
                    if (response != null) {
                        if (response.getSelectID() == objectID) {
                            return true;
                        }
                        if (!GameHelper.selectObject(objectID)) {
                            return false;
                        }
                        sleepMillis(50);
                    } else {
                        return false;
                    }
                }
                return false;
            }

            @Override
            protected Void doInBackground(Object... aVoid) {
                MapInfoResponse mi = GameHelper.fetchMapInfo();
                ObjectInfoResponse oi = GameHelper.fetchObjectInfo();

                if (mi != null && oi != null) {
                    long targetObjectId = 0;
                    int min = Integer.MAX_VALUE;

                    if (filterByClan) {
                        String[] joinedClans = targetNames.split(StringCipher.decrypt(""));
                        Point startPoint = new Point(mi.getX(), mi.getY());
                        for (ObjectModel object : oi.getObject()) {
                            if (object.isPlayer()) {
                                boolean isVictim = false;
                                if (includeHostile && object.isHostile()) {
                                    isVictim = true;
                                } else {
                                    if (!"".equals(object.getClanName())) {
                                        if (ArrayUtils.contains(joinedClans, object.getClanName())) {
                                            isVictim = true;
                                        }
                                    }
                                }
                                if (isVictim) {
                                    Point endPoint = new Point(object.getX(), object.getY());
                                    int d = GridDistance.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
                                    if (d < min) {
                                        targetObjectId = object.getObjectID();
                                        min = d;
                                    }
                                }
                            }
                        }
                    } else {
                        String[] serverNames = context.getResources().getStringArray(R.array.login_server_list);
                        String[] serverObjectNames = targetNames.split(StringCipher.decrypt(""));
                        String[] justServerNames = new String[serverObjectNames.length];
                        String[] justObjectNames = new String[serverObjectNames.length];

                        Pattern p = Pattern.compile(StringCipher.decrypt(""));
                        for (int i = 0; i < serverObjectNames.length; i++) {
                            String str = serverObjectNames[i];
                            Matcher m = p.matcher(str);
                            if (m.matches()) {
                                justObjectNames[i] = m.group(1);
                                justServerNames[i] = m.group(2);
                            } else {
                                justObjectNames[i] = str;
                                justServerNames[i] = "";
                            }
                        }

                        Point startPoint = new Point(mi.getX(), mi.getY());

                        for (ObjectModel object : oi.getObject()) {
                            if (object.isPlayer()) {
                                for (int i = 0; i < justObjectNames.length; i++) {
                                    if ("".equals(justServerNames[i])) {
                                        if (justObjectNames[i].equals(object.getName())) {
                                            Point endPoint = new Point(object.getX(), object.getY());
                                            int d = GridDistance.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
                                            if (d < min) {
                                                targetObjectId = object.getObjectID();
                                                min = d;
                                            }
                                        }
                                    } else {
                                        if (ArrayUtils.indexOf(serverNames, justServerNames[i]) == object.getServerID() - 1) {
                                            if (justObjectNames[i].equals(object.getName())) {
                                                Point endPoint = new Point(object.getX(), object.getY());
                                                int d = GridDistance.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
                                                if (d < min) {
                                                    targetObjectId = object.getObjectID();
                                                    min = d;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (targetObjectId != 0) {
                        if (waitForSelection(targetObjectId)) {
                            if (attackAfter) {
                                GameHelper.startFight();
                            }
                        }
                    }
                }
                return null;
            }
        }

        private static class ScriptRunner extends Thread {
            String[] commands;

            public ScriptRunner(String scripts) {
                this.commands = scripts.split(StringCipher.decrypt(""));
            }

            private int parseIntSafe(String intString) {
                int value;
                try {
                    value = Integer.parseInt(intString.trim());
                } catch (NumberFormatException ex) {
                    value = 0;
                }
                return value;
            }

            private void sleepMillis(int millis) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            private void waitForEquipState(String itemName, boolean equipState) {
                long start = System.currentTimeMillis();
                long lastUsed = 0;
                while (System.currentTimeMillis() - start < 2500) {
                    BagInfoResponse bag = GameHelper.fetchBagInfo();
                    if (bag != null) {
                        for (ItemModel item : bag.getBag()) {
                            if (itemName.equals(item.getItemName())) {
                                if (item.isEquiped() == equipState) {
                                    return;
                                }
                                if (System.currentTimeMillis() - lastUsed >= 500) {
                                    GameHelper.useItemByName(itemName);
                                    lastUsed = System.currentTimeMillis();
                                }
                                sleepMillis(10);
                            }
                        }
                    }
                }
            }

            @Override
            public void run() {
                for (int i = 0; i < commands.length; i++) {
                    if (commands[i].trim().isEmpty()) continue;
                    if (commands[i].startsWith(StringCipher.decrypt(""))) {
                        String itemName = commands[i].substring(8).trim();
                        GameHelper.useItemByName(itemName);
                    } else if (commands[i].startsWith(StringCipher.decrypt(""))) {
                        String itemName = commands[i].substring(6).trim();
                        waitForEquipState(itemName, true);
                    } else if (commands[i].startsWith(StringCipher.decrypt(""))) {
                        String itemName = commands[i].substring(8).trim();
                        waitForEquipState(itemName, false);
                    } else if (commands[i].startsWith(StringCipher.decrypt(""))) {
                        String skillName = commands[i].substring(9).trim();
                        try {
                            Class<?> itemTableClass = Class.forName(ItemTable.class.getName());
                            for (Field field : itemTableClass.getDeclaredFields()) {
                                Object object = field.get(null);
                                if (object instanceof ActionEntry) {
                                    ActionEntry ae = (ActionEntry) object;
                                    if (skillName.equals(ae.getName())) {
                                        GameHelper.useSpell(ae.getId());
                                        break;
                                    }
                                }
                            }
                        } catch (ClassNotFoundException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else if (commands[i].startsWith(StringCipher.decrypt(""))) {
                        String delay = commands[i].substring(6).trim();
                        int duration = parseIntSafe(delay);
                        sleepMillis(duration);
                    }
                }
            }
        }

        private static class PathRecordTask extends AsyncTask<Void, Void, String> {
            private WeakReference<Context> contextRef;
            private Toast toast;
            private int lastX;
            private int lastY;

            public PathRecordTask(Context context) {
                this.contextRef = new WeakReference<>(context);
                this.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            }

            @Override
            protected String doInBackground(Void... p) {
                StringBuilder builder = new StringBuilder();
                Point startPoint = GameHelper.fetchPosition();
                if (startPoint == null) {
                    lastX = 0;
                    lastY = 0;
                } else {
                    lastX = startPoint.x;
                    lastY = startPoint.y;
                }

                while (!isCancelled()) {
                    try {
                        Point point = GameHelper.fetchPosition();
                        if (point != null) {
                            if (point.x == lastX && point.y == lastY) {
                                new Handler(Looper.getMainLooper()).post(() -> showPausedToast());
                            } else {
                                lastX = point.x;
                                lastY = point.y;
                                builder.append(point.x).append(StringCipher.decrypt("")).append(point.y).append(StringCipher.decrypt(""));
                                new Handler(Looper.getMainLooper()).post(() -> showRecordingToast());
                                Thread.sleep(750);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> showStoppedToast());
                            Thread.sleep(1250);
                        }
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (builder.length() > 0) {
                    builder.setLength(builder.length() - 1);
                    return builder.toString();
                }
                return null;
            }

            private void showRecordingToast() {
                toast.setText(StringCipher.decrypt(""));
                toast.show();
            }

            private void showPausedToast() {
                toast.setText(StringCipher.decrypt(""));
                toast.show();
            }

            private void showStoppedToast() {
                Toast.makeText(contextRef.get(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCancelled(String record) {
                super.onCancelled(record);
                if (record != null) {
                    Context context = contextRef.get();
                    if (context != null) {
                        LayoutInflater li = (LayoutInflater) context.getSystemService(StringCipher.decrypt(""));
                        View mainView = li.inflate(R.layout.dialog_path_record, null);

                        Spinner pathIdSpn = mainView.findViewById(R.id.pathIdSpn);
                        EditText pathNameEdt = mainView.findViewById(R.id.pathNameEdt);
                        refreshPathLabels();
                        pathIdSpn.setAdapter(pathAdapter);

                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setView(mainView)
                                .setPositiveButton(android.R.string.ok, (dialog1, which) -> savePath(pathIdSpn, pathNameEdt, record, dialog1, which))
                                .setNegativeButton(android.R.string.cancel, null)
                                .create();

                        dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
                        dialog.show();
                    }
                }
            }

            private void savePath(Spinner pathIdSpn, EditText pathNameEdt, String record, DialogInterface dialog1, int which) {
                try {
                    TextFileStorage.writeFile(
                            StringCipher.decrypt("") + (pathIdSpn.getSelectedItemPosition() + 1) + StringCipher.decrypt(""),
                            pathNameEdt.getText().toString(),
                            Base64.encodeToString(record.getBytes(StringCipher.decrypt("")), Base64.NO_WRAP)
                    );
                    refreshPathLabels();
                    Toast.makeText(contextRef.get(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
}
