/*
 * Drives a small BaseService subclass under Robolectric: TestService supplies the overlay
 * position, icon and button art and two tabs, records each lifecycle hook in order, and holds a
 * StoredText field that saves its text under a fixed key. The tests check that creating the
 * service adds the floating icon and a hidden tabbed panel as windows, that start, pause, resume
 * and stop call the hooks in order while swapping icon and button art, and that starting the
 * script or closing the panel saves widget values.
 */
package com.mirelin.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirelin.sdk.R;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.overlay.OverlayPosition;
import com.mirelin.sdk.view.Persistable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    /** Persistable test double: stores its text under "base_test_field". */
    static class StoredText extends TextView implements Persistable {
        StoredText(Context context) {
            super(context);
        }

        @Override
        public String getUniqueKey() {
            return "base_test_field";
        }

        /**
         * Writing the current text lets the tests see when BaseService has saved its persistable
         * widgets.
         */
        @Override
        public void saveValue() {
            SdkInitializer.write(getUniqueKey(), getText().toString());
        }
    }

    public static class TestService extends BaseService {
        final List<String> hooks = new ArrayList<>();
        StoredText field;

        @Override
        protected OverlayPosition getAnchorPosition() {
            return OverlayPosition.TOP_RIGHT;
        }

        @Override
        protected int getIdleIconResId() {
            return R.drawable.ic_floating;
        }

        @Override
        protected int getRunningIconResId() {
            return R.drawable.ic_floating_running;
        }

        @Override
        protected int getPauseButtonResId() {
            return R.drawable.btn_pause;
        }

        @Override
        protected int getResumeButtonResId() {
            return R.drawable.btn_resume;
        }

        /**
         * The field sits on the first tab and the second tab is an empty page, which gives the
         * pager two pages titled from the two string resources.
         */
        @Override
        protected void initTabs(LayoutInflater inflater) {
            FrameLayout page = new FrameLayout(this);
            field = new StoredText(this);
            page.addView(field);
            addTab(R.string.base_menu, page);
            addTab(R.string.base_new_release, new FrameLayout(this));
        }

        @Override
        protected void onScriptStart() {
            // Each hook records its name before calling into BaseService, so the list order
            // matches the order BaseService invoked the hooks in.
            hooks.add("start");
            checkRunning();
        }

        @Override
        protected void onScriptStop() {
            hooks.add("stop");
            releaseResources();
        }

        @Override
        protected void onScriptPause() {
            hooks.add("pause");
        }

        @Override
        protected void onScriptResume() {
            hooks.add("resume");
        }
    }

    private TestService service;

    @Before
    public void setUp() {
        // Only create is run; the first test shows that this is enough for both the icon and the
        // panel to be added as windows.
        service = Robolectric.buildService(TestService.class).create().get();
    }

    /**
     * Returns the resource ID the view's background drawable was created from, which tells the
     * tests which art is showing.
     */
    private static int artOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startAddsIconAndPanelWithTabs() {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // Both the icon and the panel must be attached as windows right after create.
        assertTrue(windows.contains(service.getOverlayView()));
        assertTrue(windows.contains(service.getRootLayout()));

        ViewPager pager = service.findView(R.id.base_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Menu", pager.getAdapter().getPageTitle(0));
        assertEquals("New version", pager.getAdapter().getPageTitle(1));
        assertEquals(R.drawable.ic_floating, artOf(service.findView(R.id.base_status_icon)));
        // The panel starts hidden and is shown only when the icon is tapped.
        assertEquals(View.GONE, service.getRootLayout().getVisibility());
    }

    @Test
    public void controlsCallHooksInOrderAndSwapArt() {
        View icon = service.findView(R.id.base_status_icon);
        Button start = service.findView(R.id.base_btn_start);
        Button pause = service.findView(R.id.base_btn_pause);

        icon.performClick();
        service.field.setText("before start");
        start.performClick();
        // Starting saves the persistable widgets first, so text typed just before the tap shows up
        // in settings.
        assertEquals("before start", SdkInitializer.read("base_test_field", ""));
        assertTrue(service.isBusy());
        assertEquals(R.drawable.ic_floating_running, artOf(icon));
        // While the script runs, the start button reads Stop, and the second tap on it below stops
        // the script.
        assertEquals("Stop", start.getText().toString());

        pause.performClick();
        // The pause button's art alternates between the resume art while paused and the pause art
        // after resuming.
        assertEquals(R.drawable.btn_resume, artOf(pause));
        pause.performClick();
        assertEquals(R.drawable.btn_pause, artOf(pause));

        start.performClick();
        // The hooks ran in the order the buttons were tapped, with no extra calls.
        assertEquals(Arrays.asList("start", "pause", "resume", "stop"), service.hooks);
        assertFalse(service.isBusy());
        assertEquals(R.drawable.ic_floating, artOf(icon));
        assertEquals("Start", start.getText().toString());
    }

    @Test
    public void closingPanelSavesWidgets() {
        View icon = service.findView(R.id.base_status_icon);
        // The first tap shows the panel and the second hides it, which saves the field's text.
        icon.performClick();
        assertEquals(View.VISIBLE, service.getRootLayout().getVisibility());
        service.field.setText("kept");
        icon.performClick();
        assertEquals(View.GONE, service.getRootLayout().getVisibility());
        assertEquals("kept", SdkInitializer.read("base_test_field", ""));
    }
}
