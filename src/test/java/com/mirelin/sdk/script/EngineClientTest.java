package com.mirelin.sdk.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.mirelin.sdk.SdkSettings;
import com.mirelin.sdk.standin.EngineStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EngineClientTest {
    private EngineStandIn engine;
    private EngineClient client;

    @Before
    public void setUp() throws Exception {
        engine = new EngineStandIn("127.0.0.1", 0, "1E90FF", 100, 200);
        SdkSettings.setPort(engine.getPort());
        // The null second argument passes no listener; the anonymous subclass supplies only
        // getTag.
        client = new EngineClient(RuntimeEnvironment.getApplication(), null) {
            @Override
            protected String getTag() {
                return "test";
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        client.stopScript();
        engine.close();
    }

    @Test
    public void connectsAndParsesEachReplyType() {
        assertTrue(client.connect());
        assertEquals("1E90FF", client.getPixelColorHex(5, 5));
        assertTrue(client.compareColor(5, 5, "1E90FF", 0f));
        // With the pixel at 1E90FF, a compare against 000000 fails even at a tolerance of 0.1.
        assertFalse(client.compareColor(5, 5, "000000", 0.1f));
        assertEquals(100, client.getColorNum(0, 0, 9, 9, "1E90FF", 0f));
        // The expected Point is the search region's top-left corner, (3, 4).
        assertEquals(new Point(3, 4), client.findMultiColor(3, 4, 50, 50, "1E90FF", "2|2|1E90FF", 0f));
        assertFalse(client.findStr(0, 0, 99, 99, "FFFFFF", "000000", 0f, 0));
    }

    @Test
    public void tapMapsCoordinatesForEachRotation() {
        assertTrue(client.connect());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        for (int rotation : rotations) {
            shadowOf(display).setRotation(rotation);
            Point size = new Point();
            display.getSize(size);
            // Expected engine coordinates of tap(10, 20), indexed by rotation constant 0 to 3; for
            // ROTATION_90, x becomes 20 and y becomes size.y - 1 - 10, so with size.y of 480 the
            // touch lands at (20, 469).
            Point[] expected = {new Point(10, 20), new Point(20, size.y - 1 - 10),
                    new Point(size.x - 1 - 10, size.y - 1 - 20), new Point(size.x - 1 - 20, 10)};
            client.tap(10, 20);
            List<String> touches = engine.getTouches();
            // Each tap is recorded as a line of the form "101 x y 50", and only the newest line is
            // checked.
            assertEquals("101 " + expected[rotation].x + " " + expected[rotation].y + " 50",
                    touches.get(touches.size() - 1));
        }
    }

    @Test
    public void fallsBackWithNoEngineAnswering() {
        // never connected: every request answers ""
        assertEquals("000000", client.getPixelColorHex(5, 5));
        assertFalse(client.compareColor(5, 5, "1E90FF", 0f));
        assertFalse(client.compareColorEx("0|0|1E90FF", 0f));
        assertNull(client.findMultiColor(0, 0, 9, 9, "1E90FF", "", 0f));
        assertEquals(0, client.getColorNum(0, 0, 9, 9, "1E90FF", 0f));
        assertFalse(client.findStr(0, 0, 9, 9, "FFFFFF", "000000", 0f, 0));
        assertFalse(client.findModule(0, "m"));
        assertTrue(engine.getTouches().isEmpty());
    }

    /**
     * The timeout ends the whole test if the client blocks on the silent socket.
     */
    @Test(timeout = 30000)
    public void sendsALargeRequestWholeAndGivesUpOnAnEngineThatNeverAnswers() throws Exception {
        BlockingQueue<Integer> received = new ArrayBlockingQueue<>(1);
        try (ServerSocket silent = new ServerSocket(0)) {
            // reads the request up to its terminator and never replies
            Thread engine = new Thread(() -> {
                try (Socket s = silent.accept()) {
                    InputStream in = new BufferedInputStream(s.getInputStream());
                    StringBuilder tail = new StringBuilder();
                    int count = 0;
                    // Keeps only the last seven characters read and stops once they equal
                    // "--end--", counting every character up to and including the terminator.
                    for (int c; !"--end--".contentEquals(tail) && (c = in.read()) >= 0; count++) {
                        tail.append((char) c);
                        if (tail.length() > 7) tail.deleteCharAt(0);
                    }
                    received.add(count);
                    // Holds the connection open without replying, so the client has to give up on
                    // its own.
                    Thread.sleep(20000);
                } catch (Exception ignored) {
                    // interrupted at the end of the test
                }
            });
            engine.start();
            SdkSettings.setPort(silent.getLocalPort());
            assertTrue(client.connect());
            // An 8 MiB request of 'A' characters checks that a large payload is written whole
            // before the client waits for an answer.
            char[] image = new char[8 * 1024 * 1024];
            Arrays.fill(image, 'A');
            String request = new String(image);

            long start = System.currentTimeMillis();
            // No reply ever comes, so sendRequest must answer "" and return within 10 seconds.
            assertEquals("", client.sendRequest(request));
            assertTrue(System.currentTimeMillis() - start < 10000);
            // The engine must have read the request, two more characters and the seven-character
            // terminator; for example, a 3-character request would count 12.
            assertEquals(Integer.valueOf(request.length() + 2 + 7), received.poll(10, TimeUnit.SECONDS));
            // Wakes the silent engine from its sleep so that its thread ends before the socket
            // closes.
            engine.interrupt();
        }
    }
}
