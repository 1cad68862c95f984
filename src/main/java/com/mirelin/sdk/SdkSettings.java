package com.mirelin.sdk;

import android.content.Context;

public class SdkSettings {

    private static String token, secret, name;
    private static int port;

    /**
     * Nothing in this class sets it to false.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the credentials, then starts uploading saved crash traces with the token. It always
     * returns true.
     */
    public static boolean init(Context context, String segToken, String segSecret) {
        token = segToken;
        secret = segSecret;

        CrashHandler.getInstance().startCleanup(token);
        return true;
    }

    public static String getToken() {
        return token;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getName() {
        return name;
    }

    public static int getPort() {
        return port;
    }

    /**
     * EngineClient.connect reads this port, so it must be set before a script connects.
     */
    public static void setPort(int p) {
        port = p;
    }

}
