/*
 * Event subclass with notify (10) and bind (11) codes. Both lie above the base codes 1 to 7, so
 * they do not clash with them.
 */
package com.dradafen.iot.event;

public class EventBleRemoteControlBind extends BzBaseEvent {

    /**
     * 数据通知
     */
    public static final int NOTIFY = 10;
    /**
     * 设备绑定
     */
    public static final int BIND = 11;

    public EventBleRemoteControlBind() {
        super();
    }

    public EventBleRemoteControlBind(int what) {
        super(what);
    }

    public EventBleRemoteControlBind(int what, String hint) {
        super(what, hint);
    }
}
