/*
 * List view that restores saved dungeon schedule entries: setAdapter binds the adapter through the
 * base class, then reads a JSON array stored under the view's unique key and adds each entry
 * before a single refresh.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.BaseListViewEx;
import com.welletra.bot.adapter.DungeonScheduleAdapter;
import com.welletra.bot.model.DungeonScheduleModel;

public class DungeonListView extends BaseListViewEx {
    public DungeonListView(Context context) {
        super(context);
    }

    public DungeonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DungeonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the concrete adapter type, so items are added without a cast; when nothing is stored
     * or the JSON parses to null, the adapter is left as it was.
     */
    public void setAdapter(DungeonScheduleAdapter adapter) {
        super.setAdapter(adapter);
        // The empty default makes a missing key read as no saved data.
        String json = SdkInitializer.getString(getUniqueKey(), "");
        if (!json.isEmpty()) {
            DungeonScheduleModel[] items = JsonUtil.fromJson(json, DungeonScheduleModel[].class);
            if (items != null) {
                for (DungeonScheduleModel item : items) {
                    adapter.addItem(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
