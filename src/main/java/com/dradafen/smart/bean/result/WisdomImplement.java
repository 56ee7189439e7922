/*
 * Models one action of a rule. It holds an implement type, a name/value pair that forms a command
 * id, device, room and group references, status codes and, for linked actions, a list of
 * WisdomTrigger objects. One constructor builds a trigger-list action and the other a name/value
 * action; fields that a constructor skips keep 0 or null. Two int constants, 1 and 2, name the
 * bind types.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class WisdomImplement {

    public static final int BIND_TYPE_RELATION = 1;  //关联执行动作
    public static final int BIND_TYPE_BIND     = 2;  //联动

    /**
     * Builds a linked action; implementName and implementValue stay null, so getCmdId returns
     * "nullnull" until they are set.
     */
    public WisdomImplement(int implementType, int id, List<WisdomTrigger> triggers) {
        this.id = id;
        this.implementType = implementType;
        this.triggers = triggers;
    }

    /**
     * Builds a name/value action; triggers stays null rather than an empty list, so callers must
     * check it before iterating.
     */
    public WisdomImplement(int implementType, int id, String implementName, String implementValue) {
        this.id = id;
        this.implementType = implementType;
        this.implementName = implementName;
        this.implementValue = implementValue;
    }


    private int wiid;
    private int userId;
    private int wid;
    private int id;

    private int implementStatus;
    private long createTime;
    private int wdid;
    /**
     * deviceId, wdid and gid are separate ids that only their setters fill; no method here relates
     * them.
     */
    private int deviceId;

    private int implementDeviceStatus;
    private int implementType;
    private String implementName;
    private String implementValue;
    /**
     * Overwritten by every getCmdId call, so a value passed to setCmdId lasts only until the next
     * read.
     */
    private String cmdId;
    private String name;
    private String deviceName;
    private String pid;
    private String roomName;

    private int bindWisdomType;           //同implementType
    /**
     * Stored and returned as the caller's list reference; the constructor and the setter do not
     * copy it.
     */
    private List<WisdomTrigger> triggers;
    private int gid;
    private int valid;                    //1-有效  0-无效：设备丢失，不在列表显示

    public int getWiid() {
        return wiid;
    }

    public void setWiid(int wiid) {
        this.wiid = wiid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getImplementStatus() {
        return implementStatus;
    }

    public void setImplementStatus(int implementStatus) {
        this.implementStatus = implementStatus;
    }

    public int getImplementType() {
        return implementType;
    }

    public void setImplementType(int implementType) {
        this.implementType = implementType;
    }

    public String getImplementName() {
        return implementName;
    }

    public void setImplementName(String implementName) {
        this.implementName = implementName;
    }

    public String getImplementValue() {
        return implementValue;
    }

    public void setImplementValue(String implementValue) {
        this.implementValue = implementValue;
    }

    /**
     * Rebuilds the id from the current name and value on each call and saves it into cmdId. For
     * example, name power and value 1 give power1, and a null part becomes the text null.
     */
    public String getCmdId() {
        cmdId = getImplementName() + getImplementValue();
        return cmdId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value set here is discarded the next time getCmdId runs, because that method rebuilds
     * cmdId.
     */
    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public int getWdid() {
        return wdid;
    }

    public void setWdid(int wdid) {
        this.wdid = wdid;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }


    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getImplementDeviceStatus() {
        return implementDeviceStatus;
    }

    public void setImplementDeviceStatus(int implementDeviceStatus) {
        this.implementDeviceStatus = implementDeviceStatus;
    }

    public List<WisdomTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(List<WisdomTrigger> triggers) {
        this.triggers = triggers;
    }

    public int getBindWisdomType() {
        return bindWisdomType;
    }

    public void setBindWisdomType(int bindWisdomType) {
        this.bindWisdomType = bindWisdomType;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
