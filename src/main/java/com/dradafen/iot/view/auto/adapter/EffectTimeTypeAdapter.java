package com.dradafen.iot.view.auto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * The kinds of effective time, one checked: title, the time span as hint (shown while the row's
 * itemVisible is set) and the check mark.
 */
public class EffectTimeTypeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public EffectTimeTypeAdapter(List<ItemBean> data) {
        super(R.layout.item_effect_time_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint)
                .setGone(R.id.item_hint, item.itemVisible)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : 0);
    }
}
