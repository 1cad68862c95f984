/*
 * Two name arrays filled by StringCipher.decrypt during class initialisation, and an id array; all
 * three have seven entries, so one index is valid in each.
 */
package com.welletra.bot.data;

import com.welletra.bot.StringCipher;

// Contains static pre-set String values
public class TextTables {
    public static final String[] namesA = {
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };
    /**
     * Not sorted: 802 comes before 782.
     */
    public static final int[] ids = {
            802, 782, 812, 822, 832, 1174, 4163
    };
    public static final String[] namesB = {
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };
}
