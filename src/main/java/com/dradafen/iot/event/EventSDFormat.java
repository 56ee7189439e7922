/*
 * Event subclass for SD card format success (80001), failure (80002) and progress changes (80003);
 * it has no no-argument constructor.
 */
package com.dradafen.iot.event;

public class EventSDFormat extends BzBaseEvent {

    /**
     * 格式化成功
     */
    public static final int FORMAT_SUCCESS = 1000 * 80 + 1;
    /**
     * 格式化失败
     */
    public static final int FORMAT_ERROR = 1000 * 80 + 2;
    /**
     * 格式化进度变化
     */
    public static final int FORMAT_PROGRESS = 1000 * 80 + 3;

    public EventSDFormat(int what) {
        super(what);
    }

    public EventSDFormat(int what, String hint) {
        super(what, hint);
    }
}
