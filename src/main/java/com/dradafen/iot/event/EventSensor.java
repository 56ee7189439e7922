/*
 * Event subclass with a single notify code, 10, the same value as EventSecurity.NOTIFY and
 * EventBleRemoteControlBind.NOTIFY.
 */
package com.dradafen.iot.event;

public class EventSensor extends BzBaseEvent {

    /**
     * 数据通知
     */
    public static final int NOTIFY = 10;

    public EventSensor() {
        super();
    }

    public EventSensor(int what) {
        super(what);
    }

    public EventSensor(int what, String hint) {
        super(what, hint);
    }
}
