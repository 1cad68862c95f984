/*
 * Runs the launcher screen. onCreate wires the buttons, ties the beta checkbox to a flag stored
 * through SdkInitializer, deletes matching files from the external cache, and hides the ad layout
 * either at once or after five seconds. onResume starts a VersionCheckTask, which fetches a
 * VersionModel with OkHttp and Gson; if the server reports a newer version id, the update button
 * starts a DownloadTask that streams the file into the external cache and opens an install intent.
 * The start button runs checkEnvironment, a chain of gates where each failure shows a dialog or
 * toast, or asks for a permission, and then returns; FloatingViewService starts and the activity
 * finishes only once every gate passes. The versionCheckTask field is the only guard against
 * overlapping checks: onResume sets it and showVersionInfo clears it.
 */
package com.welletra.bot.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.friend.module.FriendModule;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.DeviceInfo;
import com.google.gson.Gson;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.inventory.ArrayUtils;
import com.welletra.bot.inventory.StringUtils;
import com.welletra.bot.service.FloatingViewService;
import com.welletra.bot.verification.VersionModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These view fields are assigned in onCreate after setContentView and stay null before that
     * point.
     */
    TextView loadingText;
    TextView versionText;
    Button skipAdButton;
    Button ignoreAdButton;
    RelativeLayout adLayout;
    AppCompatCheckBox betaCheckBox;

    /**
     * Non-null while a version check is running, so a resume during that check does not start a
     * second one; showVersionInfo sets it back to null on every path.
     */
    private VersionCheckTask versionCheckTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view is set after the no-title feature is requested, because
        // requestWindowFeature throws once content has been added to the window.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(this);
        loadingText = findViewById(R.id.loadingTxt);
        versionText = findViewById(R.id.versionTxt);
        skipAdButton = findViewById(R.id.skipAdBtn);
        ignoreAdButton = findViewById(R.id.ignoreAdBtn);
        adLayout = findViewById(R.id.adLayout);
        betaCheckBox = findViewById(R.id.chk_beta_version);
        // The flag defaults to false when it has never been stored.
        boolean isBeta = SdkInitializer.getFlag(StringCipher.decrypt(""), false);
        // The saved state is applied before the listener is attached, so restoring a checked box
        // does not pop up the beta warning.
        betaCheckBox.setChecked(isBeta);
        // Checking the box stores true only after the user confirms with OK. setCancelable(false)
        // blocks back and outside taps, so one of the two buttons always decides the outcome.
        betaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.app_name)
                            .setMessage(R.string.beta_version_warning)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SdkInitializer.setFlag(StringCipher.decrypt(""), true);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Unchecking here calls this listener again with isChecked
                                    // false, and that branch stores false.
                                    betaCheckBox.setChecked(false);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    SdkInitializer.setFlag(StringCipher.decrypt(""), false);
                }
            }
        });

        // The version label comes from the same decrypted string source used elsewhere in this
        // class.
        versionText.setText(StringCipher.decrypt(""));
        skipAdButton.setOnClickListener(this);
        ignoreAdButton.setOnClickListener(this);

        // getExternalCacheDir returns null when external storage is unavailable, and listFiles
        // returns null on an I/O error. Each name accepted by acceptApkFile is deleted, and the
        // result of delete is ignored.
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            File[] files = cacheDir.listFiles((dir, name) -> acceptApkFile(dir, name));
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        // This flag is set by ignoreAd. When it is true the ad is hidden straight away; otherwise
        // it is hidden after a delay.
        boolean ignoreAd = SdkInitializer.getFlag(StringCipher.decrypt(""), false);
        if (!ignoreAd) {
            // The delay is 1000 * 5 = 5000 ms. The Handler binds to the main looper because
            // onCreate runs on the main thread. If the user taps skip or ignore first,
            // hideAdLayout later sets GONE on a layout that is already gone.
            new Handler().postDelayed(() -> this.hideAdLayout(), 1000 * 5);
        } else {
            this.skipAd();
        }
    }

    /**
     * Only the file name's suffix is tested; the directory argument is not used.
     */
    private static boolean acceptApkFile(File dir, String name) {
        return name.endsWith(StringCipher.decrypt(""));
    }

    private void hideAdLayout() {
        adLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载友盟统计
        MobclickAgent.onResume(this);

        // The beta flag is read each time a task is created, so a change to the checkbox affects
        // the next check rather than one already running.
        if (versionCheckTask == null) {
            boolean isBeta = SdkInitializer.getFlag(StringCipher.decrypt(""), false);
            versionCheckTask = new VersionCheckTask(this, isBeta);
            versionCheckTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call so that each resume is matched by a pause.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view id other than these three do nothing.
        switch (v.getId()) {
            case R.id.btn_start:
                checkEnvironment();
                break;
            case R.id.skipAdBtn:
                this.skipAd();
                break;
            case R.id.ignoreAdBtn:
                this.ignoreAd();
                break;
        }
    }

    /**
     * Checks run in this order: CPU ABI, memory, FriendModule support, overlay permission, two
     * runtime permissions, then install permission. Each failing step returns after prompting, so
     * the user has to tap start again after granting a permission.
     */
    public  void checkEnvironment() {
        String[] supportAbis = {StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("") };
        // Build.CPU_ABI is the device's primary ABI only, and ArrayUtils.contains compares it
        // against the three allowed values.
        if (!ArrayUtils.contains(supportAbis, Build.CPU_ABI)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_alert)
                    .setMessage(R.string.dialog_32bit_only)
                    .setPositiveButton(android.R.string.ok, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create()
                    .show();
            return;
        }
        // 校验内存大小要大于1.5GB
        long totalSize = DeviceInfo.getTotalMemory(this);
        // The threshold is 1024*1024*1024L*3/2 = 1,610,612,736 bytes. The L suffix makes the
        // multiplication long before *3, so 3,221,225,472 does not overflow int before the
        // division. The negative button still lets the user continue through
        // startServiceAndFinish, which skips every later check and the directory creation.
        if (totalSize < 1024*1024*1024L*3/2) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_alert)
                    .setMessage(R.string.dialog_memory_low)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(R.string.dialog_memory_low_cancel, this::startServiceAndFinish)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create()
                    .show();
            return;
        }
        // Devices that FriendModule rejects get a short toast and go no further.
        if (!FriendModule.isSupported()) {
            Toast.makeText(getApplicationContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every runtime gate sits inside this API 23+ branch. Older devices go straight to
        // directory creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(StringCipher.decrypt(""), Uri.parse(StringCipher.decrypt("") + getPackageName()));
                // Request 1001 returns to onActivityResult, which only shows a toast if the
                // permission is still missing and does not re-run these checks.
                startActivityForResult(intent, 1001);
                return;
            }

            // A denial returns here with request code 1002, and the next tap of start asks again.
            if (checkSelfPermission(StringCipher.decrypt("")) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{StringCipher.decrypt("")}, 1002);
                return;
            }

            if (checkSelfPermission(StringCipher.decrypt("")) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{StringCipher.decrypt("")}, 1003);
                return;
            }

            // On API 26+ the app needs per-app permission to install packages before
            // DownloadTask's install intent can succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.fromParts("package", getPackageName(), null)), 1003);
                    return;
                }
            }
        }

        // 创建目录
        File savedir = new File(Environment.getExternalStorageDirectory(), StringCipher.decrypt(""));
        // mkdir creates only the last path segment, and its result is ignored.
        if (!savedir.exists()) {
            savedir.mkdir();
        }

        // The service starts before finish, so the floating view stays up after this screen
        // closes.
        startService(new Intent(this, FloatingViewService.class));
        finish();
    }

    private class VersionCheckTask extends AsyncTask<Void, Void, VersionModel> {
        private WeakReference<MainActivity> activityRef;
        private boolean checkBeta;
        private OkHttpClient client;

        public VersionCheckTask(MainActivity activity, boolean isBeta) {
            this.activityRef = new WeakReference<MainActivity>(activity);
            this.checkBeta = isBeta;
        }

        /**
         * The client is built once per task instance: 15 s connect and read timeouts, a 60 s write
         * timeout, and no retry on connection failure.
         */
        private OkHttpClient getClient() {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
            }
            return client;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground. The loading overlay shown here is
            // later hidden by showVersionInfo or covered by the update layout.
            MainActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.findViewById(R.id.rtl_loading).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected VersionModel doInBackground(Void... params) {
            // The beta flag captured at construction decides which of the two endpoints is
            // queried.
            String url = checkBeta ? StringCipher.decrypt("") : StringCipher.decrypt("");
            // API 21 以下替换 URL 中的部分内容
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // On devices below API 21, one substring of the URL is swapped for another before
                // the request.
                url = url.replace(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            try {
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                final Response response = getClient().newCall(request).execute();
                // A non-success status or an empty body falls through to the null return.
                // body().string() reads the whole body into memory.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (!StringUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        return gson.fromJson(json, VersionModel.class);
                    }
                }
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(VersionModel versionModel) {
            // onPostExecute runs on the main thread, so the view updates below are allowed.
            showVersionInfo(versionModel);
        }

        protected void showVersionInfo(VersionModel versionModel) {
            MainActivity activity = this.activityRef.get();
            // If the activity is gone, nothing is shown, but the field is still cleared. A null
            // model or a status other than 1 just hides the loading overlay.
            if (activity != null && versionModel != null) {
                if (versionModel.getStatus() == 1) {
                    // Both ids are parsed as long and compared as numbers. For example, 12 against
                    // 11 shows the update layout, and 11 against 11 takes the else branch and
                    // hides the overlay.
                    long newVersion = Long.parseLong(versionModel.getData().getVersionId());
                    long curVersion = Long.parseLong(StringCipher.decrypt(""));
                    if (newVersion > curVersion) {
                        activity.findViewById(R.id.loadingTxt).setVisibility(View.GONE);
                        activity.findViewById(R.id.updateLayout).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.updateContentTxt)).setText(versionModel.getData().getMessage());

                        // 判断强制更新
                        if (StringCipher.decrypt("").equals(versionModel.getData().getUpdate())) {
                            activity.findViewById(R.id.updateLaterBtn).setVisibility(View.GONE);
                        } else {
                            activity.findViewById(R.id.updateLaterBtn).setVisibility(View.VISIBLE);
                        }

                        // 设置更新按钮
                        activity.findViewById(R.id.updateBtn).setOnClickListener((View v) -> startUpdate(activity, versionModel, v));
                        activity.findViewById(R.id.updateLaterBtn).setOnClickListener((View v) -> dismissUpdate(activity, v));
                    } else {
                        activity.findViewById(R.id.rtl_loading).setVisibility(View.GONE);
                    }
                } else {
                    activity.findViewById(R.id.rtl_loading).setVisibility(View.GONE);
                }
            } else if (activity != null) {
                activity.findViewById(R.id.rtl_loading).setVisibility(View.GONE);
            }

            // Cleared on every path, even when the activity is gone, so the next onResume can
            // start a fresh check.
            MainActivity.this.versionCheckTask = null;
        }
        
        /**
         * The button row is swapped for the progress bar before the download starts, so the update
         * cannot be tapped twice.
         */
        private void startUpdate(MainActivity activity, VersionModel versionModel, View v) {
            activity.findViewById(R.id.buttonLayout).setVisibility(View.GONE);
            activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
            new DownloadTask(activity).execute(versionModel.getData().getDownload());
        }

        /**
         * Hiding the overlay leaves the launcher screen usable while the update is still pending.
         */
        private void dismissUpdate(MainActivity activity, View v) {
            activity.findViewById(R.id.rtl_loading).setVisibility(View.GONE);
        }
    }


    /**
     * A static nested class that holds only a weak reference, so a long download does not keep the
     * activity alive. Its input is the URL, its progress is a percentage, and its result tells
     * whether the file was written.
     */
    private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        private WeakReference<MainActivity> activityRef;
        private File apkFile = null;
        private OkHttpClient client;

        public DownloadTask(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
            // 下载到apk缓存目录
            File cacheDir = activity.getExternalCacheDir();
            // The file name is the current time in milliseconds followed by a fixed suffix. The
            // cache directory is resolved here, on the main thread, when the task is created.
            apkFile = new File(cacheDir, System.currentTimeMillis() + StringCipher.decrypt(""));
        }

         /**
          * Built with the same settings as the version-check client.
          */
         private OkHttpClient getClient() {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
            }
            return client;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            // API 21 以下替换 URL 中的部分内容
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                url = url.replace(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            try {
                final Request request = new Request.Builder()
                    .url(url)
                    .build();
                final Response response = getClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    // The percentage is received * 100 / totalSize in long arithmetic. For
                    // example, 524,288 bytes of 2,097,152 gives 52,428,800 / 2,097,152 = 25.
                    long totalSize = response.body().contentLength();
                    long received = 0L;

                    BufferedSource source = response.body().source();
                    BufferedSink sink = Okio.buffer(Okio.sink(apkFile));
                    long result = 0L;
                    // 每次最多读取1k
                    while ((result = source.read(sink.buffer(), 1024L)) != -1L) {
                        received += result;
                        publishProgress((int)(received * 100 / totalSize));
                    }
                    sink.writeAll(source);
                    sink.flush();
                    sink.close();
                    // A final 100 is published so the bar ends full whatever the last integer
                    // division gave.
                    publishProgress(100);
                    return true;
                }
                // A non-success response is closed here and the task reports false.
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage from publishProgress, delivered on the main thread.
            super.onProgressUpdate(values);
            MainActivity activity = this.activityRef.get();
            if (activity != null) {
                ProgressBar pb = activity.findViewById(R.id.updateProgress);
                pb.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // True only when the body was read to the end and the sink was flushed and closed.
            if (aBoolean) {
                // 安装apk
                MainActivity activity = this.activityRef.get();
                if (activity != null) {
                    // stop floating service
                    activity.stopService(new Intent(activity, FloatingViewService.class));
                    // 安装apk
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + StringCipher.decrypt(""), apkFile);
                        Intent installIntent = new Intent(StringCipher.decrypt(""));
                        // setFlags replaces all flags, so the read grant is added afterwards with
                        // addFlags.
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        installIntent.setDataAndType(apkUri, StringCipher.decrypt(""));
                        activity.startActivity(installIntent);
                    } else {
                        // Below API 24 the file URI is handed to the installer directly.
                        Intent installIntent = new Intent(StringCipher.decrypt(""));
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installIntent.setDataAndType(Uri.fromFile(apkFile), StringCipher.decrypt(""));
                        activity.startActivity(installIntent);
                    }
                }
            } else {
                // the download failed: back to the update choices
                MainActivity activity = this.activityRef.get();
                // The view layouts are restored only if the activity still exists.
                if (activity != null) {
                    activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
                    activity.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Its signature matches DialogInterface.OnClickListener so it can serve as the dialog button's
     * method reference; both parameters are unused.
     */
    private void startServiceAndFinish(DialogInterface dialog, int which) {
        startService(new Intent(this, FloatingViewService.class));
        finish();
    }

    /**
     * Hides the ad for this session only. ignoreAd also stores the flag, so the next onCreate
     * calls skipAd right away.
     */
    public void skipAd() {
        adLayout.setVisibility(View.GONE);
    }

    public void ignoreAd() {
        adLayout.setVisibility(View.GONE);
        SdkInitializer.setFlag(StringCipher.decrypt(""), true);
    }

    /**
     * Marked for API 23 because canDrawOverlays and checkSelfPermission need it. The requests
     * answered here are made only inside checkEnvironment's API 23+ branch, and other request
     * codes are ignored.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1002) {
            if (checkSelfPermission(StringCipher.decrypt("")) == android.content.pm.PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
