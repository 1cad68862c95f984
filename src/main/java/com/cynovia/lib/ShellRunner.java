/*
 * Starts a fresh sh process per call and writes the command and two marker echoes to its stdin.
 * One reader collects the stdout lines and a second reader handles stderr, and both end at the
 * marker.
 */
package com.cynovia.lib;

import com.cynovia.internal.ShellHelper;
import com.cynovia.internal.ShellOutputReader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs one command in a new "sh" and returns the lines it writes to standard output. The command
 * is followed by an echo of a marker on both streams, and the readers stop at that marker.
 */
public final class ShellRunner {

    public static List<String> run(String command) {
        List<String> lines = new ArrayList<>();
        // A new random marker on each call, so the command's own output is unlikely to hold it and
        // end a reader early.
        String marker = UUID.randomUUID().toString();
        Process process = null;
        ShellOutputReader out = null;
        ShellOutputReader err = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            out = new ShellOutputReader(process.getInputStream(), marker);
            err = new ShellOutputReader(process.getErrorStream(), marker);
            out.begin(lines);
            // Stderr lines are not kept: null goes where stdout passes the result list.
            err.begin(null);
            OutputStream in = process.getOutputStream();
            in.write((command + "\necho " + marker + "\necho " + marker + " >&2\nexit\n").getBytes("UTF-8"));
            in.flush();
            // Closing stdin gives the shell end of input after the exit line.
            in.close();
            out.awaitDone();
            err.awaitDone();
        } catch (IOException | InterruptedException e) {
            // On failure the lines gathered so far are still returned.
            ShellHelper.logInternalError(e);
        } finally {
            // The readers wait for a next command once done; interrupting them lets them end.
            if (out != null) out.interrupt();
            if (err != null) err.interrupt();
            if (process != null) process.destroy();
        }
        return lines;
    }
}
