package com.mirelin.sdk.webapi;

import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.webapi.model.RequestModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.a.a.b;

public class ReportUploader {
    private static OkHttpClient client;
    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .a(30, TimeUnit.SECONDS)
                    .c(30, TimeUnit.SECONDS)
                    .b(60, TimeUnit.SECONDS)
                    .a(true)
                    .proxy(Proxy.NO_PROXY)
                    .a();
        }
        return client;
    }
    public static boolean uploadReport(String key, String function, File file) {
        try {
            String contents = b.a(file, "UTF-8");
            String[] lines = contents.split("\n");
            if (lines.length < 2) return false;
            URL url = new HttpUrl.Builder()
                    .a("https")
                    .d("www.botservice.example")
                    .a(443)
                    .e("api")
                    .e(function)
                    .e("reportException")
                    .c()
                    .a();
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.e)
                    .addFormDataPart("key", key)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.b("text/plain"), file))
                    .build();
            Request request =  new Request.Builder().url(url).a(body).a();
            try {
                Response httpResponse = getClient().newCall(request).a();
                if (httpResponse.c()) {
                    RequestModel response = JsonUtil.fromJson(httpResponse.f().d(), RequestModel.class);
                    if ("success".equals(response.getStatus())) return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
