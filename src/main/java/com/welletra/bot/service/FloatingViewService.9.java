package com.welletra.bot.service;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.adapter.StringListAdapter;
import com.welletra.bot.adapter.SwitchBackupAdapter;
import com.welletra.bot.data.ActionEntry;
import com.welletra.bot.data.ItemTable;
import com.welletra.bot.inventory.ArrayUtils;
import com.welletra.bot.inventory.GridDistance;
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
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloatingViewService extends BaseService implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScriptControl {
    private static StringListAdapter pathAdapter;
    private AppCompatButton toggleButton;
    private CheckBoxEx optionCheckBox;
    private SwitchBackupAdapter switchBackupAdapter;
    private StringListAdapter[] adapters;
    private Button primaryButton;
    private Button secondaryButton;
    private EditTextEx firstEdt;
    private EditTextEx secondEdt;
    private EditTextEx thirdEdt;
    private EditTextEx fourthEdt;
    private EditTextEx fifthEdt;
    private EditTextEx sixthEdt;
    private EditTextEx seventhEdt;
    private boolean enabled = true;
    private List<String> entries = new ArrayList<>();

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

        private static class MapPointTask extends AsyncTask<Void, Void, Point> {
            private WeakReference<EditTextEx> editRef;

            public MapPointTask(EditTextEx pathEdt) {
                this.editRef = new WeakReference<>(pathEdt);
            }

            @Override
            protected Point doInBackground(Void... voids) {
                MapInfoResponse mapInfoResponse = GameHelper.fetchMapInfo();
                if (mapInfoResponse != null) {
                    return mapInfoResponse.getPoint();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Point point) {
                super.onPostExecute(point);
                if (point != null) {
                    final EditTextEx pathEdt = editRef.get();
                    if (pathEdt != null) {
                        if (pathEdt.getText().length() == 0) {
                            pathEdt.append(point.x + StringCipher.decrypt("") + point.y);
                        } else {
                            pathEdt.append(StringCipher.decrypt("") + point.x + StringCipher.decrypt("") + point.y);
                        }
                    }
                }
            }
        }

        private static class CharacterTask extends AsyncTask<Void, Void, CharacterInfoResponse> {
            private CharacterTaskListener listener;

            public CharacterTask(CharacterTaskListener listener) {
                this.listener = listener;
            }

            @Override
            protected CharacterInfoResponse doInBackground(Void... voids) {
                return GameHelper.fetchCharacterInfo();
            }

            @Override
            protected void onPostExecute(CharacterInfoResponse characterInfoResponse) {
                super.onPostExecute(characterInfoResponse);
                if (characterInfoResponse != null && listener != null) {
                    listener.onCharacterRead(characterInfoResponse);
                }
            }

            public interface CharacterTaskListener {
                void onCharacterRead(CharacterInfoResponse characterInfoResponse);
            }
        }

        private static class ItemListTask extends AsyncTask<Void, Void, BagInfoResponse> {
            private ItemListTaskListener listener;

            public ItemListTask(ItemListTaskListener listener) {
                this.listener = listener;
            }

            @Override
            protected BagInfoResponse doInBackground(Void... voids) {
                return GameHelper.fetchBagInfo();
            }

            @Override
            protected void onPostExecute(BagInfoResponse itemInfoResponse) {
                super.onPostExecute(itemInfoResponse);
                if (itemInfoResponse != null && listener != null) {
                    List<String> itemList = new ArrayList<>();
                    for (ItemModel itemModel : itemInfoResponse.getBag()) {
                        if (!itemList.contains(itemModel.getItemName())) {
                            itemList.add(itemModel.getItemName());
                        }
                    }
                    listener.onItemListRead(itemList);
                }
            }

            public interface ItemListTaskListener {
                void onItemListRead(List<String> response);
            }
        }

        private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
            private NearbyMonsterListener listener;

            public NearbyMonsterTask(NearbyMonsterListener listener) {
                this.listener = listener;
            }

            @Override
            protected ObjectInfoResponse doInBackground(Void... aVoid) {
                return GameHelper.fetchObjectInfo();
            }

            @Override
            protected void onPostExecute(ObjectInfoResponse response) {
                super.onPostExecute(response);

                if (response != null) {
                    List<String> monsters = new ArrayList<>();

                    for (ObjectModel objectModel : response.getObject()) {
                        if (objectModel.getType() == 6) {
                            if (!monsters.contains(objectModel.getName())) {
                                monsters.add(objectModel.getName());
                            }
                        }
                    }

                    listener.onNearbyMonsterRead(monsters);
                }
            }

            public interface NearbyMonsterListener {
                void onNearbyMonsterRead(List<String> response);
            }
        }

        private static class NearbyObjectTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
            private NearbyObjectTask.NearbyObjectListener listener;

            public NearbyObjectTask(NearbyObjectTask.NearbyObjectListener listener) {
                this.listener = listener;
            }

            @Override
            protected ObjectInfoResponse doInBackground(Void... aVoid) {
                return GameHelper.fetchObjectInfo();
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

        private static class ListLoadTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
            private ListLoadTask.OnNearbyPlayerReadListener listener;
            private boolean clanOnly = false;

            public ListLoadTask(ListLoadTask.OnNearbyPlayerReadListener listener, boolean clanOnly) {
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

        private static class TargetTask extends AsyncTask<Void, Void, ObjectModel> {
            private TargetTask.TargetListener listener;

            public interface TargetListener {
                void onTargetGot(ObjectModel objectModel);
            }

            public TargetTask(TargetTask.TargetListener listener) {
                this.listener = listener;
            }

            @Override
            protected ObjectModel doInBackground(Void... aVoid) {
                PlayerInfoResponse playerInfoResponse = GameHelper.fetchPlayerInfo();
                if (playerInfoResponse != null && playerInfoResponse.getSelectType() == 2 && playerInfoResponse.getSelectID() > 0) {
                    ObjectInfoResponse objectInfoResponse = GameHelper.fetchObjectInfo();
                    if (objectInfoResponse != null) {
                        for (ObjectModel objectModel : objectInfoResponse.getObject()) {
                            if (objectModel.getObjectID() == playerInfoResponse.getSelectID()) {
                                return objectModel;
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(ObjectModel objectModel) {
                if (objectModel != null) {
                    listener.onTargetGot(objectModel);
                }
            }
        }

        // Selects the nearest player matching the given names or clans.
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
                        boolean selected = GameHelper.selectObject(objectID);
                        if (!selected) {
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
                                        int sIndex = ArrayUtils.indexOf(serverNames, justServerNames[i]);
                                        if (sIndex == object.getServerID() - 1) {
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
                        boolean selected = waitForSelection(targetObjectId);
                        if (selected) {
                            if (attackAfter) {
                                GameHelper.resetSession();
                            }
                        }
                    }
                }
                return null;
            }
        }

        // Runs script lines; each line starts with a command prefix followed by its argument.
        private static class ScriptRunner extends Thread {
            String[] commands;

            public ScriptRunner(String scripts) {
                this.commands = scripts.split(StringCipher.decrypt(""));
            }

            private int parseIntSafe(String intString) {
                int retINT;
                try {
                    retINT = Integer.parseInt(intString.trim());
                } catch (NumberFormatException ex) {
                    retINT = 0;
                }
                return retINT;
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

        // Records the player's coordinates while moving, until cancelled; then offers to save them.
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
                Point p2 = GameHelper.fetchPosition();
                if (p2 == null) {
                    lastX = 0;
                    lastY = 0;
                } else {
                    lastX = p2.x;
                    lastY = p2.y;
                }

                while (!isCancelled()) {
                    try {
                        Point p1 = GameHelper.fetchPosition();
                        if (p1 != null) {
                            if (p1.x == lastX && p1.y == lastY) {
                                new Handler(Looper.getMainLooper()).post(() -> showPausedToast());
                            } else {
                                lastX = p1.x;
                                lastY = p1.y;
                                builder.append(p1.x).append(StringCipher.decrypt("")).append(p1.y).append(StringCipher.decrypt(""));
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
                        refreshLabels();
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
                    refreshLabels();
                    Toast.makeText(contextRef.get(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
}
