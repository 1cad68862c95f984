package com.welletra.bot.service;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import co.ceryle.radiorealbutton.RadioRealButton;
import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.SpinnerEx;
import com.welletra.bot.StringCipher;
import com.welletra.bot.model.WeaponForMonsterItemModel;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.script.ScriptControl;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FloatingViewService extends BaseService implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        ScriptControl {
    private SpinnerEx primarySpinners[];
    private SpinnerEx secondarySpinners[];
    private com.welletra.bot.adapter.SwitchBackupAdapter switchBackupAdapter;
    private boolean enabled = true;
    private List<String> pendingNames = new ArrayList<>();


    private EditTextEx nearbyMonsterEdt;
    private EditTextEx itemListEdt;
    private EditTextEx monsterListEdt;
    private EditTextEx clanBlacklistEdt;
    private CheckBoxEx checkBox;
    private EditTextEx counterattackListEdt;


    private void loadMonsterNames(EditTextEx editText, View anchor) {
        new ListLoadTask(names -> showMonsterMultiChoice(editText, names), true).execute();
    }

    private void showMonsterMultiChoice(EditTextEx editText, List<String> list) {
        if (list.size() > 0) {
            String[] entities = new String[list.size()];
            boolean[] checked = new boolean[entities.length];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setMonsterChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedMonsters(editText, checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setMonsterChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    // Appends the checked entries that the field does not hold yet, dropping the trailing separator.
    private static void appendCheckedMonsters(EditTextEx editText, boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = editText.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            boolean isChecked = checked[i];
            if (isChecked && !com.welletra.bot.inventory.ArrayUtils.contains(textEntities, entities[i])) {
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

    private static void appendPresetText(EditTextEx editText, View view) {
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
        if (!com.welletra.bot.inventory.ArrayUtils.contains(editText.getText().toString().split(StringCipher.decrypt("")), entities[which])) {
            if (!editText.getText().toString().isEmpty() && !editText.getText().toString().endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            editText.append(entities[which]);
        }
    }
    private void loadPrimaryMonsters(View anchor) {
        new NearbyMonsterTask(nearbyNames -> showPrimaryChoice(nearbyNames)).execute();
    }

    private void showPrimaryChoice(List<String> nearbyNames) {
        if (nearbyNames.size() > 0) {
            String[] entities = new String[nearbyNames.size()];
            nearbyNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(entities, (dialog1, which) -> appendPrimaryChoice(entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void appendPrimaryChoice(String[] entities, DialogInterface dialog1, int which) {
        if (!com.welletra.bot.inventory.ArrayUtils.contains(nearbyMonsterEdt.getText().toString().split(StringCipher.decrypt("")), entities[which])) {
            if (!nearbyMonsterEdt.getText().toString().isEmpty() && !nearbyMonsterEdt.getText().toString().endsWith(StringCipher.decrypt(""))) {
                nearbyMonsterEdt.append(StringCipher.decrypt(""));
            }
            nearbyMonsterEdt.append(entities[which]);
        }
    }
    private void loadMultiItems(View anchor) {
        new ListLoadTask(bagItemNames -> showMultiItemChoice(bagItemNames), false).execute();
    }

    private void showMultiItemChoice(List<String> bagItemNames) {
        if (bagItemNames.size() > 0) {
            String[] entities = new String[bagItemNames.size()];
            boolean[] checked = new boolean[entities.length];
            bagItemNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setItemChecked(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedItems(checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setItemChecked(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private void appendCheckedItems(boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = itemListEdt.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            boolean isChecked = checked[i];
            if (isChecked && !com.welletra.bot.inventory.ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                itemListEdt.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            itemListEdt.append(textToBeAdded.toString());
        }
    }
    private void loadMultiMonsters(View anchor) {
        new ListLoadTask(nearbyNames -> showMultiMonsterChoice(nearbyNames), false).execute();
    }

    private void showMultiMonsterChoice(List<String> nearbyNames) {
        if (nearbyNames.size() > 0) {
            String[] entities = new String[nearbyNames.size()];
            boolean[] checked = new boolean[entities.length];
            nearbyNames.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(entities, checked, (dialog1, which, isChecked) -> setMonsterCheckedSecondary(checked, dialog1, which, isChecked))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> appendCheckedMonstersSecondary(checked, entities, dialog1, which)).setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setMonsterCheckedSecondary(boolean[] checked, DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    private void appendCheckedMonstersSecondary(boolean[] checked, String[] entities, DialogInterface dialog1, int which) {
        String text = monsterListEdt.getText().toString();
        String[] textEntities = text.split(StringCipher.decrypt(""));
        StringBuilder textToBeAdded = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            boolean isChecked = checked[i];
            if (isChecked && !com.welletra.bot.inventory.ArrayUtils.contains(textEntities, entities[i])) {
                textToBeAdded.append(entities[i]);
                textToBeAdded.append(StringCipher.decrypt(""));
            }
        }
        if (textToBeAdded.length() > 0) {
            if (!text.isEmpty() && !text.endsWith(StringCipher.decrypt(""))) {
                monsterListEdt.append(StringCipher.decrypt(""));
            }
            textToBeAdded.setLength(textToBeAdded.length() - 1);
            monsterListEdt.append(textToBeAdded.toString());
        }
    }
    private void loadClanBlacklistChoices(View anchor) {
        new ListLoadTask(nearbyNames -> showClanBlacklistChoice(nearbyNames), true).execute();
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
            boolean isChecked = checked[i];
            if (isChecked && !com.welletra.bot.inventory.ArrayUtils.contains(textEntities, entities[i])) {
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
        new ListLoadTask(nearbyNames -> showCounterattackChoice(nearbyNames), false).execute();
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
            boolean isChecked = checked[i];
            if (isChecked && !com.welletra.bot.inventory.ArrayUtils.contains(textEntities, entities[i])) {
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
    private static void selectRadioButton(com.welletra.bot.adapter.DungeonScheduleAdapter adapter, RadioRealButton button, int selectType, int checkedType) {
        adapter.filterByDay(selectType);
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
            Toast.makeText(this, com.welletra.bot.R.string.normal_path_fight_copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendPresetTextEx(EditTextEx editText, View anchor) {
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
            boolean isChecked = checked[i];
            if (isChecked && !com.welletra.bot.inventory.ArrayUtils.contains(textEntities, entities[i])) {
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
    private void loadListIntoText(EditText editText, View anchor) {
        new ItemListTask(list -> showTextListChoice(editText, list)).execute();
    }

    private void showTextListChoice(EditText editText, List<String> list) {
        if (list != null) {
            String[] entities = new String[list.size()];
            list.toArray(entities);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(entities, (dialog1, which) -> setTextListChoice(editText, entities, dialog1, which))
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private static void setTextListChoice(EditText editText, String[] entities, DialogInterface dialog1, int which) {
        editText.setText(entities[which]);
    }
    private static void saveWeaponForMonster(EditText monsterText, EditText weaponText, com.welletra.bot.adapter.WeaponForMonsterAdapter adapter, View anchor) {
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
        protected void onPostExecute(ObjectModel selectedMonster) {
            notifyTarget(selectedMonster);
        }

        // Looks up the player's current selection among the nearby objects
        protected ObjectModel findSelectedTarget(Void... params) {
            ObjectModel selectedMonster = null;
            PlayerInfoResponse playerInfo = GameHelper.fetchPlayerInfo();

            if (playerInfo != null && playerInfo.getSelectType() == 2 && playerInfo.getSelectID() > 0) {
                ObjectInfoResponse objectInfo = GameHelper.fetchObjectInfo();

                if (objectInfo != null) {
                    for (ObjectModel monster : objectInfo.getObject()) {
                        if (monster.getObjectID() == playerInfo.getSelectID()) {
                            selectedMonster = monster;
                            break;
                        }
                    }
                }
            }

            return selectedMonster;
        }

        protected void notifyTarget(ObjectModel selectedMonster) {
            if (selectedMonster != null) {
                listener.onTargetGot(selectedMonster);
            }
        }

        public interface TargetListener {
            void onTargetGot(ObjectModel selectedMonster);
        }
    }
}
