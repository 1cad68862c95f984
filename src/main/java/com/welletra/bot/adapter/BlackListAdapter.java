/*
 * Backs a list of blacklist entries, each shown as its name followed by the label of its action.
 * Entries live only in this adapter's list. The remove button on each row deletes that entry and
 * refreshes the list.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.model.BlackListModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends ListBaseAdapter<BlackListModel> {
    /**
     * A weak reference lets the adapter outlive its Context without keeping it alive; getView
     * returns null once the Context is gone.
     */
    private WeakReference<Context> contextRef;
    private List<BlackListModel> items = new ArrayList<>();

    public BlackListAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public List<BlackListModel> getItems() {
        return items;
    }

    /**
     * This does not refresh the view itself, unlike clearItems and removing a row.
     */
    public void addItem(BlackListModel blackListModel) {
        items.add(blackListModel);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        if (context == null) return null;
        BlackListModel model = items.get(position);
        // A fresh row is inflated on every call and convertView is never reused, so no old state
        // from a recycled row needs resetting.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_blacklist, null);
        TextView nameText = convertView.findViewById(android.R.id.text1);
        String[] options = context.getResources().getStringArray(R.array.protect_action_blacklist);
        // getAction indexes the protect_action_blacklist resource array. A value outside that
        // array's range throws here.
        nameText.setText(model.getName() + StringCipher.decrypt("o/HO") + options[model.getAction()]);
        // The listener captures the position the row had when it was bound, and removeItem deletes
        // whichever entry is at that index when the button is pressed.
        convertView.findViewById(android.R.id.button1).setOnClickListener(v -> removeItem(position, v));
        return convertView;
    }
    private void removeItem(int position, View view) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
