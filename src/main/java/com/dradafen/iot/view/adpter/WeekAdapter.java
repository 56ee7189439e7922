/*
 * Adapter for a toggleable list whose checked flag lives on each ItemBean. It registers itself as
 * its own item click listener, so a tap flips that item's flag and redraws. getCheckData and
 * getCheckDataNew pack the flags into an int bitmask built as a binary string.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class WeekAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * When false, unchecked rows get image resource 0 instead of the normal icon.
     */
    boolean showUnselectIcon = true;
    public WeekAdapter(List<ItemBean> data) {
        super(R.layout.item_week, data);
        setOnItemClickListener(this);
    }


    public WeekAdapter(List<ItemBean> data, boolean showUnselectIcon) {
        super(R.layout.item_week, data);
        setOnItemClickListener(this);
        this.showUnselectIcon = showUnselectIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select :showUnselectIcon? R.mipmap.ic_day_normal:0);


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ItemBean itemBean = (ItemBean) adapter.getData().get(position);
        itemBean.itemCheck= !itemBean.itemCheck;
        notifyDataSetChanged();
    }

    /**
     * 返回二进制（最后一项为最高位）
     */
    public int getCheckData(){
        List<ItemBean> list = getData();
        StringBuffer buffer = new StringBuffer();
        // Appending from the last item down makes item 0 the lowest bit. Flags [1,0,1,1] give
        // "1101" = 13. An empty list gives an empty string, which Integer.parseInt rejects with
        // NumberFormatException.
        for (int i = list.size()-1; i >= 0; i--) {
            ItemBean itemBean = list.get(i);
            buffer.append(itemBean.itemCheck?1:0);
        }
        return Integer.parseInt(buffer.toString(),2);
    }

    /**
     * 返回二进制（第 0 项为最高位，其后为倒序的其余各项）
     */
    public int getCheckDataNew(){
        List<ItemBean> list = getData();
        StringBuffer buffer = new StringBuffer();
        // Item 0 goes first as the highest bit, then the items from last down to item 1. Flags
        // [1,0,1,1] give "1110" = 14, so item 1 is the lowest bit. An empty list fails here on
        // get(0).
        buffer.append(getData().get(0).itemCheck?1:0);
        for (int i = list.size()-1; i >=1; i--) {
            ItemBean itemBean = list.get(i);
            buffer.append(itemBean.itemCheck?1:0);
        }
        return Integer.parseInt(buffer.toString(),2);
    }
}
