/*
 * Event subclass signalling a device attribute change; the caller supplies the code.
 */
package com.dradafen.iot.event;

public class EventDeviceAttrChanged extends BzBaseEvent {
    public EventDeviceAttrChanged(int what) {
        super(what);
    }

}
