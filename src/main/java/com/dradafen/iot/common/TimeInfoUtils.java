/*
 * Static helpers for time values in schedules and scenes. They give today's weekday with Monday as
 * 1, parse a binary repeat string, format hour and minute values, and turn a scene's
 * effective-time setting into display text. That text compares the start and end as minutes since
 * midnight to decide whether the range ends on the next day.
 */
package com.dradafen.iot.common;

import android.text.TextUtils;

import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;

import java.util.Calendar;

public class TimeInfoUtils {

    /**
     * 计算当前星期几，周一为 1，周日为 7
     *
     * @return int 值
     */
    public static int getWeekOfDate() {
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 gives an index from
        // 0 to 6. For example, Wednesday (4) gives index 3, which maps to 3, and Sunday gives
        // index 0, which maps to 7.
        int[] weekDays = {7, 1, 2, 3, 4, 5, 6};
        Calendar cal = Calendar.getInstance();
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    public static int timeInfoDaysToRepeat(String days) {
        // An empty or null string means the schedule runs once. Otherwise the string is read as
        // base 2, so "1111111" gives 127, and any character other than 0 or 1 throws
        // NumberFormatException.
        if (TextUtils.isEmpty(days)) return TimeInfo.REPEAT_ONCE;
        else return Integer.parseInt(days, 2);
    }

    public static String getCurrentTimeString() {
        int[] timeStart = TimeUtil.getNowHMtoInt();
        return TimeUtil.zero(timeStart[0]) + ":" + TimeUtil.zero(timeStart[1]);
    }

    public static String getTimeString(TimeInfo.TimeBean timeBean) {
        int hour = timeBean.getHour();
        int min = timeBean.getMin();
        return TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
    }

    public static String getEffectTimeDesp(WisdomEffectiveTime wisdomEffectiveTime) {
        if (wisdomEffectiveTime == null) {
            return App.getApp().getResources().getString(R.string.common_clock_page_un_set);
        } else {

            int okType = wisdomEffectiveTime.getType();

            // Types 1 to 3 map to fixed resource strings, type 4 is a custom start and end range,
            // and any other type gives an empty string.
            if (okType == 1) {
                return App.getApp().getResources().getString(R.string.scene_effect_time_type1);

            } else if (okType == 2) {
                return App.getApp().getResources().getString(R.string.scene_effect_time_type2);

            } else if (okType == 3) {

                return App.getApp().getResources().getString(R.string.scene_effect_time_type3);

            } else if (okType == 4) {
                String curStartTime = getTimeString(wisdomEffectiveTime.getStartInfo());
                String curEndTime = getTimeString(wisdomEffectiveTime.getEndInfo());

                // When the start is earlier, the result is a plain range such as "08:00-18:00".
                // When the start is equal to or later than the end, for example 22:00 to 06:00,
                // the next-day label is placed before the end time.
                if (compareTwoTime(curStartTime, curEndTime) < 0) {
                    return getTimeString(wisdomEffectiveTime.getStartInfo())
                            + "-"
                            + getTimeString(wisdomEffectiveTime.getEndInfo());
                } else {
                    return curStartTime
                            + "-"
                            + App.getApp().getString(R.string.scene_effect_time_next_day)
                            + curEndTime;
                }
            } else {
                return "";
            }
        }
    }


    /**
     * 比较两个时间点，输出 负数 表示 T1 早于 T2，正数表示 T2早于 T1 ，0表示两者之间一样
     *
     * @param t1
     * @param t2
     * @return
     */
    public static int compareTwoTime(String t1, String t2) {

        // Both times are turned into minutes since midnight. For example, "08:30" gives 510 and
        // "09:00" gives 540, so the result is -30.
        int t1V = timeStringToInt(t1);
        int t2V = timeStringToInt(t2);

        return t1V - t2V;
    }


    private static int timeStringToInt(String t) {

        try {
            // The text before the first ":" is hours and the text after it is minutes. A null,
            // badly formed or non-numeric string is caught and gives 0, so it is treated as
            // midnight.
            int t1m = Integer.parseInt(t.split(":")[0]) * 60;
            int t1s = Integer.parseInt(t.split(":")[1]);
            return t1m + t1s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
