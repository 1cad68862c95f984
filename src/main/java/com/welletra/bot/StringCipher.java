package com.welletra.bot;

public final class StringCipher {
    private static final com.a.a.a.a.a_2 cipher = new com.a.a.a.a.a_2();
    public static String decrypt(String data) {
        return cipher.a(data, "LMTW201812051306");
    }
}
