/*
 * Serializable daylight-saving settings: an on/off flag, a week or date mode, a timezone as
 * fractional hours, an offset and start and end DateTime values. Dialog string getters fall back
 * to the current Calendar time when a DateTime is null or empty. The display getters fall back
 * only when it is null. Two methods convert the timezone between the float and a "GMT+HH:MM"
 * string. copyToEmpty moves only the period and the offset into another instance.
 */
package com.dradafen.smart.manager.cmd.req;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.StringUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class DayLight implements Serializable {
    public static final int ENABLE = 1;
    public static final int DISABLE = 0;

    public static final int MODE_WEEK_METHOD = 0;
    public static final int MODE_DATE_METHOD = 1;
    private static final String TAG = "DayLight";
    private String rtcDevice; //当前时间
    private int rtcTimestamp; //当前时间戳
    /**
     * getEnableBoolean is true only when this equals ENABLE (1), and any other stored value reads
     * as false.
     */
    private int enable = DISABLE;
    private int mode = MODE_WEEK_METHOD; //默认：周方式；Android 回显2种都被控件支持
    /**
     * Holds hours, which may be fractional. getTimezoneGMTString multiplies by 60, so 5.5 means
     * five hours thirty minutes.
     */
    private float timezone;
    private int offsetTime = 0;
    /**
     * Both dates start as empty DateTime objects rather than null. The dialog getters therefore
     * return the current-time defaults until real values are set.
     */
    private DateTime startDate = new DateTime();
    private DateTime endDate = new DateTime(); ;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getEnable() {
        return enable;
    }

    public boolean getEnableBoolean() {
        return enable == ENABLE;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public String getRtcDevice() {
        // Returns an empty string instead of null so callers can use the result directly.
        if (rtcDevice == null) {
            return "";
        }
        return rtcDevice;
    }

    public void setRtcDevice(String rtcDevice) {
        this.rtcDevice = rtcDevice;
    }


    public int getRtcTimestamp() {
        return rtcTimestamp;
    }

    public void setRtcTimestamp(int rtcTimestamp) {
        this.rtcTimestamp = rtcTimestamp;
    }

    public String getStartDialogDateString() {
        if (startDate == null || startDate.isEmpty()) {
            return getDefaultDialogDateString();
        } else {
            return startDate.getDialogDateString();
        }
    }

    public String getEndDialogDateString() {
        if (endDate == null || endDate.isEmpty()) {
            return getDefaultDialogDateString();
        } else {
            return endDate.getDialogDateString();
        }
    }
    /**
     * Calendar counts months from 0, so March yields 2 and 3 is passed on. The minutes part is
     * always the literal "00". The value depends on the device clock at the moment of the call.
     */
    public static String getDefaultDialogDateString() {
        Calendar cal = Calendar.getInstance();
        /* 小时 from 0-23 12为12小时制 */
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        /* 本月的第几天 从1开始*/
        int day = cal.get(Calendar.DATE);
        /* 一年的某个月 从0 开始 要加一*/
        int month = cal.get(Calendar.MONTH);
        String dateString = StringUtil.getLengthFormat(month + 1) + "_" + StringUtil.getLengthFormat(day) + "_" + StringUtil.getLengthFormat(hour) + "_00";
        LogUtil.d(TAG, "getStartDialogDateString() called dateString=" + dateString);
        return dateString;
    }

    public String getStartDialogWeekString() {
        if (startDate == null || startDate.isEmpty()) {
            return getDefaultDialogWeekString();
        } else {
            return startDate.getDialogWeekString();
        }
    }

    public String getEndDialogWeekString() {
        if (endDate == null || endDate.isEmpty()) {
            return getDefaultDialogWeekString();
        } else {
            return endDate.getDialogWeekString();
        }
    }

    public static String getDefaultDialogWeekString() {
        Calendar cal = Calendar.getInstance();
        /* 小时 from 0-23 12为12小时制 */
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        /* 一年的某个月 从0 开始 要加一*/
        int month = cal.get(Calendar.MONTH);
        // Only the month and hour come from the clock. weekCount and weekday are fixed at "01".
        String dateString = StringUtil.getLengthFormat(month + 1) + "_01_01_" + StringUtil.getLengthFormat(hour);
        return dateString;
    }

    public String getStartShowDateString() {
        // Unlike the dialog getters, this checks only for null. An empty DateTime therefore shows
        // as "00/00   00:00", because getFormat turns 0 into "00".
        if (startDate == null) {
            return "";
        } else {
            return startDate.getItemShowDateString();
        }
    }

    public String getEndShowDateString() {
        if (endDate == null) {
            return "";
        } else {
            return endDate.getItemShowDateString();
        }
    }

    @Override
    public String toString() {
        return "DayLight{" +
                "rtcDevice='" + rtcDevice + '\'' +
                ", rtcTimestamp=" + rtcTimestamp +
                ", enable=" + enable +
                ", timezone=" + timezone +
                ", offsetTime=" + offsetTime +
                ", mode=" + mode +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }

    /**
     * 将时区转换为 GMT 格式字符串,返回
     *
     * @return string
     */
    public String getTimezoneGMTString() {
        // Example: timezone -5.5 gives raw 330, hour 5 and min 30, so "GMT-05:30". The int cast
        // drops fractions of a minute, so 5.75 gives 345 and "GMT+05:45".
        int raw = (int) (Math.abs(timezone) * 60);
        int hour = raw / 60;
        int min = raw % 60;
        return (timezone < 0 ? "GMT-" : "GMT+") + String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", min);
    }

    public String setTimezoneByGMTString(String gmtTimeZone) {
        // Input that is empty or lacks a colon leaves timezone unchanged and returns "8.00".
        if (TextUtils.isEmpty(gmtTimeZone) || !gmtTimeZone.contains(":")) {
            LogUtil.e(TAG,"异常数据 setTimezoneByGMTString:  gmtTimeZone=" + gmtTimeZone);
            return "8.00";
        }
        // The sign is taken from any minus sign anywhere in the string. The parsed parts are made
        // positive so the sign is applied only once.
        boolean neg = gmtTimeZone.contains("-");
        String replace = gmtTimeZone.replace("GMT", "");
        String[] split = replace.split(":");
        int hour = Math.abs(Integer.parseInt(split[0]));
        int min = Math.abs(Integer.parseInt(split[1]));
        // Example: "GMT-05:30" splits into "-05" and "30", giving hour 5, min 30 and raw 5.5. The
        // stored timezone becomes -5.5 and "-5.5" is returned. A part that is not numeric throws
        // NumberFormatException.
        float raw = hour + min / 60f;
        gmtTimeZone = (!neg ? "" : "-") + raw + "";
        timezone = Float.parseFloat(gmtTimeZone);
        LogUtil.d(TAG, "setTimezoneByGMTString() called gmtTimeZone=" + gmtTimeZone + "timezone=" + timezone);
        return gmtTimeZone;
    }

    public void copyToEmpty(DayLight dayLight) {
        if (dayLight == null) {
            dayLight = new DayLight();
        }
        // The target gets the same DateTime objects, not copies, so a later resetDate on either
        // instance changes both. enable, mode, timezone and the rtc fields are not copied.
        dayLight.setStartDate(startDate);
        dayLight.setEndDate(endDate);
        dayLight.setOffsetTime(offsetTime);
    }
}
