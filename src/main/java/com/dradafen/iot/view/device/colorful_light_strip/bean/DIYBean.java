/*
 * Serializable holder pairing a group id with that group's single DIY scenes and mixed DIY
 * entries. It has no defaults, so either list may be null until set.
 */
package com.dradafen.iot.view.device.colorful_light_strip.bean;

import java.io.Serializable;
import java.util.List;

public class DIYBean implements Serializable{
    private int groupId;
    private List<DIYSceneBean> list;
    private List<MixDIYBean> mixDIYList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<DIYSceneBean> getList() {
        return list;
    }

    public void setList(List<DIYSceneBean> list) {
        this.list = list;
    }

    public List<MixDIYBean> getMixDIYList() {
        return mixDIYList;
    }

    public void setMixDIYList(List<MixDIYBean> mixDIYList) {
        this.mixDIYList = mixDIYList;
    }
}
