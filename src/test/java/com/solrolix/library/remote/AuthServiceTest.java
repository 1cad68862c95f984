/*
 * Robolectric tests of the AuthService singleton, which posts a card value to a licence URL and
 * reports the outcome. Every test calls init first, because the singleton would otherwise keep the
 * settings of the previous test. One case points the service at a closed loopback port to get the
 * connection failure. Another runs a one-shot local HTTP server on its own thread that records the
 * posted body and answers with code 403. Results of the asynchronous authenticate come back
 * through a one-slot blocking queue, so the test thread can wait for them with a timeout.
 */
package com.solrolix.library.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrolix.library.entity.AuthResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {
    // test transport key for the request cipher; the licence server here always refuses
    private static final String KEY = "0123456789abcdef";

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A loopback port where nothing listens. */
    private static String deadUrl() throws Exception {
        // Binding to port 0 lets the system pick a free port, and closing it at once leaves a port
        // number where nothing accepts connections, so a request fails quickly instead of hanging.
        ServerSocket s = new ServerSocket(0);
        s.close();
        return "http://127.0.0.1:" + s.getLocalPort();
    }

    private static void init(String url) {
        AuthService.getInstance().init(context(), "", "", url, 60, "1.0", KEY, "");
    }

    @Test
    public void authenticateSyncGivesNoResultWhenNothingAnswers() throws Exception {
        init(deadUrl());
        AuthService auth = AuthService.getInstance();
        // With no server, the synchronous call returns null and leaves the service invalid with an
        // empty token.
        assertNull(auth.authenticateSync("CARD-1"));
        assertFalse(auth.isValid());
        assertEquals("", auth.getToken());
    }

    @Test
    public void authenticateReportsRefusalAndFailureToCallback() throws Exception {
        final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        final ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                int length = 0;
                // Reads header lines up to the blank line that ends the HTTP headers and keeps the
                // Content-Length value; substring(15) skips the 15 characters of
                // "content-length:".
                for (String line; !(line = in.readLine()).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                char[] body = new char[length];
                // read may return fewer characters than asked for, so it loops until the whole
                // body is in.
                for (int n = 0; n < length; ) n += in.read(body, n, length - n);
                bodies.add(new String(body));
                String answer = "{\"code\":403}";
                OutputStream out = s.getOutputStream();
                // The reply is a plain 200 whose JSON carries code 403, so the refusal comes from
                // the body, not the HTTP status; Connection: close ends the exchange after one
                // request.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length() + "\r\nConnection: close\r\n\r\n" + answer).getBytes("UTF-8"));
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
        init("http://127.0.0.1:" + server.getLocalPort());
        // Here the callback receives an error string rather than an AuthResult, and the assertion
        // fixes which message a 403 body yields.
        assertEquals("驗證數據格式化失敗！", authenticate());
        String body = bodies.poll(10, TimeUnit.SECONDS);
        // The body must be a form field named data with more than 300 characters, showing that the
        // payload was sent; the body doubles as the assertion message so a failure prints it.
        assertTrue(body, body.startsWith("data=") && body.length() > 300);
        server.close();

        init(deadUrl());
        // A closed port yields a message that differs from the refused case and leaves the service
        // invalid.
        assertEquals("驗證連接超時！", authenticate());
        assertFalse(AuthService.getInstance().isValid());
    }

    private static Object authenticate() throws InterruptedException {
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        AuthService.getInstance().authenticate("CARD-2", new AuthService.AuthCallback() {
            @Override
            public void onResult(AuthResult result) {
                answers.add(result);
            }

            @Override
            public void onError(Object error) {
                answers.add(error);
            }
        });
        // Waits at most ten seconds; a callback that never fires gives null and fails the
        // assertion instead of blocking the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void errorMessageReadsShippedMap() {
        init("http://127.0.0.1:1");
        // The messages come from a map shipped with the library: 403 has an entry, while 500 has
        // none and returns null.
        assertEquals("卡密無效或已到期", AuthService.getInstance().getErrorMessage(403));
        assertNull(AuthService.getInstance().getErrorMessage(500));
    }
}
