/*
 * Event subclass for deleted data, devices, groups or rooms. The literals 80001 to 80004 equal
 * 1000 * 80 + 1 to + 4, and only the code constructor exists.
 */
package com.dradafen.iot.event;

public class EventDataDeleted extends BzBaseEvent {

    /**
     * 数据被删除
     */
    public static final int DATA_DELETED = 80001;
    /**
     * 设备被删除
     */
    public static final int DEVICES_DELETED = 80002;
    /**
     * 分组被删除
     */
    public static final int GROUPS_DELETED = 80003;
    /**
     * 房间被删除
     */
    public static final int ROOMS_DELETED = 80004;
    public EventDataDeleted(int what) {
        super(what);
    }
}
