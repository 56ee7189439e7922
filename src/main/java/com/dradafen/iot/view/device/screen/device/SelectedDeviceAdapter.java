/*
 * Shows ExecuteDevice rows in a draggable list, each with a name, room name, type-specific icon,
 * check mark and background. convert draws a row from its item, and checkDevice flips an item's
 * check and asks for that row to be redrawn. When AppHelper.isNvcApp is true, both methods also
 * require the cached device status to be 1. In that mode unavailable rows get a hint instead of a
 * check mark, and checkDevice leaves them unchanged.
 */
package com.dradafen.iot.view.device.screen.device;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class SelectedDeviceAdapter extends BaseItemDraggableAdapter<ExecuteDevice, BaseViewHolder> {
    public SelectedDeviceAdapter(List<ExecuteDevice> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExecuteDevice item) {
        int deviceIcon;
        String itemTitle = item.getDeviceName();
        // Model type 2 picks the icon set passed as 2; every other type uses set 1.
        if (item.getModelType() == 2) {
            deviceIcon = IconManager.getDeviceIcon(item.getPid(), 2);
        } else {
            deviceIcon = IconManager.getDeviceIcon(item.getPid(), 1);
        }
        helper.setText(R.id.item_title, itemTitle)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getRid()))
                .setImageResource(R.id.item_icon, deviceIcon);
        if (AppHelper.isNvcApp()) {
            // 设备状态为 1 时可选
            if (SYSdk.getCacheInstance().getDeviceForId(item.getModelId()).getDeviceStatus() == 1) {
                helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                helper.setVisible(R.id.item_check, true);
                helper.setVisible(R.id.item_check_hint, false);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            } else {
                helper.setVisible(R.id.item_check, false);
                helper.setVisible(R.id.item_check_hint, true);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            }
        } else {
            helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            // Outside that mode every row keeps its check mark, and only the background shows
            // whether the item is disabled.
            if (item.getDisable()) {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            } else {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            }
        }
    }

    /**
     * Positions at or past the end of the list are ignored.
     */
    public void checkDevice(int pos) {
        if (getData().size() > pos) {
            if (AppHelper.isNvcApp()) {
                if (SYSdk.getCacheInstance().getDeviceForId(getData().get(pos).getModelId()).getDeviceStatus() == 1) {
                    getData().get(pos).setCheck(!getData().get(pos).isCheck());
                    // Redraws only the changed row, so convert shows the new check state.
                    notifyItemChanged(pos);
                }
            } else {
                getData().get(pos).setCheck(!getData().get(pos).isCheck());
                notifyItemChanged(pos);
            }
        }
    }
}
