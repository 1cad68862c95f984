package com.mirelin.sdk.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Lets callers reach the list backing any adapter subtype.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public abstract List<T> getItems();
}
