/*
 * Event subclass with one code, 80001, asking for the home menu to be hidden.
 */
package com.dradafen.iot.event;

public class EventHomeMenuHide extends BzBaseEvent {

    /**
     * 家庭菜单隐藏
     */
    public static final int EVENT_HOME_MENU_HIDE = 1000 * 80 + 1;

    public EventHomeMenuHide() {
        super();
    }

    public EventHomeMenuHide(int what) {
        super(what);
    }

    public EventHomeMenuHide(int what, String hint) {
        super(what, hint);
    }
}
