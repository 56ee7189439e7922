/*
 * Forwards each of its three static methods unchanged to the applib TimeUtil method of the same
 * name.
 */
package com.dradafen.sdk.common;

public class TimeUtil {

    public static String zero(int value) {
        return com.lorretra.applib.utils.TimeUtil.zero(value);
    }

    public static int[] getNowHMtoInt() {
        return com.lorretra.applib.utils.TimeUtil.getNowHMtoInt();
    }

    public static String formatTime(long millis) {
        return com.lorretra.applib.utils.TimeUtil.formatTime(millis);
    }
}
