/*
 * Event subclass for scene lightness and colour changes. It uses codes 10000 and 10001, not the
 * 80000 base the other event classes use.
 */
package com.dradafen.iot.event;

public class EventCustomSceneChanged extends BzBaseEvent {

    public static final int UPDATE_LIGHTNESS_BY_SELF = 1000 * 10;

    public static final int UPDATE_COLOR_BY_SELF = 1000 * 10 + 1;

    public EventCustomSceneChanged() {
        super();
    }

    public EventCustomSceneChanged(int what) {
        super(what);
    }

    public EventCustomSceneChanged(int what, String hint) {
        super(what, hint);
    }
}
