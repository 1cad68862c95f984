/*
 * List view that restores saved magic doll expedition entries: after the base class binds the
 * adapter, setAdapter parses the JSON array stored under the view's unique key and feeds every
 * entry to the adapter before one refresh.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.BaseListViewEx;
import com.welletra.bot.adapter.MagicDollExpeditionAdapter;
import com.welletra.bot.model.MagicDollExpeditionModel;

public class MagicDollExpeditionListView extends BaseListViewEx {
    public MagicDollExpeditionListView(Context context) {
        super(context);
    }

    public MagicDollExpeditionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicDollExpeditionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the concrete adapter type so addItem is reachable; a missing key, an empty string or a
     * null parse result leaves the adapter unchanged.
     */
    public void setAdapter(MagicDollExpeditionAdapter adapter) {
        super.setAdapter(adapter);
        String json = SdkInitializer.getString(getUniqueKey(), "");
        if (!json.isEmpty()) {
            MagicDollExpeditionModel[] items = JsonUtil.fromJson(json, MagicDollExpeditionModel[].class);
            if (items != null) {
                for (MagicDollExpeditionModel item : items) {
                    adapter.addItem(item);
                }
                // A single notify after the loop redraws the list once with all restored entries.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
