package com.lorretra.applib.utils;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Two digits at least: 7 gives "07", 12 gives "12".
     */
    public static String zero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * The current hour (0-23) and minute.
     */
    public static int[] getNowHMtoInt() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * "07:30" gives {7, 30}; every ':' separated part is read.
     */
    public static int[] getTimeInts(String time) {
        String[] parts = time.trim().split(":");
        int[] ints = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ints[i] = Integer.parseInt(parts[i].trim());
        }
        return ints;
    }

    /**
     * The parts joined by ':' with two digits each: {2024, 5, 1, 7, 30} gives "2024:05:01:07:30".
     */
    public static String getTimeStrings(int[] times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            if (i > 0) {
                builder.append(":");
            }
            builder.append(zero(times[i]));
        }
        return builder.toString();
    }

    /**
     * True when the "hour:minute" time of day is earlier than now, so that today it has passed.
     */
    public static boolean isTimeLess(String time) {
        int[] hm = getTimeInts(time);
        int[] now = getNowHMtoInt();
        return hm[0] * 60 + hm[1] < now[0] * 60 + now[1];
    }

    /**
     * A duration in milliseconds as "HH:mm:ss".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return zero((int) (seconds / 3600)) + ":" + zero((int) (seconds / 60 % 60)) + ":" + zero((int) (seconds % 60));
    }
}
