/*
 * Event subclass with no codes of its own; callers pass a base code, or none, in which case what
 * is 0.
 */
package com.dradafen.iot.event;

public class EventCustomColorChanged extends BzBaseEvent {


    public EventCustomColorChanged() {
        super();
    }

    public EventCustomColorChanged(int what) {
        super(what);
    }

    public EventCustomColorChanged(int what, String hint) {
        super(what, hint);
    }
}
