/*
 * Models one trigger condition of a rule. It holds a type code, an appointment string that packs
 * ids and limits with ampersands, a condition name and value, device and room labels, an optional
 * TimeInfo for timed triggers and a valid flag. The two constructors cover the two shapes in the
 * samples: device-style conditions and time conditions. Fields that a constructor does not set
 * keep Java defaults, 0 or null. getCmdId joins the name, the value and the appointment into one
 * key.
 */
package com.dradafen.smart.bean.result;

public class WisdomCondition {

    /**
     * Builds a non-time condition; timeInfo stays null, and wcid, wid, userId, createTime,
     * conditionStatus and valid stay 0.
     */
    public WisdomCondition(int conditionType, int id, String appointment, String conditionName, String conditionValue) {
        this.id = id;
        this.conditionType = conditionType;
        this.appointment = appointment;
        this.conditionName = conditionName;
        this.conditionValue = conditionValue;
    }

    /**
     * Builds a time condition; appointment, conditionName and conditionValue stay null, so
     * getCmdId then returns "nullnullnull".
     */
    public WisdomCondition(int conditionType, int id, TimeInfo timeInfo) {
        this.id = id;
        this.conditionType = conditionType;
        this.timeInfo = timeInfo;
    }

    // {"wid":1,"id":1,"conditionStatus":1,"conditionType":5,"appointment":"3&3&21.28","conditionName":"bright","conditionValue":"255&50",
    // "pid": "0d22f108e111dfc46a7155c9577a45da","deviceName": "客厅主灯","roomName": "房间名称"},
    // {"id":1,"conditionStatus":1,"conditionType":1,"timeInfo":{"isTiming":1,"days":"0010010","hour":21,"min":28,"model":1,"type":0}},

    private int wcid;
    private int userId;
    private int wid;
    /**
     * Set by both constructors and kept separate from wcid and wid, which only their setters fill.
     */
    private int id;
    private long createTime;
    private int conditionStatus;
    private int conditionType;//触发类型 1-时间 2-天气情况 3-房间温度 4-房间湿度 5-设备属性
    private String appointment;//触发条件id 和 触发值 作为触发条件的唯一标识，JSON格式 例:比如房间温度 2服务区&28&10 服务区id_最低温度_最高温度 天气1_2_3   3房间id&条件&正负值
    private String conditionName;
    private String conditionValue;
    private String deviceName;
    private String pid;
    private String roomName;

    private TimeInfo timeInfo;
    private int valid;//1-有效  0-无效：设备丢失，不在列表显示

    public int getWcid() {
        return wcid;
    }

    public void setWcid(int wcid) {
        this.wcid = wcid;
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

    public int getConditionStatus() {
        return conditionStatus;
    }

    public void setConditionStatus(int conditionStatus) {
        this.conditionStatus = conditionStatus;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    /**
     * Joins the three strings with no separator. For example, name bright, value 255&50 and
     * appointment 3&3&21.28 give bright255&503&3&21.28, and any null part becomes the text null.
     * The key is recomputed on each call and never stored.
     */
    public String getCmdId() {
        return conditionName+conditionValue+appointment;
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

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
