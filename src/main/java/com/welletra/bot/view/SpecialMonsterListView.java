/*
 * List view that restores saved special monster entries: setAdapter binds the adapter through the
 * base class, then reads the JSON array under the view's unique key and adds each entry with add
 * before one refresh.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.BaseListViewEx;
import com.welletra.bot.adapter.SpecialMonsterAdapter;
import com.welletra.bot.model.SpecialMonsterItemModel;

public class SpecialMonsterListView extends BaseListViewEx {
    public SpecialMonsterListView(Context context) {
        super(context);
    }

    public SpecialMonsterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialMonsterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the concrete adapter type; when nothing is stored, or the JSON parses to null, no
     * entries are added and no refresh happens.
     */
    public void setAdapter(SpecialMonsterAdapter adapter) {
        super.setAdapter(adapter);
        String json = SdkInitializer.getString(getUniqueKey(), "");
        if (!json.isEmpty()) {
            SpecialMonsterItemModel[] items = JsonUtil.fromJson(json, SpecialMonsterItemModel[].class);
            // Null means the stored text did not parse into an array, so the loop and refresh are
            // skipped.
            if (items != null) {
                for (SpecialMonsterItemModel item : items) {
                    adapter.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
