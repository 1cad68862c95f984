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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Jobs 3-8 as far as onCreate runs: it ends in FloatingWindow.showAt (window service under a hidden name). */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {
    private static final int HELP = 1, PROTECT = 2, SCHEDULE = 3, DUNGEON = 4, NORMAL = 5, SWITCH = 8;
    private View panel;
    private TabPagerAdapter tabs;

    @Before
    public void setUp() {
        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class);
        try {
            controller.create();
        } catch (NullPointerException documentedEnd) {
            // BaseService has built the panel and its tabs by then
        }
        panel = window(R.id.base_pager);
        tabs = (TabPagerAdapter) ((ViewPager) panel.findViewById(R.id.base_pager)).getAdapter();
    }

    /** The newest overlay window holding the view. */
    private static View window(int id) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View found = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            found = window.findViewById(id) != null ? window : found;
        }
        return found;
    }

    private <T extends View> T tab(int index, int id) {
        return tabs.getViewAt(index).findViewById(id);
    }

    private static <T> T item(View list, int position) {
        return (T) ((ListView) list).getAdapter().getItem(position);
    }

    private static int count(View list) {
        return ((ListView) list).getAdapter().getCount();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void everyTabInflatesWithItsWidgets() {
        String[] titles = new String[tabs.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getPageTitle(i).toString();
        }
        assertArrayEquals(new String[]{"Verify", "Help", "Protect", "Schedule", "Dungeon", "Normal",
                "Replenish", "Party", "Switch", "Other"}, titles);
        int[] keyWidgets = {R.id.serialNumberEdt, R.id.loginCharacterNameTxt, R.id.blackListTxt, R.id.dungeonLsv,
                R.id.edt_tower_path, R.id.pathFightEdt_6, R.id.btn_replenish_read_auto_setting,
                R.id.partyLeaderEdt, R.id.lsv_switch_backup_time, R.id.lineTokenEdt};
        for (int i = 0; i < keyWidgets.length; i++) {
            assertNotNull(titles[i], tab(i, keyWidgets[i]));
        }
        // normal: each section in its container; the popups hang in the panel; lists have their entries
        assertNotNull(tab(NORMAL, R.id.normal_assist).findViewById(R.id.edt_marco_button_script_1));
        assertNotNull(tab(NORMAL, R.id.normal_global_setting).findViewById(R.id.chk_custom_attack_target));
        assertNotNull(tab(NORMAL, R.id.normal_map_1).findViewById(R.id.pathFightEdt_1));
        assertNotNull(panel.findViewById(R.id.lsv_weapon_for_monster));
        assertNotNull(panel.findViewById(R.id.specialMonsterLsv));
        assertNotNull(panel.findViewById(R.id.lsv_magic_doll_expedition));
        assertFalse(((Spinner) tab(NORMAL, R.id.autoMap_1)).getAdapter().isEmpty());
        assertFalse(((Spinner) tab(SWITCH, R.id.spn_backup_index)).getAdapter().isEmpty());
    }

    @Test
    public void settingChangedInTabIsSavedAndComesBackInNewPanel() {
        View icon = window(R.id.base_status_icon).findViewById(R.id.base_status_icon);
        icon.performClick();
        ((EditText) tab(PROTECT, R.id.monsterBlacklistEdt)).setText("Orc;Wolf");
        CompoundButton hpBar = tab(HELP, R.id.showTargetHPBarChk);
        boolean checked = !hpBar.isChecked();
        hpBar.setChecked(checked);
        icon.performClick(); // closing the panel saves every setting

        setUp();
        assertEquals("Orc;Wolf", ((EditText) tab(PROTECT, R.id.monsterBlacklistEdt)).getText().toString());
        assertEquals(checked, ((CompoundButton) tab(HELP, R.id.showTargetHPBarChk)).isChecked());
    }

    @Test
    public void togglesShowAndHideTheirGroups() {
        CompoundButton marco = tab(NORMAL, R.id.chk_marco);
        CompoundButton customTarget = tab(NORMAL, R.id.chk_custom_attack_target);
        View[] group = {tab(NORMAL, R.id.ll_marco), tab(NORMAL, R.id.edt_custom_attack_target_1),
                tab(NORMAL, R.id.btn_attack_target_3_read_player), tab(NORMAL, R.id.btn_attack_target_guild_read),
                tab(NORMAL, R.id.chk_attack_target_guild_include_hostile)};
        for (boolean on : new boolean[]{true, false, true}) {
            marco.setChecked(!on);
            marco.setChecked(on);
            customTarget.setChecked(!on);
            customTarget.setChecked(on);
            for (View view : group) {
                assertEquals(on ? View.VISIBLE : View.GONE, view.getVisibility());
            }
        }
        // spinner toggles: switch-backup mode and schedule mode swap their two groups
        Spinner mode = tab(SWITCH, R.id.spn_switch_backup_mode);
        mode.getOnItemSelectedListener().onItemSelected(mode, null, 1, 1);
        assertEquals(View.GONE, tab(SWITCH, R.id.fbl_switch_backup_time_traditional).getVisibility());
        assertEquals(View.VISIBLE, tab(SWITCH, R.id.ll_switch_backup_time_list).getVisibility());
        Spinner schedule = tab(SCHEDULE, R.id.dungeonScheduleModeSpn);
        schedule.getOnItemSelectedListener().onItemSelected(schedule, null, 1, 1);
        assertEquals(View.GONE, tab(SCHEDULE, R.id.simpleScheduleLayout).getVisibility());
        assertEquals(View.VISIBLE, tab(SCHEDULE, R.id.advanceScheduleLayout).getVisibility());
    }

    @Test
    public void addButtonsPutTheEntryTheFieldsDescribe() {
        // dungeon schedule: 02:15 on Monday for 30 minutes
        ((Spinner) tab(SCHEDULE, R.id.dungeonHourSpn)).setSelection(2);
        ((Spinner) tab(SCHEDULE, R.id.dungeonMinuteSpn)).setSelection(3);
        ((CompoundButton) tab(SCHEDULE, R.id.dungeonMonChk)).setChecked(true);
        ((CompoundButton) tab(SCHEDULE, R.id.dungeonDurationChk)).setChecked(true);
        ((EditText) tab(SCHEDULE, R.id.dungeonDurationEdt)).setText("30");
        tab(SCHEDULE, R.id.dungeonAddBtn).performClick();
        assertEquals(1, count(tab(SCHEDULE, R.id.dungeonLsv)));
        DungeonScheduleModel schedule = item(tab(SCHEDULE, R.id.dungeonLsv), 0);
        assertEquals(2 * 3600 + 15 * 60, schedule.getStartTime());
        assertEquals(30 * 60, schedule.getDuration());
        assertArrayEquals(new boolean[]{false, true, false, false, false, false, false}, schedule.getAvailableDays());

        // special monster: a time that is no number counts as 0
        ((EditText) panel.findViewById(R.id.specialMonsterNameEdt)).setText("Orc");
        ((EditText) panel.findViewById(R.id.specialMonsterFilterValueEdt)).setText("40");
        ((EditText) panel.findViewById(R.id.specialMonsterFilterTimeEdt)).setText("x");
        ((Spinner) panel.findViewById(R.id.specialMonsterSpellSpn)).setSelection(1);
        panel.findViewById(R.id.specialMonsterAddBtn).performClick();
        assertEquals(1, count(panel.findViewById(R.id.specialMonsterLsv)));
        SpecialMonsterItemModel special = item(panel.findViewById(R.id.specialMonsterLsv), 0);
        assertEquals("Orc", special.getMonsterName());
        assertEquals(40, special.getFilterValue());
        assertEquals(0, special.getPeriod());
        assertEquals(1, special.getSpellIndex());

        // weapon for monster: its button opens the popup; a second weapon for one monster replaces the first
        View weapons = panel.findViewById(R.id.lsv_weapon_for_monster);
        View popup = (View) weapons.getParent();
        tab(NORMAL, R.id.btn_weapon_for_special_monster).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        for (String weapon : new String[]{"Sword", "Axe"}) {
            ((EditText) popup.findViewById(R.id.edt_monster_name)).setText("Orc");
            ((EditText) popup.findViewById(R.id.edt_weapon_name)).setText(weapon);
            popup.findViewById(R.id.btn_insert).performClick();
        }
        assertEquals(1, count(weapons));
        assertEquals("Axe", ((WeaponForMonsterItemModel) item(weapons, 0)).getWeaponName());

        // switch backup: backup 2 at 01:10 on Sunday
        ((Spinner) tab(SWITCH, R.id.spn_switch_time_hour)).setSelection(1);
        ((Spinner) tab(SWITCH, R.id.spn_switch_time_minute)).setSelection(2);
        ((Spinner) tab(SWITCH, R.id.spn_backup_index)).setSelection(2);
        ((CompoundButton) tab(SWITCH, R.id.chk_backup_sunday)).setChecked(true);
        tab(SWITCH, R.id.btn_backup_add).performClick();
        assertEquals(1, count(tab(SWITCH, R.id.lsv_switch_backup_time)));
        SwitchBackupModel backup = item(tab(SWITCH, R.id.lsv_switch_backup_time), 0);
        assertEquals(3600 + 10 * 60, backup.getTime());
        assertEquals(2, backup.getBackupIndex());
        assertTrue(backup.isSunday() && !backup.isMonday());

        // magic doll expedition: spot and buffs (the doll names come from an asset with a hidden name)
        ((Spinner) panel.findViewById(R.id.spn_spot)).setSelection(1);
        ((CompoundButton) panel.findViewById(R.id.chk_expedition_buff_2)).setChecked(true);
        panel.findViewById(R.id.btn_expedition_add).performClick();
        assertEquals(1, count(panel.findViewById(R.id.lsv_magic_doll_expedition)));
        MagicDollExpeditionModel doll = item(panel.findViewById(R.id.lsv_magic_doll_expedition), 0);
        assertEquals(1, doll.getSpotID());
        assertTrue(!doll.getBuff(0) && doll.getBuff(1));
    }

    @Test
    public void marcoEditDialogInsertsItsCommands() {
        EditText script = tab(NORMAL, R.id.edt_marco_button_script_1);
        script.setText("end");
        tab(NORMAL, R.id.btn_marco_button_edit_1).performClick();
        AlertDialog edit = latestDialog();
        EditText edtScript = edit.findViewById(R.id.edt_script);
        assertEquals("end", edtScript.getText().toString());

        // delay: the typed value goes in as a line at the cursor (its command word is a hidden string)
        edit.findViewById(R.id.btn_marco_delay).performClick();
        AlertDialog delay = latestDialog();
        ((EditText) delay.findViewById(android.R.id.input)).setText("500");
        delay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("500\nend", edtScript.getText().toString());

        // spell: one pick per ActionEntry field of ItemTable; the pick goes in as a line (names hidden)
        edit.findViewById(R.id.btn_marco_use_spell).performClick();
        assertEquals(11, shadowOf(latestDialog()).getItems().length);
        shadowOf(latestDialog()).clickOnItem(0);
        idle();
        assertEquals("500\n\nend", edtScript.getText().toString());

        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("500\n\nend", script.getText().toString());
    }

    @Test
    public void readersWhosePluginAnswersNothingLeaveTheirFieldUnchanged() throws Exception {
        EditText weapon = panel.findViewById(R.id.edt_weapon_name);
        weapon.setText("Sword");
        EditText towerPath = tab(DUNGEON, R.id.edt_tower_path);
        towerPath.setText("32800,32790");
        panel.findViewById(R.id.btn_read_item).performClick();
        tab(DUNGEON, R.id.btn_tower_path_add_pos).performClick();
        // the readers run on AsyncTask's serial executor: a marker queued after them waits them out
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(30, TimeUnit.SECONDS);
        idle();
        assertEquals("Sword", weapon.getText().toString());
        assertEquals("32800,32790", towerPath.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
