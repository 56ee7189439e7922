/*
 * Shows a sortable list through the quick adapter and routes taps on each row's sort handle to the
 * child click listener; no reordering happens here. getItemIds3 reads idLong from the data in its
 * current order.
 */
package com.dradafen.iot.view.device.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowSortAdapter2 extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public ShowSortAdapter2(List<ItemBean> data) {
        super(R.layout.item_sort_show2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_name, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_sort, true)
                .addOnClickListener(R.id.item_sort);
    }

    public long[] getItemIds3() {
        long[] a = new long[getData().size()];
        for (int i = 0; i < getData().size(); i++) {
            a[i] = getData().get(i).idLong;
        }
        return a;
    }
}
