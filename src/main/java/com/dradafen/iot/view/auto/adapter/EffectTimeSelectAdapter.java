package com.dradafen.iot.view.auto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * The time rows of an effective time (title and the time as hint); while editable the rows show
 * the arrow that says a tap picks the time.
 */
public class EffectTimeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private boolean editable = true;

    public EffectTimeSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_effect_time_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint)
                .setVisible(R.id.item_next, editable);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public String getItemHint(int position) {
        return getData().get(position).itemHint;
    }

    public void setItemHint(int position, String hint) {
        getData().get(position).itemHint = hint;
        notifyItemChanged(position);
    }
}
