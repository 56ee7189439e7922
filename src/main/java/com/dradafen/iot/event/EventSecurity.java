/*
 * Event subclass with a single notify code, 10, the same value as EventSensor.NOTIFY, so only the
 * class tells them apart.
 */
package com.dradafen.iot.event;

public class EventSecurity extends BzBaseEvent {

    /**
     * 数据通知
     */
    public static final int NOTIFY = 10;

    public EventSecurity() {
        super();
    }

    public EventSecurity(int what) {
        super(what);
    }

    public EventSecurity(int what, String hint) {
        super(what, hint);
    }
}
