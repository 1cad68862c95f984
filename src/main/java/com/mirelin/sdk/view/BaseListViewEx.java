/*
 * An abstract list view that saves its adapter's items as JSON under a key taken from the
 * uniqueKey XML attribute. Every constructor ends in loadAttributes, and saving needs the adapter
 * to be a ListBaseAdapter.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirelin.sdk.R;
import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;

public abstract class BaseListViewEx extends ListView implements Persistable {
    /**
     * This stays "" for views built in code without attributes; in XML without the attribute,
     * getString gives null.
     */
    private String uniqueKey = "";

    public BaseListViewEx(Context context) {
        super(context);

        loadAttributes(context, null);
    }

    public BaseListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    public BaseListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled right after the key is read, since it is a pooled object.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseListViewEx);
            uniqueKey = typedArray.getString(R.styleable.BaseListViewEx_uniqueKey);
            typedArray.recycle();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    public void saveValue() {
        // A null adapter or one that is not a ListBaseAdapter throws here. This class only writes
        // the key, and nothing in it reads the items back.
        ListBaseAdapter<?> adapter = (ListBaseAdapter<?>) getAdapter();
        SdkInitializer.write(uniqueKey, JsonUtil.toJson(adapter.getItems()));
    }
}
