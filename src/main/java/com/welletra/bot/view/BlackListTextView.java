/*
 * Flex layout that persists a blacklist. The unique key comes from an XML attribute; setAdapter
 * loads the JSON array saved under that key into the adapter, and saveValue writes the adapter's
 * current items back as JSON. The adapter must be a BlackListAdapter, since both methods cast to
 * it.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.Persistable;
import com.welletra.bot.R;
import com.welletra.bot.adapter.BlackListAdapter;
import com.welletra.bot.model.BlackListModel;

import java.util.List;

public class BlackListTextView extends AdapterFlexLayout implements Persistable {
    /**
     * Remains "" when the view is created in code without attributes, so loading and saving then
     * share that key.
     */
    private String uniqueKey = "";

    public BlackListTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public BlackListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BlackListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Index 0 is the first attribute of the BlackListTextView styleable; getString returns
            // null when the layout omits it.
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.BlackListTextView);
            uniqueKey = array.getString(0);
            // Recycled right after reading, as TypedArray requires.
            array.recycle();
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // The rebuild observer is registered first, so the notifyDataSetChanged below turns the
        // loaded items into child views.
        super.setAdapter(adapter);
        BlackListAdapter blackListAdapter = (BlackListAdapter) adapter;
        String json = SdkInitializer.getString(getUniqueKey(), "");
        // Nothing saved yet: the adapter keeps whatever it already holds and no refresh is
        // triggered.
        if (!json.isEmpty()) {
            BlackListModel[] items = JsonUtil.fromJson(json, BlackListModel[].class);
            // A null parse result leaves the adapter untouched.
            if (items != null) {
                for (BlackListModel item : items) {
                    blackListAdapter.addItem(item);
                }
                // One refresh after all items are added, rather than one per item.
                blackListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void saveValue() {
        // Before setAdapter there is no adapter, and nothing is written.
        BlackListAdapter adapter = (BlackListAdapter) getAdapter();
        if (adapter != null) {
            List<BlackListModel> items = adapter.getItems();
            SdkInitializer.putString(uniqueKey, JsonUtil.toJson(items));
        }
    }
}
