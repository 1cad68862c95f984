/*
 * Runs the play loop: run starts the engine script, opens the packet server, pushes the saved
 * settings to the plugin, then once per pass, unless paused, refreshes the target HP bar and
 * checks the preset-switch schedule. Game events come in separately through onPacketReceived,
 * which reads the type first and then parses the same text again as the matching event class.
 * paused and counterMagic are volatile so that changes made from another thread reach the loop and
 * the event handler. On interrupt, run deactivates the plugin, hides the overlay, stops the packet
 * server, clears the running flag and stops the script, in that order.
 */
package com.welletra.bot.script;

import android.content.Context;

import com.mirelin.sdk.SdkSettings;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.script.EngineClient;
import com.mirelin.sdk.util.JsonUtil;
import com.welletra.bot.inventory.TimeUtils;
import com.welletra.bot.model.SwitchBackupModel;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.script.response.AttackEvent;
import com.welletra.bot.script.response.BaseEvent;
import com.welletra.bot.script.response.ImmuneToHarmEvent;
import com.welletra.bot.script.response.ObjectEnterEvent;
import com.welletra.bot.script.response.SelectTargetEvent;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The play script: a thread of the SDK's engine client. It connects to the engine, hands the saved
 * settings to the in-game plugin, receives the game's events on its packet server and reports
 * through ScriptControl (target HP bar, damage text, custom-target selection, counter-magic button,
 * scheduled preset switch, macro overlay) until it is interrupted.
 */
public class AutoPlayScript extends EngineClient implements PacketServer.PacketListener {
    private static final String TAG = "AutoPlayScript";

    /** The engine daemon's port on 127.0.0.1. */
    public static final int ENGINE_PORT = 6443;
    /** The loopback port the game's events arrive on. */
    public static final int PACKET_PORT = 6445;

    /** The BaseEvent type of each event packet. */
    public static final int EVENT_ATTACK = 1;
    public static final int EVENT_SELECT_TARGET = 2;
    public static final int EVENT_OBJECT_ENTER = 3;
    public static final int EVENT_IMMUNE_TO_HARM = 4;
    /** A select-target packet that asks to keep the current target's name in its slot. */
    public static final int EVENT_REGISTER_TARGET = 5;

    /** The settings store key of the switch-backup schedule (its list view's uniqueKey). */
    static final String SWITCH_BACKUP_KEY = "lsv_switch_backup_time";

    /**
     * The wait handed to delay after each loop pass; the HP bar and the schedule refresh at this
     * pace.
     */
    private static final int LOOP_DELAY = 1000;

    private final ScriptControl control;
    private volatile boolean paused;
    private volatile boolean counterMagic;
    /**
     * Null until run opens it, and it stays null if opening the port fails, which is why shutdown
     * checks for null.
     */
    private PacketServer packetServer;
    /**
     * Indices of schedule entries that have already fired in their current window, so each fires
     * only once per window; an index leaves the set once its entry is disabled or out of its
     * window, which lets it fire again next time. These are array positions, so reordering the
     * saved list shifts which entry an index means.
     */
    private final Set<Integer> switchedBackups = new HashSet<>();

    /**
     * The initial pause state is passed on to control.setPaused once the script has started.
     */
    public AutoPlayScript(Context context, boolean paused, ScriptControl control) {
        super(context, control);
        this.paused = paused;
        this.control = control;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCounterMagic(boolean counterMagic) {
        this.counterMagic = counterMagic;
    }

    @Override
    public void run() {
        // Set before startScript so that the engine connection uses ENGINE_PORT.
        SdkSettings.setPort(ENGINE_PORT);
        if (!startScript()) {
            // startScript has stopped the script and told the listener
            return;
        }
        setRunning(true);
        try {
            // A failure here is only reported: the script goes on without game events and
            // packetServer stays null.
            packetServer = new PacketServer(PACKET_PORT, this);
        } catch (IOException e) {
            notifyStatus(String.valueOf(e.getMessage()));
        }
        // Tells the UI the script has started, then brings it in line with the pause state given
        // at construction.
        control.onScriptStarted();
        control.setPaused(paused);
        // A refused activation is reported but does not stop the loop.
        if (!activatePlugin()) {
            notifyStatus("The in-game plugin did not take the settings");
        }
        control.setMacroOverlayVisible(true);

        // Runs until the thread is interrupted; while paused it only waits, so target updates and
        // preset switches stop while packet events still arrive.
        while (!isInterrupted()) {
            if (!paused) {
                updateTarget();
                switchBackups();
            }
            delay(LOOP_DELAY);
        }

        // Teardown runs only after the loop ends on interruption.
        GameHelper.deactivate();
        control.setMacroOverlayVisible(false);
        if (packetServer != null) {
            packetServer.stop();
            packetServer = null;
        }
        setRunning(false);
        stopScript();
    }

    /** The settings the tabs saved, handed to the plugin under the names of its parameters. */
    private boolean activatePlugin() {
        // Each setting is read with a fallback of 0, false or an empty array, so a setting the
        // tabs never saved still reaches the plugin with a default; the argument order must match
        // the parameters of GameHelper.activate.
        return GameHelper.activate(SdkInitializer.read("huntingMode", 0),
                SdkInitializer.read("autoEnableAutoHunt", false),
                SdkInitializer.read("autoAttack", false),
                SdkInitializer.read("healSpell", false),
                SdkInitializer.read("cureSpell", false),
                SdkInitializer.read("useHealItem", false),
                SdkInitializer.read("attackToSpot", false),
                SdkInitializer.read("ignoreAttack", false),
                SdkInitializer.read("ignorePkReport", false),
                SdkInitializer.read("pickupItem", false),
                readList("buff"),
                SdkInitializer.read("targetSweeperSpell", false),
                readList("targetSweeperSpellArray"),
                SdkInitializer.read("enableBossPatrol", false),
                readList("bossPatrolList"),
                readList("monster_blacklist_edt"),
                SdkInitializer.read("ignoreMonsters", false),
                SdkInitializer.read("targetDistance", 0));
    }

    /**
     * Splits a comma-separated setting, trimming spaces around each comma; an empty or missing
     * value gives an empty array rather than one empty string. For example " a , b,c " becomes
     * ["a", "b", "c"], and "a," gives ["a"] because split drops trailing empty strings.
     */
    private static String[] readList(String key) {
        String text = SdkInitializer.read(key, "").trim();
        return text.isEmpty() ? new String[0] : text.split("\\s*,\\s*");
    }

    /** The selected target's HP from the plugin, with the change the plugin reports, to the target HP bar. */
    private void updateTarget() {
        PlayerInfoResponse player = GameHelper.fetchPlayerInfo();
        // A select ID of 0 counts as no target, so the bar is left as it is.
        if (player == null || player.getSelectID() == 0) {
            return;
        }
        ObjectInfoResponse objects = GameHelper.fetchObjectInfo();
        // If either fetch fails, the object list is missing or the selected ID is not among the
        // objects, the bar is not updated.
        ObjectModel target = objects == null || objects.getObject() == null ? null : objects.getObjectByID(player.getSelectID());
        if (target == null) {
            return;
        }
        control.showTargetHp(target.getHp(), target.getMaxHp(), player.getDeltaHP());
    }

    /** Loads the preset of each switch-backup entry once when its time of day comes. */
    private void switchBackups() {
        // The schedule is reread from settings on every pass, so edits apply without a restart; a
        // missing key parses as an empty array, and a null parse result fires nothing.
        SwitchBackupModel[] entries = JsonUtil.fromJson(SdkInitializer.getString(SWITCH_BACKUP_KEY, "[]"), SwitchBackupModel[].class);
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            SwitchBackupModel entry = entries[i];
            // Sunday first, at index 0, which is the order isInWindow receives the flags in.
            boolean[] days = {entry.isSunday(), entry.isMonday(), entry.isTuesday(), entry.isWednesday(),
                    entry.isThursday(), entry.isFriday(), entry.isSaturday()};
            // An entry is due when it is enabled and isInWindow accepts its time with a window of
            // 60 and its day flags.
            if (entry.isEnabled() && TimeUtils.isInWindow(entry.getTime(), 60, days)) {
                // add returns false when the index already fired in this window, so an entry that
                // stays due for several passes switches the preset on the first pass and is
                // skipped on the rest.
                if (switchedBackups.add(i)) {
                    control.switchPreset(entry.getBackupIndex());
                }
            } else {
                // Dropping the index once the entry is no longer due, or is disabled, re-arms it
                // for its next window.
                switchedBackups.remove(i);
            }
        }
    }

    @Override
    public void onPacketReceived(String data) {
        // A null parse result is ignored; otherwise the type picks which class the same text is
        // parsed into below, and types not listed do nothing.
        BaseEvent event = JsonUtil.fromJson(data, BaseEvent.class);
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case EVENT_ATTACK:
                control.showDamage(JsonUtil.fromJson(data, AttackEvent.class).getHpReduced());
                break;
            case EVENT_SELECT_TARGET:
                control.selectTarget(JsonUtil.fromJson(data, SelectTargetEvent.class).getIndex());
                break;
            // Reuses the SelectTargetEvent index, but calls registerTarget instead of
            // selectTarget.
            case EVENT_REGISTER_TARGET:
                control.registerTarget(JsonUtil.fromJson(data, SelectTargetEvent.class).getIndex());
                break;
            case EVENT_IMMUNE_TO_HARM:
                // The second argument is the flag last set through setCounterMagic.
                control.showCounterMagic(true, counterMagic);
                break;
            case EVENT_OBJECT_ENTER:
                // A toast with the name appears only when the event carries an object.
                ObjectModel object = JsonUtil.fromJson(data, ObjectEnterEvent.class).getObject();
                if (object != null) {
                    showToast(object.getName());
                }
                break;
        }
    }
}
