/*
 * Wraps one private SharedPreferences file, named after the package plus "_settings". The read and
 * get methods return the stored value or the given default, and the write and put methods end in
 * one-line edits committed with apply. init must run before any other call, because every method
 * dereferences the static preferences field and a null one throws NullPointerException.
 */
package com.mirelin.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one settings store, over the application's SharedPreferences. MireLinApp calls init
 * at start; the settings widgets, list views and the app read and write their values here.
 */
public class SdkInitializer {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_settings", Context.MODE_PRIVATE);
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String read(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static int read(String key, int defaultValue) {
        // Reading a key stored under another type, such as a string, makes SharedPreferences throw
        // ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public static boolean read(String key, boolean defaultValue) {
        return getFlag(key, defaultValue);
    }

    public static void write(String key, String value) {
        putString(key, value);
    }

    public static void write(String key, int value) {
        putInt(key, value);
    }

    public static void write(String key, boolean value) {
        putBoolean(key, value);
    }

    /** The number the text holds, or defaultValue where it holds none. */
    public static int parseOrDefault(String text, int defaultValue) {
        try {
            // trim lets " 42 " give 42. "4.2" or "abc" throw NumberFormatException and null throws
            // NullPointerException, and both return defaultValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
