/*
 * A text field that restores its text from SdkInitializer under an XML key when inflated, and
 * stores the current text on saveValue. The key and default come from the EditTextEx styleable.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.mirelin.sdk.R;
import com.mirelin.sdk.config.SdkInitializer;

public class EditTextEx extends AppCompatEditText implements Persistable {
    private String uniqueKey = "";
    private String defaultText = "";

    public EditTextEx(Context context) {
        super(context);

        loadAttributes(context, null);
    }

    public EditTextEx(Context context, AttributeSet attrs) {
        // editTextStyle is passed as the default style so theme styling matches a plain EditText.
        super(context, attrs, android.R.attr.editTextStyle);

        loadAttributes(context, attrs);
    }

    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextEx);
            uniqueKey = typedArray.getString(R.styleable.EditTextEx_uniqueKey);
            // An absent defaultText attribute gives null, replacing the "" initializer, and that
            // null is what read receives as the fallback.
            defaultText = typedArray.getString(R.styleable.EditTextEx_defaultText);
            typedArray.recycle();

            // Only inflated views restore; views built in code keep whatever text the superclass
            // gives them.
            setText(SdkInitializer.read(uniqueKey, defaultText));
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getDefaultText() {
        return defaultText;
    }

    @Override
    public void saveValue() {
        // The current text is saved as a plain string, even when it is empty.
        SdkInitializer.write(uniqueKey, getText().toString());
    }
}
