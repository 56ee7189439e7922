/*
 * Forwards every log call, unchanged, to com.lorretra.applib.utils.LogUtil, so output follows what
 * initLog configured there. udpLog, tcpLog and mqttLog put a per-channel switch in front of a
 * debug-level call. Each logs only while its public static flag is true. The flags start true and
 * any code can change them at runtime.
 */
package com.dradafen.smart.common;

/**
 * The SDK's log calls print through com.lorretra.applib.utils.LogUtil. The UDP, TCP and MQTT
 * traces print only while their flag is on as well.
 */
public class LogUtil {
    public static boolean LOG_UDP = true;
    public static boolean LOG_TCP = true;
    public static boolean LOG_MQTT = true;

    public static void initLog(String appId, boolean showLog) {
        com.lorretra.applib.utils.LogUtil.initLog(appId, showLog);
    }

    public static void v(String tag, Object msg) {
        com.lorretra.applib.utils.LogUtil.v(tag, msg);
    }

    public static void v(String tag, Object msg, boolean show) {
        com.lorretra.applib.utils.LogUtil.v(tag, msg, show);
    }

    public static void d(String tag, Object msg) {
        com.lorretra.applib.utils.LogUtil.d(tag, msg);
    }

    public static void i(String tag, Object msg) {
        com.lorretra.applib.utils.LogUtil.i(tag, msg);
    }

    public static void w(String tag, Object msg) {
        com.lorretra.applib.utils.LogUtil.w(tag, msg);
    }

    public static void e(String tag, Object msg) {
        com.lorretra.applib.utils.LogUtil.e(tag, msg);
    }

    public static void e(String tag, Object msg, Throwable tr) {
        com.lorretra.applib.utils.LogUtil.e(tag, msg, tr);
    }

    public static void udpLog(String tag, Object msg) {
        // With LOG_UDP false, the message is dropped before reaching the library.
        if (LOG_UDP) d(tag, msg);
    }

    public static void tcpLog(String tag, Object msg) {
        if (LOG_TCP) d(tag, msg);
    }

    public static void mqttLog(String tag, Object msg) {
        if (LOG_MQTT) d(tag, msg);
    }
}
