/*
 * Event subclass whose one code, 80001, reports a successful login; it has no no-argument
 * constructor.
 */
package com.dradafen.iot.event;

public class EventEZLogin extends BzBaseEvent {

    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = 1000 * 80 + 1;

    public EventEZLogin(int what) {
        super(what);
    }

    public EventEZLogin(int what, String hint) {
        super(what, hint);
    }
}
