package com.lorretra.applib.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    /**
     * True while logging is on. initLog sets it; nothing is printed while it is false.
     */
    public static boolean LOGV = false;
    private static String sAppId = "";

    /**
     * appId is the tag used when a call gives no tag of its own.
     */
    public static void initLog(String appId, boolean showLog) {
        sAppId = appId == null ? "" : appId;
        LOGV = showLog;
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? sAppId : tag;
    }

    public static void v(String tag, Object msg) {
        if (LOGV) Log.v(tag(tag), String.valueOf(msg));
    }

    /**
     * Prints only when show is true as well.
     */
    public static void v(String tag, Object msg, boolean show) {
        if (show) v(tag, msg);
    }

    /**
     * Prints only when show is true as well.
     */
    public static void d(String tag, Object msg, boolean show) {
        if (show) d(tag, msg);
    }

    public static void d(String tag, Object msg) {
        if (LOGV) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (LOGV) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        if (LOGV) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (LOGV) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, Object msg, Throwable tr) {
        if (LOGV) Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
