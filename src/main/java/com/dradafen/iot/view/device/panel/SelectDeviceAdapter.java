/*
 * Binds rows for device ids by looking each id up in the SDK's device cache. A found device shows
 * its product icon, its name with a red offline tag when it is not online, and its room name. An
 * id with no cached device hides its row.
 */
package com.dradafen.iot.view.device.panel;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class SelectDeviceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * When true, taps on each row's delete button are reported to the adapter's child click
     * listener.
     */
    public boolean deleteEnable;

    public SelectDeviceAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    public SelectDeviceAdapter(int layoutResId, List<Integer> data, boolean deleteEnable) {
        super(layoutResId, data);
        this.deleteEnable = deleteEnable;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(item);
        if (deviceModel != null) {
            helper.setVisible(R.id.item_parent, true);
            int res = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
            // An offline device named "Lamp" shows the red bracketed offline text followed by
            // "Lamp", parsed as HTML. An online one shows just "Lamp".
            helper.setText(R.id.item_title, Html.fromHtml((AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("[" + App.getApp().getString(R.string.device_status_offline) + "]")) + deviceModel.getDeviceName()))
                    .setText(R.id.item_room, AppHelper.getRoomName(deviceModel.getRoomId()))
                    .setImageResource(R.id.item_icon, res);
            // The listener is registered only while deleteEnable is set, so the button does
            // nothing otherwise.
            if (deleteEnable) helper.addOnClickListener(R.id.btn_delete);
        } else helper.setVisible(R.id.item_parent, false);
    }
}
