/*
 * FlexboxLayout that mirrors a BaseAdapter as child views. Each constructor creates one observer,
 * setAdapter registers it, and each data change rebuilds all children from the adapter. Subclasses
 * supply the adapter and call notifyDataSetChanged to refresh what is shown.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.google.android.flexbox.FlexboxLayout;

public abstract class AdapterFlexLayout extends FlexboxLayout {
    private BaseAdapter adapter;
    private DataSetObserver dataSetObserver;

    public AdapterFlexLayout(Context context) {
        super(context);
        initObserver();
    }

    public AdapterFlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initObserver();
    }

    public AdapterFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initObserver();
    }

    /**
     * Built in each constructor so setAdapter has an observer to register.
     */
    private void initObserver() {
        dataSetObserver = new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                // Full rebuild: old children are removed first, then one fresh view is created per
                // position; nothing is recycled, since convertView and parent are null.
                removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    addView(adapter.getView(i, null, null));
                }
            }

            @Override
            public void onInvalidated() {
                // Invalidation is ignored, so the current children stay as they are.
                super.onInvalidated();
            }
        };
    }

    /**
     * Registering draws nothing; children appear only after the adapter calls
     * notifyDataSetChanged.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
