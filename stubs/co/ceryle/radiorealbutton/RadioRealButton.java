package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the segmented-button library's button (not served by any registry here): one
 * segment of a RadioRealButtonGroup, shown as its text; the group marks the checked one.
 */
public class RadioRealButton extends TextView {
    public RadioRealButton(Context context) {
        super(context);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
