/*
 * Single-choice list of titled rows that handles its own item taps. onItemClick stores the tapped
 * position in curCheck and redraws, and convert shows the selected icon at that position. Unlike
 * the setCheck in Gateway2Adapter, tapping the checked row keeps it checked.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class GatewayAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    int curCheck = -1;

    public GatewayAdapter(List<ItemBean> data) {
        super(R.layout.item_week, data);
        // The adapter registers itself as the item click listener. A later setOnItemClickListener
        // call would replace it, and rows would then stop updating the selection.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean isCheck = helper.getLayoutPosition() == curCheck;
        helper.setText(R.id.item_title,item.itemTitle)
                .setImageResource(R.id.item_check,isCheck?R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        curCheck = position;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 until a row has been tapped.
     */
    public int getCheckPostion() {
        return curCheck;
    }
}
