/*
 * Event subclass for wisdom timing: a general notify (80001), a check for a wisdom currently being
 * edited (80002), and a repeat-day refresh coded 10, the same value as EventTiming.REFRESH_REPEAT.
 */
package com.dradafen.iot.event;

public class EventWisdomTiming extends BzBaseEvent {

    /**
     * 事件通知
     */
    public static final int REFRESH_NOTIFY = 1000 * 80 + 1;

    /**
     * 重复日期
     */
    public static final int REFRESH_REPEAT = 10;


    /**
     * 判断当前是否有在编辑的智慧
     */
    public static final int REFRESH_EDIT_WISDOM = 1000 * 80 + 2;

    public EventWisdomTiming() {
        super();
    }

    public EventWisdomTiming(int what) {
        super(what);
    }

    public EventWisdomTiming(int what, String hint) {
        super(what, hint);
    }
}
