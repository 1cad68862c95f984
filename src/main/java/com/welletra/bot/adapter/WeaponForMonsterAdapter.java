/*
 * Shows pairs of monster name and weapon name with a delete button in each row. Items enter
 * through add or addItem and live in one list that getItems returns directly; the delete button
 * removes the item stored in its tag and redraws the list.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.welletra.bot.R;
import com.welletra.bot.model.WeaponForMonsterItemModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeaponForMonsterAdapter extends ListBaseAdapter<WeaponForMonsterItemModel> {
    private WeakReference<Context> contextRef;
    /**
     * The same list getItems returns; getCount, getItem and getView all read from it.
     */
    private List<WeaponForMonsterItemModel> items = new ArrayList<>();

    public WeaponForMonsterAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public List<WeaponForMonsterItemModel> getItems() {
        return items;
    }

    public void add(WeaponForMonsterItemModel item) {
        addItem(item, true);
    }

    /**
     * With notifyDataChange false the view is not refreshed, so a batch of adds can end with a
     * single notify.
     */
    public void addItem(WeaponForMonsterItemModel item, boolean notifyDataChange) {
        items.add(item);

        if (notifyDataChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        // Does not notify, so the list view keeps showing old rows until the caller calls
        // notifyDataSetChanged.
        items.clear();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier row is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_weapon_for_monster, null);
        }
        final WeaponForMonsterItemModel item = items.get(position);
        TextView tv_monster_name = convertView.findViewById(R.id.tv_monster_name);
        TextView tv_weapon_name = convertView.findViewById(R.id.tv_weapon_name);
        ImageButton btn_delete = convertView.findViewById(R.id.btn_delete);
        // The tag ties the recycled button to the item it now shows; the listener reads it back on
        // click instead of using the position.
        btn_delete.setTag(item);

        tv_monster_name.setText(item.getMonsterName());
        tv_weapon_name.setText(item.getWeaponName());

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeaponForMonsterItemModel item = (WeaponForMonsterItemModel) v.getTag();
                if (item != null) {
                    // List.remove drops the first element equal to the tagged item, then the
                    // redraw removes its row.
                    items.remove(item);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }
}
