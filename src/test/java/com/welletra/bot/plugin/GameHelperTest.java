/*
 * Robolectric test of the static GameHelper calls that talk to a plugin over a loopback socket on
 * port 6444. A single-thread pool plays the plugin: it accepts four connections in turn, writes a
 * success reply on each before reading the request, and returns the requests in order. The four
 * calls run one after another on the test thread with one connection each, so request i belongs to
 * call i. Their results are asserted null or false whatever the reply holds.
 */
package com.welletra.bot.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    @Test
    public void requestsReachThePluginPortAsJsonAndNoReplyIsRead() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        // Listens on the loopback address with a backlog of 2; if port 6444 is taken, construction
        // throws before any call is made.
        try (ServerSocket server = new ServerSocket(6444, 2, InetAddress.getLoopbackAddress())) {
            // the plugin answers each request with success; the reply is read with a hidden charset name
            Future<List<String>> received = pool.submit((Callable<List<String>>) () -> {
                List<String> requests = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    try (Socket s = server.accept()) {
                        // Writing first leaves the reply waiting in the socket whatever the client
                        // does next.
                        s.getOutputStream().write("{\"success\":true}".getBytes(StandardCharsets.UTF_8));
                        requests.add(readRequest(s.getInputStream()));
                    }
                }
                return requests;
            });

            assertNull(GameHelper.fetchPlayerInfo());
            assertFalse(GameHelper.gotoPos(32800, 32790));
            assertFalse(GameHelper.deleteItem(7L));
            assertFalse(GameHelper.setDeleteItems(Arrays.asList(7, 8)));

            // Waiting at most ten seconds for the server task keeps a stalled connection from
            // hanging the test.
            List<String> requests = received.get(10, TimeUnit.SECONDS);
            // fetchPlayerInfo sends cmd 1 as the first field, followed by the timestamp.
            assertTrue(requests.get(0), requests.get(0).startsWith("{\"cmd\":1,\"timestamp\":"));
            assertTrue(requests.get(1), requests.get(1).contains("\"cmd\":11,"));
            // gotoPos sends its two arguments as x and y, in that order.
            assertTrue(requests.get(1), requests.get(1).contains("\"x\":32800,\"y\":32790"));
            // deleting one item and setting the list of items to delete are two commands
            assertTrue(requests.get(2), requests.get(2).contains("\"cmd\":20,"));
            assertTrue(requests.get(3), requests.get(3).contains("\"cmd\":21,"));
        } finally {
            // By now try-with-resources has closed the server socket, which ends any accept still
            // pending; shutdownNow then stops the pool thread.
            pool.shutdownNow();
        }
    }

    // one JSON object: the request's end marker is a hidden string
    private static String readRequest(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Counts brace depth and stops at the brace that closes the outermost object, so the
        // reader does not wait for the end of the stream.
        int depth = 0;
        int c;
        while ((c = in.read()) >= 0) {
            out.write(c);
            if (c == '{') depth++;
            if (c == '}' && --depth == 0) break;
        }
        return out.toString("UTF-8");
    }
}
