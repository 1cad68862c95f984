/*
 * Ignores every call, whereas Umeng's client records usage sessions.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's client (not served by any registry here). It keeps the
 * calls the app makes and sends nothing anywhere.
 */
public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
