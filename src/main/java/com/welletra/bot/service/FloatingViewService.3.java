package com.welletra.bot.service;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.util.TextCodec;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.SpinnerEx;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.adapter.StringListAdapter;
import com.welletra.bot.backup.BackupVerifyTask;
import com.welletra.bot.backup.RestoreTask;
import com.welletra.bot.inventory.TextFileStorage;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.script.ScriptControl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloatingViewService extends BaseService implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScriptControl {
    private StringListAdapter[] adapters;
    private static StringListAdapter backupAdapter;

    private AppCompatButton toggleButton;
    private Button actionButton;
    private Button actionButtonP;
    private CheckBoxEx checkBox;
    private EditTextEx characterEdt;
    private EditTextEx fourthEdt;
    private EditTextEx coordInput;
    private EditTextEx inputV;
    private EditTextEx firstEdt;
    private EditTextEx backupNameEdt;
    private EditTextEx inputL;
    private EditTextEx clanBlacklistEdt;
    private EditTextEx inputY2;

    private boolean enabled = true;
    private SpinnerEx[] secondarySpinners;
    private List<String> pendingNames = new ArrayList<>();

    private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {

        public NearbyMonsterTask(NearbyMonsterListener listener) {
            this.listener = listener;
        }

        public interface NearbyMonsterListener {
            void onNearbyMonsterRead(List<String> names);
        }

        private NearbyMonsterListener listener;

        @Override
        protected ObjectInfoResponse doInBackground(Void... voids) {
            return GameHelper.fetchObjectInfo();
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse objectInfoResponse) {
            super.onPostExecute(objectInfoResponse);

            if (objectInfoResponse != null) {
                ObjectModel[] objModels = objectInfoResponse.getObject();
                List<String> names = new ArrayList<>();
                for (ObjectModel objModel : objModels) {
                    if (objModel.getType() == 6 && !names.contains(objModel.getName())) {
                        names.add(objModel.getName());
                    }
                }

                listener.onNearbyMonsterRead(names);
            }
        }
    }

    private static class ItemListTask extends AsyncTask<Void, Void, BagInfoResponse> {

        public interface ItemListListener {
            void onItemListRead(List<String> names);
        }

        private ItemListListener listener;

        public ItemListTask(ItemListListener listener) {
            this.listener = listener;
        }

        @Override
        protected BagInfoResponse doInBackground(Void... voids) {
            return GameHelper.fetchBagInfo();
        }

        @Override
        protected void onPostExecute(BagInfoResponse bagInfoResponse) {
            super.onPostExecute(bagInfoResponse);

            if (bagInfoResponse != null && listener != null) {
                List<String> names = new ArrayList<>();
                for (ItemModel itemModel : bagInfoResponse.getBag()) {
                    if (!names.contains(itemModel.getItemName())) {
                        names.add(itemModel.getItemName());
                    }
                }

                listener.onItemListRead(names);
            }
        }
    }

    private static class CharacterTask extends AsyncTask<Void, Void, CharacterInfoResponse> {


        public interface CharacterListener {
            void onCharacterRead(CharacterInfoResponse response);
        }

        private CharacterListener listener;

        public CharacterTask(CharacterListener listener) {
            this.listener = listener;
        }

        @Override
        protected CharacterInfoResponse doInBackground(Void... voids) {
            return GameHelper.fetchCharacterInfo();
        }

        @Override
        protected void onPostExecute(CharacterInfoResponse response) {
            super.onPostExecute(response);

            if (response != null && listener != null) {
                listener.onCharacterRead(response);
            }
        }
    }

    private static class MapPointTask extends AsyncTask<Void, Void, Point> {
        private WeakReference<EditTextEx> editRef;

        public MapPointTask(EditTextEx editText) {
            editRef = new WeakReference<>(editText);
        }

        @Override
        protected Point doInBackground(Void... voids) {
            MapInfoResponse response = GameHelper.fetchMapInfo();
            if (response != null) {
                return response.getPoint();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Point point) {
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

    private static class TargetTask extends AsyncTask<Void, Void, ObjectModel> {

        public interface TargetListener {
            void onTargetGot(ObjectModel model);
        }

        private TargetListener listener;

        public TargetTask(TargetListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectModel doInBackground(Void... voids) {

            PlayerInfoResponse playerInfoResponse = GameHelper.fetchPlayerInfo();
            if (playerInfoResponse != null) {
                final int selectType = playerInfoResponse.getSelectType();
                final long selectId = playerInfoResponse.getSelectID();
                if (selectType == 2) {
                    if (selectId > 0) {
                        ObjectInfoResponse objectInfoResponse = GameHelper.fetchObjectInfo();
                        if (objectInfoResponse != null) {
                            ObjectModel[] models = objectInfoResponse.getObject();
                            for (ObjectModel model : models) {
                                if (model.getObjectID() == selectId) {
                                    return model;
                                }
                            }
                        }

                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(ObjectModel model) {
            if (model != null) {
                listener.onTargetGot(model);
            }
        }
    }

    private void togglePasswordVisibility(CheckBox checkBox, View view) {
        if (checkBox.isChecked()) {
            inputL.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputL.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
        int selIdx = presetSpn.getSelectedItemPosition();
        final String key = keys[selIdx];
        RestoreTask.RestoreListener listener = result -> applyPreset(key, result);
        RestoreTask task = new RestoreTask(this, listener);
        task.execute(key);
    }

    private void applyPreset(String key, String[] result) {
        // these fields keep their current values across the restore
        String string1 = firstEdt.getText().toString();
        String string2 = coordInput.getText().toString();
        String string3 = inputV.getText().toString();
        String string4 = fourthEdt.getText().toString();
        String string5 = clanBlacklistEdt.getText().toString();
        String string6 = inputY2.getText().toString();

        com.google.a.b.h config = JsonUtil.fromJson(result[0], com.google.a.b.h.class);
        applyPreferences(config, false);
        applyConfigResult(getSettingsRoot(), config);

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

        refreshLabelsO();
        firstEdt.setText(string1);
        coordInput.setText(string2);
        inputV.setText(string3);
        fourthEdt.setText(string4);
        clanBlacklistEdt.setText(string5);
        inputY2.setText(string6);
        Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
    }

    private void fetchCharacters(View v) {
        CharacterTask.CharacterListener listener = FloatingViewService.this::showCharacterDialog;
        new CharacterTask(listener).execute();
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
        AppCompatCheckBox path = dialogView.findViewById(R.id.chk_save_path_name);
        refreshLabelsP();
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
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> saveBackup(modeSpn, idSpn, path, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dlg.getWindow().setType(OverlayWindowType.overlayWindowType);
        dlg.show();
    }

    private void saveBackup(Spinner modeSpn, Spinner idSpn, AppCompatCheckBox path, DialogInterface dialogInterface, int i) {
        int mode = modeSpn.getSelectedItemPosition();
        if (mode == 0) {
            //saves the current settings to the selected local slot

            Map<String, Object> map = collectSettings(getSettingsRoot(), true);
            String backupName = backupNameEdt.getText().toString();
            if ("".equals(backupName)) {
                TextFileStorage.StringPair backupNameResult = TextFileStorage.readFile(StringCipher.decrypt("") + (idSpn.getSelectedItemPosition() + 1) + StringCipher.decrypt(""));
                if (backupNameResult != null) {
                    backupName = backupNameResult.getFirst();
                }
            }
            try {
                TextFileStorage.writeFile(StringCipher.decrypt("") + (idSpn.getSelectedItemPosition() + 1) + StringCipher.decrypt(""), backupName, Base64.encodeToString(JsonUtil.toJson(map).getBytes(StringCipher.decrypt("")), Base64.NO_WRAP));
                refreshLabelsO();
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (mode == 1) {
            Map<String, Object> map = collectSettings(getSettingsRoot(), false);
            StringBuilder builder = new StringBuilder();
            builder.append(JsonUtil.toJson(map));
            for (int j = 1; j <= 50; j++) {
                builder.append("\n");
                TextFileStorage.StringPair pair = TextFileStorage.readFile(StringCipher.decrypt("") + j + StringCipher.decrypt(""));
                if (pair != null) {
                    if (path.isChecked())
                        builder.append(pair.getFirst() + StringCipher.decrypt("") + pair.getSecond());
                    else
                        builder.append(pair.getSecond());
                }
            }

            try {
                String backupName = TextCodec.encode(builder.toString());
                String youCode = inputL.getText().toString().toUpperCase();
                BackupVerifyTask task = new BackupVerifyTask(this);
                task.execute(youCode, backupName);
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
        refreshLabelsP();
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
                com.google.a.b.h config = JsonUtil.fromJson(new String(Base64.decode(backupData.getSecond(), Base64.NO_WRAP)), com.google.a.b.h.class);
                applyPreferences(config, false);
                applyConfigResult(getSettingsRoot(), config);
                backupNameEdt.setText(backupData.getFirst());
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            }
        } else if (mode == 1) {
            //restores the backup stored under the entered key
            String key = keyEdt.getText().toString();
            RestoreTask.RestoreListener listener = result -> applyBackupData(key, result);
            RestoreTask task = new RestoreTask(this, listener);
            task.execute(key);
        }
    }

    private void applyBackupData(String key, String[] result) {
        // these fields keep their current values across the restore
        String string1 = firstEdt.getText().toString();
        String string2 = coordInput.getText().toString();
        String string3 = inputV.getText().toString();
        String string4 = fourthEdt.getText().toString();
        String string5 = clanBlacklistEdt.getText().toString();
        String string6 = inputY2.getText().toString();

        com.google.a.b.h config = JsonUtil.fromJson(result[0], com.google.a.b.h.class);
        applyPreferences(config, false);
        applyConfigResult(getSettingsRoot(), config);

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

        refreshLabelsO();
        firstEdt.setText(string1);
        coordInput.setText(string2);
        inputV.setText(string3);
        fourthEdt.setText(string4);
        clanBlacklistEdt.setText(string5);
        inputY2.setText(string6);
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

}
