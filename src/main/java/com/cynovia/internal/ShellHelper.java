/*
 * Static helpers for the shell library: debug logging that runs only when a bit is set in
 * ShellConfig's flag word, the bit test behind that check, and a reflective lookup of the running
 * application's Context.
 */
package com.cynovia.internal;

import android.content.Context;
import android.util.Log;

import com.cynovia.lib.ShellConfig;

public final class ShellHelper {

    public static void logDebug(String tag, Object msg) {
        // Level 4 is used as a bit mask, not an ordered level, so other set bits never turn on
        // debug output.
        if (isLogLevelEnabled(4))
            Log.d(tag, msg.toString());
    }
    
    public static void logInternalError(Throwable e) {
        if (isLogLevelEnabled(4))
            Log.d("LIBSU", "Internal Error", e);
    }
    
    public static boolean isLogLevelEnabled(int level) {
        return hasFlag(ShellConfig.getFlags(), level);
    }
    
    public static Context getAppContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            return (Context) activityThreadClass.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }
}
