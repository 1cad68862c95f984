/*
 * A subclass supplies the anchor, the icon and button art, the tabs and the script hooks. onCreate
 * builds a panel window and an icon window, and onClick routes the three controls into the hooks.
 * The running and paused fields hold the script state, and setRunning and resetControls keep the
 * art and buttons in step with them. A started script enters the running state through
 * checkRunning, and stopScript returns everything to idle.
 */
package com.mirelin.sdk.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mirelin.sdk.OverlayWindowType;
import com.mirelin.sdk.R;
import com.mirelin.sdk.adapter.TabPagerAdapter;
import com.mirelin.sdk.overlay.OverlayPosition;
import com.mirelin.sdk.view.Persistable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The SDK's floating-window service. Over other apps it shows a status icon (idle or running art)
 * that opens and closes a settings panel: a tab strip and pager filled by initTabs, and the
 * start/stop and pause/resume controls that call the onScript* hooks. Every Persistable widget in
 * the panel saves its value when the panel closes and before a script starts.
 */
public abstract class BaseService extends Service implements View.OnClickListener {
    private WindowManager windowManager;
    private View overlayView;
    private View statusIcon;
    private RelativeLayout rootLayout;
    private TabPagerAdapter tabPagerAdapter;
    private Button startButton;
    private Button pauseButton;
    /**
     * True from checkRunning until stopScript or releaseResources; it decides whether the start
     * button starts the script or stops it.
     */
    private boolean running = false;
    /**
     * Meaningful only while running; resetControls and releaseResources set it back to false.
     */
    private boolean paused = false;

    protected abstract OverlayPosition getAnchorPosition();

    protected abstract int getIdleIconResId();

    protected abstract int getRunningIconResId();

    protected abstract int getPauseButtonResId();

    protected abstract int getResumeButtonResId();

    /** Fills the panel through addTab. getRootLayout() is ready while it runs. */
    protected abstract void initTabs(LayoutInflater inflater);

    /** Start pressed: calls checkRunning() once the script may run. */
    protected abstract void onScriptStart();

    protected abstract void onScriptStop();

    protected abstract void onScriptPause();

    protected abstract void onScriptResume();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated without a parent, because the panel becomes a window of its own below.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.base_settings_panel, null);
        startButton = rootLayout.findViewById(R.id.base_btn_start);
        pauseButton = rootLayout.findViewById(R.id.base_btn_pause);
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);

        tabPagerAdapter = new TabPagerAdapter();
        // initTabs runs before the offscreen limit is read, so every tab it adds is counted there.
        initTabs(inflater);
        ViewPager viewPager = rootLayout.findViewById(R.id.base_pager);
        // every tab stays in the panel once laid out, so lookups in the panel reach all of them
        viewPager.setOffscreenPageLimit(Math.max(1, tabPagerAdapter.getCount()));
        viewPager.setAdapter(tabPagerAdapter);
        // The panel starts hidden; pressing the status icon shows it.
        rootLayout.setVisibility(View.GONE);
        // the panel takes focus for text input; the icon, added after it, stays above it
        windowManager.addView(rootLayout, windowParams(WindowManager.LayoutParams.MATCH_PARENT, 0, Gravity.NO_GRAVITY));

        overlayView = inflater.inflate(R.layout.base_overlay_icon, null);
        statusIcon = overlayView.findViewById(R.id.base_status_icon);
        statusIcon.setOnClickListener(this);
        windowManager.addView(overlayView, windowParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, getAnchorPosition().getGravity()));

        // Puts the controls into their idle state: pause art and text, then the idle icon and a
        // disabled pause button.
        resetControls();
        setRunning(false);
    }

    /**
     * Builds window parameters of the SDK's overlay type with a translucent format. size sets both
     * width and height, so MATCH_PARENT fills the screen and WRAP_CONTENT fits the icon.
     */
    private static WindowManager.LayoutParams windowParams(int size, int flags, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = OverlayWindowType.overlayWindowType;
        params.format = PixelFormat.TRANSLUCENT;
        // Flags of 0 leave the window both focusable and touchable.
        params.flags = flags;
        params.gravity = gravity;
        params.width = size;
        params.height = size;
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(overlayView);
        windowManager.removeView(rootLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_status_icon:
                // The icon toggles the panel; closing it through hidePanel saves the widgets,
                // while opening it saves nothing.
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    hidePanel();
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.base_btn_start:
                if (running) {
                    // While the script runs, the same button stops it, and the panel stays open.
                    stopScript();
                } else {
                    // Saving and hiding come first, so the start hook runs with every widget's
                    // value already saved.
                    hidePanel();
                    onScriptStart();
                }
                break;
            case R.id.base_btn_pause:
                if (paused) {
                    onScriptResume();
                } else {
                    onScriptPause();
                }
                // paused flips after the hook, so the hook sees the state from before the press;
                // the art and label then offer the opposite action, resume right after a pause.
                paused = !paused;
                pauseButton.setBackgroundResource(paused ? getResumeButtonResId() : getPauseButtonResId());
                pauseButton.setText(paused ? R.string.base_resume : R.string.base_pause);
                break;
        }
    }

    private void hidePanel() {
        saveSettings();
        rootLayout.setVisibility(View.GONE);
    }

    /** Saves every Persistable in the panel: the popups in the root layout and every tab page. */
    private void saveSettings() {
        // An identity set saves each widget once even when it is reached from both the root layout
        // and a tab page, whatever the widget's equals does.
        Set<Persistable> widgets = Collections.newSetFromMap(new IdentityHashMap<Persistable, Boolean>());
        collectPersistables(rootLayout, widgets);
        // Tab pages are also walked from the adapter, which reaches a page even when it is not
        // attached under the pager.
        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
            collectPersistables(tabPagerAdapter.getViewAt(i), widgets);
        }
        for (Persistable widget : widgets) {
            widget.saveValue();
        }
    }

    /**
     * Depth-first walk: it adds the view itself if it is Persistable, then visits each child of a
     * ViewGroup, so widgets nested at any depth are found.
     */
    private static void collectPersistables(View view, Set<Persistable> widgets) {
        if (view instanceof Persistable) {
            widgets.add((Persistable) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPersistables(group.getChildAt(i), widgets);
            }
        }
    }

    /**
     * Adds a page under the string of titleRes; calling it during initTabs lets the offscreen
     * limit count the page.
     */
    protected void addTab(int titleRes, View view) {
        tabPagerAdapter.addTab(getString(titleRes), view);
    }

    /**
     * Marks the script running and shows the running icon. Returns false, changing nothing, when
     * a script already runs.
     */
    protected boolean checkRunning() {
        // Checked before setRunning, so a second start while running leaves the views unchanged.
        if (running) {
            return false;
        }
        setRunning(true);
        return true;
    }

    /** Stops the script through onScriptStop and puts the controls back to idle. */
    protected void stopScript() {
        // The hook runs before the views reset, so isBusy() still returns true inside it.
        onScriptStop();
        resetControls();
        setRunning(false);
    }

    /** Icon art and start/stop button follow the state; when idle the icon shows again. */
    protected void setRunning(boolean running) {
        this.running = running;
        statusIcon.setBackgroundResource(running ? getRunningIconResId() : getIdleIconResId());
        startButton.setText(running ? R.string.base_stop : R.string.base_start);
        // The pause button works only while running and is disabled when idle.
        pauseButton.setEnabled(running);
        // Bringing the icon back here undoes hideStatusIcon whenever the script goes idle.
        if (!running) {
            statusIcon.setVisibility(View.VISIBLE);
        }
    }

    /** The pause/resume control back to "pause". */
    protected void resetControls() {
        // Clears the flag first, so the art and label set below match it.
        paused = false;
        pauseButton.setBackgroundResource(getPauseButtonResId());
        pauseButton.setText(R.string.base_pause);
    }

    /** Hides the floating icon (its window stays for the overlay buttons in it) until the script is idle again (setRunning(false)). */
    protected void hideStatusIcon() {
        statusIcon.setVisibility(View.GONE);
    }

    /** The script no longer holds the service: not busy, not paused. Touches no view. */
    protected void releaseResources() {
        // Only the flags change, so the icon and buttons keep showing the running state until
        // setRunning(false) runs.
        running = false;
        paused = false;
    }

    protected boolean isBusy() {
        return running;
    }

    protected TabPagerAdapter getTabPagerAdapter() {
        return tabPagerAdapter;
    }

    /** The settings panel: tabs, controls and the popups added to it full size. */
    protected RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /** The floating icon's window (holds iv_new_release). */
    protected View getOverlayView() {
        return overlayView;
    }

    /** A view of the icon window or, failing that, of the settings panel. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The icon window is searched first, so an id found in both windows resolves to the icon
        // window's view. The cast is unchecked, so a wrong T fails with ClassCastException at the
        // caller.
        View view = overlayView.findViewById(id);
        if (view == null) {
            view = rootLayout.findViewById(id);
        }
        return (T) view;
    }

    /** An alert over other apps. */
    protected void showAlert(String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // A service has no activity window to attach to, so the dialog gets the SDK's overlay
        // window type before show.
        dialog.getWindow().setType(OverlayWindowType.overlayWindowType);
        dialog.show();
    }
}
