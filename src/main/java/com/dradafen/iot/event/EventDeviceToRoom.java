/*
 * Event subclass with one code, 80001, and only a code constructor.
 */
package com.dradafen.iot.event;

public class EventDeviceToRoom extends BzBaseEvent {

    public static final int REFRESH_REPEAT = 1000 * 80 + 1;

    public EventDeviceToRoom(int what) {
        super(what);
    }
}
