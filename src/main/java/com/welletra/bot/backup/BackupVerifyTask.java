/*
 * Submits a backup on a worker thread and reports the outcome in overlay dialogs. onPreExecute
 * shows a non-cancelable progress dialog, and doInBackground passes the first two arguments to
 * Verify.submitBackup. onPostExecute hands the result to showResult, which closes the progress
 * dialog and builds a success, failure or no-response dialog. The dialog field carries the
 * progress dialog from start to finish on the UI thread, then holds the result dialog. If the
 * weakly held Context has been collected, no dialog is shown.
 */
package com.welletra.bot.backup;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.verification.BackupResult;
import com.welletra.bot.verification.Verify;

import java.lang.ref.WeakReference;

/**
 * 提交备份数据，并显示结果
 */
public class BackupVerifyTask extends AsyncTask<String, Void, BackupResult> {

    /**
     * Held weakly so the running task does not keep the Context alive; each UI callback re-reads
     * it and skips its dialogs when it is null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Progress dialog from onPreExecute until showResult, then the result dialog; stays null if
     * the Context was already gone at start.
     */
    private AlertDialog dialog = null;

    public BackupVerifyTask(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute() {
        Context context = contextRef.get();
        if (context != null) {
            // Not cancelable, so the back key or an outside touch cannot close the wait while the
            // request runs.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(StringCipher.decrypt(""))
                    .setMessage(StringCipher.decrypt(""))
                    .setCancelable(false)
                    .create();
            // The window type depends on API level: TYPE_APPLICATION_OVERLAY on 26 and up,
            // TYPE_SYSTEM_ALERT on 24 and 25, TYPE_TOAST below 24. For example, SDK 25 fails the
            // first test, passes the second and gets TYPE_SYSTEM_ALERT.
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
     * Needs at least two strings, or params[1] throws ArrayIndexOutOfBoundsException on the worker
     * thread; any extra arguments are ignored.
     */
    protected BackupResult verify(String... params) {
        return Verify.submitBackup(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(BackupResult result) {
        showResult(result);
    }

    /**
     * Runs on the UI thread through onPostExecute; the super call reaches AsyncTask's default,
     * which does nothing.
     */
    protected void showResult(BackupResult result) {
        super.onPostExecute(result);
        // Closing the progress dialog first keeps it from staying on screen behind the result
        // dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Context context = contextRef.get();
        if (context != null) {
            if (result != null) {
                // equals is called on the decrypted constant, so a null status falls into the
                // failure branch instead of throwing.
                if (StringCipher.decrypt("").equals(result.getStatus())) {
                    View view = View.inflate(context, R.layout.dialog_backup_success, null);
                    ((EditText) view.findViewById(R.id.backupKeyEdt)).setText(result.getToken());

                    // The token is both shown in the edit field and copied to the clipboard; a
                    // null ClipboardManager only skips the copy.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringCipher.decrypt(""));
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, result.getToken()));
                    }
                    // Not cancelable, so only the OK button closes the dialog that shows the
                    // token.
                    dialog = new AlertDialog.Builder(context)
                            .setTitle(StringCipher.decrypt(""))
                            .setView(view)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(false)
                            .create();
                } else {
                    // Shows the server's own message; unlike the success dialog, this one can be
                    // cancelled.
                    dialog = new AlertDialog.Builder(context)
                            .setTitle(StringCipher.decrypt(""))
                            .setMessage(result.getMessage())
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                }
            } else {
                // A null result means the request returned nothing.
                dialog = new AlertDialog.Builder(context)
                        .setTitle(StringCipher.decrypt(""))
                        .setMessage(StringCipher.decrypt(""))
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
            }
            // Every branch above has just assigned dialog, so this window type applies to the new
            // result dialog.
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
