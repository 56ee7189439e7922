package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * A row of the common-device grid: a section title (itemType 0, full width of the 4 columns) or a
 * device of that section (itemType 1, one column). Rows of one section share titleId.
 */
public class CommonDeviceBean {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DEVICE = 1;

    public String itemName;
    public int itemIcon;
    public int itemType;
    public int titleId;
    public int spanSize;
    public boolean itemCheck;
    public DeviceModel commonDevice;

    /**
     * 标题
     */
    public CommonDeviceBean(String itemName, int titleId) {
        this.itemName = itemName;
        this.titleId = titleId;
        this.itemType = TYPE_TITLE;
        this.spanSize = 4;
    }

    /**
     * 设备
     */
    public CommonDeviceBean(String itemName, int itemIcon, int titleId) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.titleId = titleId;
        this.itemType = TYPE_DEVICE;
        this.spanSize = 1;
    }
}
