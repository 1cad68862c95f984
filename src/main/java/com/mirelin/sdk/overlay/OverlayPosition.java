/*
 * Maps each anchor place to the gravity bits given to the icon's window; TOP_RIGHT, the only
 * place, combines TOP and RIGHT.
 */
package com.mirelin.sdk.overlay;

import android.view.Gravity;

/**
 * Where the overlay service places its floating status icon on the screen.
 */
public enum OverlayPosition {
    TOP_RIGHT(Gravity.TOP | Gravity.RIGHT);

    private final int gravity;

    OverlayPosition(int gravity) {
        this.gravity = gravity;
    }

    /** The window gravity that puts the icon at this place. */
    public int getGravity() {
        return gravity;
    }
}
