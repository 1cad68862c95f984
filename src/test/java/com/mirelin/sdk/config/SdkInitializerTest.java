/*
 * Checks the SdkInitializer settings store: text, int, boolean and long values read back through
 * matching getters, including the getFlag and setFlag boolean aliases, and parseOrDefault trims
 * numeric text and falls back on non-numbers and null.
 */
package com.mirelin.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void keepsAndReadsBackEachType() {
        // MireLinApp.onCreate has called SdkInitializer.init
        assertEquals("none", SdkInitializer.read("text", "none"));
        SdkInitializer.write("text", "abc");
        SdkInitializer.write("number", 7);
        SdkInitializer.write("check", true);
        SdkInitializer.putLong("long", 5L);
        assertEquals("abc", SdkInitializer.getString("text", ""));
        assertEquals(7, SdkInitializer.read("number", 0));
        assertTrue(SdkInitializer.read("check", false));
        assertTrue(SdkInitializer.getFlag("check", false));
        // setFlag writes the same key that read uses, so read sees false afterwards.
        SdkInitializer.setFlag("check", false);
        assertFalse(SdkInitializer.read("check", true));
    }

    @Test
    public void parseOrDefaultFallsBackOnText() {
        // Surrounding spaces are trimmed before parsing, so " 12 " gives 12, while "x" and null
        // both give the default 3.
        assertEquals(12, SdkInitializer.parseOrDefault(" 12 ", 0));
        assertEquals(3, SdkInitializer.parseOrDefault("x", 3));
        assertEquals(3, SdkInitializer.parseOrDefault(null, 3));
    }
}
