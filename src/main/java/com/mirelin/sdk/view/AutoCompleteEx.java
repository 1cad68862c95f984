/*
 * An autocomplete field that writes its text to SdkInitializer under uniqueKey and offers
 * suggestions no matter how much has been typed.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;

import com.mirelin.sdk.config.SdkInitializer;

public class AutoCompleteEx extends AppCompatAutoCompleteTextView implements Persistable {
    private String uniqueKey;
    private String defaultText;

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getDefaultText() { return defaultText; }

    @Override
    public void saveValue() {
        SdkInitializer.write(uniqueKey, getText().toString());
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets filtering run at any text length, including empty, so the dropdown
        // can open before any typing.
        return true;
    }

    protected AutoCompleteEx(Context context) {
        super(context);
    }
}
