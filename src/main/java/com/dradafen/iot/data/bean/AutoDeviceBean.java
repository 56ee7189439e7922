package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A device row under an expanded AutoBean (row type AUTO_EXECUTE_NEXT).
 */
public class AutoDeviceBean implements MultiItemEntity {

    public int modelId;
    public int itemIcon;
    public String itemHint;
    public String itemHint2;
    public String itemCmd;
    public boolean itemCheck;

    @Override
    public int getItemType() {
        return AutoBean.AUTO_EXECUTE_NEXT;
    }
}
