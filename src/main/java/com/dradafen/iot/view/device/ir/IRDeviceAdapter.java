/*
 * Renders infrared remotes as list rows. IRBean carries a display name, a type string and the
 * source object, and can be filled from either a VirtualDevice or an infrared brand entry. convert
 * writes the name and picks an icon by matching the type against IRType names.
 */
package com.dradafen.iot.view.device.ir;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public class IRDeviceAdapter extends BaseQuickAdapter<IRDeviceAdapter.IRBean, BaseViewHolder> {
    public IRDeviceAdapter(List<IRBean> data) {
        super(R.layout.item_ir_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IRBean item) {
        helper.setText(R.id.item_name, item.getName());
        ImageView imageView = helper.getView(R.id.item_icon);
        int res;
        // Matching is exact and case-sensitive: "TV" gives the television icon, while "FAN", "tv"
        // or a null type all fall through to ic_custom.
        if (IRType.AC.getName().equals(item.getType())) {
            res = R.mipmap.ic_air_conditioner;
        } else if (IRType.TV.getName().equals(item.getType())) {
            res = R.mipmap.ic_room_television;
        } else if (IRType.STB.getName().equals(item.getType())) {
            res = R.mipmap.ic_dvb;
        } else {
            res = R.mipmap.ic_custom;
        }
        // Glide errors are printed and swallowed so the row still shows its name.
        try {
            Glide.with(imageView).load(res).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class IRBean {
        Object mObject;
        String name, type;

        /**
         * Fills this instance and returns it, so it chains straight after new.
         */
        public IRBean toBean(VirtualDevice device) {
            this.name = device.getDeviceName();
            this.type = device.getDeviceType();
            this.mObject = device;
            return this;
        }

        public IRBean toBean(IRSupportResult.InfraredBrandBean device) {
            this.name = device.getBrandName();
            // The numeric id becomes a string, e.g. 5 becomes "5".
            this.type = "" + device.getDeviceTypeId();
            this.mObject = device;
            return this;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
