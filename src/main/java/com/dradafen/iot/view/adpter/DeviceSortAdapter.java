/*
 * Binds each CardBean, which holds a device, a group or both, to a sortable row showing a name, a
 * room name and an icon, using the layout passed in. When both are present, the device takes
 * precedence. When neither is present, the row keeps whatever the recycled view last showed. The
 * sort handle is a clickable child view that is hidden on the first row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;

import java.util.List;

public class DeviceSortAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    public DeviceSortAdapter(int res, List<CardBean> beans) {
        super(res, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // Returns before touching any view, so a recycled row keeps its previous content.
        if (item.deviceModel==null && item.mGroupModel==null)return;
        String itemName, itemHint;
        int icon;
        if (item.deviceModel!=null){
            String pid = item.deviceModel.getProductId();
            itemName = AppHelper.getDeviceName(item.deviceModel);
            itemHint = AppHelper.getRoomName(item.deviceModel.getRoomId());
            icon = IconManager.getDeviceIcon(pid, 2);
        }else{
            // For a group, the product id comes from GroupHelper rather than from a model field,
            // and the icon lookup uses variant 1 instead of the device's 2.
            String pid = GroupHelper.getPid(item.mGroupModel);
            itemName = item.mGroupModel.getGroupName();
            itemHint = AppHelper.getRoomName(item.mGroupModel.getRoomId());
            icon = IconManager.getDeviceIcon(pid, 1);
        }
        helper.setText(R.id.item_name, itemName);
        helper.setText(R.id.item_hint, itemHint);
        helper.setImageResource(R.id.item_icon, icon);
        // The first row shows no sort handle. The handle's click is registered on every row, so
        // the host receives its taps through the item-child click listener.
        helper.setVisible(R.id.item_sort,helper.getLayoutPosition() != 0 );
        helper.addOnClickListener(R.id.item_sort);
    }
}
