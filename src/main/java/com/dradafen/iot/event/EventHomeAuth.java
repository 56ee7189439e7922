/*
 * Event subclass for a home role changing to admin (80001) or to ordinary member (80002). Both
 * values repeat in other event classes, so check the class first.
 */
package com.dradafen.iot.event;

public class EventHomeAuth extends BzBaseEvent {

    /**
     * 家庭授权改变为管理员成员
     */
    public static final int EVENT_HOME_AUTH_CHANGED_TO_ADMIN = 1000 * 80 + 1;

    /**
     * 家庭授权改变为管普通成员
     */
    public static final int EVENT_HOME_AUTH_CHANGED_TO_MEMBER = 1000 * 80 + 2;

    public EventHomeAuth() {
        super();
    }

    public EventHomeAuth(int what) {
        super(what);
    }

    public EventHomeAuth(int what, String hint) {
        super(what, hint);
    }
}
