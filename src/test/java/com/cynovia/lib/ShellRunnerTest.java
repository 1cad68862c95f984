package com.cynovia.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class ShellRunnerTest {

    @Test
    public void returnsOutputLinesWithoutErrors() {
        // the last line has no newline, so the marker follows it on the same line
        assertEquals(Arrays.asList("one", "two"), ShellRunner.run("echo one; echo err >&2; printf two"));
    }
}
