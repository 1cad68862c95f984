/*
 * Robolectric test of BackupVerifyTask.showResult, which picks between two dialogs from a
 * BackupResult. One dialog has the backupKeyEdt field filled with the token; the other is a plain
 * message dialog without that field. Both results are built directly, one with JsonUtil and one
 * with BackupResult.emptyResponse, so no network is involved.
 */
package com.welletra.bot.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.mirelin.sdk.util.JsonUtil;
import com.welletra.bot.R;
import com.welletra.bot.verification.BackupResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackupVerifyTaskTest {

    @Test
    public void showsTheBackupKeyOrTheFailure() {
        Context context = RuntimeEnvironment.getApplication();

        // the success status is a hidden string, which the stand-in cipher hands back empty
        new BackupVerifyTask(context).showResult(JsonUtil.fromJson("{\"status\":\"\",\"token\":\"K-42\"}", BackupResult.class));
        // getLatestAlertDialog returns the dialog just shown, and findViewById on it reaches the
        // key field inside its custom view.
        EditText key = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.backupKeyEdt);
        assertNotNull(key);
        // The token from the JSON appears in the field unchanged.
        assertEquals("K-42", key.getText().toString());

        // no answer from the backup server: a message dialog without the key field
        new BackupVerifyTask(context).showResult(BackupResult.emptyResponse());
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        // A null lookup shows that the failure dialog has no key field.
        assertNull(failure.findViewById(R.id.backupKeyEdt));
    }
}
