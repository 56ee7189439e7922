/*
 * Header row of the connected-device list. Level 0 and the ITEM_TITLE type make the adapter draw
 * it as a title, with its devices kept as children by the expandable base class.
 */
package com.dradafen.iot.view.device.router.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradafen.iot.view.device.router.adapter.ConnectedDeviceAdapter;

/**
 * A group title of the connected-device list (0 online, 1 blacklisted, 2 offline) over its
 * devices.
 */
public class ConnectBean extends AbstractExpandableItem<ConnectDeviceBean> implements MultiItemEntity {

    /**
     * Group number that the class comment maps to online, blacklisted or offline.
     */
    private int index;
    private String title;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the title at the top, so expanding it shows its devices beneath.
        return 0;
    }

    @Override
    public int getItemType() {
        return ConnectedDeviceAdapter.ITEM_TITLE;
    }
}
