/*
 * Frame that inflates a title layout, looks up its text1 TextView, and shows the title from the
 * XML attribute; setTitle can change the text afterward.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welletra.bot.R;

public class TitleView extends FrameLayout {
    private View rootView;
    private TextView titleView;
    private String title;

    public TitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Inflated without a parent, then added as the only child of this frame.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_title, null);
        // setTitle depends on this lookup and throws NullPointerException if view_title has no
        // text1.
        titleView = rootView.findViewById(android.R.id.text1);
        addView(rootView);
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.TitleView);
            // Index 0 is the first TitleView styleable attribute; a missing attribute gives null,
            // which leaves the label empty.
            title = array.getString(0);
            setTitle(title);
            array.recycle();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
