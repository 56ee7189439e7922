/*
 * Event subclass for changes to a user's data, coded 80001 to 80011. It covers single and bulk
 * deletion of devices, rooms and groups, deletion of a home, being removed from a home, deletion
 * of another member, and a role change to admin or to ordinary member.
 */
package com.dradafen.iot.event;

public class EventUserDataChanged extends BzBaseEvent {
    /**
     * 设备被删除
     */
    public static final int DEVICE_DELETED = 80001;
    /**
     * 设备被删除
     */
    public static final int DEVICES_DELETED = 80002;
    /**
     * 房间被删除
     */
    public static final int ROOM_DELETED = 80003;
    /**
     * 房间被删除
     */
    public static final int ROOMS_DELETED = 80004;
    /**
     * 分组被删除
     */
    public static final int GROUP_DELETED = 80005;
    /**
     * 分组被删除
     */
    public static final int GROUPS_DELETED = 80006;
    /**
     * 家庭被删除
     */
    public static final int HOME_DELETED = 80007;
    /**
     * 踢出家庭
     */
    public static final int HOME_KICK_OUT = 80008;
    /**
     * 家庭 其他成员被删除
     */
    public static final int MEMBER_DELETED = 80009;

    /**
     * 成为管理员
     */
    public static final int AUTH_TOBE_ADMIN = 80010;

    /**
     * 成为普通用户
     */
    public static final int AUTH_TOBE_MEMBER = 80011;


    /**
     * Some values match EventDataDeleted but mean something else: 80003 is ROOM_DELETED here and
     * GROUPS_DELETED there. A receiver must check the class together with the code.
     */
    public EventUserDataChanged(int what) {
        super(what);
    }

    public EventUserDataChanged(int what, String hint) {
        super(what, hint);
    }
}
