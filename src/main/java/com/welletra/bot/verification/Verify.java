/*
 * Talks to a backup endpoint over HTTP: a static block loads a native library, whose methods
 * supply a key, an IV, a server value and a private secret. Each backup call signs its request by
 * hashing the current Unix seconds, an id, a decrypted constant and the native secret, then posts
 * a multipart form through one shared OkHttp client. Every failure path, whether I/O error,
 * non-2xx status or a body that parses to null, returns BackupResult.emptyResponse() instead of
 * throwing. Both calls use execute(), which blocks, so on Android they must not run on the main
 * thread.
 */
package com.welletra.bot.verification;

import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.util.TextCodec;
import com.welletra.bot.StringCipher;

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

public class Verify {
    /**
     * Shared by both backup calls; created on first use by getHttpClient and reused afterward so
     * connections can be pooled.
     */
    private static OkHttpClient client;

    static {
        // Runs once when the class is first used, before any native method below can be called; if
        // loading fails, class initialization fails with it.
        System.loadLibrary(StringCipher.decrypt(""));
    }

    /**
     * Backed by the native library loaded in the static block; the Java side only declares these
     * methods.
     */
    public static native String getKey();

    public static native String getIV();

    public static native String getServer();

    /**
     * Private: it is only mixed into the two signature hashes and is never sent as a field of its
     * own.
     */
    private static native String getSecret();

    /**
     * Lazily builds the client: 15 s to connect and to read, a longer 60 s to write, which leaves
     * room for uploading a backup body, connection failures retried, and any system proxy
     * bypassed.
     */
    private static OkHttpClient getHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }

    /**
     * Uploads data for an id and returns the server's parsed BackupResult, or the empty result on
     * any failure.
     */
    public static BackupResult submitBackup(String id, String data) {
        // The id only travels in hashed form, and this same hash also goes into the signature.
        String signId = TextCodec.hash(id);
        // Seconds rather than milliseconds, e.g. 12345678 ms becomes 12345; the same value is both
        // hashed and sent as a form field.
        long timestamp = System.currentTimeMillis() / 1000;
        // Request signature: hash of timestamp, hashed id, a constant and the native secret
        String sign = TextCodec.hash(timestamp + signId + StringCipher.decrypt("") + getSecret());
        // The endpoint is assembled from decrypted parts on port 80, built the same way in both
        // backup methods.
        URL httpUrl = new HttpUrl.Builder()
                .scheme(StringCipher.decrypt(""))
                .host(StringCipher.decrypt(""))
                .port(80)
                .addPathSegment(StringCipher.decrypt(""))
                .addPathSegment(StringCipher.decrypt(""))
                .build().url();
        try {
            // Form fields: hashed id, timestamp, a constant pair, the signature, and finally the
            // data attached as a file part with its own media type.
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(StringCipher.decrypt(""), signId)
                    .addFormDataPart(StringCipher.decrypt(""), String.valueOf(timestamp))
                    .addFormDataPart(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    .addFormDataPart(StringCipher.decrypt(""), sign)
                    .addFormDataPart(StringCipher.decrypt(""), StringCipher.decrypt(""), RequestBody.create(MediaType.parse(StringCipher.decrypt("")), data))
                    .build();
            Request request = new Request.Builder().url(httpUrl).post(body).build();
            // Synchronous call; an IOException here or while reading the body lands in the catch
            // below.
            Response response = getHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body into memory; JSON that maps to null falls through
                // to the empty result.
                BackupResult result = JsonUtil.fromJson(response.body().string(), BackupResult.class);
                if (result != null) {
                    return result;
                }
                return BackupResult.emptyResponse();
            } else {
                // Closed explicitly because the body is never read on this path.
                response.close();
                return BackupResult.emptyResponse();
            }
        } catch (IOException e) {
            return BackupResult.emptyResponse();
        }
    }

    /**
     * Same flow as submitBackup, except the id is sent and signed as given instead of hashed, and
     * no file part is attached.
     */
    public static BackupResult queryBackup(String id) {
        long timestamp = System.currentTimeMillis() / 1000;
        // Unlike submitBackup, the raw id goes into the hash here.
        String sign = TextCodec.hash(timestamp + id + StringCipher.decrypt("") + getSecret());
        URL httpUrl = new HttpUrl.Builder()
                .scheme(StringCipher.decrypt(""))
                .host(StringCipher.decrypt(""))
                .port(80)
                .addPathSegment(StringCipher.decrypt(""))
                .addPathSegment(StringCipher.decrypt(""))
                .build().url();
        try {
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(StringCipher.decrypt(""), id)
                    .addFormDataPart(StringCipher.decrypt(""), String.valueOf(timestamp))
                    .addFormDataPart(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    .addFormDataPart(StringCipher.decrypt(""), sign).build();
            Request request = new Request.Builder().url(httpUrl).post(body).build();
            Response response = getHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                BackupResult result = JsonUtil.fromJson(response.body().string(), BackupResult.class);
                if (result != null) {
                    return result;
                }
                return BackupResult.emptyResponse();
            } else {
                response.close();
                return BackupResult.emptyResponse();
            }
        } catch (IOException e) {
            return BackupResult.emptyResponse();
        }
    }
}
