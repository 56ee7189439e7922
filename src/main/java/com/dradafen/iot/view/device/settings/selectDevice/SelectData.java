/*
 * Holds one pickable entry whose id and type are fixed at construction, while its display data and
 * state are set later through setters. compareTo uses only the two sort keys and ignores id, type
 * and state.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

/**
 * A device (modelType 2) or group (modelType 1) in the device pickers. The chosen ones are kept as
 * JSON under "data_select_device". Lists sort by sortNum, then by createTime, both ascending.
 */
public class SelectData implements Comparable<SelectData> {

    private int modelId;
    private int modelType;
    private String deviceName;
    private String roomName;
    private String pid;
    private int rid;
    private int sortNum;
    private long createTime;
    private boolean disable;
    private boolean offline;
    /**
     * Public and also reachable through isCheck and setCheck, so both paths change the same flag.
     */
    public boolean isCheck;

    /**
     * Only id and type are set here. The name, room and pid stay null, and the numbers and flags
     * stay zero or false, until the setters run.
     */
    public SelectData(int modelId, int modelType) {
        this.modelId = modelId;
        this.modelType = modelType;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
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

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int compareTo(SelectData o) {
        // Comparing with > rather than subtracting keeps large or negative values from
        // overflowing; for example, sortNum 1 against 2 returns -1.
        if (sortNum != o.sortNum) {
            return sortNum > o.sortNum ? 1 : -1;
        }
        // Reached only when sortNum is equal. With equal sortNum, createTime 100 against 50
        // returns 1, so the older entry comes first.
        if (createTime != o.createTime) {
            return createTime > o.createTime ? 1 : -1;
        }
        // Entries with equal sortNum and createTime compare as 0 even if their ids differ, so a
        // stable sort keeps their input order.
        return 0;
    }
}
