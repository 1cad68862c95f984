/*
 * Robolectric tests of three helpers: Md5Utils.md5Short, PreferenceStore reading values stored as
 * an int or as a string through either getter, and RsaUtils.encrypt splitting input too long for
 * one RSA block.
 */
package com.solrolix.library.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;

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
        // "12" stored as text reads back through getInt as 12, and 7 stored as an int reads back
        // through getString as "7"; missing keys return the given default.
        assertEquals(12, store.getInt("asText", -1));
        assertEquals("7", store.getString("asInt", ""));
        assertEquals(-1, store.getInt("missing", -1));
        assertEquals("d", store.getString("missing", "d"));
    }

    @Test
    public void rsaEncryptsDataLongerThanOnePaddedBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        byte[] data = new byte[300];
        Arrays.fill(data, (byte) 'a');

        byte[] encrypted = RsaUtils.encrypt(pair.getPublic(), data);
        // A 2048-bit key gives 256-byte blocks, and PKCS#1 v1.5 padding leaves at most 245 data
        // bytes per block, so 300 bytes need two blocks, 512 bytes in all.
        assertEquals(512, encrypted.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 256-byte block is decrypted on its own, and the pieces joined in order must equal
        // the input.
        plain.write(cipher.doFinal(encrypted, 0, 256));
        plain.write(cipher.doFinal(encrypted, 256, 256));
        assertArrayEquals(data, plain.toByteArray());
    }
}
