/*
 * Static helpers that read device facts from Android system services: screen size and density,
 * total RAM, and a device identifier. The identifier joins the IMEI reader's result and the wlan0
 * MAC reader's result with a colon and hashes them through TextCodec. The two private readers
 * return empty or fixed strings when the permission or interface is missing, so the identifier can
 * still be built.
 */
package com.mirelin.sdk.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {

    public static Point getScreenSize(Context context) {
        // getSize gives the size available to apps, which can be smaller than the physical panel
        // when system bars are taken out.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public static int getScreenDensity(Context context) {
        // This is the density bucket in dots per inch, such as 480 on an xxhdpi device, not a
        // scale factor.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The MD5 hex of "<imei>:<mac>". Either half can be a fallback, e.g. ":02:00:00:00:00:00" when the
     * phone-state permission is missing and no wlan0 interface exists.
     */
    public static String getDeviceUniqueId(Context context) {
        return TextCodec.hash(getImei(context) + ":" + getWlanMacAddress(context));
    }

    public static long getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            // A missing service gives 0, which callers cannot tell apart from a real reading.
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes.
        return memoryInfo.totalMem;
    }

    private static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is checked before any telephony call, so without it the IMEI half is
        // empty and the hashed input starts with ":".
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei;
        // API 26 and up use getImei. Older levels use getDeviceId and, from API 23, retry SIM slot
        // 0 when that is null or empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imei = manager.getImei();
        } else {
            imei = manager.getDeviceId();
            if ((manager.getDeviceId() == null || manager.getDeviceId().equals(""))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = manager.getDeviceId(0);
            }
        }
        // The result can be null on newer levels, and string concatenation then turns it into
        // "null".
        return imei;
    }

    /*
    获取 Wifi MAC 地址
     */
    private static String getWlanMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0, in any letter case, counts, and the first match
                // returns.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 without a hardware address gives an empty string, unlike the fixed
                    // fallback used when wlan0 is absent.
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon; negative bytes print
                    // unsigned, so bytes 0x1A and -1 build "1A:FF:".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // The trailing colon is dropped, turning "1A:FF:" into "1A:FF"; the length
                    // check covers an empty address array.
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached when no wlan0 exists or when listing the interfaces throws.
        return "02:00:00:00:00:00";
    }
}
