/*
 * Lists scheduled switch-backup entries, each with an enabled flag, a time, a target chosen from a
 * spinner list and seven weekday flags. The spinner's StringListAdapter supplies the name shown
 * for each entry's backup index, so both adapters must still be alive and that index must be valid
 * in the spinner. Checkbox changes are written straight back into the row's SwitchBackupModel, and
 * the delete button removes the model from the list shared through getItems.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.model.SwitchBackupModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SwitchBackupAdapter extends ListBaseAdapter<SwitchBackupModel> {
    private WeakReference<Context> contextRef;
    /**
     * Held weakly like the context; if the spinner adapter is collected, getView returns null for
     * every row.
     */
    private WeakReference<StringListAdapter> spinnerAdapterRef;
    private List<SwitchBackupModel> items = new ArrayList<>();

    public SwitchBackupAdapter(Context context, StringListAdapter spinnerAdapter) {
        this.contextRef = new WeakReference<>(context);
        this.spinnerAdapterRef = new WeakReference<>(spinnerAdapter);
    }

    @Override
    public List<SwitchBackupModel> getItems() {
        // Returns the live list, so edits made by the checkboxes are visible to anyone holding it.
        return items;
    }

    public void add(SwitchBackupModel item) {
        // Does not notify; callers call notifyDataSetChanged after adding.
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        // Unlike add, clear refreshes the view itself.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        StringListAdapter stringListAdapter = spinnerAdapterRef.get();
        if (stringListAdapter == null) {
            return null;
        }

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_switch_backup, null);
        }

        final SwitchBackupModel switchBackupModel = items.get(position);
        // getBackupIndex must be a valid position in the spinner adapter, otherwise List.get
        // throws IndexOutOfBoundsException.
        String bindName = (String) stringListAdapter.getItem(switchBackupModel.getBackupIndex());
        // getTime is split as a count of seconds: 3725 gives hour 1 and minute 2, since 3725 %
        // 3600 is 125 and 125 / 60 is 2.
        int hour = switchBackupModel.getTime() / 3600;
        int minute = (switchBackupModel.getTime() % 3600) / 60;

        AppCompatCheckBox enabledChk = convertView.findViewById(R.id.chk_enabled);
        TextView timeTxt = convertView.findViewById(R.id.txt_time);
        TextView backupTxt = convertView.findViewById(R.id.txt_index);
        AppCompatCheckBox sundayChk = convertView.findViewById(R.id.chk_sunday);
        AppCompatCheckBox mondayChk = convertView.findViewById(R.id.chk_monday);
        AppCompatCheckBox tuesdayChk = convertView.findViewById(R.id.chk_tuesday);
        AppCompatCheckBox wednesdayChk = convertView.findViewById(R.id.chk_wednesday);
        AppCompatCheckBox thursdayChk = convertView.findViewById(R.id.chk_thursday);
        AppCompatCheckBox fridayChk = convertView.findViewById(R.id.chk_friday);
        AppCompatCheckBox saturdayChk = convertView.findViewById(R.id.chk_saturday);

        // Listeners are removed before the setChecked calls below because a recycled row still
        // carries the previous row's listeners; without this, setting a box would write this row's
        // values into the earlier row's model.
        enabledChk.setOnCheckedChangeListener(null);
        sundayChk.setOnCheckedChangeListener(null);
        mondayChk.setOnCheckedChangeListener(null);
        tuesdayChk.setOnCheckedChangeListener(null);
        wednesdayChk.setOnCheckedChangeListener(null);
        thursdayChk.setOnCheckedChangeListener(null);
        fridayChk.setOnCheckedChangeListener(null);
        saturdayChk.setOnCheckedChangeListener(null);

        ImageButton deleteBtn = convertView.findViewById(R.id.btn_delete);

        enabledChk.setChecked(switchBackupModel.isEnabled());
        // The format string comes from StringCipher.decrypt and receives hour then minute as
        // arguments.
        timeTxt.setText(String.format(StringCipher.decrypt(""), hour, minute));
        backupTxt.setText(bindName);
        sundayChk.setChecked(switchBackupModel.isSunday());
        mondayChk.setChecked(switchBackupModel.isMonday());
        tuesdayChk.setChecked(switchBackupModel.isTuesday());
        wednesdayChk.setChecked(switchBackupModel.isWednesday());
        thursdayChk.setChecked(switchBackupModel.isThursday());
        fridayChk.setChecked(switchBackupModel.isFriday());
        saturdayChk.setChecked(switchBackupModel.isSaturday());

        deleteBtn.setTag(switchBackupModel);

        // Each listener captures this row's model, so a later tap changes only that entry.
        enabledChk.setOnCheckedChangeListener((buttonView, isChecked) -> onEnabledChanged(switchBackupModel, buttonView, isChecked));
        deleteBtn.setOnClickListener((view) -> removeItem(switchBackupModel, view));
        sundayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onSundayChanged(switchBackupModel, buttonView, isChecked));
        mondayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onMondayChanged(switchBackupModel, buttonView, isChecked));
        tuesdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onTuesdayChanged(switchBackupModel, buttonView, isChecked));
        wednesdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onWednesdayChanged(switchBackupModel, buttonView, isChecked));
        thursdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onThursdayChanged(switchBackupModel, buttonView, isChecked));
        fridayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onFridayChanged(switchBackupModel, buttonView, isChecked));
        saturdayChk.setOnCheckedChangeListener((buttonView, isChecked) -> onSaturdayChanged(switchBackupModel, buttonView, isChecked));

        return convertView;
    }

    /**
     * Each of these handlers copies isChecked into one model field without notifying, since the
     * checkbox already shows the new state.
     */
    private static void onEnabledChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setEnabled(isChecked);
    }

    /**
     * Removes the first list element equal to the captured model, then redraws so the row
     * disappears.
     */
    private void removeItem(SwitchBackupModel switchBackupModel, View view) {
        items.remove(switchBackupModel);
        notifyDataSetChanged();
    }

    private static void onSundayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setSunday(isChecked);
    }

    private static void onMondayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setMonday(isChecked);
    }

    private static void onTuesdayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setTuesday(isChecked);
    }

    private static void onWednesdayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setWednesday(isChecked);
    }

    private static void onThursdayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setThursday(isChecked);
    }

    private static void onFridayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setFriday(isChecked);
    }

    private static void onSaturdayChanged(SwitchBackupModel switchBackupModel, CompoundButton buttonView, boolean isChecked) {
        switchBackupModel.setSaturday(isChecked);
    }
}
