/*
 * Builds FloatingViewService under Robolectric and drives its overlay panel through the widgets of
 * each tab. The tests check that every tab inflates, that a changed setting survives into a
 * freshly built panel, that toggles show and hide their groups, that add buttons build the
 * expected list entries, and that the macro edit dialog and the readers behave. setUp tolerates
 * the NullPointerException that onCreate ends in. It then finds the panel among the views given to
 * the shadow window manager and takes its TabPagerAdapter. The helpers address a widget by tab
 * index, with a negative index meaning the panel itself, where the popups live.
 */
package com.welletra.bot.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mirelin.sdk.adapter.TabPagerAdapter;
import com.welletra.bot.R;
import com.welletra.bot.model.DungeonScheduleModel;
import com.welletra.bot.model.MagicDollExpeditionModel;
import com.welletra.bot.model.SpecialMonsterItemModel;
import com.welletra.bot.model.SwitchBackupModel;
import com.welletra.bot.model.WeaponForMonsterItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The overlay service as far as onCreate runs: it ends in FloatingWindow.showAt (window service under a hidden name). */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {
    /**
     * Replaced on every setUp call, so a test that calls setUp again works on the new panel from
     * then on.
     */
    private View panel;
    private TabPagerAdapter tabs;

    @Before
    public void setUp() {
        try {
            // Only a NullPointerException is swallowed, so any other failure while creating the
            // service still fails setUp.
            Robolectric.buildService(FloatingViewService.class).create();
        } catch (NullPointerException documentedEnd) {
            // BaseService has built the panel and its tabs by then
        }
        // window returns the newest window holding base_pager, so after a second setUp the new
        // panel wins over an older one.
        panel = window(R.id.base_pager);
        tabs = (TabPagerAdapter) ((ViewPager) panel.findViewById(R.id.base_pager)).getAdapter();
    }

    /**
     * Walks every view the shadow window manager was given and keeps the last match in its list,
     * so the latest added window wins; returns null when no window holds the id.
     */
    private static View window(int id) { // the newest overlay window holding the view
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View found = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            found = window.findViewById(id) != null ? window : found;
        }
        return found;
    }

    /**
     * A negative tab searches the panel itself, where the popup lists hang; otherwise the search
     * runs in the page view that getViewAt gives for that index. The generic return saves a cast
     * at each caller, and a wrong type fails there with a ClassCastException.
     */
    private <T extends View> T v(int tab, int id) {
        return (tab < 0 ? panel : tabs.getViewAt(tab)).findViewById(id);
    }

    private void type(int tab, int id, String text) {
        ((EditText) v(tab, id)).setText(text);
    }

    private void pick(int tab, int id, int position) {
        ((Spinner) v(tab, id)).setSelection(position);
    }

    private void tick(int tab, int id) {
        ((CompoundButton) v(tab, id)).setChecked(true);
    }

    /**
     * Fails unless the list holds exactly one entry, which also proves that an add button made no
     * duplicates. The cast to T is unchecked.
     */
    private <T> T onlyEntry(int tab, int listId) {
        ListView list = v(tab, listId);
        assertEquals(1, list.getAdapter().getCount());
        return (T) list.getAdapter().getItem(0);
    }

    /**
     * Idles the main looper first so a dialog shown by posted work exists. The result is null when
     * no dialog has been shown, and some tests call this only for the idling.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void everyTabInflatesWithItsWidgets() {
        // Titles and marker widgets are index-aligned: widgets[i] must be found in page i, whose
        // title must be titles[i].
        String[] titles = {"Verify", "Help", "Protect", "Schedule", "Dungeon", "Normal", "Replenish", "Party", "Switch", "Other"};
        int[] widgets = {R.id.serialNumberEdt, R.id.loginCharacterNameTxt, R.id.blackListTxt, R.id.dungeonLsv,
                R.id.edt_tower_path, R.id.pathFightEdt_6, R.id.btn_replenish_read_auto_setting,
                R.id.partyLeaderEdt, R.id.lsv_switch_backup_time, R.id.lineTokenEdt};
        // Exactly ten pages are expected, so adding or removing a tab breaks this test until both
        // arrays follow.
        assertEquals(titles.length, tabs.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getPageTitle(i));
            assertNotNull(titles[i], v(i, widgets[i]));
        }
        // normal: each section in its container; the popups hang in the panel; lists have their entries
        assertNotNull(v(5, R.id.normal_assist).findViewById(R.id.edt_marco_button_script_1));
        assertNotNull(v(5, R.id.normal_map_1).findViewById(R.id.pathFightEdt_1));
        // The popup lists are searched from the panel, not from any tab page.
        for (int popupList : new int[]{R.id.lsv_weapon_for_monster, R.id.specialMonsterLsv, R.id.lsv_magic_doll_expedition}) {
            assertNotNull(panel.findViewById(popupList));
        }
        // The spinners must come with their entries already filled in, or the add test below could
        // not pick positions.
        assertFalse(((Spinner) v(5, R.id.autoMap_1)).getAdapter().isEmpty());
        assertFalse(((Spinner) v(8, R.id.spn_backup_index)).getAdapter().isEmpty());
    }

    @Test
    public void settingChangedInTabIsSavedAndComesBackInNewPanel() {
        // The status icon lives in a window of its own; a click opens the panel and a second click
        // closes it.
        View icon = window(R.id.base_status_icon).findViewById(R.id.base_status_icon);
        icon.performClick();
        type(2, R.id.monsterBlacklistEdt, "Orc;Wolf");
        // Flipping the current value, whatever its default, makes the later check prove that a
        // change was saved.
        boolean checked = !((CompoundButton) v(1, R.id.showTargetHPBarChk)).isChecked();
        ((CompoundButton) v(1, R.id.showTargetHPBarChk)).setChecked(checked);
        icon.performClick(); // closing the panel saves every setting

        // A second setUp builds a new service and panel, which must read back the values saved
        // when the panel closed.
        setUp();
        assertEquals("Orc;Wolf", ((EditText) v(2, R.id.monsterBlacklistEdt)).getText().toString());
        assertEquals(checked, ((CompoundButton) v(1, R.id.showTargetHPBarChk)).isChecked());
    }

    @Test
    public void togglesShowAndHideTheirGroups() {
        int[] group = {R.id.ll_marco, R.id.edt_custom_attack_target_1, R.id.btn_attack_target_3_read_player,
                R.id.btn_attack_target_guild_read, R.id.chk_attack_target_guild_include_hostile};
        // Runs on, off, on so that each state is reached from the other one.
        for (boolean on : new boolean[]{true, false, true}) {
            // Each toggle is first set to the opposite value, because CompoundButton calls its
            // listener only when the state really changes. Both toggles are always set alike, and
            // every id in group must follow them.
            for (int toggle : new int[]{R.id.chk_marco, R.id.chk_custom_attack_target}) {
                ((CompoundButton) v(5, toggle)).setChecked(!on);
                ((CompoundButton) v(5, toggle)).setChecked(on);
            }
            for (int id : group) {
                assertEquals(on ? View.VISIBLE : View.GONE, v(5, id).getVisibility());
            }
        }
    }

    @Test
    public void addButtonsPutTheEntryTheFieldsDescribe() {
        // dungeon schedule: 02:15 on Monday for 30 minutes
        pick(3, R.id.dungeonHourSpn, 2);
        // Hour position 2 and minute position 3 give 02:15, so the minute spinner steps by 5; the
        // expected start is 2*3600 + 15*60 = 8100 s.
        pick(3, R.id.dungeonMinuteSpn, 3);
        tick(3, R.id.dungeonMonChk);
        tick(3, R.id.dungeonDurationChk);
        // A duration of 30 in the field is stored as 1800 seconds.
        type(3, R.id.dungeonDurationEdt, "30");
        v(3, R.id.dungeonAddBtn).performClick();
        DungeonScheduleModel schedule = onlyEntry(3, R.id.dungeonLsv);
        assertEquals(2 * 3600 + 15 * 60, schedule.getStartTime());
        assertEquals(30 * 60, schedule.getDuration());
        // Only index 1 is true for Monday, so the days array starts at Sunday.
        assertArrayEquals(new boolean[]{false, true, false, false, false, false, false}, schedule.getAvailableDays());

        // special monster: a time that is no number counts as 0
        type(-1, R.id.specialMonsterNameEdt, "Orc");
        type(-1, R.id.specialMonsterFilterValueEdt, "40");
        // A period of x cannot be parsed, and the stored period is expected to be 0 instead of the
        // add failing.
        type(-1, R.id.specialMonsterFilterTimeEdt, "x");
        pick(-1, R.id.specialMonsterSpellSpn, 1);
        v(-1, R.id.specialMonsterAddBtn).performClick();
        SpecialMonsterItemModel special = onlyEntry(-1, R.id.specialMonsterLsv);
        assertEquals("Orc", special.getMonsterName());
        assertEquals(40, special.getFilterValue());
        assertEquals(0, special.getPeriod());
        assertEquals(1, special.getSpellIndex());

        // weapon for monster: its button opens the popup; a second weapon for one monster replaces the first
        v(5, R.id.btn_weapon_for_special_monster).performClick();
        // The popup is shown by making the list's parent visible.
        assertEquals(View.VISIBLE, ((View) v(-1, R.id.lsv_weapon_for_monster).getParent()).getVisibility());
        for (String weapon : new String[]{"Sword", "Axe"}) {
            type(-1, R.id.edt_monster_name, "Orc");
            type(-1, R.id.edt_weapon_name, weapon);
            v(-1, R.id.btn_insert).performClick();
        }
        // Inserting Sword and then Axe for Orc must leave one entry holding Axe.
        assertEquals("Axe", ((WeaponForMonsterItemModel) onlyEntry(-1, R.id.lsv_weapon_for_monster)).getWeaponName());

        // switch backup: backup 2 at 01:10 on Sunday
        pick(8, R.id.spn_switch_time_hour, 1);
        // Positions 1 and 2 give 01:10, which is 3600 + 600 = 4200 s; the minute spinner again
        // steps by 5.
        pick(8, R.id.spn_switch_time_minute, 2);
        // The backup spinner position is stored unchanged as the backup index.
        pick(8, R.id.spn_backup_index, 2);
        tick(8, R.id.chk_backup_sunday);
        v(8, R.id.btn_backup_add).performClick();
        SwitchBackupModel backup = onlyEntry(8, R.id.lsv_switch_backup_time);
        assertEquals(3600 + 10 * 60, backup.getTime());
        assertEquals(2, backup.getBackupIndex());
        assertTrue(backup.isSunday() && !backup.isMonday());

        // magic doll expedition: spot and buffs (the doll names come from an asset with a hidden name)
        pick(-1, R.id.spn_spot, 1);
        // The checkbox ids count from 1 and getBuff counts from 0, so chk_expedition_buff_2 sets
        // buff 1.
        tick(-1, R.id.chk_expedition_buff_2);
        v(-1, R.id.btn_expedition_add).performClick();
        MagicDollExpeditionModel doll = onlyEntry(-1, R.id.lsv_magic_doll_expedition);
        assertEquals(1, doll.getSpotID());
        assertTrue(!doll.getBuff(0) && doll.getBuff(1));
    }

    @Test
    public void macroEditDialogInsertsItsCommands() {
        type(5, R.id.edt_marco_button_script_1, "end");
        v(5, R.id.btn_marco_button_edit_1).performClick();
        AlertDialog edit = latestDialog();
        // The edit dialog opens holding the script typed into the Normal tab field.
        EditText script = edit.findViewById(R.id.edt_script);
        assertEquals("end", script.getText().toString());

        // delay: the typed value goes in as a line at the cursor (its command word is a hidden string)
        edit.findViewById(R.id.btn_marco_delay).performClick();
        AlertDialog delay = latestDialog();
        ((EditText) delay.findViewById(android.R.id.input)).setText("500");
        delay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        latestDialog();
        // setText left the cursor at the start, so the delay line lands before end.
        assertEquals("500\nend", script.getText().toString());

        // spell: one choice per ActionEntry field of ItemTable; the pick goes in as a line (names hidden)
        edit.findViewById(R.id.btn_marco_use_spell).performClick();
        // Eleven choices are expected.
        assertEquals(11, shadowOf(latestDialog()).getItems().length);
        shadowOf(latestDialog()).clickOnItem(0);
        latestDialog();
        // The chosen line lands after the delay line, which shows the cursor was left after that
        // insertion.
        assertEquals("500\n\nend", script.getText().toString());

        // Confirming writes the edited script back into the Normal tab field it came from.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        latestDialog();
        assertEquals("500\n\nend", ((EditText) v(5, R.id.edt_marco_button_script_1)).getText().toString());
    }

    @Test
    public void readersWhosePluginAnswersNothingLeaveTheirFieldUnchanged() throws Exception {
        type(-1, R.id.edt_weapon_name, "Sword");
        type(4, R.id.edt_tower_path, "32800,32790");
        v(-1, R.id.btn_read_item).performClick();
        v(4, R.id.btn_tower_path_add_pos).performClick();
        // the readers run on AsyncTask's serial executor: a marker queued after them waits them out
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(30, TimeUnit.SECONDS);
        // latestDialog idles the main looper first, so any result a reader posted back has been
        // applied before these checks.
        assertNull(latestDialog());
        assertEquals("Sword", ((EditText) v(-1, R.id.edt_weapon_name)).getText().toString());
        assertEquals("32800,32790", ((EditText) v(4, R.id.edt_tower_path)).getText().toString());
    }
}
