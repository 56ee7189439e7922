/*
 * Records what a BLE remote is bound to and can be serialized. Bind types 0 and 2 use the device
 * id list, and any other type uses the group id list. setRest fills whichever list the current
 * bindType selects, so setBindType must be called first. getBeanList turns the stored ids into
 * display rows by looking each one up in the SDK cache.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BleRemoteBindBean implements Serializable {

    private int bindType;
    private List<Integer> deviceInfoList = new ArrayList<>();
    private List<Integer> groupInfoList = new ArrayList<>();

    public int getBindType() {
        return bindType;
    }

    /**
     * Types 0 and 2 map to 2, and any other value maps to 1; for example, 1 gives 1 and 3 gives 1.
     */
    public int getBindModelType() {
        if (bindType == 0 || bindType == 2) {
            return 2;
        }
        return 1;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public List<Integer> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Integer> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public List<Integer> getGroupInfoList() {
        return groupInfoList;
    }

    /**
     * Sets the group id list despite the parameter's name.
     */
    public void setGroupInfoList(List<Integer> deviceInfoList) {
        this.groupInfoList = deviceInfoList;
    }

    public List<ItemBean> getBeanList() {
        List<ItemBean> beanList = new ArrayList<>();
        // Uses the same test as getBindModelType, so device rows are built exactly when that
        // method returns 2.
        if (getBindType() == 0 || getBindType() == 2) {
            // A null or empty device list returns an empty result without touching the cache.
            if (getDeviceInfoList() == null || getDeviceInfoList().isEmpty()) {
                return beanList;
            }
            beanList.clear();
            List<Integer> dids = getDeviceInfoList();
            for (int i = 0; i < dids.size(); i++) {
                // Ids missing from the cache are skipped. The result keeps the id order but can be
                // shorter than the id list.
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(dids.get(i));
                if (deviceModel == null) {
                    continue;
                }
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = deviceModel.getDeviceName();
                itemBean.id =deviceModel.getDeviceId();
                itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                beanList.add(itemBean);
            }
        } else {
            beanList.clear();
            List<Integer> dids = getGroupInfoList();
            for (int i = 0; i < dids.size(); i++) {
                GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(dids.get(i));
                if (groupModel == null) {
                    continue;
                }
                // Group rows get a title, icon and room hint, but unlike device rows no id is set.
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = groupModel.getGroupName();
                itemBean.itemIcon = IconManager.getDeviceIcon(groupModel.getGroupPid(), 2);
                itemBean.itemHint = AppHelper.getRoomName(groupModel.getRoomId());
                beanList.add(itemBean);
            }
        }
        return beanList;
    }

    /**
     * Replaces the selected list rather than appending to it. The other list is left unchanged, so
     * calling setBindType after this call makes the rest data unreachable through getBeanList.
     */
    public void setRest(int[] rest) {
        if (bindType == 0 || bindType == 2) {
            deviceInfoList = AppHelper.intArrayToList(rest);
        } else {
            groupInfoList = AppHelper.intArrayToList(rest);
        }
    }

    @Override
    public String toString() {
        return "BleRemoteBindBean{" +
                "bindType=" + bindType +
                ", deviceInfoList=" + deviceInfoList +
                ", groupInfoList=" + groupInfoList +
                '}';
    }
}
