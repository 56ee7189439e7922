/*
 * Fills the item_success_device row for each DeviceModel: an icon chosen by product id, the device
 * name as title, the MAC address as hint, and a check icon tinted through AppHelper.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class DeviceListAdapter extends BaseItemDraggableAdapter<DeviceModel, BaseViewHolder> {

    public DeviceListAdapter(List<DeviceModel> data) {
        super(R.layout.item_success_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceModel item) {
        // The 2 is passed unchanged to IconManager together with the product id.
        helper.setImageResource(R.id.item_icon, IconManager.getDeviceIcon(item.getProductId(), 2));
        helper.setText(R.id.item_title, item.getDeviceName());
        helper.setText(R.id.item_hint, item.getDeviceMac());

        // Runs on every bind, so a recycled row gets the tint reapplied.
        AppHelper.applyColorFilter(true, (ImageView) helper.getView(R.id.item_check));
    }
}
