/*
 * Backs a spinner or list with plain strings, filled from a string-array resource or edited in
 * place, and draws each one into the text1 view of a fixed row layout. setItem, clear and
 * loadFromArrayResource each notify the attached view after changing the list.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welletra.bot.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private WeakReference<Context> contextRef;
    private List<String> items = new ArrayList<>();

    /**
     * The layout must contain a TextView with id android.R.id.text1, which getView fills.
     */
    private int layoutRes = R.layout.item_spinner;

    public StringListAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public StringListAdapter(Context context, int resId) {
        this.contextRef = new WeakReference<>(context);
        // Loads the array right away; if the context has already been collected the list stays
        // empty.
        this.loadFromArrayResource(resId);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItem(int index, String value) {
        // index must already exist in the list; set replaces an entry and never appends.
        items.set(index, value);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void loadFromArrayResource(int resId) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        String[] array = context.getResources().getStringArray(resId);
        // Replaces rather than appends: after loading an array of three strings the list holds
        // exactly those three.
        items.clear();
        items.addAll(Arrays.asList(array));
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(layoutRes, null);
        }

        TextView view = convertView.findViewById(android.R.id.text1);
        // A position past the end leaves the recycled view's old text in place.
        if (position < items.size()) {
            view.setText(items.get(position));
        }

        return convertView;
    }
}
