/*
 * Binds each BLE sub-device bean into a list row: its name, a localized MAC-address label followed
 * by the address, and its icon loaded through Glide.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.BleDeviceBean;

import java.util.List;

/**
 * 蓝牙子设备适配器
 */
public class BleDeviceAdapter extends BaseQuickAdapter<BleDeviceBean, BaseViewHolder> {

    public BleDeviceAdapter(int layoutResId, List<BleDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDeviceBean item) {

        // The content text is the localized label, a colon, then the device address; Java string
        // concatenation turns a null address into the text null.
        helper.setText(R.id.item_title, item.getDeviceName())
              .setText(R.id.item_content,
                       App.getApp().getString(R.string.device_setting_mac_address) + ":" + item.getDeviceAddress());

        ImageView imageView = helper.getView(R.id.item_icon);
        // Any exception thrown while starting the Glide load is printed and swallowed, so one bad
        // icon does not stop the row from binding.
        try {
            // 加载设备图标
            Glide.with(imageView).load(item.getDeviceIcon()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
