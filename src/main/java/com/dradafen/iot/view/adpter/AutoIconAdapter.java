/*
 * Single-choice icon picker: clickPosition marks the one row whose item_check is visible, starting
 * at row 0.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class AutoIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int clickPosition = 0;

    public AutoIconAdapter(List<ItemBean> data) {
        super(R.layout.item_auto_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.item_name, item.itemTitle).setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_check,position == clickPosition);
    }

    public void setClickPosition(int clickPosition) {
        // Refreshes both the previous and the new row so the check mark moves from one to the
        // other.
        notifyItemChanged(this.clickPosition);
        this.clickPosition = clickPosition;
        notifyItemChanged(clickPosition);
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
