/*
 * Robolectric tests of the list adapters behind the settings lists. Each test fills an adapter and
 * inflates rows with getView against a FrameLayout parent. It compares the joined TextView texts
 * with entries from the string arrays, then clicks row buttons or toggles row checkboxes to check
 * that they edit, move or remove the underlying model. DungeonScheduleAdapter alone has a day
 * filter: it keeps every item in getItems but counts and indexes only the items that match the
 * chosen day.
 */
package com.welletra.bot.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welletra.bot.R;
import com.welletra.bot.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Builds a schedule available on the given day indices, 0 for Sunday through 6 for Saturday;
     * the other constructor arguments are the same for every row here.
     */
    private static DungeonScheduleModel schedule(int dungeon, int pathIndex, int... days) {
        boolean[] available = new boolean[7];
        for (int day : days) available[day] = true;
        return new DungeonScheduleModel(dungeon, 1, 2, 3600, -1, available, pathIndex);
    }

    private String entry(int arrayId, int index) {
        return context.getResources().getStringArray(arrayId)[index];
    }

    /**
     * Joins the texts of the given views in order, so one assertion covers several fields of a
     * row.
     */
    private static String text(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) row.findViewById(id)).getText());
        return s.toString();
    }

    private static void check(View row, int id, boolean on) {
        ((CompoundButton) row.findViewById(id)).setChecked(on);
    }

    @Test
    public void dungeonScheduleFiltersByDayMovesAndRemoves() {
        DungeonScheduleAdapter adapter = new DungeonScheduleAdapter(context);
        DungeonScheduleModel sunMon = schedule(3, 5, 0, 1), mon = schedule(0, 0, 1);
        adapter.addItem(sunMon);
        adapter.addItem(mon);
        adapter.addItem(schedule(0, 0, 2));
        // A filter position is one above the day index used by schedule, so position 2 selects day
        // 1, Monday, and the item with day 2 drops out of view.
        adapter.filterByDay(2); // position 0 = every day, 1 = Sunday, 2 = Monday
        // An item added while the filter is on goes into the full list but is shown only if it
        // matches the current day.
        adapter.addItem(schedule(0, 0, 3)); // Wednesday: kept, not shown under Monday
        assertEquals(Arrays.asList(sunMon, mon), Arrays.asList(adapter.getItemAt(0), adapter.getItemAt(1)));
        assertEquals(2, adapter.getCount());
        // getCount counts the 2 visible items, while getItems holds all 4.
        assertEquals(4, adapter.getItems().size());

        View row = adapter.getView(0, null, parent);
        // Hidden strings (empty): floor/entry joiners, time format, path prefix (no saved path file).
        assertEquals(entry(R.array.dungeon_list, 3) + entry(R.array.dungeon_floor_4, 1) + entry(R.array.dungeon_dragon_entry, 2) + "5",
                text(row, R.id.dungeonNameTxt, R.id.dungeonFloorTxt, R.id.startTimeTxt, R.id.txt_recorded_path));

        // Moving the first visible row down swaps it with the next item in the full list, so
        // sunMon ends up second both in the list and in the filtered view.
        row.findViewById(R.id.btn_move_downward).performClick();
        assertEquals(Arrays.asList(mon, sunMon), adapter.getItems().subList(0, 2));
        assertEquals(sunMon, adapter.getItemAt(1));
        // Unchecking Monday on the row edits the model at once, but the view drops the item only
        // when filterByDay runs again.
        check(adapter.getView(1, null, parent), R.id.chk_monday, false);
        adapter.filterByDay(2);
        assertEquals(1, adapter.getCount());

        // Deleting the visible row removes mon from the full list too, so showing every day
        // (position 0) leaves the other three items.
        adapter.getView(0, null, parent).findViewById(R.id.deleteBtn).performClick();
        assertEquals(0, adapter.getCount());
        adapter.filterByDay(0);
        assertEquals(3, adapter.getCount());
        assertTrue(!adapter.getItems().contains(mon));
    }

    @Test
    public void rowsShowTheirEntryAndDeleteRemovesOnlyThatEntry() {
        BlackListAdapter blackList = new BlackListAdapter(context);
        blackList.addItem(new BlackListModel("Foe", 2));
        blackList.addItem(new BlackListModel("Rival", 0));
        View row = blackList.getView(0, null, parent);
        // The row text starts with the name and ends with entry 2 of protect_action_blacklist,
        // matching the value 2 given to the model.
        assertTrue(text(row, android.R.id.text1).matches("Foe.*" + entry(R.array.protect_action_blacklist, 2)));
        // Delete removes only this row's entry, and Rival remains.
        row.findViewById(android.R.id.button1).performClick();
        assertEquals(1, blackList.getCount());
        assertEquals("Rival", blackList.getItems().get(0).getName());

        SpecialMonsterAdapter special = new SpecialMonsterAdapter(context);
        SpecialMonsterItemModel orc = new SpecialMonsterItemModel("Orc", 0, 50, 0, 3);
        special.add(orc);
        special.add(new SpecialMonsterItemModel("Ghost", 1, 30, 2, 7));
        row = special.getView(1, null, parent);
        // The Ghost row shows condition entry 1, value 30, spell entry 2 and time 7, taken from
        // the constructor arguments in that order.
        assertEquals(entry(R.array.special_monster_condition, 1) + "30" + entry(R.array.attack_spell_list, 2) + "7",
                text(row, R.id.filterTypeTxt, R.id.filterValueTxt, R.id.spellTxt, R.id.filterTimeTxt));
        row.findViewById(R.id.deleteBtn).performClick();
        assertEquals(Arrays.asList(orc), special.getItems());

        WeaponForMonsterAdapter weapons = new WeaponForMonsterAdapter(context);
        weapons.add(new WeaponForMonsterItemModel("Orc", "Axe"));
        weapons.add(new WeaponForMonsterItemModel("Ghost", "Sword"));
        row = weapons.getView(0, null, parent);
        assertEquals("OrcAxe", text(row, R.id.tv_monster_name, R.id.tv_weapon_name));
        // Passing the first row as convertView checks that a recycled row rebinds its delete
        // button to position 1, so Ghost is removed and Orc stays.
        weapons.getView(1, row, parent).findViewById(R.id.btn_delete).performClick(); // recycled row
        assertEquals(1, weapons.getCount());
        assertEquals("Orc", weapons.getItems().get(0).getMonsterName());
    }

    @Test
    public void switchBackupAndMagicDollRowsEditTheirModel() {
        StringListAdapter backups = new StringListAdapter(context, R.array.help_backup_list);
        SwitchBackupAdapter switches = new SwitchBackupAdapter(context, backups);
        // Only one flag is true, and the row shows it as the checked Monday box; index 1 selects
        // entry 1 of the backup list for txt_index.
        SwitchBackupModel backup = new SwitchBackupModel(27000, 1, false, true, false, false, false, false, false);
        switches.add(backup);
        View row = switches.getView(0, null, parent);
        assertEquals(backups.getItem(1), text(row, R.id.txt_time, R.id.txt_index)); // hidden time format: empty
        assertTrue(((CompoundButton) row.findViewById(R.id.chk_monday)).isChecked());
        // Toggling checkboxes writes straight into the model, with no save step.
        check(row, R.id.chk_enabled, false);
        check(row, R.id.chk_friday, true);
        assertTrue(!backup.isEnabled() && backup.isFriday());
        row.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, switches.getCount());

        MagicDollExpeditionAdapter dolls = new MagicDollExpeditionAdapter(context);
        MagicDollExpeditionModel doll = new MagicDollExpeditionModel();
        doll.setMagicDollName("Doll");
        doll.setSpotID(2);
        dolls.addItem(doll);
        dolls.addItem(new MagicDollExpeditionModel());
        row = dolls.getView(0, null, parent);
        assertEquals("Doll" + entry(R.array.other_magic_doll_spot_list, 2), text(row, R.id.tv_magic_doll, R.id.tv_spot));
        check(row, R.id.chk_expedition_buff_2, true);
        // The second buff checkbox maps to getBuff(1), so the buff indices count from zero.
        assertTrue(doll.getBuff(1) && !doll.getBuff(0));
        row.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, dolls.getCount());
        // Delete removed the named doll, leaving the empty model added second.
        assertTrue(dolls.getItems().get(0) != doll);
        dolls.clearItems();
        assertEquals(0, dolls.getCount());
    }
}
