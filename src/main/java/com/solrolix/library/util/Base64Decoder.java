/*
 * Decodes standard Base64; on bad input Android's decoder throws IllegalArgumentException.
 */
package com.solrolix.library.util;

import android.util.Base64;

public class Base64Decoder {

    public byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }
}
