/*
 * Shows an inflated layout as an overlay window. The constructor inflates the resource into a
 * detached container and stores its size and touch settings, findView and setVisible act on that
 * container, and showAt adds it to the window manager at a position measured from the top-left
 * corner. Only a weak reference to the context is kept, so showAt does nothing once the context is
 * gone.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mirelin.sdk.OverlayWindowType;
import com.welletra.bot.StringCipher;

import java.lang.ref.WeakReference;

public class FloatingWindow {
    /**
     * Weak, so the window does not keep the context alive.
     */
    private WeakReference<Context> contextRef;
    private ViewGroup container;
    /**
     * Records the last setVisible call; it starts true and showAt does not read it.
     */
    private boolean visible = true;
    private boolean touchable;
    private int width;
    private int height;

    public FloatingWindow(Context context, int resource, boolean touchable, int width, int height) {
        this.contextRef = new WeakReference<>(context);
        // Inflated with a null parent, so the window's own width and height decide its size.
        this.container = (ViewGroup) LayoutInflater.from(context).inflate(resource, null);
        this.touchable = touchable;
        this.width = width;
        this.height = height;
    }

    public FloatingWindow(Context context, int resource, boolean touchable) {
        // Defaults to wrapping the content in both dimensions.
        this(context, resource, touchable, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public FloatingWindow(Context context, int resource) {
        // Defaults to a touchable window.
        this(context, resource, true);
    }

    /**
     * T is inferred at the call site, so a wrong type fails there with ClassCastException; the
     * result is null when the id is absent.
     */
    public <T extends View> T findView(int id) {
        return container.findViewById(id);
    }

    public void setVisible(int visibility) {
        // Only VISIBLE counts as visible; INVISIBLE and GONE both clear the flag.
        this.visible = visibility == View.VISIBLE;
        this.container.setVisibility(visibility);
    }

    public void showAt(int x, int y) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(StringCipher.decrypt(""));
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.type = OverlayWindowType.overlayWindowType;
        windowParams.format = PixelFormat.RGBA_8888;
        if (touchable) {
            // Never focusable, so key input stays with the window behind it, while touches still
            // reach this view.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            // Adding NOT_TOUCHABLE lets touches pass through to whatever lies underneath.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // x and y then count from the screen's top-left corner, e.g. showAt(0, 100) places the
        // window 100 px below the top edge.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = x;
        windowParams.y = y;
        windowParams.width = width;
        windowParams.height = height;
        // Adding the same container twice throws, so showAt should run once per window.
        windowManager.addView(container, windowParams);
    }
}
