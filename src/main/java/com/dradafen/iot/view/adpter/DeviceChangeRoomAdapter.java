/*
 * Lists rooms as single-choice rows and shows a tinted selection icon on the checked ItemBean.
 * setItemChecked makes the selection exclusive by comparing ids, and getCheckedItem reads the
 * selection back from the same flags.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class DeviceChangeRoomAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public DeviceChangeRoomAdapter(List<ItemBean> beans) {
        super(R.layout.item_list_change_room, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setVisible(R.id.iv_select, item.itemCheck).
                setText(R.id.tv_title, item.itemTitle);
        // The color filter is reapplied on every bind, because row views are recycled between
        // items.
        AppHelper.applyColorFilter(true, helper, R.id.iv_select);
    }


    /**
     * Every row sharing the tapped row's id becomes checked, and all others are cleared. With
     * unique ids, exactly one row ends up checked.
     */
    public void setItemChecked(int position) {
        ItemBean select = getItem(position);
        List<ItemBean> itemBeans = getData();
        for (int i = 0; i < itemBeans.size(); i++) {
            itemBeans.get(i).itemCheck = itemBeans.get(i).id == select.id ? true : false;
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the first checked row, or null when no row is checked.
     */
    public ItemBean getCheckedItem() {
        List<ItemBean> itemBeans = getData();
        for (int i = 0; i < itemBeans.size(); i++) {
            if (itemBeans.get(i).itemCheck){
                return itemBeans.get(i);
            }
        }
        return null;
    }
}
