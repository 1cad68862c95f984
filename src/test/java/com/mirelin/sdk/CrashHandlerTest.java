/*
 * Robolectric tests of CrashHandler: one checks that a crash is written to a .trace file in the
 * cache directory, with a JSON header line naming the package followed by the trace, and is then
 * passed to the previous default handler; the other checks that startCleanup leaves in place a
 * trace whose upload fails.
 */
package com.mirelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mirelin.sdk.util.JsonUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void writesTraceWithHeaderAndHandsOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A recording handler is installed first so that init picks it up as the handler to pass
        // crashes on to; the original handler is restored right after the call.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");
        // Calls the handler directly instead of throwing, so the test thread survives.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(before);

        assertSame(crash, handedOn[0]);
        File[] traces = app.getCacheDir().listFiles((dir, name) -> name.endsWith(".trace"));
        assertEquals(1, traces.length);
        List<String> lines = FileUtils.readLines(traces[0], "UTF-8");
        Map<?, ?> header = JsonUtil.fromJson(lines.get(0), Map.class);
        assertEquals(app.getPackageName(), header.get("package"));
        assertTrue(lines.get(1).contains("boom"));
        // Removes the trace so later runs find only their own file.
        traces[0].delete();
    }

    @Test
    public void failedUploadLeavesTraceForNextCleanup() throws Exception {
        // a trace of one line fails before any request is made
        File trace = new File(app.getCacheDir(), "1.trace");
        FileUtils.writeStringToFile(trace, "{}", "UTF-8");
        // AsyncTask work runs inline, and idling the main looper then delivers anything posted
        // back, so the assertion sees the finished cleanup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CrashHandler.getInstance().startCleanup("token");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trace.exists());
    }
}
