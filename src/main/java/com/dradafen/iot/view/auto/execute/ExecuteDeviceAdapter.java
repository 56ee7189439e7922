/*
 * Draggable list adapter that draws each ExecuteDevice as a card with a name, room name, icon,
 * check mark and background. When AppHelper.isNvcApp() is true, only devices whose cached status
 * is 1 show a check box and can be toggled. Other devices get a hint instead and the #ffe8e8e8
 * background. Otherwise every device can be toggled, and the background follows getDisable.
 */
package com.dradafen.iot.view.auto.execute;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class ExecuteDeviceAdapter extends BaseItemDraggableAdapter<ExecuteDevice, BaseViewHolder> {


    public ExecuteDeviceAdapter(List<ExecuteDevice> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExecuteDevice item) {
        String itemName = item.getDeviceName();
        int deviceIcon = 0;
        // model type 2 is a group
        if (item.getModelType() == 2) {
            // The second argument to getDeviceIcon is 2 for model type 2 and 1 for any other type.
            deviceIcon = IconManager.getDeviceIcon(item.getPid(), 2);
        } else {
            deviceIcon = IconManager.getDeviceIcon(item.getPid(), 1);
        }

        // The room label comes from the item's rid, so an item can show a room other than the page
        // it is listed on.
        helper.setText(R.id.item_title, itemName).setText(R.id.item_room, AppHelper.getRoomName(item.getRid())).setImageResource(R.id.item_icon, deviceIcon);

        if (AppHelper.isNvcApp()) {
            // Reads the live cached device by model id on each bind, so the check box follows
            // status changes when the item is redrawn.
            if (SYSdk.getCacheInstance().getDeviceForId(item.getModelId()).getDeviceStatus() == 1) {
                helper.setImageResource(R.id.item_check, !item.isCheck() ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                helper.setVisible(R.id.item_check, true);
                helper.setVisible(R.id.item_check_hint, false);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            } else {
                helper.setVisible(R.id.item_check, false);
                helper.setVisible(R.id.item_check_hint, true);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            }
        } else {
            helper.setImageResource(R.id.item_check, !item.isCheck() ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
            // Disabled items still show their check state and can still be toggled by checkDevice;
            // only the background changes.
            if (item.getDisable()) {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            } else {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            }
        }
    }


    /**
     * Toggles the item's check flag and redraws only that row; positions outside the list are
     * ignored, and under isNvcApp the toggle only happens for devices with status 1, matching what
     * convert shows.
     */
    public void checkDevice(int position) {
        if (getData().size() > position) {
            if (AppHelper.isNvcApp()) {
                if (SYSdk.getCacheInstance().getDeviceForId(getData().get(position).getModelId()).getDeviceStatus() == 1) {
                    getData().get(position).setCheck(!getData().get(position).isCheck());
                    notifyItemChanged(position);
                }
            } else {
                getData().get(position).setCheck(!getData().get(position).isCheck());
                notifyItemChanged(position);
            }
        }
    }

}
