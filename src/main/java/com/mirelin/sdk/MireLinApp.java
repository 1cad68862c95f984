package com.mirelin.sdk;

import com.b.a.c;
import com.mirelin.sdk.init.SdkInitializer;

public class MireLinApp extends c.b {
    static {
        // Loaded in the static initializer so the native library is present before any instance
        // code runs.
        System.loadLibrary("engine");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.init(getApplicationContext());
        // Installed after SdkInitializer.init, so a crash inside that call is not written as a
        // trace.
        CrashHandler.getInstance().init(this);
    }
}
