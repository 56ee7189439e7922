package com.dradafen.smart.bean.result;

import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.manager.RepeatManager;

/**
 * A time of day with its repeat: model is the repeat's name ("once", "every", ...), days the
 * seven weekday bits as a binary string, time the hour and minute.
 */
public class TimeInfo {

    public static final int REPEAT_ONCE = RepeatManager.REPEAT_ONCE;
    public static final int REPEAT_EVERYDAY = RepeatManager.REPEAT_EVERYDAY;

    String model;
    String days;
    TimeBean time;

    public TimeInfo() {
    }

    /**
     * Same conversion as WisdomEffectiveTime: repeat gives model and days, timeStr ("H:M", e.g.
     * "07:30") gives the time.
     */
    public TimeInfo(int repeat, String timeStr) {
        // -1 means repeat has no matching entry; the last repeat string is used then.
        int index = RepeatManager.getInstance().getRepeatIndex(repeat);
        if (index == -1) {
            index = RepeatManager.getInstance().getTimeRepeatStrings().length - 1;
        }
        this.model = RepeatManager.getInstance().getTimeRepeatStrings()[index];
        this.days = BitUtil.bitToString((byte) repeat).substring(1);

        String[] times = timeStr.split(":");
        this.time = new TimeBean();
        this.time.hour = Integer.parseInt(times[0]);
        this.time.min = Integer.parseInt(times[1]);
    }

    public String getDays() {
        return days;
    }

    public TimeBean getTime() {
        return time;
    }

    public static class TimeBean {
        int hour;
        int min;

        public int getHour() {
            return hour;
        }

        public int getMin() {
            return min;
        }
    }
}
