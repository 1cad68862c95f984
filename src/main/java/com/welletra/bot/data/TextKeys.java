/*
 * Two strings decrypted once at class initialisation, plus six ascending ids.
 */
package com.welletra.bot.data;

import com.welletra.bot.StringCipher;

// Decoded text values and their ids
public class TextKeys {
    public static final String primaryKey;
    public static final String secondaryKey;
    public static final int[] ids = {
            12, 13, 19, 20, 21, 22
    };

    static {
        // Each blank final must be assigned exactly once in this block, or compilation fails.
        primaryKey = StringCipher.decrypt("");
        secondaryKey = StringCipher.decrypt("");
    }
}
