/*
 * Holds the SDK's process-wide credentials, server token and module state in static fields shared
 * by every caller. register stores the key and secret, runs ActivationTask and blocks until it
 * finishes, then starts the Session only if the server answered with status "success". On that
 * success path the task also stores the token. buildSignedRequest and the activation request each
 * sign a concatenated string that includes the native SDK secret and the current time in seconds.
 */
package com.mirelin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.mirelin.sdk.util.Signer;
import com.mirelin.sdk.webapi.WebApi;
import com.mirelin.sdk.webapi.model.RequestModel;

import java.util.concurrent.ExecutionException;

/**
 * class for storing key configuration values
 */
public class MireLinConfig {
  /**
   * Set by register before activation runs, so it keeps the passed value even when activation
   * fails.
   */
  private static String accessKey;
  private static String accessSecret;
  /**
   * Written only by ActivationTask after a "success" response, so it stays null until then.
   */
  private static String token;
  /**
   * Starts true and is never changed in this class.
   */
  private static boolean enabled = true;
  /**
   * Defaults to 0 and changes only through setStatus.
   */
  private static int status = 0;

  /**
   * Implemented natively; its result is appended to the signed plain text in both request
   * builders.
   */
  public static native String getSdkSecret();
  public static native boolean activate(String ask, String tokenRandom, String message, String signature);

  /**
   * @return whether background service of MireLin is enabled or not
   */
  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * @param context application context of current client application
   * @param accessKey your personal Access Key
   * @param accessSecret your personal Access Secret
   * @return whether key activation was successful or not
   */
  public static boolean register(Context context, final String accessKey, final String accessSecret) {
    try{
      MireLinConfig.accessKey = accessKey;
      MireLinConfig.accessSecret = accessSecret;
      // execute passes context, key and secret as the Object[] params, and get() blocks the
      // calling thread until doInBackground returns its Boolean.
      final boolean isActivated = (Boolean) new ActivationTask().execute(context, accessKey, accessSecret).get();
      if (isActivated) {
        Session.getInstance().init(accessKey);
      }
      return isActivated;
    } catch (InterruptedException | ExecutionException e){
      e.printStackTrace();
    }
    return false;
  }

  /**
   * @return registered AccessKey
   */
  public static String getAccessKey() {
    return MireLinConfig.accessKey;
  }

  /**
   * @return registered AccessSecret
   */
  public static String getAccessSecret() {
    return MireLinConfig.accessSecret;
  }

  /**
   * @return server provided token
   */
  public static String getToken() {
    return MireLinConfig.token;
  }

  /**
   * @return MireLin background module status
   */
  public static int getStatus() {
    return MireLinConfig.status;
  }

  /**
   * @param status set MireLin background module's status
   */
  public static void setStatus(int status) {
    MireLinConfig.status = status;
  }

  /**
   * @return request signed with the SDK secret and the current time in seconds
   */
  public static RequestModel buildSignedRequest(String accessKey, String token, String deviceUnique) {
    String secret = getSdkSecret();
    // Unix time in whole seconds, for example 1,700,000,000,123 ms becomes 1,700,000,000.
    long now = System.currentTimeMillis() / 1000L;
    // The fields are joined with no separators in this order: device id, key, token, secret, time.
    final String plainText = deviceUnique + accessKey + token + secret + now;
    RequestModel requestModel = WebApi.sendRequest(accessKey, deviceUnique, now, Signer.sign(plainText));
    return requestModel;
  }

  /**
   * Declared as a raw AsyncTask, so params and result are plain Objects, and register casts the
   * result back to Boolean.
   */
  private static class ActivationTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
      return requestToken(params);
    }

    /**
     * Params must arrive in the order context, access key, access secret, as register passes them.
     */
    protected Boolean requestToken(Object... params) {
      Context ctx = (Context) params[0];
      String accessKey = (String) params[1];
      String accessSecret = (String) params[2];
      // With a null context no request is sent and the result is false.
      if (ctx != null)
      {
        String packageName;
        String deviceBrand;
        String deviceModel;
        String deviceOsArchitecture;
        String deviceOsVersion;
        String appVersionName;
        String sdkVersion = "1.3.0";
        try {
          packageName = ctx.getPackageName();
          deviceBrand = android.os.Build.MANUFACTURER;
          deviceModel = android.os.Build.MODEL;
          deviceOsArchitecture = System.getProperty("os.arch");
          deviceOsVersion = android.os.Build.VERSION.RELEASE;
          appVersionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
          String secret = MireLinConfig.getSdkSecret();
          long now = System.currentTimeMillis() / 1000L;
          // Despite the name, no commas are added; the signature covers exactly this field order,
          // ending with the secret and the time.
          final String commaSeparated = deviceBrand + deviceModel + deviceOsVersion + sdkVersion + accessKey + accessSecret + packageName + appVersionName + secret + now;
          RequestModel requestModel = WebApi.sendActivation(accessKey, packageName, deviceBrand, deviceModel, deviceOsArchitecture, deviceOsVersion, sdkVersion, appVersionName, now, Signer.sign(commaSeparated));
          // A null model or any status other than "success" falls through to return false and
          // leaves token unchanged.
          if (requestModel != null && "success".equals(requestModel.getStatus())) {
            token = requestModel.getToken();
            return true;
          }
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
      return false;
    }
  }
}
