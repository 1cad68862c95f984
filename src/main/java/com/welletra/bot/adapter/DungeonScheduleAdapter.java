/*
 * Shows dungeon schedule entries in a list that can be filtered by day of week, and lets each row
 * edit, reorder or delete its entry. The adapter holds all entries in allItems and the ones
 * passing the current day filter in visibleItems. Positions from the list view always refer to
 * visibleItems, so every edit keeps both lists consistent. Day filter 0 shows every entry; a
 * filter value d from 1 upward selects the entries whose day index d - 1 is set.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.data.GameConstants;
import com.welletra.bot.inventory.TextFileStorage;
import com.welletra.bot.model.DungeonScheduleModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DungeonScheduleAdapter extends ListBaseAdapter<DungeonScheduleModel> {
    private WeakReference<Context> contextRef;
    /**
     * Full list in the order the user arranged it; getItems returns this list, not the filtered
     * one.
     */
    private List<DungeonScheduleModel> allItems = new ArrayList<>();
    private List<DungeonScheduleModel> visibleItems = new ArrayList<>();
    /**
     * 0 means no filter; any other value is one more than the day index passed to isDayOfWeek.
     */
    private int selectedDay;
    private String[] dungeonNames;

    public DungeonScheduleAdapter(Context context) {
        contextRef = new WeakReference<>(context);
        dungeonNames = context.getResources().getStringArray(R.array.dungeon_list);
    }

    @Override
    public List<DungeonScheduleModel> getItems() {
        return allItems;
    }

    /**
     * The entry is always kept in allItems, but it appears in visibleItems only if it passes the
     * current filter. For example, with selectedDay 2, an entry whose day index 1 is not set stays
     * hidden until the filter changes.
     */
    public void addItem(DungeonScheduleModel dungeonScheduleModel) {
        allItems.add(dungeonScheduleModel);
        if (selectedDay == 0) {
            visibleItems.add(dungeonScheduleModel);
            onDataChanged();
        } else if (dungeonScheduleModel.isDayOfWeek(selectedDay - 1)) {
            visibleItems.add(dungeonScheduleModel);
            onDataChanged();
        }
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DungeonScheduleModel getItemAt(int position) {
        return visibleItems.get(position);
    }

    /**
     * Unlike filterByDay and the row actions, this does not call notifyDataSetChanged.
     */
    public void clearItems() {
        allItems.clear();
        visibleItems.clear();
    }

    /**
     * Rebuilds visibleItems from allItems, so the filtered order always follows the full list's
     * order.
     */
    public void filterByDay(int selected) {
        selectedDay = selected;
        visibleItems.clear();
        if (selectedDay == 0) {
            for (DungeonScheduleModel model : allItems) {
                visibleItems.add(model);
            }
        } else {
            for (DungeonScheduleModel model : allItems) {
                if (model.isDayOfWeek(selected - 1)) {
                    visibleItems.add(model);
                }
            }
        }
        onDataChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        if (context == null) return null;
        // Rows are recycled here, so every view below must be fully rebound for the new model.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dungeon_schedule, null);
        }

        DungeonScheduleModel model = visibleItems.get(position);

        // region View
        AppCompatCheckBox chkEnabled = convertView.findViewById(R.id.chk_enabled);
        TextView dungeonNameTxt = convertView.findViewById(R.id.dungeonNameTxt);
        TextView dungeonFloorTxt = convertView.findViewById(R.id.dungeonFloorTxt);
        TextView startTimeTxt = convertView.findViewById(R.id.startTimeTxt);
        TextView recordedPathTxt = convertView.findViewById(R.id.txt_recorded_path);
        AppCompatCheckBox sundayChk = convertView.findViewById(R.id.chk_sunday);
        AppCompatCheckBox mondayChk = convertView.findViewById(R.id.chk_monday);
        AppCompatCheckBox tuesdayChk = convertView.findViewById(R.id.chk_tuesday);
        AppCompatCheckBox wednesdayChk = convertView.findViewById(R.id.chk_wednesday);
        AppCompatCheckBox thursdayChk = convertView.findViewById(R.id.chk_thursday);
        AppCompatCheckBox fridayChk = convertView.findViewById(R.id.chk_friday);
        AppCompatCheckBox saturdayChk = convertView.findViewById(R.id.chk_saturday);
        ImageButton btnMoveUpward = convertView.findViewById(R.id.btn_move_upward);
        ImageButton btnMoveDownward = convertView.findViewById(R.id.btn_move_downward);
        // endregion

        chkEnabled.setOnCheckedChangeListener(null);
        // Listeners are cleared before the setChecked calls below. Otherwise a recycled row's old
        // listener would fire and write the new model's values into the entry that row showed
        // before.
        sundayChk.setOnCheckedChangeListener(null);
        mondayChk.setOnCheckedChangeListener(null);
        tuesdayChk.setOnCheckedChangeListener(null);
        wednesdayChk.setOnCheckedChangeListener(null);
        thursdayChk.setOnCheckedChangeListener(null);
        fridayChk.setOnCheckedChangeListener(null);
        saturdayChk.setOnCheckedChangeListener(null);
        btnMoveUpward.setOnClickListener(null);
        btnMoveDownward.setOnClickListener(null);
        // region Data Binding

        if (model.getDungeonId() < dungeonNames.length) {
            dungeonNameTxt.setText(dungeonNames[model.getDungeonId()]);
        } else {
            dungeonNameTxt.setText(StringCipher.decrypt(""));
        }

        if (model.getDungeonId() >= GameConstants.dungeonFloorArrays.length) {
            dungeonFloorTxt.setText(StringCipher.decrypt(""));
        } else {
            String[] floors = context.getResources().getStringArray(GameConstants.dungeonFloorArrays[model.getDungeonId()]);
            // Ids 3 and 8 add a second label picked by getParameter from a separate resource
            // array. These two branches, unlike the default one, do not range-check the floor or
            // the parameter.
            switch (model.getDungeonId()) {
                case 3:
                    String[] dungeonDragonEntries = context.getResources().getStringArray(R.array.dungeon_dragon_entry);
                    dungeonFloorTxt.setText(floors[model.getDungeonFloor()] + StringCipher.decrypt("") + dungeonDragonEntries[model.getParameter()] + StringCipher.decrypt(""));
                    break;
                case 8:
                    String[] dungeonTowerItems = context.getResources().getStringArray(R.array.dungeon_tower_item);
                    dungeonFloorTxt.setText(floors[model.getDungeonFloor()] + StringCipher.decrypt("") + dungeonTowerItems[model.getParameter()] + StringCipher.decrypt(""));
                    break;
                default:
                    if (model.getDungeonFloor() < floors.length) {
                        dungeonFloorTxt.setText(floors[model.getDungeonFloor()]);
                    } else {
                        dungeonFloorTxt.setText(StringCipher.decrypt(""));
                    }
                    break;
            }
        }
        // Start time is in seconds from midnight. For example, 30600 gives 30600 / 3600 = 8 hours
        // and 30600 % 3600 / 60 = 30 minutes.
        int startTimeHour = model.getStartTime() / 3600;
        int startTimeMin = model.getStartTime() % 3600 / 60;
        // A duration of -1 selects the format with only a start time. Any other value adds an end
        // time.
        if (model.getDuration() == -1) {
            startTimeTxt.setText(String.format(StringCipher.decrypt(""), startTimeHour, startTimeMin));
        } else {
            // The end time wraps past midnight: a start of 82800 plus a duration of 7200 gives
            // 90000, and 90000 / 3600 % 24 = 1, with 0 minutes.
            int endTimeHour = (model.getStartTime() + model.getDuration()) / 3600 % 24;
            int endTimeMin = (model.getStartTime() + model.getDuration()) % 3600 / 60;
            startTimeTxt.setText(String.format(StringCipher.decrypt(""), startTimeHour, startTimeMin, endTimeHour, endTimeMin));
        }

        // Path index 0 means no recorded path. Any other index names a stored file whose first
        // string, when the file can be read, is shown after the index.
        if (model.getPathIndex() == 0) {
            recordedPathTxt.setText(StringCipher.decrypt(""));
        } else {
            int pathIndex = model.getPathIndex();
            TextFileStorage.StringPair stringPair = TextFileStorage.readFile(StringCipher.decrypt("") + pathIndex + StringCipher.decrypt(""));
            if (stringPair != null) {
                recordedPathTxt.setText(StringCipher.decrypt("") + pathIndex + StringCipher.decrypt("") + stringPair.getFirst());
            } else {
                recordedPathTxt.setText(StringCipher.decrypt("") + pathIndex);
            }
        }
        chkEnabled.setChecked(model.isEnabled());
        sundayChk.setChecked(model.isSunday());
        mondayChk.setChecked(model.isMonday());
        tuesdayChk.setChecked(model.isTuesday());
        wednesdayChk.setChecked(model.isWednesday());
        thursdayChk.setChecked(model.isThursday());
        fridayChk.setChecked(model.isFriday());
        saturdayChk.setChecked(model.isSaturday());

        // endregion

        // region Set Event
        chkEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setEnabled(isChecked); });
        sundayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setSunday(isChecked); });
        mondayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setMonday(isChecked); });
        tuesdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setTuesday(isChecked); });
        wednesdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setWednesday(isChecked); });
        thursdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setThursday(isChecked); });
        fridayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setFriday(isChecked); });
        saturdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setSaturday(isChecked); });
        // Each listener captures this row's position and model from the time of binding. The list
        // is refreshed after each change, so the captured values are rebound before the next
        // click.
        btnMoveUpward.setOnClickListener(v -> { moveUp(position, model, v); });
        btnMoveDownward.setOnClickListener(v -> { moveDown(position, model, v); });
        ImageButton btnDelete = convertView.findViewById(R.id.deleteBtn);
        btnDelete.setOnClickListener(v -> { deleteSchedule(model, v); });
        // endregion
        return convertView;
    }

    /**
     * Swaps the entry with the one shown above it, in both lists. When a filter hides entries, the
     * two need not be neighbours in allItems. For example, allItems A, B, C filtered to A, C:
     * moving C up gives allItems C, B, A.
     */
    private void moveUp(int position, DungeonScheduleModel model, View view) {
        if (position == 0) return;
        DungeonScheduleModel prev = visibleItems.get(position - 1);
        // indexOf finds the first matching element, so each entry must appear only once in
        // allItems for the right slots to be swapped.
        int idx1 = allItems.indexOf(model);
        int idx2 = allItems.indexOf(prev);
        allItems.set(idx1, prev);
        allItems.set(idx2, model);
        visibleItems.set(position, prev);
        visibleItems.set(position - 1, model);
        notifyDataSetChanged();
    }

    private void moveDown(int position, DungeonScheduleModel model, View view) {
        // The last visible row has nothing below it; otherwise this mirrors moveUp with the next
        // visible entry.
        if (position == visibleItems.size() - 1) return;
        DungeonScheduleModel next = visibleItems.get(position + 1);
        int idx1 = allItems.indexOf(model);
        int idx2 = allItems.indexOf(next);
        allItems.set(idx1, next);
        allItems.set(idx2, model);
        visibleItems.set(position, next);
        visibleItems.set(position + 1, model);
        notifyDataSetChanged();
    }

    /**
     * Under a day filter, an entry that also runs on other days loses only the selected day and
     * stays in allItems. With no filter, or when no other day is set, the entry is removed from
     * both lists.
     */
    private void deleteSchedule(DungeonScheduleModel model, View view) {
        boolean[] days = model.getAvailableDays();
        boolean multiDays = false;
        for (int i = 0; i < days.length; i++) {
            // With selectedDay 0 the skipped index is -1, which matches no day. The selectedDay >
            // 0 test below then forces a full removal.
            if (i != selectedDay - 1 && days[i]) {
                multiDays = true;
                break;
            }
        }
        if (multiDays && selectedDay > 0) {
            // only the selected day is taken off; the entry stays for its other days
            days[selectedDay - 1] = false;
            visibleItems.remove(model);
            notifyDataSetChanged();
        } else {
            allItems.remove(model);
            visibleItems.remove(model);
            notifyDataSetChanged();
        }
    }

    private void onDataChanged() {
    }
}
