/*
 * Shows a grid of icons with one selection marker at clickPosition, which starts at the position
 * given to the constructor.
 */
package com.dradafen.iot.view.device.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int clickPosition = 0;

    public ShowIconAdapter(List<ItemBean> data, int position) {
        super(R.layout.item_show_icon, data);
        this.clickPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int layoutId = helper.getLayoutPosition();
        // The marker is visible only on the row whose layout position equals clickPosition;
        // setVisible makes the other rows INVISIBLE.
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_select, ((layoutId == clickPosition) ? true : false));
    }

    /**
     * 选中位置
     */
    public void setClickPosition(int position) {
        // Refreshes the old row before the field changes so its marker clears, then redraws the
        // new row with the marker.
        notifyItemChanged(clickPosition);
        this.clickPosition = position;
        notifyItemChanged(position);
    }

    public void setItemHint(int position, String hint) {
        getData().get(position).itemHint = hint;
        notifyDataSetChanged();
    }

    public String getItemHint(int position) {
        return getData().get(position).itemHint;
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
