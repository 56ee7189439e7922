/*
 * Event subclass with one code, 80001, for a changed wallpaper.
 */
package com.dradafen.iot.event;

public class EventHome extends BzBaseEvent {

    /**
     * 修改壁纸
     */
    public static final int DATA_CHANGE_WALL_PAGER = 1000 * 80 + 1;

    public EventHome() {
        super();
    }

    public EventHome(int what) {
        super(what);
    }

    public EventHome(int what, String hint) {
        super(what, hint);
    }
}
