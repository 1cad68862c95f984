/*
 * Loads a raw Android resource and returns it as a UTF-8 string.
 */
package com.solrolix.library.util;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class ResourceReader {
    private final static String fileSeparator = File.separator;

    /**
     * Sizes the buffer from available() and fills it with a single read. The stream is closed on
     * exit, and any exception leaves the empty string as the result.
     */
    public static String readRawResource(Context context, int resourceId) {
        String content = "";
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            content = new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
