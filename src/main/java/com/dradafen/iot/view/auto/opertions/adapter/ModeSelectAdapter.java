/*
 * Shows each ItemBean as a titled row whose check icon follows itemCheck, using a row layout
 * chosen by the caller; getSelect scans the list for the first checked entry.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ModeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public ModeSelectAdapter(List<ItemBean> data, int layoutId) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Returns the index of the first checked item, or -1 when none is checked or the list is
     * empty; checks [false, true, true] give 1.
     */
    public int getSelect() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                return i;
            }
        }
        return -1;
    }

}
