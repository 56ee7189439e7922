/*
 * Carries an int bindType together with a list of DeviceData.DeviceInfoBean records and a list of
 * GroupModel records. Both lists stay null until their setters run.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

public class BindResult {
    /**
     * Package-private, unlike the two lists, so classes in this package can read it without the
     * getter.
     */
    int bindType;
    private List<DeviceData.DeviceInfoBean> deviceInfoList;
    private List<GroupModel> groupInfoList;


    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public List<DeviceData.DeviceInfoBean> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<DeviceData.DeviceInfoBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public List<GroupModel> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(List<GroupModel> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

}
