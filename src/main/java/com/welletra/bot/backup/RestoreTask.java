/*
 * Looks up a backup by key on a worker thread, and passes the fields of the decoded payload to a
 * RestoreListener when there are enough of them. onPreExecute shows a non-cancelable progress
 * overlay, and verify stores the key and calls Verify.queryBackup. showResult then runs on the UI
 * thread: it closes the progress dialog and chooses the outcome. A failed status or a short
 * payload brings up an error overlay. A null result, a missing Context or an IOException from
 * decoding ends with no dialog at all.
 */
package com.welletra.bot.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.mirelin.sdk.util.TextCodec;
import com.welletra.bot.StringCipher;
import com.welletra.bot.verification.BackupResult;
import com.welletra.bot.verification.Verify;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 还原备份数据
 */
public class RestoreTask extends AsyncTask<String, Void, BackupResult> {

    /**
     * Weak, so the task does not keep the Context alive; showResult does nothing visible once it
     * is collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Held strongly, unlike the Context, and invoked on the UI thread; it must be non-null by the
     * time a restore succeeds.
     */
    private RestoreListener callback;
    private AlertDialog dialog = null;
    /**
     * Set on the worker thread by verify to the first argument.
     */
    private String key;

    /**
     * Receives at least 11 fields, and any of them may be an empty string.
     */
    public interface RestoreListener {
        void onRestoreSuccess(String[] data);
    }

    public RestoreTask(Context context, RestoreListener callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        if (context != null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(StringCipher.decrypt(""))
                    .setMessage(StringCipher.decrypt(""))
                    .setCancelable(false)
                    .create();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
            dialog.show();
        }
    }

    @Override
    protected BackupResult doInBackground(String... params) {
        return verify(params);
    }

    /**
     * Only params[0] is read; calling execute with no arguments throws on the worker thread.
     */
    protected BackupResult verify(String... params) {
        key = params[0];
        return Verify.queryBackup(key);
    }

    @Override
    protected void onPostExecute(BackupResult result) {
        showResult(result);
    }

    protected void showResult(BackupResult result) {
        super.onPostExecute(result);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Context context = contextRef.get();
        // A collected Context or a null result returns silently, after the progress dialog has
        // already been closed.
        if (context != null && result != null) {
            // equals is called on the constant, so a null status takes the error branch instead of
            // throwing.
            if (StringCipher.decrypt("").equals(result.getStatus())) {
                try {
                    // split treats the separator as a regular expression, and limit -1 keeps
                    // trailing empty fields. Example: a decoded string with ten separators and
                    // nothing after the last gives 11 elements, the last one empty, and passes the
                    // check. With nine separators it gives 10 elements and shows the error dialog.
                    String[] data = TextCodec.decode(result.getData()).split(StringCipher.decrypt(""), -1);
                    if (data.length >= 11) {
                        // Elements beyond the eleventh are passed along too; this path shows no
                        // dialog of its own.
                        callback.onRestoreSuccess(data);
                    } else {
                        dialog = new AlertDialog.Builder(context)
                                .setTitle(StringCipher.decrypt(""))
                                .setMessage(StringCipher.decrypt(""))
                                .setPositiveButton(android.R.string.ok, null)
                                .create();
                        // Same window-type choice by API level as in onPreExecute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        } else {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                        }
                        dialog.show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Any status other than the success constant, including null, ends here.
                dialog = new AlertDialog.Builder(context)
                        .setTitle(StringCipher.decrypt(""))
                        .setMessage(StringCipher.decrypt(""))
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                }
                dialog.show();
            }
        }
    }

}
