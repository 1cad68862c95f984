/*
 * Holds two static tables built when the class initializes: codes has no entries, and labels has
 * thirteen, each the result of a StringCipher.decrypt call. A call that throws makes the first use
 * of the class fail with ExceptionInInitializerError.
 */
package com.welletra.bot.data;

import com.welletra.bot.StringCipher;

public class StringTable {
    public static final int[] codes = {
	};

    public static final String[] labels = {
            StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")
    };
}
