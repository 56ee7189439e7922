/*
 * Event subclass for display events with no codes of its own; callers supply the code.
 */
package com.dradafen.iot.event;

/**
 * 界面显示
 */
public class EventShow extends BzBaseEvent {


    public EventShow() {
        super();
    }

    public EventShow(int what) {
        super(what);
    }

    public EventShow(int what, String hint) {
        super(what, hint);
    }
}
