/*
 * Discards the settings, whereas Umeng's init starts its SDK.
 */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the analytics service's set-up class (not served by any registry here): it
 * accepts the settings the app passes and reports nothing.
 */
public class UMConfigure {
    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
