/*
 * List view that restores saved switch backup entries: once the base class binds the adapter,
 * setAdapter loads the JSON array stored under the view's unique key and adds every entry before a
 * single refresh.
 */
package com.welletra.bot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.BaseListViewEx;
import com.welletra.bot.adapter.SwitchBackupAdapter;
import com.welletra.bot.model.SwitchBackupModel;

public class SwitchBackupListView extends BaseListViewEx {
    public SwitchBackupListView(Context context) {
        super(context);
    }

    public SwitchBackupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchBackupListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Accepts the concrete adapter type so add is available; stored text that is empty or parses
     * to null leaves the adapter as it was.
     */
    public void setAdapter(SwitchBackupAdapter adapter) {
        super.setAdapter(adapter);
        String json = SdkInitializer.getString(getUniqueKey(), "");
        if (!json.isEmpty()) {
            // The array type tells the parser to build one model per JSON element.
            SwitchBackupModel[] items = JsonUtil.fromJson(json, SwitchBackupModel[].class);
            if (items != null) {
                for (SwitchBackupModel item : items) {
                    adapter.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
