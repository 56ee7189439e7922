/*
 * Event subclass reporting the app moving to the foreground (80001) or to the background (80002).
 */
package com.dradafen.iot.event;

public class EventAppForeground extends BzBaseEvent {

    /**
     * 后台切前台
     */
    public static final int STATE_FOREGROUND = 1000 * 80 + 1;

    /**
     * 前台切后台
     */
    public static final int STATE_BACKGROUND = 1000 * 80 + 2;

    public EventAppForeground() {
        super();
    }

    /**
     * Pass one of the two codes; the no-argument form leaves what at 0.
     */
    public EventAppForeground(int what) {
        super(what);
    }

    public EventAppForeground(int what, String hint) {
        super(what, hint);
    }
}
