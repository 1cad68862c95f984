package com.mirelin.sdk;

import android.app.Application;
import com.mirelin.sdk.config.SdkInitializer;

public class MireLinApp extends Application {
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
