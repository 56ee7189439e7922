/*
 * Event subclass for countdown refreshes: a state update, a per-minute update and a per-second
 * update, coded 80001 to 80003.
 */
package com.dradafen.iot.event;

public class EventCountDown extends BzBaseEvent {

    /**
     * 更新状态
     */
    public static final int REFRESH = 1000 * 80 + 1;


    /**
     * 分钟更新
     */
    public static final int MINUTE_REFRESH = 1000 * 80 + 2;

    /**
     * 秒更新
     */
    public static final int SECOND_REFRESH = 1000 * 80 + 3;


    public EventCountDown(int what) {
        super(what);
    }

    /**
     * The second argument is stored as hint. There is no no-argument constructor, so every
     * instance carries a caller-chosen code.
     */
    public EventCountDown(int what, String types) {
        super(what, types);
    }

}
