/*
 * Runs a loopback-only TCP server on its own thread that turns each accepted connection into at
 * most one text message for a PacketListener. The constructor binds the port and starts the thread
 * at once, so the listener must be ready when it is passed in. Each connection is read for up to a
 * second, cut at a terminator string, handed to the listener on the server thread, then closed.
 * stop interrupts the thread and closes the socket, which ends a blocked accept.
 */
package com.welletra.bot.script;

import com.welletra.bot.StringCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PacketServer implements Runnable {
    private ServerSocket serverSocket;
    private Thread thread;
    private PacketListener listener;
    private final Object lock = new Object();
    private boolean stopped = false;
    private boolean running = false;

    public PacketServer(int listenPort, PacketListener listener) throws IOException {
        // Backlog of 50, bound to the loopback address, so only local processes can connect.
        serverSocket = new ServerSocket(listenPort, 50, InetAddress.getLoopbackAddress());
        this.listener = listener;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Closing the socket makes a pending accept throw; the exception is printed, and the loop then
     * sees the interrupt and exits.
     */
    public void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            serverSocket = null;
        }
    }

    @Override
    public void run() {
        running = true;
        while (!Thread.currentThread().isInterrupted()) {
            if (serverSocket != null) {
                try (Socket socket = serverSocket.accept()) {
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    String msg = "";
                    long tick = System.currentTimeMillis();
                    InputStream is = socket.getInputStream();
                    // Read for at most one second; whatever arrived is delivered even without a terminator
                    while (!stopped && System.currentTimeMillis() - tick <= 1000) {
                        if (is.available() > 0) {
                            int read = is.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            baos.write(buffer, 0, read);
                            // The whole buffer is decoded again after each read, so a multi-byte
                            // character split across two reads comes out whole once both parts
                            // arrive; bytes after the terminator are dropped.
                            msg = baos.toString(StringCipher.decrypt(""));
                            if (msg.contains(StringCipher.decrypt(""))) {
                                msg = msg.substring(0, msg.indexOf(StringCipher.decrypt("")));
                                break;
                            }
                        }
                    }
                    // An empty result, from no data or from a terminator at the very start, is not
                    // delivered.
                    if (!"".equals(msg)) {
                        listener.onPacketReceived(msg);
                    }
                    baos.close();
                    is.close();
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        running = false;
    }

    public interface PacketListener {
        void onPacketReceived(String data);
    }
}
