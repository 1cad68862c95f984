/*
 * Uploads a text report file as a multipart form post and tells the caller whether the server
 * accepted it. uploadReport first reads the whole file to check that it has at least two lines,
 * then builds an HTTPS URL whose middle path segment is the function argument, and sends the key
 * and the file through one OkHttpClient that is built lazily and shared by every call. Only an
 * HTTP success whose JSON body has a status of "success" gives true; read errors, network errors
 * and any other reply give false.
 */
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

import org.apache.commons.io.FileUtils;

public class ReportUploader {
    private static OkHttpClient client;
    /**
     * Built on the first call and reused after that. It ignores any system proxy and allows 60
     * seconds for writing the upload body, against 30 for connecting and reading.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }
    public static boolean uploadReport(String key, String function, File file) {
        try {
            // This read is used only for the line count check; the multipart part below streams
            // the file from disk again.
            String[] lines = FileUtils.readFileToString(file, "UTF-8").split("\n");
            // An empty file, or a single line with no newline, returns false before any request is
            // made.
            if (lines.length < 2) return false;
            URL url = new HttpUrl.Builder()
                    .scheme("https")
                    .host("www.botservice.example")
                    .port(443)
                    .addPathSegment("api")
                    .addPathSegment(function)
                    .addPathSegment("reportException")
                    .build()
                    .url();
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("key", key)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                    .build();
            Request request =  new Request.Builder().url(url).post(body).build();
            try {
                Response httpResponse = getClient().newCall(request).execute();
                if (httpResponse.isSuccessful()) {
                    RequestModel response = JsonUtil.fromJson(httpResponse.body().string(), RequestModel.class);
                    // A body whose status is anything other than "success" falls through to the
                    // close below and the method returns false.
                    if ("success".equals(response.getStatus())) return true;
                }
                httpResponse.close();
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
