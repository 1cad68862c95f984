/*
 * Backs an editable list of magic doll expedition entries. Each row shows the doll name and the
 * spot name, and edits the entry's enabled flag and two expedition buff flags in place. The delete
 * button removes its entry from the single items list and refreshes the view.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ListBaseAdapter;
import com.welletra.bot.R;
import com.welletra.bot.model.MagicDollExpeditionModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MagicDollExpeditionAdapter extends ListBaseAdapter<MagicDollExpeditionModel> {
    private List<MagicDollExpeditionModel> items = new ArrayList<>();
    private WeakReference<Context> contextRef;
    /**
     * Loaded once in the constructor from the other_magic_doll_spot_list resource and indexed by
     * each model's spot ID.
     */
    private String[] spotNames;
    public MagicDollExpeditionAdapter(Context context) {
        contextRef = new WeakReference<>(context);
        spotNames = context.getResources().getStringArray(R.array.other_magic_doll_spot_list);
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
    public List<MagicDollExpeditionModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This does not call notifyDataSetChanged, so the view keeps showing the old rows until the
     * next refresh.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Each add refreshes the view, so adding many entries one by one refreshes once per entry.
     */
    public void addItem(MagicDollExpeditionModel item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        if (context == null) return null;
        // Rows are recycled, so each view below is rebound for the current model.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_magic_doll_expedition, null);
        }
        MagicDollExpeditionModel model = items.get(position);
        AppCompatCheckBox chkEnabled               = convertView.findViewById(R.id.chk_enabled);
        TextView          magicDollName            = convertView.findViewById(R.id.tv_magic_doll);
        TextView          spotName                 = convertView.findViewById(R.id.tv_spot);
        AppCompatCheckBox chkExpeditionBuff1       = convertView.findViewById(R.id.chk_expedition_buff_1);
        AppCompatCheckBox chkExpeditionBuff2       = convertView.findViewById(R.id.chk_expedition_buff_2);
        ImageButton       btnDelete                = convertView.findViewById(R.id.btn_delete);

        // Listeners are cleared before setChecked so that a recycled row's old listener does not
        // write these values into the entry the row showed before.
        chkEnabled.setOnCheckedChangeListener(null);
        chkExpeditionBuff1.setOnCheckedChangeListener(null);
        chkExpeditionBuff2.setOnCheckedChangeListener(null);

        chkEnabled.setChecked(model.isEnabled());
        magicDollName.setText(model.getMagicDollName());
        // A spot ID outside the resource array's range throws here.
        spotName.setText(spotNames[model.getSpotID()]);
        chkExpeditionBuff1.setChecked(model.getBuff(0));
        chkExpeditionBuff2.setChecked(model.getBuff(1));
        // The delete button carries its model as a tag, so onDeleteClicked removes the entry bound
        // last, not an index that could have shifted.
        btnDelete.setTag(model);

        chkEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setEnabled(isChecked); });
        chkExpeditionBuff1.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setBuff(0, isChecked); });
        chkExpeditionBuff2.setOnCheckedChangeListener((buttonView, isChecked) -> { model.setBuff(1, isChecked); });
        btnDelete.setOnClickListener(this::onDeleteClicked);

        return convertView;
    }

    /**
     * items.remove(Object) removes the first element equal to the tagged model; if that model is
     * no longer in the list, nothing is removed but the view is still refreshed.
     */
    private void onDeleteClicked(View view) {
        MagicDollExpeditionModel model = (MagicDollExpeditionModel) view.getTag();
        items.remove(model);
        notifyDataSetChanged();
    }
}
