package co.ceryle.radiorealbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the segmented-button library's group (not served by any registry here): a row of
 * RadioRealButton children of which one is checked; a tap or setPosition checks another and tells
 * the listener.
 */
public class RadioRealButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener {
        void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
    }

    private OnPositionChangedListener listener;
    private int position = -1;

    public RadioRealButtonGroup(Context context) {
        super(context);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(v -> setPosition(indexOfChild(v)));
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void setPosition(int newPosition) {
        int lastPosition = position;
        position = newPosition;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == newPosition ? Color.rgb(0x90, 0xCA, 0xF9) : Color.TRANSPARENT);
        }
        if (listener != null && newPosition != lastPosition) {
            listener.onPositionChanged((RadioRealButton) getChildAt(newPosition), newPosition, lastPosition);
        }
    }
}
