/*
 * Shows a list of ItemBean icons with the item_home_bg layout and marks one position with a check
 * view; clickPosition holds that position and is compared to each holder's layout position during
 * binding.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class HomeBgAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int clickPosition = 0;

    public HomeBgAdapter(List<ItemBean> data, int clickPosition) {
        super(R.layout.item_home_bg, data);
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_check, position == clickPosition);
    }

    /**
     * Rebinds only the old and the new position: the old mark is hidden and the new one is shown.
     */
    public void setClickPosition(int clickPosition) {
        notifyItemChanged(this.clickPosition);
        this.clickPosition = clickPosition;
        notifyItemChanged(clickPosition);
    }

    public void setItemHint(int i,String hint) {
        getData().get(i).itemHint = hint;
        notifyDataSetChanged();
    }

    public String getItemHint(int i) {
        return getData().get(i).itemHint;
    }
}
