package com.welletra.bot.service;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.adapter.MagicDollExpeditionAdapter;
import com.welletra.bot.adapter.SwitchBackupAdapter;
import com.welletra.bot.model.MagicDollExpeditionModel;
import com.welletra.bot.model.SwitchBackupModel;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.script.ScriptControl;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FloatingViewService extends BaseService implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ScriptControl {
    private CheckBoxEx attackAfterSelectionCheck;
    private CheckBoxEx attackOptionCheck1;
    private CheckBoxEx attackOptionCheck2;
    private CheckBoxEx attackOptionCheck3;
    private CheckBoxEx attackOptionCheck4;
    private EditTextEx customAttackTarget1Edt;
    private EditTextEx customAttackTarget2Edt;
    private EditTextEx customAttackTarget3Edt;
    private EditTextEx customAttackTargetGuildEdt;
    private CheckBoxEx attackTargetGuildIncludeHostileCheck;

    private EditTextEx fourthEdt;

    private boolean enabled = true;

    private List<String> pendingNames = new ArrayList<>();

    private static class NearbyObjectTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        public interface NearbyObjectListener {
            void onNearbyObjectRead(ObjectInfoResponse response);
        }

        private NearbyObjectListener listener;

        public NearbyObjectTask(NearbyObjectListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... voids) {
            return GameHelper.fetchObjectInfo();
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse response) {
            super.onPostExecute(response);

            if (response != null) {
                listener.onNearbyObjectRead(response);
            }
        }
    }

    private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        public interface NearbyMonsterListener {
            void onNearbyMonsterRead(List<String> monsterNames);
        }

        private NearbyMonsterListener listener;

        public NearbyMonsterTask(NearbyMonsterListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... voids) {
            return GameHelper.fetchObjectInfo();
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse response) {
            super.onPostExecute(response);

            if (response != null) {
                ObjectModel[] objectModels = response.getObject();
                List<String> extraMonsterList = new ArrayList<>();

                for (ObjectModel objectModel : objectModels) {
                    if (objectModel.getType() != 6) {
                        continue;
                    }

                    String name = objectModel.getName();
                    if (!extraMonsterList.contains(name)) {
                        extraMonsterList.add(name);
                    }
                }

                listener.onNearbyMonsterRead(extraMonsterList);
            }
        }
    }

    private static class ItemListTask extends AsyncTask<Void, Void, BagInfoResponse> {
        public interface ItemListListener {
            void onItemListRead(List<String> itemNames);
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
        protected void onPostExecute(BagInfoResponse response) {
            super.onPostExecute(response);

            if (response != null && listener != null) {
                List<String> items = new ArrayList<>();

                for (ItemModel item : response.getBag()) {
                    if (!items.contains(item.getItemName())) {
                        items.add(item.getItemName());
                    }
                }

                listener.onItemListRead(items);
            }
        }
    }

    private static class MapPointTask extends AsyncTask<Void, Void, Point> {
        private WeakReference<EditTextEx> editRef;

        public MapPointTask(EditTextEx editText) {
            this.editRef = new WeakReference<>(editText);
        }

        @Override
        protected Point doInBackground(Void... voids) {
            MapInfoResponse response = GameHelper.fetchMapInfo();
            return response != null ? response.getPoint() : null;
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
                        editText.append(StringCipher.decrypt("") + point.x +
                                StringCipher.decrypt("") + point.y);
                    }
                }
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

    private SwitchBackupAdapter switchBackupAdapter;

    private MagicDollExpeditionAdapter magicDollAdapter;

    private static void fillMapPoint(EditTextEx editText, View view) {
        new MapPointTask(editText).execute();
    }

    private static void clearText(EditTextEx editText, View view) {
        editText.setText("");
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
                List<String> extraList = new ArrayList<>();

                for (ObjectModel objectModel : objectModels) {
                    if (objectModel.isPlayer()) {
                        if (objectModel.getServerID() > 0) {
                            extraList.add(objectModel.getName() + StringCipher.decrypt("") +
                                    serverNames[objectModel.getServerID() - 1] +
                                    StringCipher.decrypt(""));
                        } else {
                            extraList.add(objectModel.getName());
                        }
                    }
                }

                String[] extraStringList = new String[extraList.size()];
                extraList.toArray(extraStringList);

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setItems(extraStringList, (dialogInterface, i) -> appendSelectedItem(editText, extraStringList, dialogInterface, i))
                        .setCancelable(true)
                        .create();

                alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

                alertDialog.show();
            }
        }
    }

    private static void appendSelectedItem(EditTextEx targetEdt, String[] monsterNameList, DialogInterface dialogInterface, int i) {
        String text = targetEdt.getText().toString();
        if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
            targetEdt.append(StringCipher.decrypt(""));
        }
        targetEdt.append(monsterNameList[i]);
    }

    private void showMonsterList(View view) {
        new ListLoadTask(list -> showListDialog(list), true).execute();
    }

    private void showListDialog(List list) {
        if (list.size() > 0) {
            String[] stringList = new String[list.size()];
            list.toArray(stringList);

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(stringList, (dialogInterface, i) -> appendChosenItem(stringList, dialogInterface, i))
                    .setCancelable(true)
                    .create();

            alertDialog.getWindow().setType(OverlayWindowType.overlayWindowType);

            alertDialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void appendChosenItem(String[] monsterNameList, DialogInterface dialogInterface, int i) {
        String text = customAttackTargetGuildEdt.getText().toString();
        if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
            customAttackTargetGuildEdt.append(StringCipher.decrypt(""));
        }
        customAttackTargetGuildEdt.append(monsterNameList[i]);
    }

    private void appendSpaceToField(View view) {
        customAttackTargetGuildEdt.append(StringCipher.decrypt(""));
    }

    private void setPanelVisible(Button button, Button button2, Button button3, Button button4, Button button5, EditTextEx[] fields, Button[] buttons, CompoundButton buttonView, boolean visible) {
        if (visible) {
            attackAfterSelectionCheck.setVisibility(View.VISIBLE);
            attackOptionCheck1.setVisibility(View.VISIBLE);
            attackOptionCheck2.setVisibility(View.VISIBLE);
            attackOptionCheck3.setVisibility(View.VISIBLE);
            attackOptionCheck4.setVisibility(View.VISIBLE);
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
            for (EditTextEx button6 : fields) {
                button6.setVisibility(View.VISIBLE);
            }
            for (Button button6 : buttons) {
                button6.setVisibility(View.VISIBLE);
            }
        } else {
            attackAfterSelectionCheck.setVisibility(View.GONE);
            attackOptionCheck1.setVisibility(View.GONE);
            attackOptionCheck2.setVisibility(View.GONE);
            attackOptionCheck3.setVisibility(View.GONE);
            attackOptionCheck4.setVisibility(View.GONE);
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
            for (EditTextEx button6 : fields) {
                button6.setVisibility(View.GONE);
            }
            for (Button button6 : buttons) {
                button6.setVisibility(View.GONE);
            }
        }
    }

    private void appendSeparatorToText(View view) {
        fourthEdt.append(StringCipher.decrypt(""));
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

    private void submitSwitchBackup(AppCompatSpinner spinnerHours, AppCompatSpinner spinnerMinutes, AppCompatSpinner spinnerBackups, AppCompatCheckBox checkBoxTown, AppCompatCheckBox checkBoxWarden, AppCompatCheckBox checkBoxOrc, AppCompatCheckBox checkBoxSoftere, AppCompatCheckBox checkBoxHuntern, AppCompatCheckBox checkBoxGiran, AppCompatCheckBox checkBoxAden, View view) {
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
                checkBoxTown.isChecked(),
                checkBoxWarden.isChecked(),
                checkBoxOrc.isChecked(),
                checkBoxSoftere.isChecked(),
                checkBoxHuntern.isChecked(),
                checkBoxGiran.isChecked(),
                checkBoxAden.isChecked()));
        switchBackupAdapter.notifyDataSetChanged();
    }

    private static void hideView(View viewToHide, View view) {
        viewToHide.setVisibility(View.GONE);
    }

    private void submitMagicDollExpedition(AppCompatSpinner dolls, AppCompatSpinner expedition, AppCompatCheckBox useTypedStone, AppCompatCheckBox useHastePotion, View view) {
        MagicDollExpeditionModel magicDollExpeditionModel = new MagicDollExpeditionModel();
        magicDollExpeditionModel.setMagicDollName((String) dolls.getSelectedItem());
        magicDollExpeditionModel.setSpotID(expedition.getSelectedItemPosition());
        magicDollExpeditionModel.setBuff(0, useTypedStone.isChecked());
        magicDollExpeditionModel.setBuff(1, useHastePotion.isChecked());
        magicDollAdapter.addItem(magicDollExpeditionModel);
        magicDollAdapter.notifyDataSetChanged();
    }

    private static void showView(View viewToShow, View view) {
        viewToShow.setVisibility(View.VISIBLE);
    }

}
