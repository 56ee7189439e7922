/*
 * Event subclass with a single code, 80001, for a successful update.
 */
package com.dradafen.iot.event;

public class EventBleDeviceUpdate extends BzBaseEvent {

    /**
     * Same value as other classes' first codes, so only the class tells them apart.
     */
    public static final int STATE_UPDATE_SUCCESS = 1000 * 80 + 1;
    public EventBleDeviceUpdate() {
        super();
    }

    public EventBleDeviceUpdate(int what) {
        super(what);
    }

    public EventBleDeviceUpdate(int what, String hint) {
        super(what, hint);
    }
}
