package com.dradafen.iot.view.auto.execute.bean;

import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.WisdomImplement;

/**
 * A device (modelType 2) or group (modelType 1) offered as an automation action, with the action
 * already chosen for it (or, for a smart screen, what it shows). Lists sort by sortNum, then by createTime, both ascending.
 */
public class ExecuteDevice implements Comparable<ExecuteDevice> {

    private int modelId;
    private int modelType = 2;
    private String deviceName;
    private String roomName;
    private String pid;
    private int rid;
    private int sortNum;
    private long createTime;
    private boolean check;
    private boolean disable;
    private WisdomImplement wisdomImplement;
    private DisplayData displayData;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setWisdomImplement(WisdomImplement wisdomImplement) {
        this.wisdomImplement = wisdomImplement;
    }

    /**
     * What a smart screen shows for this device, when it is picked for one.
     */
    public void setDisplayData(DisplayData displayData) {
        this.displayData = displayData;
    }

    @Override
    public int compareTo(ExecuteDevice o) {
        if (sortNum != o.sortNum) {
            return sortNum > o.sortNum ? 1 : -1;
        }
        if (createTime != o.createTime) {
            return createTime > o.createTime ? 1 : -1;
        }
        return 0;
    }
}
