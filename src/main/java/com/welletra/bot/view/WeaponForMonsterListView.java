/*
 * List view that restores saved weapon-for-monster entries: setAdapter binds the adapter through
 * the base class, then parses the JSON array kept under the view's unique key and adds each entry
 * before one refresh.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.BaseListViewEx;
import com.welletra.bot.adapter.WeaponForMonsterAdapter;
import com.welletra.bot.model.WeaponForMonsterItemModel;

public class WeaponForMonsterListView extends BaseListViewEx {
    public WeaponForMonsterListView(Context context) {
        super(context);
    }

    public WeaponForMonsterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeaponForMonsterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the concrete adapter type; with no stored data or a null parse result the adapter
     * keeps only what it already held.
     */
    public void setAdapter(WeaponForMonsterAdapter adapter) {
        super.setAdapter(adapter);
        String json = SdkInitializer.getString(getUniqueKey(), "");
        if (!json.isEmpty()) {
            WeaponForMonsterItemModel[] items = JsonUtil.fromJson(json, WeaponForMonsterItemModel[].class);
            // Entries are added one by one, and the list is redrawn once after the loop.
            if (items != null) {
                for (WeaponForMonsterItemModel item : items) {
                    adapter.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
