/*
 * Binds named key beans into the remote grid and keeps one add placeholder, a bean with no name,
 * at the end of the list once keys are added. useMode decides whether the delete button shows, and
 * taps on it are passed to the activity as child clicks.
 */
package com.dradafen.iot.view.device.ir.custom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public class IRCustomAdapter extends BaseQuickAdapter<IRCustomAdapter.IRBean, BaseViewHolder> {
    public static final int MODE_SEND = 0;
    public static final int MODE_EDIT = 1;
    /**
     * MODE_SEND or MODE_EDIT; it is read only in convert, so changing it affects rows only when
     * they are bound again.
     */
    int useMode;

    public IRCustomAdapter(List<IRBean> data) {
        super(R.layout.item_ir_custom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IRBean item) {
        if (item.name == null) {  //占用位
        } else {
            if (item.mObject == null) {  //自定义 创建
            } else {  //自定义 已创建数据
            }
        }

        // Delete shows only in edit mode and never on the placeholder; registering the child click
        // routes its taps to the activity's item-child listener.
        helper.setText(R.id.item_name, item.getName())
                .setVisible(R.id.item_delete, useMode == MODE_EDIT && item.name != null)
                .addOnClickListener(R.id.item_delete);
    }

    public int getUseMode() {
        return useMode;
    }

    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    /**
     * Example: [A, +] becomes [A, B] by overwriting the last slot, then [A, B, +]; from [] it
     * becomes [B, +]. Overwriting the last slot relies on the placeholder sitting last, which
     * holds while only this method appends it.
     */
    public void addCustom(IRBean irBean){
        if(isExistAdd()){
            getData().set(getData().size() -1, irBean);
        }else {
            getData().add(irBean);
        }
        getData().add(new IRBean());
        notifyDataSetChanged();
    }

    /**
     * True if any bean has a null name; it scans the whole list without stopping early.
     */
    private boolean isExistAdd(){
        boolean isExist = false;
        for (IRBean b:getData()) {
            if(b.name == null){
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * A null name marks the placeholder; mObject holds a key's pulse string or the source object
     * passed to the other overloads.
     */
    public static class IRBean {
        String name;
        Object mObject;  //ir控制数据
        String type;

        /**
         * Each toBean fills this bean and returns it, so new IRBean().toBean(x) builds and
         * converts in one expression.
         */
        public IRBean toBean() {
            return this;
        }

        public IRBean toBean(IRButton irButton) {
            this.name = irButton.getButtonName();
            this.mObject = irButton.getPulse();
            return this;
        }

        public IRBean toBean(VirtualDevice mDevice) {
            this.name = mDevice.getDeviceName();
            this.type = mDevice.getDeviceType();
            this.mObject = mDevice;
            return this;
        }

        public IRBean toBean(IRSupportResult.InfraredBrandBean infraredBrandBean) {
            this.name = infraredBrandBean.getBrandName();
            // The numeric device type id is kept as a string.
            this.type = "" + infraredBrandBean.getDeviceTypeId();
            this.mObject = infraredBrandBean;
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
