/*
 * Manual launcher run under Robolectric that builds MainActivity from a launcher intent, lets the
 * main looper run, and prints the visible text of the screen before and after pressing Start.
 * print walks the view tree depth first and skips hidden subtrees, while save renders a view into
 * a PNG file. Output goes to standard output rather than to assertions, so the run fails only on
 * exceptions, such as a missing target directory when the files are written.
 */
package com.welletra.bot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welletra.bot.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): launches MainActivity as the launcher does, under the same
 * Application as the tests, presses Start, prints what the screen shows and saves a screenshot
 * to target/launcher.png. Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws IOException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup drives the activity through create, start and resume; idling the main looper
        // afterwards runs the work queued during startup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== Launcher screen");
        print(root);
        System.out.println("(the version check asks a hidden URL (\"\"): it fails and the loading panel is "
                + (activity.findViewById(R.id.rtl_loading).getVisibility() == View.VISIBLE ? "still shown" : "hidden") + ")");
        save(root, new File("target/launcher.png"));

        // The skip button is pressed before Start; both clicks run at once, and the following idle
        // runs whatever they posted.
        activity.findViewById(R.id.skipAdBtn).performClick();
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== After Start");
        // getLatestDialog is null when no dialog was ever created, and a dialog created earlier
        // may already be closed, hence both checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("A dialog is shown (the supported ABIs are hidden strings (\"\"), so the ABI check refuses every device):");
            print(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), new File("target/launcher-start.png"));
        }
        // Robolectric records services started through the Application; null means that Start
        // started none.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("Service started: " + (service == null ? "none" : service.getComponent().getClassName()));
        // The second file exists only when the dialog branch above ran.
        System.out.println("Screenshots: target/launcher.png, target/launcher-start.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children, matching what
        // the screen shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed, and this includes buttons, since they
        // extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, File file) throws IOException {
        // A view that was never laid out has zero size, so 480 by 800 is used to still get a
        // bitmap that can be drawn.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The class-level NATIVE graphics mode is what makes this draw produce real pixels in the
        // bitmap.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
