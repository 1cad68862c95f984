/*
 * Runs AutoPlayScript end to end under Robolectric and checks it only through the ScriptControl
 * calls it makes. The first test starts an EngineStandIn on the script's engine port with a 100 by
 * 100 screen, seeds one switch-backup entry, feeds JSON packets and pause changes, and ends the
 * script with interrupt. The second test starts the script with no engine and expects it to finish
 * without ever reporting a start. The script works on other threads, so each step polls with await
 * rather than asserting at once.
 */
package com.welletra.bot.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.standin.EngineStandIn;
import com.mirelin.sdk.util.JsonUtil;
import com.welletra.bot.inventory.TimeUtils;
import com.welletra.bot.model.SwitchBackupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayScriptTest {

    /** Records every ScriptControl call in order. */
    private static class RecordingControl implements ScriptControl {
        /**
         * A copy-on-write list lets the test iterate, take sublists and stream it while calls may
         * still be added, with no ConcurrentModificationException.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void showTargetHp(int progress, int max, int delta) { calls.add("showTargetHp"); }
        public void setPaused(boolean paused) { calls.add("setPaused " + paused); }
        public void showCounterMagic(boolean countermagic, boolean magicmode) { calls.add("showCounterMagic " + countermagic + " " + magicmode); }
        /**
         * Always answers true, so a preset switch never comes back as failed here.
         */
        public boolean switchPreset(int index) { calls.add("switchPreset " + index); return true; }
        public void setMacroOverlayVisible(boolean visible) { calls.add("setMacroOverlayVisible " + visible); }
        public void showDamage(int damage) { calls.add("showDamage " + damage); }
        public void onScriptStarted() { calls.add("onScriptStarted"); }
        public void showMessage(String title, String message) { calls.add("showMessage"); }
        public void finishScript() { calls.add("finishScript"); }
        public void selectTarget(int slot) { calls.add("selectTarget " + slot); }
        public void registerTarget(int slot) { calls.add("registerTarget " + slot); }
    }

    /**
     * Polls every 50 ms until the condition holds or millis have passed, and idles the Robolectric
     * main looper each round so work posted to the main thread also runs; 10000 ms allows at most
     * about 200 rounds.
     */
    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition that turns true right at the deadline
        // still passes, and a timeout fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void runsWithTheEngineReportsEventsPausesAndEndsOnInterrupt() throws Exception {
        // The engine must be listening before start, and it is closed in finally so the port is
        // freed even when an assertion fails.
        EngineStandIn engine = new EngineStandIn("127.0.0.1", AutoPlayScript.ENGINE_PORT, "000000", 100, 100);
        try {
            // a switch-backup entry whose time is now, every day
            long now = TimeUtils.nowSeconds() - TimeUtils.startOfToday();
            SdkInitializer.putString(AutoPlayScript.SWITCH_BACKUP_KEY, JsonUtil.toJson(new SwitchBackupModel[]{
                    new SwitchBackupModel((int) Math.max(0, now - 5), 2, true, true, true, true, true, true, true)}));

            RecordingControl control = new RecordingControl();
            AutoPlayScript script = new AutoPlayScript(RuntimeEnvironment.getApplication(), true, control);
            script.start();
            await(() -> control.calls.contains("setMacroOverlayVisible true"), 10000);
            // The script is expected to report its start and then come up paused, and that pause
            // is what keeps the schedule idle below.
            assertEquals(List.of("onScriptStarted", "setPaused true"), control.calls.subList(0, 2));

            script.setCounterMagic(true);
            // Packets are passed in directly rather than read from a socket, and containsAll
            // ignores order. Each type maps to one control call: 1 to showDamage of hpReduced, 2
            // to selectTarget, 5 to registerTarget, and 4 to showCounterMagic after
            // setCounterMagic(true).
            script.onPacketReceived("{\"type\":1,\"hpReduced\":37}");
            script.onPacketReceived("{\"type\":2,\"index\":3}");
            script.onPacketReceived("{\"type\":5,\"index\":1}");
            script.onPacketReceived("{\"type\":4,\"spellID\":9}");
            assertTrue(control.calls.containsAll(List.of("showDamage 37", "selectTarget 3", "registerTarget 1", "showCounterMagic true true")));

            // paused: the loop leaves the schedule alone; resumed: the preset of the entry is loaded once
            Thread.sleep(1500);
            // After 1.5 s paused, the entry whose time has passed must still not have switched the
            // preset.
            assertFalse(control.calls.contains("switchPreset 2"));
            script.setPaused(false);
            await(() -> control.calls.contains("switchPreset 2"), 5000);
            Thread.sleep(1500);
            // A further 1.5 s after the first switch must add no second one, so the entry fires
            // once, not on every pass of the loop.
            assertEquals(1, control.calls.stream().filter("switchPreset 2"::equals).count());

            script.interrupt();
            await(() -> control.calls.contains("finishScript"), 5000);
            assertTrue(control.calls.contains("setMacroOverlayVisible false"));
            // Binding PACKET_PORT would throw a BindException while the script still held it, so
            // this line fails the test unless its packet server has been closed.
            new ServerSocket(AutoPlayScript.PACKET_PORT).close(); // its packet server is closed
        } finally {
            engine.close();
        }
    }

    @Test
    public void withNoEngineItEndsAfterTheRetriesAndTellsTheListener() throws Exception {
        RecordingControl control = new RecordingControl();
        new AutoPlayScript(RuntimeEnvironment.getApplication(), false, control).start();
        // The 15 s wait is the time given for the script to give up on the missing engine before
        // reporting finishScript.
        await(() -> control.calls.contains("finishScript"), 15000);
        assertFalse(control.calls.contains("onScriptStarted"));
    }
}
