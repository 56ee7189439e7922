/*
 * Holds one timer schedule: its name, start and end times, start and end triggers, repeat bit
 * pattern, owner and device ids, and status. The Timing constructor fills the fields through
 * toBean. toBean reads the start and end info JSON into "hour:min" strings and trigger strings,
 * and it parses the binary day string into repeatType. getStartTargetMap turns the start trigger
 * text back into a map. The class is Serializable, so it can travel between screens.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.bean.result.Timing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingBean implements Serializable {

    public static final String KEY = "TimingBean";

    private String name;
    private String hint;
    private boolean isOnOff;
    private String timeStart;
    private String timeEnd;
    private int repeatType;
    private List<Integer> repeatDay;
    private int userId;
    private int deviceId;

    private int dtId; //云端定时ID
    private long createTime; //定时创建时间
    private int dtStatus; //定时状态
    private String startTarget; //云端定时开始状态
    private String endTarget; //云端定时结束状态

    public TimingBean(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    /**
     * Throws NumberFormatException when the Timing's day string is not a base-2 number that fits
     * in an int.
     */
    public TimingBean(Timing timing) {
        toBean(timing);

    }


    public TimingBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setOnOff(boolean onOff) {
        isOnOff = onOff;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public List<Integer> getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(List<Integer> repeatDay) {
        this.repeatDay = repeatDay;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDtId() {
        return dtId;
    }

    public void setDtId(int dtId) {
        this.dtId = dtId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public String getStartTarget() {
        return startTarget;
    }

    public void setStartTarget(String startTarget) {
        this.startTarget = startTarget;
    }

    /**
     * Returns an empty map for null or empty text, and for text without both "{" and "}".
     * Otherwise Gson parses the whole string, and malformed JSON makes Gson throw instead of
     * returning an empty map.
     */
    public Map<String, String> getStartTargetMap() {

        Map<String, String> temp = new HashMap<>();
        if (TextUtils.isEmpty(startTarget))
            return temp;

        if (startTarget.contains("{")&&startTarget.contains("}"))
            return new Gson().fromJson(startTarget, HashMap.class);

        return temp;
    }

    public String getEndTarget() {
        return endTarget;
    }

    public void setEndTarget(String endTarget) {
        this.endTarget = endTarget;
    }

    /**
     * getTime and getTarget each parse the start and end info strings separately, so each string
     * is parsed twice. A string that is not valid JSON gives "" for both its time and its trigger.
     */
    private TimingBean toBean(Timing timing) {
        setDtId(timing.getDtid());
        setName(timing.getDtName());
        setTimeStart(getTime(timing.getStartInfo()));
        setTimeEnd(getTime(timing.getEndInfo()));
        setStartTarget(getTarget(timing.getStartInfo()));
        setEndTarget(getTarget(timing.getEndInfo()));
        // The day string is read in base 2; for example, "0111110" gives 62.
        setRepeatType(Integer.parseInt(timing.getDtDays(), 2));
        setCreateTime(timing.getCreateTime());
        setUserId(timing.getUserId());
        setDeviceId(timing.getDeviceId());
        setDtStatus(timing.getDtStatus());
        // supportLocal is declared below its accessors, but it is still an ordinary instance
        // field.
        setSupportLocal(timing.getSupportLocal());
        return this;
    }

    public int getSupportLocal() {
        return supportLocal;
    }

    public void setSupportLocal(int supportLocal) {
        this.supportLocal = supportLocal;
    }

    private int supportLocal;

    /**
     * Returns "" unless the JSON parses, has a "time" key, and has a "trigger" that isNoTarget
     * accepts. An exception (for example, a missing "hour") is caught before time is assigned, so
     * the result stays "".
     */
    private String getTime(String analysisStart) {
        String time = "";
        try {
            JSONObject jsonObject = new JSONObject(analysisStart);
            if (jsonObject.has("time")) {
                if (isNoTarget(jsonObject)) {
                    JSONObject timeJson = jsonObject.getJSONObject("time");
                    int hour = timeJson.getInt("hour");
                    int min = timeJson.getInt("min");
                    // The two values from TimeUtil.zero are joined with a colon.
                    time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Returns the "trigger" value as read by getString, or "" when the key is absent or the JSON
     * fails to parse.
     */
    private String getTarget(String analysisStart) {
        String target = "";
        try {
            JSONObject jsonObject = new JSONObject(analysisStart);
            if (jsonObject.has("trigger")) {
                target = jsonObject.getString("trigger");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * True only when "trigger" exists and its text is not exactly "{}". A missing key makes
     * getString throw, and the method then returns false.
     */
    private boolean isNoTarget(JSONObject jsonObject) {
        try {
            String target = jsonObject.getString("trigger");
            if (target != null && !target.equals("{}")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
