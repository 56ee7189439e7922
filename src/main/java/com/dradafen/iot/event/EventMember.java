/*
 * Event subclass with no codes of its own, built from a caller-supplied code and an optional hint.
 */
package com.dradafen.iot.event;

public class EventMember extends BzBaseEvent {

    public EventMember() {
        super();
    }

    public EventMember(int what) {
        super(what);
    }

    public EventMember(int what, String hint) {
        super(what, hint);
    }
}
