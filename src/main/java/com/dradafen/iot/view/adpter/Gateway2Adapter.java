/*
 * Lists gateways with a title, icon, hint and offline label, and keeps at most one checked row in
 * curCheck, which setCheck toggles. itemEnable decides both the offline suffix and the row
 * background.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class Gateway2Adapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    int curCheck = -1;
    public Gateway2Adapter(List<ItemBean> data) {
        super(R.layout.item_device_gateway, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean isCheck = helper.getLayoutPosition() == curCheck;
        helper.setText(R.id.item_title,item.itemTitle)
                .setImageResource(R.id.item_icon,item.itemIcon)
                .setText(R.id.item_hint,item.itemHint)
                .setText(R.id.item_state,item.itemEnable?"":"("+ App.getApp().getString(R.string.device_status_offline) +")")
                .setImageResource(R.id.item_select,isCheck?R.mipmap.ic_day_select:R.mipmap.ic_day_normal)
                .setBackgroundRes(R.id.item_view,item.itemEnable
                        ? R.drawable.item_select_gateway_bg
                        : R.drawable.item_select_gateway_bg_disable);
    }

    /**
     * Tapping the already checked row clears the selection to -1. Tapping any other row moves the
     * selection to it.
     */
    public void setCheck(int position) {
        curCheck = curCheck == position?-1:position;
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return curCheck;
    }

    /**
     * Call this only when getCheckPosition is not -1. With no selection, get(-1) throws.
     */
    public int getCheckDeviceId() {
        return getData().get(curCheck).id;
    }
}
