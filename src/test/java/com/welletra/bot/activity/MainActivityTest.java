/*
 * Robolectric tests of MainActivity covering three features. The ad panel hides itself after five
 * seconds, or at once through its ignore button, which is remembered for the next launch. The beta
 * checkbox stores its flag only when its confirmation dialog is accepted. The Start button does
 * nothing but show an alert on a device ABI the activity refuses. launch builds the activity
 * through its lifecycle and idles the main looper so the work posted during startup has run before
 * any assertion.
 */
package com.welletra.bot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.mirelin.sdk.config.SdkInitializer;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void showsLauncherLayoutAndHidesAdAfterFiveSeconds() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        // Advancing the paused looper clock by five seconds runs the delayed task that hides
        // adLayout; until then the panel is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.adLayout.getVisibility());
    }

    @Test
    public void betaCheckboxKeepsItsFlagOnlyOnOk() {
        MainActivity activity = launch();
        AppCompatCheckBox beta = activity.findViewById(R.id.chk_beta_version);
        String key = StringCipher.decrypt("");

        beta.setChecked(true);
        // Checking the box opens a confirmation dialog at once, and the flag is not yet written
        // while that dialog is open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(SdkInitializer.getFlag(key, false));
        // Cancelling unchecks the box again and leaves the flag false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(beta.isChecked());
        assertFalse(SdkInitializer.getFlag(key, false));

        beta.setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(beta.isChecked());
        assertTrue(SdkInitializer.getFlag(key, false));
    }

    @Test
    public void ignoreAdHidesThePanelForTheNextLaunchToo() {
        MainActivity first = launch();
        // The ignore click hides the panel at once, without waiting for the five-second timer.
        first.findViewById(R.id.ignoreAdBtn).performClick();
        assertEquals(View.GONE, first.adLayout.getVisibility());

        // A second launch in the same test reads the same stored preference, so its panel starts
        // hidden.
        MainActivity next = launch();
        assertEquals(View.GONE, next.adLayout.getVisibility());
    }

    @Test
    public void startOnARefusedAbiShowsTheAlertAndStartsNothing() {
        // Build.CPU_ABI is a static final field, so it is set through reflection; "mips" is an ABI
        // the start check refuses.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_32bit_only),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        // No service was started and the activity keeps running, so the refusal only shows the
        // dialog.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(activity.isFinishing());
    }
}
