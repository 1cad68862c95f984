package com.solrolix.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void md5ShortIsTheMiddleOfTheHexDigest() {
        // md5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("3cd24fb0d6963f7d", Md5Utils.md5Short("abc"));
    }

    @Test
    public void preferenceStoreReadsAcrossIntAndString() {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        store.setPrefsName("FAUTH_TEST");
        store.putString2("asText", "12");
        store.putInt2("asInt", 7);
        assertEquals(12, store.getInt("asText", -1));
        assertEquals("7", store.getString("asInt", ""));
        assertEquals(-1, store.getInt("missing", -1));
        assertEquals("d", store.getString("missing", "d"));
    }
}
