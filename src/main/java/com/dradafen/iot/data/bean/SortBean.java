/*
 * Wraps either a device or a group together with its ordering keys, so that a mixed list can be
 * sorted by sortNum and then by createTime. Each constructor fills just one of the model fields
 * and leaves the others null. No constructor sets wisdomImplement.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

/**
 * 排序bean
 *
 */
public class SortBean implements Comparable<SortBean> {

    public int sortNum;
    public long createTime;

    public DeviceModel deviceModel;
    public GroupModel groupModel;
    public WisdomImplement wisdomImplement;

    public SortBean(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        // A sortNum of 0 is treated as unset and replaced by 1000000, so unnumbered items sort
        // after numbered ones. For example, sortNum 5 sorts before an item stored with 0.
        this.sortNum = deviceModel.getSortNum() == 0 ? 1000000 : deviceModel.getSortNum();
        this.createTime = deviceModel.getCreateTime();
    }

    public SortBean(GroupModel groupModel) {
        this.groupModel = groupModel;
        this.sortNum = groupModel.getSortNum() == 0 ? 1000000 : groupModel.getSortNum();
        this.createTime = groupModel.getCreateTime();
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public GroupModel getGroupModel() {
        return groupModel;
    }

    public void setGroupModel(GroupModel groupModel) {
        this.groupModel = groupModel;
    }

    /**
     * Sorts in ascending order. Equal sortNum values are broken by the earlier createTime. The
     * method uses comparisons rather than subtraction, so the long timestamps cannot overflow the
     * int result.
     */
    @Override
    public int compareTo(SortBean o) {
        if (this.sortNum > o.sortNum) {
            return 1;
        } else if (this.sortNum < o.sortNum) {
            return -1;
        } else {
            if (this.createTime > o.createTime) {
                return 1;
            } else if (this.createTime < o.createTime) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
