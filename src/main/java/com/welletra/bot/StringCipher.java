/*
 * Turns stored cipher strings back into text with one shared decryptor and a fixed key.
 */
package com.welletra.bot;

public final class StringCipher {
    private static final com.a.a.a.a.StringDecryptor cipher = new com.a.a.a.a.StringDecryptor();
    public static String decrypt(String data) {
        return cipher.decrypt(data, "LMTW201812051306");
    }
}
