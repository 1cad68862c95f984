/*
 * Shows a list of special-monster rules, each a monster name with a filter condition, a filter
 * value, a period and a spell, and lets the user delete rows. Condition and spell labels are read
 * once from string arrays in the constructor and looked up by the indexes each item holds. Items
 * come in through add or addItem and live in one list that getItems hands out directly. Each row's
 * delete button removes its item and refreshes the list.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.welletra.bot.R;
import com.welletra.bot.model.SpecialMonsterItemModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SpecialMonsterAdapter extends ListBaseAdapter<SpecialMonsterItemModel> {
    /**
     * Held weakly so the adapter does not keep the context alive; getView returns null once it is
     * gone.
     */
    private WeakReference<Context> contextRef;
    private String[] spellNames;
    private String[] conditionNames;
    private List<SpecialMonsterItemModel> items = new ArrayList<>();

    public SpecialMonsterAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Labels are cached here; getSpellIndex and getFilterType must be valid positions in these
        // arrays or getView throws ArrayIndexOutOfBoundsException.
        this.spellNames = context.getResources().getStringArray(R.array.attack_spell_list);
        this.conditionNames = context.getResources().getStringArray(R.array.special_monster_condition);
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
    public List<SpecialMonsterItemModel> getItems() {
        // Returns the live list, not a copy, so changes made through it change the rows shown.
        return items;
    }

    public void clear() {
        // Unlike add, this does not call notifyDataSetChanged; the caller must refresh the view
        // after clearing.
        items.clear();
    }

    public void add(SpecialMonsterItemModel item) {
        addItem(item, true);
    }

    /**
     * Passing false lets a caller add many items and notify once at the end.
     */
    public void addItem(SpecialMonsterItemModel item, boolean notifyDataChange) {
        items.add(item);

        if (notifyDataChange) {
            notifyDataSetChanged();
        }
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
            convertView = View.inflate(context, R.layout.item_spell_for_monster, null);
        }
        // 아이템.
        final SpecialMonsterItemModel item = items.get(position);

        TextView monsterNameTxt = convertView.findViewById(R.id.monsterNameTxt);
        TextView filterTypeTxt = convertView.findViewById(R.id.filterTypeTxt);
        TextView filterValueTxt = convertView.findViewById(R.id.filterValueTxt);
        TextView spellTxt = convertView.findViewById(R.id.spellTxt);
        TextView filterTime = convertView.findViewById(R.id.filterTimeTxt);
        ImageButton delButton = convertView.findViewById(R.id.deleteBtn);
        // The tag carries the item this recycled row now shows, and the click handler reads it
        // back instead of relying on the position.
        delButton.setTag(item);

        monsterNameTxt.setText(item.getMonsterName());
        filterTypeTxt.setText(conditionNames[item.getFilterType()]);
        filterValueTxt.setText(String.valueOf(item.getFilterValue()));
        filterTime.setText(String.valueOf(item.getPeriod()));
        spellTxt.setText(spellNames[item.getSpellIndex()]);

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialMonsterItemModel item = (SpecialMonsterItemModel) v.getTag();
                if (item != null) {
                    // List.remove drops the first element equal to the tagged item, then the view
                    // is redrawn without it.
                    items.remove(item);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }
}
