package com.mirelin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;

import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.webapi.ReportUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide crash hook. It writes a ".trace" file to the cache dir, then hands off to the
 * previous handler. Later, startCleanup uploads the saved traces.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static Context appContext;
    private static CleanupTask cleanupTask;

    private static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The previous handler is captured before installing this one, so crashes still reach the
        // platform or earlier handler afterwards.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context.getApplicationContext();
    }

    /**
     * Requires init() to have run first, since CleanupTask reads appContext. Only one task runs at
     * a time: a call while one is in flight is ignored.
     */
    public void startCleanup(String apiToken) {
        if (cleanupTask == null) {
            cleanupTask = new CleanupTask();
            cleanupTask.execute(apiToken);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (SdkSettings.isEnabled()) {
            writeTraceFile(e);
        }

        // If init() runs twice, defaultHandler becomes this instance. The identity check stops
        // that from recursing forever and kills the process instead.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void writeTraceFile(Throwable e) {
        // The millisecond timestamp name with the ".trace" suffix is what CleanupTask's filter
        // matches.
        File file = new File(appContext.getCacheDir(), System.currentTimeMillis() + ".trace");
        try {
            PrintWriter pw = new PrintWriter(file);
            // The file holds the JSON header line first, then the stack trace.
            pw.println(buildReportHeader());
            e.printStackTrace(pw);
            pw.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private String buildReportHeader() throws PackageManager.NameNotFoundException {
        final PackageManager pm = appContext.getPackageManager();
        final PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        final String pattern = "yyyy-MM-dd HH:mm:ss";
        DateFormat format = new SimpleDateFormat(pattern, Locale.TAIWAN);

        Map<String, String> m = new HashMap<String, String>();
        m.put("time", format.format(new Date()));
        m.put("package", packageInfo.packageName);
        m.put("versionName", packageInfo.versionName);
        m.put("os", Build.VERSION.RELEASE);
        m.put("manufacturer", Build.MANUFACTURER);
        m.put("model", Build.MODEL);
        // SUPPORTED_ABIS exists only from API 21; older releases expose a single CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            m.put("abi", Arrays.toString(Build.SUPPORTED_ABIS));
        } else {
            m.put("abi", Build.CPU_ABI);
        }

        return JsonUtil.toJson(m);
    }

    private static class CleanupTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... args) {
            final String apiToken = args[0];
            File[] files = appContext.getCacheDir().listFiles((file, s) -> s.endsWith(".trace"));
            for (File file : files) {
                boolean isSuccess = ReportUploader.uploadReport(apiToken,
                        appContext.getPackageName(), file);
                // Only uploaded files are deleted, so failed uploads stay in the cache and are
                // retried by the next cleanup.
                if (isSuccess) {
                    file.delete();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread. Clearing the field there allows a later
            // startCleanup to start a new task.
            cleanupTask = null;
        }
    }
}
