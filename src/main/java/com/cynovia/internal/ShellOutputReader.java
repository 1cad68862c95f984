/*
 * Background thread that reads a shell's output stream line by line and collects lines into a
 * caller's list until a marker string appears, which ends one command's output. A caller arms a
 * read with begin and blocks in awaitDone until the reader returns to idle. The state field,
 * guarded by this object's monitor, moves from IDLE to RUNNING in begin and back to IDLE in run.
 * An I/O error or interrupt sets DIE, after which run wakes all waiters and ends.
 */
package com.cynovia.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class ShellOutputReader extends Thread {
    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int DIE = 2;
    
    private final InputStream stream;
    private List<String> lines;
    private String marker;
    private int state = IDLE;
    
    public ShellOutputReader(InputStream stream, String marker) {
        this.stream = stream;
        this.marker = marker;
    }
    
    /**
     * The thread is started only on the first call; later calls just re-arm it. A null list means
     * lines are only logged.
     */
    public synchronized void begin(List<String> out) {
        if (!isAlive())
            start();
        state = RUNNING;
        // The synchronized wrapper lets the caller read the list while this thread appends to it.
        lines = out == null ? null : Collections.synchronizedList(out);
        notifyAll();
    }
    
    public synchronized void awaitDone() throws InterruptedException {
        while(state == RUNNING)
            wait();
    }
    
    private void addLine(String line) {
        if (lines != null) lines.add(line);
        ShellHelper.logDebug("SHELLOUT", line);
    }
    
    @Override
    public void run() {
        // After a failure the loop runs again so that waiters are notified of DIE
        while (true) {
            try {
                while(true) {
                    synchronized (this) {
                        // Parks between commands and leaves only for RUNNING, or for DIE, which
                        // ends the thread.
                        while(state != RUNNING) {
                            if (state == DIE) {
                                notifyAll();
                                return;
                            }
                            wait();
                        }
                    }
                    BufferedReader in = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    while((line = in.readLine()) != null) {
                        // For example "ok" followed by the marker adds "ok" as the final line. A
                        // line holding only the marker adds nothing, and both cases end this
                        // command.
                        int markerPos = line.lastIndexOf(marker);
                        if (markerPos >= 0) {
                            if (markerPos > 0) {
                                // strip NUL characters in front of the marker
                                while (line.charAt(markerPos - 1) == '\0')
                                    markerPos--;
                                addLine(line.substring(0, markerPos));
                            }
                            break;
                        }
                        addLine(line);
                    }
                    // Going back to IDLE releases awaitDone, and the outer loop then parks until
                    // the next begin.
                    synchronized (this) {
                        state = IDLE;
                        notifyAll();
                    }
                }
            } catch (IOException | InterruptedException e) {
                state = DIE;
            }
        }
    }
}
