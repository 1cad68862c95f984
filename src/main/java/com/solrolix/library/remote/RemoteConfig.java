/*
 * Fetches data for the app from a server over HTTP and decrypts it. A caller gets the singleton
 * and calls init once with a context, a server address and app credentials. init derives every
 * endpoint address and builds one shared OkHttp client. Only after that can fetchOnlineData do its
 * work: it posts the auth token, follows the returned link with a GET, and turns the JSON array of
 * encrypted pieces into one string through CryptoHelper. Until init runs, the private post and get
 * helpers return null without sending anything.
 */
package com.solrolix.library.remote;

import android.content.Context;
import android.util.Log;

import com.solrolix.library.util.CryptoHelper;
import com.solrolix.library.util.PreferenceStore;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class RemoteConfig {
    private Context context = null;
    private PreferenceStore prefs;

    /**
     * Form encoding for post bodies; fetchOnlineData sends a single token=value pair with it.
     */
    private final static MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private OkHttpClient httpClient = null;
    private boolean initialized = false;

    private String appKey;
    private String appId;
    private String token = "";
    private static RemoteConfig instance;
    /**
     * These addresses are static, so each init call overwrites them for every user of the class.
     * Each is baseUrl plus a fixed path: a server address S gives S/index/auth, then
     * S/index/auth/onlinedatarsa, and so on.
     */
    private static String baseUrl;
    private static String onlineDataUrl;
    private static String announcementUrl;
    public static String versionLinkUrl;
    public static String setUserConfigUrl;
    public static String getUserConfigUrl;
    public static String getUserConfigListUrl;
    public static String defaultConfigUrl;

    private String lastError = "";
    private String lastResult = "";
    private String lastMessage = "";

    /**
     * The lock is only taken while instance is still null. The second check inside the lock keeps
     * two racing threads from each building an instance.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private RemoteConfig() {

    }

    /**
     * Must run before any request. It names the preference file, derives every endpoint from
     * serverUrl, and builds one client with 30-second connect, write and read timeouts that post
     * and get reuse. initialized is set last, so the helpers accept calls only once the client
     * exists.
     */
    public void init(Context c, String serverUrl, String appKey, String appId) {
        this.prefs = new PreferenceStore(c);
        this.prefs.setPrefsName("FAPP");
        this.appKey = appKey;
        this.appId = appId;
        this.baseUrl = serverUrl + "/index/auth";
        this.onlineDataUrl = baseUrl + "/onlinedatarsa";
        this.announcementUrl = baseUrl + "/announcement";
        this.versionLinkUrl = baseUrl + "/get_version_link";
        this.setUserConfigUrl = baseUrl + "/set_user_config";
        this.getUserConfigUrl = baseUrl + "/get_user_config";
        this.getUserConfigListUrl = baseUrl + "/get_user_config_list";
        this.defaultConfigUrl = baseUrl + "/get_defualt_config";
        this.context = c;
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        initialized = true;
    }

    /**
     * Returns the decrypted online data, or null in any of these cases: no token is held, the
     * request fails, the reply lacks onlinedata_link, or any piece fails to decrypt.
     */
    public String fetchOnlineData() {
        // The token is re-read from AuthService on every call, so a token obtained after init is
        // still picked up.
        token = AuthService.getInstance().getToken();
        if (token.isEmpty()) {
            Log.d("ServerApp", "請先獲取服務端Token！");
            return null;
        }
        String tk = "token=" + this.token;
        // If post returns null, the JSONObject constructor throws, and the outer catch logs the
        // failure and returns null.
        String data = post(this.onlineDataUrl, tk);
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("onlinedata_link")) {
                String url = json.getString("onlinedata_link");
                String content = get(url, "");

                StringBuilder result = new StringBuilder();
                try {
                    // The linked content must be a JSON array of strings. Each element is
                    // decrypted separately and appended in array order, so pieces ["a","b"] yield
                    // decrypt(a) followed by decrypt(b).
                    String[] pieces = new Gson().fromJson(content, String[].class);
                    for (String piece : pieces) {
                        String buf = CryptoHelper.getInstance().decryptWithPublicKey(piece, "utf-8");
                        // decryptWithPublicKey reports failure as null. Throwing here drops the
                        // partial result, so the caller never receives half the data.
                        if (buf == null) {
                            throw new IllegalStateException("piece not decrypted");
                        }
                        result.append(buf);
                    }
                    return result.toString();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Log.d("ServerApp", "數據解密失敗！");
                }
            } else {
                Log.d("ServerApp", "獲取在線數據地址失敗！");
            }
        } catch (Exception e) {
            Log.d("ServerApp", "請求失敗！");
        }

        return null;
    }


    /**
     * Sends content synchronously on the calling thread and returns the raw response body whatever
     * the HTTP status. An IOException is printed and yields null.
     */
    private String post(String url, String content) {
        if (!this.initialized || this.httpClient == null) {
            return null;
        }

        RequestBody body = RequestBody.create(mediaType, content);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = this.httpClient.newCall(request);
        String json = null;
        try {
            Response response = call.execute();
            json = response.body().string();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Synchronous GET on the calling thread; the content argument is not used, and an IOException
     * returns null.
     */
    private String get(String url, String content) {

        if (!this.initialized || this.httpClient == null) {
            return null;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = this.httpClient.newCall(request);

        String json = null;
        try {
            Response response = call.execute();
            json = response.body().string();
        } catch(IOException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }
}
