/*
 * Shows ItemBean icons with titles using the item_icon layout, and marks with a select view the
 * row whose layout position equals clickPosition, which is given at construction.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int clickPosition = 0;


    public IconAdapter(List<ItemBean> data,int clickPosition) {
        super(R.layout.item_icon, data);
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_icon,item.itemIcon)
                .setVisible(R.id.item_select, position == clickPosition);
    }

    /**
     * Notifies the previous position before storing the new one, then notifies the new one, so
     * both rows redraw without a full refresh.
     */
    public void setClickPosition(int clickPosition) {
        notifyItemChanged(this.clickPosition);
        this.clickPosition = clickPosition;
        notifyItemChanged(clickPosition);

    }

    /**
     * Stores the hint on the item so getItemHint can read it back, then redraws the whole list.
     */
    public void setItemHint(int i,String hint) {
        getData().get(i).itemHint = hint;
        notifyDataSetChanged();
    }

    public String getItemHint(int i) {
        return getData().get(i).itemHint;
    }
}
