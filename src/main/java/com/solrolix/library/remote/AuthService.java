/*
 * Singleton client for card-key licence checks over HTTP. init must run first: it derives the
 * device identifiers, builds the endpoint URLs and the OkHttp client, and sets the flag that every
 * request checks. authenticate and authenticateSync send an encrypted form body built from the
 * card, the device ids, the time and the current token. They decrypt the reply with a key derived
 * from the same request time, then update token, endTime and lastResult. startMonitor runs a loop
 * that re-authenticates on a fixed cadence and reports remaining time or expiry to an
 * AuthListener, and isValid combines the fields that loop maintains.
 */
package com.solrolix.library.remote;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solrolix.library.AuthResources;
import com.solrolix.library.entity.AuthResult;
import com.solrolix.library.util.CryptoHelper;
import com.solrolix.library.util.DateUtils;
import com.solrolix.library.util.Md5Utils;
import com.solrolix.library.util.PreferenceStore;
import com.solrolix.library.util.ResourceReader;
import com.solrolix.library.util.StringUtils;
import com.solrolix.library.util.TimeUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthService {

    /**
     * Shared by both request paths, which post a single form field named data.
     */
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Sent as "version"; init defaults it to "1.0".
     */
    private String appVersion;
    /**
     * 令牌
     */
    private String token;

    /**
     * API基础地址
     */
    private static String baseUrl;

    /**
     * 上次授权结果
     */
    private AuthResult lastResult;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 监控回调
     */
    private AuthListener listener;

    /**
     * Encrypts the outgoing JSON. Replies are decrypted with a separate per-request key instead.
     */
    private String encryptKey;
    private String secondaryKey;

    /**
     * Preferences named "FAUTH", created first in init. They persist "uuid" and "localCardEndTime"
     * across launches.
     */
    private PreferenceStore localStorage;

    /**
     * 卡号
     */
    private String card = "";

    /**
     * 提交验证时的本地时间
     */
    private String time = "";


    /**
     * 记录验证设备的IP地址
     */
    private String clientIP = "";

    /**
     * 记录验证成功时刻的本地时间戳
     */
    private int localTime = 0;

    /**
     * 距上次验证成功经过的秒数
     */
    private int timeDrift = 0;


    /**
     * Sent as "dev" and mixed into both the signature and the reply key; falls back to winId when
     * blank.
     */
    private String deviceId;
    /**
     * Sent as "win". It is either the caller's value or a short MD5 of getDeviceId.
     */
    private String winId;

    /**
     * 是否在授权中
     */
    private boolean running = false;

    /**
     * 验证间隔
     */
    private int intervalSeconds = 60 * 15;

    /**
     * 卡密到期时间
     */
    private int endTime = 0;


    /**
     * 是否已初始化
     */
    private boolean initialized = false;
    /**
     * Created once and reused. Each startMonitor call runs it on a new Thread.
     */
    private Runnable monitorTask;

    /**
     * 获取版本链接的地址
     */
    public static String versionLinkUrl;
    /**
     * 授权连接地址
     */
    private static String licenceUrl;
    /**
     * http请求连接对象
     */
    private OkHttpClient httpClient = null;

    /**
     * 距上次发起验证的秒数
     */
    private int elapsedSeconds = 0;


    /**
     * authenticate calls it on OkHttp's callback thread. onError receives a message string for
     * transport or format failures, and the AuthResult itself for non-200 codes.
     */
    public interface AuthCallback {
        public void onResult(AuthResult result);

        public void onError(Object error);

    }

    /**
     * onTick receives getRemainingTime after each monitor re-check. onExpired fires once, when
     * isValid turns false, and the monitor stops afterwards.
     */
    public interface AuthListener {
        public void onTick(long remainingSeconds);

        public void onExpired(String card, AuthResult lastResult, int timeDrift);

    }

    private AuthService() {
    }

    private static AuthService instance;

    /**
     * The second null check under the class lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static AuthService getInstance() {
        if (instance == null) {
            synchronized (AuthService.class) {
                if (instance == null)
                    instance = new AuthService();
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }


    public String getCard() {
        return card;
    }

    /**
     * timeDrift is the number of seconds since the last 200 reply, updated by the monitor. With
     * the default interval of 900, a drift of 900 seconds makes this false even when endTime is
     * far off.
     */
    public boolean isValid() {
        return initialized && TimeUtils.nowSeconds() < endTime && StringUtils.isNotBlank(token) && intervalSeconds > timeDrift;
    }

    /**
     * Blank winId is derived from device identifiers, and a blank deviceId copies winId. A null or
     * non-positive interval keeps 900 seconds, and a blank appVersion becomes "1.0".
     */
    public void init(Context context, String winId, String deviceId, String url, Integer interval, String appVersion, String encryptKey, String secondaryKey) {
        // This must come before getDeviceId, because getUuid reads and writes localStorage.
        localStorage = new PreferenceStore(context);
        localStorage.setPrefsName("FAUTH");

        if (StringUtils.isBlank(winId)) {
            this.winId = Md5Utils.md5Short(getDeviceId(context));
        } else {
            this.winId = winId;
        }
        if (StringUtils.isBlank(deviceId)) {
            this.deviceId = this.winId;
        } else {
            this.deviceId = deviceId;
        }
        if (interval != null && interval > 0) {
            this.intervalSeconds = interval;
        }
        if (StringUtils.isNotBlank(appVersion)) {
            this.appVersion = appVersion;
        } else {
            this.appVersion = "1.0";
        }

        this.encryptKey = encryptKey;
        this.secondaryKey = secondaryKey;
        // url is used as given. For a base X, licence checks post to X/index/auth/licence.
        baseUrl = url + "/index/auth";
        licenceUrl = baseUrl + "/licence";
        versionLinkUrl = baseUrl + "/get_version_link";
        this.context = context;

        // Each phase has a 20-second limit, and a timeout on the asynchronous path ends in
        // onFailure.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        initialized = true;
    }

    /**
     * As a side effect this overwrites the shared time field. The reply is decrypted with a key
     * built from that field, so it must still hold this request's value when the reply arrives.
     */
    private String buildRequestBody(String card) {
        String winId = this.winId;
        String deviceId = this.deviceId;
        time = String.valueOf(System.currentTimeMillis() / 1000);

        // The short MD5 covers deviceId, time, winId and the full card, concatenated in that
        // order.
        String signature = Md5Utils.md5Short(deviceId + time + winId + card);

        JSONObject jo = new JSONObject();
        try {
            jo.put("dev", deviceId);
            jo.put("win", winId);
            // Only the first 20 characters of the card are sent, while the signature above uses
            // the whole card.
            jo.put("card", truncate(card, 20));
            jo.put("time", time);
            jo.put("signature", signature);
            jo.put("version", appVersion);
            jo.put("skipDev", 1);
            jo.put("token", token);
            jo.put("password", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String data = jo.toString();
            data = CryptoHelper.getInstance().encrypt(data, "utf-8", encryptKey);
            // Newlines are removed and '+' is percent-encoded, so form decoding does not turn it
            // into a space. If encryption throws, the method returns "" and an empty body is
            // posted.
            return "data=" + data.replace("\n", "").replace("+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 同步发起验证
     */
    public AuthResult authenticateSync(String card) {
        // Blocks the caller. It returns null when not initialised, on an IOException, on a
        // malformed or undecryptable reply, or for any code other than 200 and 403.
        Log.d("AuthService", "SendAuthSync");
        if (!initialized || httpClient == null) {
            return null;
        }
        // A different card drops the old token so it is not sent with the new card. card must be
        // non-null here.
        if (!card.equals(this.card)) {
            Log.d("AuthService", "lastcard clear token");
            token = "";
        }
        this.card = card;
        String data = buildRequestBody(this.card);
        final Request request = new Request.Builder()
                .url(licenceUrl)
                .post(RequestBody.create(formMediaType, data))
                .build();
        Call call = httpClient.newCall(request);
        try {
            String resultStr = call.execute().body().string();
            Log.d("AuthService", "resultStr");
            // The reply must start with '{' and contain '}' after its first character.
            if (!StringUtils.isNotBlank(resultStr) || !resultStr.startsWith("{") || resultStr.indexOf("}") <= 0) {
                Log.d("AuthService", "驗證返回數據無效！");
                return null;
            }
            Map resultMap = null;
            try {
                // Parsing stops at the first '}', so the envelope must be flat. For example,
                // {"data":"abc"} followed by trailing text parses as {"data":"abc"}.
                resultStr = resultStr.substring(0, resultStr.indexOf("}") + 1);
                resultMap = new Gson().fromJson(resultStr, Map.class);
                int endIndex = resultStr.indexOf("}");
                int maxIndex = resultStr.length();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resultMap == null || resultMap.get("data") == null) {
                Log.d("AuthService", "驗證數據格式化失敗！");
                return null;
            }
            AuthResult result = null;
            try {
                String serverTime = time;
                // The key is a short MD5 of the request time plus deviceId, so it depends on the
                // time field set in buildRequestBody.
                String key = Md5Utils.md5Short(serverTime + deviceId);
                data = CryptoHelper.getInstance().decrypt(resultMap.get("data").toString(), "utf-8", key);
                result = new Gson().fromJson(data, AuthResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                Log.d("AuthService", "驗證數據格式化失敗2！");
                return null;
            }

            lastResult = result;
            // 200 stores the token, IP and expiry. 403 clears the token and expiry but still
            // returns the result. Other codes clear the token and return null.
            switch (result.getCode()) {
                case 200:
                    localTime = TimeUtils.nowSeconds();
                    token = result.getToken();
                    clientIP = result.getClientIP();

                    if (lastResult.getEndtime() != null) {
                        if (lastResult.getServertime() != null) {
                            // Shifts the server's expiry onto the local clock. For example, local
                            // 1000, server 990 and endtime 5000 give an endTime of 5010, which is
                            // then persisted.
                            int offset = localTime - lastResult.getServertime();
                            endTime = lastResult.getEndtime() + offset;
                            localStorage.putInt2("localCardEndTime", endTime);
                        }
                    } else {
                        // When the reply has no endtime, the saved value is restored only if none
                        // is held in memory. It is -1 when nothing was saved, which makes isValid
                        // false.
                        if (endTime == 0) {
                            endTime = localStorage.getInt("localCardEndTime", -1);
                        }
                    }
                    break;
                case 403:
                    token = "";
                    endTime = 0;
                    break;
                default:
                    token = "";
                    return null;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The asynchronous variant. Its request setup and shared-state rules match authenticateSync,
     * but outcomes go to callback, and non-200 results are passed to onError.
     */
    public void authenticate(String card, final AuthCallback callback) {
        Log.d("AuthService", "SendAuth");
        if (!initialized || httpClient == null) {
            return;
        }
        if (!card.equals(this.card)) {
            Log.d("AuthService", "lastcard clear token");
            token = "";
        }
        this.card = card;
        String data = buildRequestBody(this.card);
        final Request request = new Request.Builder()
                .url(licenceUrl)
               .post(RequestBody.create(formMediaType, data))
                .build();
        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Shortens the wait before the monitor's next attempt. With an interval of 900 the
                // threshold is 300, so elapsedSeconds becomes 270 and a retry comes about 30 ticks
                // later.
                elapsedSeconds = intervalSeconds / 3 - 30;
                callback.onError("驗證連接超時！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // An IOException thrown from here reaches OkHttp, not the callback.
                String resultStr = response.body().string();
                Log.d("AuthService", "resultStr");
                if (!StringUtils.isNotBlank(resultStr) || !resultStr.startsWith("{") || resultStr.indexOf("}") <= 0) {
                    callback.onError("驗證返回數據無效！");
                    return;
                }
                Map resultMap = null;
                try {
                    resultStr = resultStr.substring(0, resultStr.indexOf("}") + 1);
                    resultMap = new Gson().fromJson(resultStr, Map.class);
                    int endIndex = resultStr.indexOf("}");
                    int maxIndex = resultStr.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (resultMap == null || resultMap.get("data") == null) {
                    callback.onError("驗證數據格式化失敗！");
                    return;
                }
                AuthResult result = null;
                try {
                    String serverTime = time;
                    String key = Md5Utils.md5Short(serverTime + deviceId);
                    String data = CryptoHelper.getInstance().decrypt(resultMap.get("data").toString(), "utf-8", key);
                    result = new Gson().fromJson(data, AuthResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    callback.onError("驗證數據格式化失敗2！");
                    return;
                }

                lastResult = result;
                switch (result.getCode()) {
                    case 200:
                        localTime = TimeUtils.nowSeconds();
                        token = result.getToken();

                        if (lastResult.getEndtime() != null) {
                            if (lastResult.getServertime() != null) {
                                int offset = localTime - lastResult.getServertime();
                                endTime = lastResult.getEndtime() + offset;
                                localStorage.putInt2("localCardEndTime", endTime);
                            }
                        } else {
                            if (endTime == 0) {
                                endTime = localStorage.getInt("localCardEndTime", -1);
                            }
                        }
                        // Unlike authenticateSync, the IP is stored only after the expiry is
                        // computed.
                        clientIP = result.getClientIP();
                        callback.onResult(result);
                        break;
                    case 403:
                        token = "";
                        endTime = 0;
                        callback.onError(result);
                        break;
                    default:
                        token = "";
                        callback.onError(result);
                        break;
                }
            }
        });

    }

    /**
     * Clearing running makes the monitor loop exit after its current sleep. card and endTime are
     * kept.
     */
    public synchronized void logout() {
        token = "";
        running = false;

    }

    /**
     * Ignored while already running. Starting elapsedSeconds at 100 makes the first check come
     * sooner: with an interval of 900 it runs after 200 ticks instead of 300.
     */
    public synchronized void startMonitor(AuthListener listener) {
        if (running) return;
        this.listener = listener;

        running = true;
        elapsedSeconds = 100;

        if (monitorTask == null) {
            monitorTask = new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        elapsedSeconds++;
                        // Re-checks every intervalSeconds / 3, so with the default, roughly three
                        // missed replies in a row push timeDrift past the interval.
                        if (elapsedSeconds >= intervalSeconds / 3) {
                            elapsedSeconds = 0;
                            AuthService.getInstance().authenticate(card, new AuthCallback() {
                                @Override
                                public void onResult(AuthResult result) {
                                    clientIP = result.getClientIP();
                                }

                                @Override
                                public void onError(Object error) {

                                }
                            });

                            //等待异步验证返回后再计算经过的时间
                            try {
                                // Gives the asynchronous reply time to update localTime before the
                                // drift is measured. A reply slower than five seconds counts as
                                // stale for this round.
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int now = TimeUtils.nowSeconds();
                            timeDrift = now - localTime;
                            // The listener passed to startMonitor must be non-null, because it is
                            // called on every check.
                            AuthService.this.listener.onTick(getRemainingTime());
                            // running is checked again so that a logout during the pause does not
                            // trigger onExpired.
                            if (running && !isValid()) {
                                token = "";
                                running = false;
                                AuthService.this.listener.onExpired(card, lastResult, timeDrift);
                            }
                        }
                    }
                }
            };
        }
        new Thread(monitorTask).start();
    }

    /**
     * endTime is in seconds and is widened to long before multiplying by 1000, so the product
     * cannot overflow int. The result is in minutes, as DateUtils.minutesBetween computes it.
     */
    public long getRemainingTime() {
        Date start = new Date(endTime * (long) 1000);
        Date end = DateUtils.now();
        return DateUtils.minutesBetween(start, end);
    }

    /**
     * An endTime of 0 formats as the epoch in the local time zone.
     */
    public String getEndTimeText() {
        Date start = new Date(endTime * (long) 1000);

        return DateUtils.format2(start, "yyyy-MM-dd HH:mm");
    }

    public String getClientIP() {
        return clientIP;
    }

    /**
     * Starts with "a", then appends the serial if present and a digest of Build fields. It then
     * adds the first available of Wi-Fi MAC, SIM serial, telephony device id, or stored UUID. init
     * hashes the whole string into winId.
     */
    private String getDeviceId(Context context) {
        StringBuilder devIDShortBuilder = new StringBuilder();

        String devIDShort = "a";
        devIDShortBuilder.append(devIDShort);
        try {

            String serial = null;
            Class<?> c = Class.forName("android.os.SystemProperties");//这个类，内部隐藏，但是可以通过反射机制访问
            Method get = c.getDeclaredMethod("get", String.class);
            serial = (String) get.invoke(null, "ro.serialno");
            if (!StringUtils.isBlank(serial)) {
                devIDShortBuilder.append("serialno").append(serial);
            }
            // Each digit after "35" is one Build field's length mod 10. For example, a BOARD of 7
            // characters contributes 7. The result is never blank, so it is always appended.
            devIDShort = ("35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10));
            if (!StringUtils.isBlank(devIDShort)) {
                devIDShortBuilder.append("m_szDevIDShort").append(devIDShort);
            }
            WifiManager wm = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            String macAddress = wm.getConnectionInfo().getMacAddress();
            if (!StringUtils.isBlank(macAddress)) {
                devIDShortBuilder.append("wifi").append(macAddress);
                Log.e("getDeviceId : ", devIDShortBuilder.toString());
                return devIDShortBuilder.toString();
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String sms = tm.getSimSerialNumber();
            if (!StringUtils.isBlank(sms)) {
                devIDShortBuilder.append("sn").append(sms);
                Log.e("getDeviceId : ", devIDShortBuilder.toString());
                return devIDShortBuilder.toString();
            }

            String tmSerial = tm.getDeviceId();
            if (!StringUtils.isBlank(tmSerial)) {
                devIDShortBuilder.append("imei").append(tmSerial);
                Log.e("getDeviceId : ", devIDShortBuilder.toString());
                return devIDShortBuilder.toString();
            }


            String uuid = getUuid(context);
            if (!StringUtils.isBlank(uuid)) {
                devIDShortBuilder.append("id").append(uuid);
                return devIDShortBuilder.toString();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a missing permission, appends the UUID after whatever parts
            // were already added. The result therefore depends on where the failure happened.
            String uuid = getUuid(context);
            devIDShortBuilder.append("id").append(uuid);
        }

        return devIDShortBuilder.toString();
    }

    /**
     * The random UUID is saved under "uuid", so later calls and launches return the same value
     * until the app's data is cleared.
     */
    private String getUuid(Context context) {
        //生成一个唯一性的识别码,避免每次调用都生成新的数据
        String uuid = localStorage.getString("uuid", "");
        if (StringUtils.isBlank(uuid)) {
            uuid = UUID.randomUUID().toString();
            localStorage.putString2("uuid", uuid);
        }

        Log.e("AuthService", "getUUID : " + uuid);
        return uuid;
    }

    /**
     * Reads raw JSON keyed by codes as strings, so 403 looks up "403". It returns null when the
     * code is absent and needs init to have set context.
     */
    public String getErrorMessage(int errorCode) {
        Gson gson = new Gson();
        String json = ResourceReader.readRawResource(this.context, AuthResources.StringRes.auth_error_msg);
        Map result = gson.fromJson(json, new HashMap<>().getClass());
        return (String) result.get("" + errorCode);
    }

    /**
     * Keeps at most length characters. For example, a 25-character card becomes its first 20. A
     * null value throws.
     */
    private String truncate(String value, int length) {
        if (length < value.length())
            return value.substring(0, length);
        else
            return value;
    }
}
