package com.welletra.bot.inventory;

import com.welletra.bot.StringCipher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpSender {
    private static OkHttpClient client;

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().a(15, TimeUnit.SECONDS)
                    .c(15, TimeUnit.SECONDS)
                    .b(60, TimeUnit.SECONDS)
                    .a(false)
                    .build();
        }

        return client;
    }

    public static void send(String jid, String server, String game) {
        try {
            String url = StringCipher.decrypt("");
            FormBody formData = new FormBody.Builder()
                    .a(StringCipher.decrypt(""), StringCipher.decrypt("") + server + StringCipher.decrypt("") + game)
                    .build();

            Request req = new Request.Builder()
                    .a(url)
                    .a(StringCipher.decrypt(""), StringCipher.decrypt("") + jid)
                    .a(formData)
                    .build();

            getClient().newCall(req).execute();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
