/*
 * One TextView is reused for every message. display adds it as a window the first time and moves
 * it afterwards, and a single hide task on the main-looper handler removes it when the time is up.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirelin.sdk.OverlayWindowType;

/**
 * A line of text shown over other apps for a given time: near the bottom of the screen, or at a
 * point. A new text replaces the one showing and starts its time again. Call on the main thread.
 */
public class ToastView {
    private final WindowManager windowManager;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    /**
     * True while the text view is added to the window manager; it keeps the view from being added
     * twice or removed when absent.
     */
    private boolean shown = false;

    public ToastView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        // 8 dp in pixels: at density 2.0 the sides get 16 px and the top and bottom 8 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void show(String text, int duration) {
        WindowManager.LayoutParams params = createLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity y is the distance above the bottom edge: one eighth of the screen
        // height, 240 px on a 1920 px screen.
        params.y = textView.getResources().getDisplayMetrics().heightPixels / 8;
        display(text, duration, params);
    }

    public void showAt(String text, int duration, int x, int y) {
        WindowManager.LayoutParams params = createLayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        // With TOP | START gravity x and y are the offset from the top-left corner.
        params.x = x;
        params.y = y;
        display(text, duration, params);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // Not focusable nor touchable, so the app below keeps all input.
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                OverlayWindowType.overlayWindowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
    }

    private void display(String text, int duration, WindowManager.LayoutParams params) {
        // Removes any pending hide first, so an earlier message's timer cannot cut the new one
        // short.
        handler.removeCallbacks(hideRunnable);
        textView.setText(text);
        if (shown) {
            windowManager.updateViewLayout(textView, params);
        } else {
            windowManager.addView(textView, params);
            shown = true;
        }
        // duration is in milliseconds, the unit postDelayed takes.
        handler.postDelayed(hideRunnable, duration);
    }

    private void hide() {
        if (shown) {
            windowManager.removeView(textView);
            shown = false;
        }
    }
}
