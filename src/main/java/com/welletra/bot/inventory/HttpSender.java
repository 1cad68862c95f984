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
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }

        return client;
    }

    public static void send(String jid, String server, String game) {
        try {
            String url = StringCipher.decrypt("");
            FormBody formData = new FormBody.Builder()
                    .add(StringCipher.decrypt(""), StringCipher.decrypt("") + server + StringCipher.decrypt("") + game)
                    .build();

            Request req = new Request.Builder()
                    .url(url)
                    .header(StringCipher.decrypt(""), StringCipher.decrypt("") + jid)
                    .post(formData)
                    .build();

            getClient().newCall(req).execute().close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
