package com.mirelin.sdk;

import android.os.Build;
import android.view.WindowManager;

/**
 * Overlay windows on API 26 and newer must use TYPE_APPLICATION_OVERLAY, because TYPE_PHONE is
 * deprecated there.
 */
public class OverlayWindowType {
    public static int overlayWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
            WindowManager.LayoutParams.TYPE_PHONE;
}
