/*
 * Event subclass for group info edits (80001) and group device state changes (80002).
 */
package com.dradafen.iot.event;

public class EventGroup extends BzBaseEvent {

    /**
     * 修改分组信息
     */
    public static final int DATA_CHANGE_GROUP_INFO = 1000 * 80 + 1;

    /**
     * 分组设备状态变更
     */
    public static final int STATE_GROUP_INFORM = 1000 * 80 + 2;

    public EventGroup() {
        super();
    }

    /**
     * Pass one of the two codes; the no-argument form leaves what at 0.
     */
    public EventGroup(int what) {
        super(what);
    }

    public EventGroup(int what, String hint) {
        super(what, hint);
    }
}
