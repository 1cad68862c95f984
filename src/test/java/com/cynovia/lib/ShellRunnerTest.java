/*
 * Tests ShellRunner.run and ShellOutputReader against a real sh process: run returns standard
 * output lines without standard error, and one reader can serve several commands in turn on the
 * same shell.
 */
package com.cynovia.lib;

import static org.junit.Assert.assertEquals;

import com.cynovia.internal.ShellOutputReader;

import org.junit.Test;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShellRunnerTest {

    @Test
    public void returnsOutputLinesWithoutErrors() {
        // the last line has no newline, so the marker follows it on the same line
        assertEquals(Arrays.asList("one", "two"), ShellRunner.run("echo one; echo err >&2; printf two"));
    }

    @Test
    public void aReaderKeepsReadingTheShellAfterItsFirstCommand() throws Exception {
        // The shell stays open across both commands, so the reader has to stop at each MARK line
        // rather than at the end of the stream.
        Process shell = Runtime.getRuntime().exec("sh");
        ShellOutputReader reader = new ShellOutputReader(shell.getInputStream(), "MARK");
        OutputStream in = shell.getOutputStream();
        try {
            List<String> first = new ArrayList<>();
            // begin hands the reader a new list before the command is written, and awaitDone
            // blocks until the marker line is read; the marker line itself is not added to the
            // list.
            reader.begin(first);
            in.write("echo one; echo MARK\n".getBytes("UTF-8"));
            in.flush();
            reader.awaitDone();
            List<String> second = new ArrayList<>();
            reader.begin(second);
            in.write("echo two; echo MARK\n".getBytes("UTF-8"));
            in.flush();
            reader.awaitDone();
            assertEquals(Arrays.asList("one"), first);
            assertEquals(Arrays.asList("two"), second);
        } finally {
            // Stops the reader and kills the shell even when an assertion fails.
            reader.interrupt();
            shell.destroy();
        }
    }
}
