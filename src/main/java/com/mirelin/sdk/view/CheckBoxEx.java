/*
 * A checkbox that restores its checked state from SdkInitializer under an XML key when inflated,
 * and writes it back on saveValue. A listener set later is called at once with the current state,
 * so code wired after inflation sees the restored value without a user click.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.mirelin.sdk.R;
import com.mirelin.sdk.config.SdkInitializer;

public class CheckBoxEx extends AppCompatCheckBox implements Persistable {
    private String uniqueKey = "";
    private boolean defaultValue = false;

    public CheckBoxEx(Context context) {
        super(context);

        loadAttributes(context, null);
    }

    public CheckBoxEx(Context context, AttributeSet attrs) {
        // Passing checkboxStyle as the default style keeps theme styling the same as a plain
        // checkbox.
        super(context, attrs, android.R.attr.checkboxStyle);

        loadAttributes(context, attrs);
    }

    public CheckBoxEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxEx);
            uniqueKey = typedArray.getString(R.styleable.CheckBoxEx_uniqueKey);
            // defaultValue is false when the attribute is absent, and it is passed to read as the
            // fallback for an unsaved key.
            defaultValue = typedArray.getBoolean(R.styleable.CheckBoxEx_defaultValue, false);
            typedArray.recycle();

            // Restoring happens only on XML inflation; instances built in code start unchecked
            // with key "".
            setChecked(SdkInitializer.read(uniqueKey, defaultValue));
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    @Override
    public void saveValue() {
        SdkInitializer.write(uniqueKey, isChecked());
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);

        if (listener != null) {
            // The listener fires once right away with the current state; passing null only clears
            // it.
            listener.onCheckedChanged(this, isChecked());
        }
    }
}
