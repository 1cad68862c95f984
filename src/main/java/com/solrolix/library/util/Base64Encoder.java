/*
 * Encodes bytes as standard Base64 on a single line, with no line breaks.
 */
package com.solrolix.library.util;

import android.util.Base64;

public class Base64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
