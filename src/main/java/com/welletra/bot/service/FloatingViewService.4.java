package com.welletra.bot.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.util.ArrayMap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.view.AutoCompleteEx;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.Persistable;
import com.mirelin.sdk.view.SpinnerEx;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.inventory.ArrayUtils;
import com.welletra.bot.inventory.TextFileStorage;
import com.welletra.bot.inventory.ViewUtils;
import com.welletra.bot.model.BlackListModel;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.script.ScriptControl;
import com.welletra.bot.view.BlackListTextView;
import com.welletra.bot.view.MagicDollExpeditionListView;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 浮窗服务
 */

public class FloatingViewService extends BaseService implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScriptControl {
    private Button actionButton;
    private AppCompatButton toggleButton;
    private boolean enabled = true;
    private EditTextEx mapCoordsEdt; 
    private EditTextEx balanceEdt;

    private EditTextEx firstEdt;
    private EditTextEx fourthEdt; 
    private EditTextEx keywordEdt;
    private EditTextEx backupNameEdt; 
    private EditTextEx xEdt;
    private EditTextEx zoneEdt;
    private EditTextEx clanBlacklistEdt; 

    private CheckBoxEx checkBox;

    
    private com.welletra.bot.adapter.StringListAdapter[] adapters;
    
    private SpinnerEx[] primarySpinners;
    
    private SpinnerEx[] secondarySpinners;
    private Button recordPathButton;

    private static com.welletra.bot.adapter.StringListAdapter pathAdapter;
    private List<String> pendingNames = new ArrayList<>();
    private PathRecordTask activeSession;

    // Copies the chosen settings groups into every selected preset file
    private void saveConfig(boolean[] typeArray, boolean[] index, DialogInterface dialog_o, int which_o) {
        Map<String, Object> map = new ArrayMap<>();
        {
            if (typeArray[0]) {
                List<View> searchDescriptors = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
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
            if (typeArray[1]) {
                List<View> searchItems = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
                for (final View child : searchItems) {
                    if (child instanceof Persistable) {
                        String key = ((Persistable) child).getUniqueKey();
                        if (child instanceof EditTextEx) {
                            String value = ((EditTextEx) child).getText().toString();
                            map.put(key, value);
                        } else if (child instanceof BlackListTextView) {
                            String value = com.mirelin.sdk.util.JsonUtil.toJson(((com.welletra.bot.adapter.BlackListAdapter) ((BlackListTextView) child).getAdapter()).getItems());
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (typeArray[2]) {
                List<View> searchItems = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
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
            if (typeArray[3]) {
                List<View> searchItems = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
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
            if (typeArray[4]) {
                List<View> searchItems = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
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
                            String value = com.mirelin.sdk.util.JsonUtil.toJson(((com.welletra.bot.adapter.MagicDollExpeditionAdapter) ((MagicDollExpeditionListView) child).getAdapter()).getItems());
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        {
            if (typeArray[5]) {
                List<View> searchItems = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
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
            if (typeArray[6]) {
                List<View> searchItems = ViewUtils.findByTag(getContentView(), StringCipher.decrypt(""));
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
            for (int i = 0; i < index.length; i++) {
                if (index[i]) {
                    String fileName = StringCipher.decrypt("");
                    TextFileStorage.FileRecord record = TextFileStorage.readFile(fileName + (i + 1) + StringCipher.decrypt(""));
                    if (record != null) {
                        String json = new String(Base64.decode(record.getData(), Base64.NO_WRAP));
                        com.google.a.b.h preset = (com.google.a.b.h) com.mirelin.sdk.util.JsonUtil.fromJson(json, com.google.a.b.h.class);
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            preset.put(entry.getKey(), entry.getValue());
                        }
                        try {
                            TextFileStorage.writeFile(StringCipher.decrypt("") + (i + 1) + StringCipher.decrypt(""), record.getName(), Base64.encodeToString(com.mirelin.sdk.util.JsonUtil.toJson(preset).getBytes(StringCipher.decrypt("")), Base64.NO_WRAP));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        refreshPresetLabels();
        Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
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


    private void pickBagItem(final EditTextEx editText, View view) {
        
        new ItemListTask(list -> showBagDialog(editText, list)).execute();
    }

    private void showBagDialog(final EditTextEx texts, List list) {
        if (list != null) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String TextStr = texts.getText().toString();
                            if (!ArrayUtils.contains(TextStr.split(StringCipher.decrypt("")), items[which])) {
                                if (!TextStr.isEmpty() && !TextStr.endsWith(StringCipher.decrypt(""))) {
                                    texts.append(StringCipher.decrypt(""));
                                }
                                texts.append(items[which]);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(com.mirelin.sdk.OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    private void pickBagItemAlt(final EditTextEx editText, View view) {
        
        new ItemListTask(list -> showChoiceDialog(editText, list)).execute();
    }

    private void showChoiceDialog(final EditTextEx texts, List list) {
        if (list != null) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String TextStr = texts.getText().toString();
                            if (!ArrayUtils.contains(TextStr.split(StringCipher.decrypt("")), items[which])) {
                                if (!TextStr.isEmpty() && !TextStr.endsWith(StringCipher.decrypt(""))) {
                                    texts.append(StringCipher.decrypt(""));
                                }
                                texts.append(items[which]);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            dialog.getWindow().setType(com.mirelin.sdk.OverlayWindowType.overlayWindowType);
            dialog.show();
        }
    }

    
    private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
        private NearbyMonsterListener listener;

        public interface NearbyMonsterListener {
            void onNearbyMonsterRead(List<String> names);
        }

        public NearbyMonsterTask(NearbyMonsterListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectInfoResponse doInBackground(Void... params) {
            return fetchNearbyMonsters(params);
        }

        protected ObjectInfoResponse fetchNearbyMonsters(Void... params) {
            return GameHelper.fetchObjectInfo();
        }

        @Override
        protected void onPostExecute(ObjectInfoResponse detail) {
            notifyNearbyMonsters(detail);
        }

        protected void notifyNearbyMonsters(ObjectInfoResponse detail) {
            super.onPostExecute(detail);
            if (detail != null) {
                ObjectModel[] objects = detail.getObject();
                List<String> mobNames = new ArrayList<>();
                for (ObjectModel object : objects) {
                    if (object.getType() == 6) {
                        if (!mobNames.contains(object.getName())) {
                            mobNames.add(object.getName());
                        }
                    }
                }
                listener.onNearbyMonsterRead(mobNames);
            }
        }
    }

    private static class ItemListTask extends AsyncTask<Void, Void, BagInfoResponse> {

        private ItemListListener listener;

        public interface ItemListListener {
            void onItemListRead(List<String> list);
        }

        public ItemListTask(ItemListListener listener) {
            this.listener = listener;
        }

        @Override
        protected BagInfoResponse doInBackground(Void... params) {
            return loadBag(params);
        }

        protected BagInfoResponse loadBag(Void... params) {
            return GameHelper.fetchBagInfo();
        }

        @Override
        protected void onPostExecute(BagInfoResponse response) {
            notifyItemList(response);
        }

        protected void notifyItemList(BagInfoResponse response) {
            super.onPostExecute(response);
            if (response != null && listener != null) {
                List<String> list = new ArrayList<>();
                for (ItemModel item : response.getBag()) {
                    if (!list.contains(item.getItemName())) {
                        list.add(item.getItemName());
                    }
                }
                listener.onItemListRead(list);
            }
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
            dialog.getWindow().setType(com.mirelin.sdk.OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendSelectedName(EditTextEx editText, String[] items, DialogInterface dialog_o, int which_o) {
        if (!ArrayUtils.contains(editText.getText().toString().split(StringCipher.decrypt("")), items[which_o])) {
            if (!editText.getText().toString().endsWith(StringCipher.decrypt(""))) {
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
            dialog.getWindow().setType(com.mirelin.sdk.OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void appendChoice(EditTextEx editText, String[] items, DialogInterface dialog_p, int which_p) {
        if (!ArrayUtils.contains(editText.getText().toString().split(StringCipher.decrypt("")), items[which_p])) {
            if (!editText.getText().toString().endsWith(StringCipher.decrypt(""))) {
                editText.append(StringCipher.decrypt(""));
            }
            editText.append(items[which_p]);
        }
    }

    private void showPathRecordDialog(View view) {
        final View subView = ((LayoutInflater) getSystemService(StringCipher.decrypt(""))).inflate(R.layout.dialog_path_record, null);
        final Spinner spinner = (Spinner) subView.findViewById(R.id.pathIdSpn);
        final EditText nameEdt = (EditText) subView.findViewById(R.id.pathNameEdt);
        refreshPresetLabels();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextFileStorage.FileRecord pathRecord = TextFileStorage.readFile(StringCipher.decrypt("") + (position + 1) + StringCipher.decrypt(""));
                if (pathRecord != null) {
                    nameEdt.setText(pathRecord.getName());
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
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setView(subView)
                .setPositiveButton(android.R.string.ok, (dialog_r, which_r) -> savePath(spinner, nameEdt, dialog_r, which_r))
                .setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog_q = dialog.create();
        dialog_q.getWindow().setType(com.mirelin.sdk.OverlayWindowType.overlayWindowType);
        dialog_q.show();
    }

    private void savePath(Spinner spinner, EditText nameEdt, DialogInterface dialog_q, int which_q) {
        TextFileStorage.FileRecord pathRecord = TextFileStorage.readFile(StringCipher.decrypt("") + (spinner.getSelectedItemPosition() + 1) + StringCipher.decrypt(""));
        if (pathRecord != null) {
            TextFileStorage.writeFile(StringCipher.decrypt("") + (spinner.getSelectedItemPosition() + 1) + StringCipher.decrypt(""), nameEdt.getText().toString(), pathRecord.getData());
            refreshPresetLabels();
            Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleRecordPath(View view) {
        if (activeSession != null) {
            recordPathButton.setText(R.string.help_record_path_start);
            activeSession.cancel(false);
            activeSession = null;
        } else {
            if (isBusy()) {
                applyPreset(getString(R.string.app_name), new String[]{StringCipher.decrypt("")});
                
            } else {
                recordPathButton.setText(R.string.help_record_path_finish);
                activeSession = new PathRecordTask(this);
                activeSession.execute();
                stopScript();
            }
        }
    }

    private void pickTextName(final EditText editText, View view) {
        new ListLoadTask(list -> showTextChoices(editText, list), false).execute();
    }

    private void showTextChoices(final EditText editText, List list) {
        if (list.size() > 0) {
            final String[] items = new String[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(FloatingViewService.this)
                    .setItems(items, (dialog_h, which_h) -> setTextChoice2(editText, items, dialog_h, which_h))
                    .setCancelable(true)

                    .create();
            dialog.getWindow().setType(com.mirelin.sdk.OverlayWindowType.overlayWindowType);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setTextChoice2(EditText editText, String[] items, DialogInterface dialog_h, int which_h) {
        editText.setText(items[which_h]);
    }

    private static void addBlackListEntry(EditText editText, AppCompatSpinner actSpinner, com.welletra.bot.adapter.BlackListAdapter adapter, View view) {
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


    
    private void appendToXEdit(View view) {
        xEdt.append(StringCipher.decrypt(""));
    }

    private static void appendSuffixToEdit(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private void appendToKeywordEdit(View view) {
        keywordEdt.append(StringCipher.decrypt(""));
    }

    private static void appendEmptyTextAlt(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private static void appendEmptyText(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private void appendToZoneEdit(View view) {
        zoneEdt.append(StringCipher.decrypt(""));
    }

    private static void appendSuffix(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private static void appendSuffixAlt(EditTextEx edittext, View view) {
        edittext.append(StringCipher.decrypt(""));
    }

    private void appendToClanBlacklistEdit(View view) {
        clanBlacklistEdt.append(StringCipher.decrypt(""));
    }

    private void appendToCounterattackListEdit(View view) {
        counterattackListEdt.append(StringCipher.decrypt(""));
    }


    
    private static class TargetTask extends AsyncTask<Void, Void, ObjectModel> {
        private TargetListener listener;

        public interface TargetListener {
            void onTargetGot(ObjectModel object);
        }

        public TargetTask(TargetListener listener) {
            this.listener = listener;
        }

        @Override
        protected ObjectModel doInBackground(Void... params) {
            return findSelectedTarget(params);
        }

        protected ObjectModel findSelectedTarget(Void... params) {
            PlayerInfoResponse detail = GameHelper.fetchPlayerInfo();
            if (detail != null && detail.getSelectType() == 2 && detail.getSelectID() > 0L) {
                ObjectInfoResponse detail2 = GameHelper.fetchObjectInfo();
                if (detail2 != null) {
                    for (ObjectModel object : detail2.getObject()) {
                        if (object.getObjectID() == detail.getSelectID()) {
                            return object;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectModel o) {
            notifyTarget(o);
        }

        protected void notifyTarget(ObjectModel o) {
            if (o != null) {
                listener.onTargetGot(o);
            }
        }
    }


    private static class MapPointTask extends AsyncTask<Void, Void, Point> {
        private WeakReference<EditTextEx> editRef;

        public MapPointTask(EditTextEx editText) {
            editRef = new WeakReference<>(editText);
        }

        @Override
        protected Point doInBackground(Void... param) {
            return fetchMapPoint(param);
        }

        protected Point fetchMapPoint(Void... param) {
            MapInfoResponse detail = GameHelper.fetchMapInfo();
            if (detail != null) {
                return detail.getPoint();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Point o) {
            appendMapPoint(o);
        }

        protected void appendMapPoint(Point o) {
            super.onPostExecute(o);
            if (o != null) {
                EditTextEx editText = editRef.get();
                if (editText != null) {
                    if (editText.getText().length() == 0) {
                        editText.append(o.x + StringCipher.decrypt("") + o.y);
                    } else {
                        editText.append(StringCipher.decrypt("") + o.x + StringCipher.decrypt("") + o.y);
                    }
                }
            }
        }
    }

}
