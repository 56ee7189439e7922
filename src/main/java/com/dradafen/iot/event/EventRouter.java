/*
 * Event subclass for router login verified, expired or cancelled (80001 to 80003), and for
 * refreshing the router list, a single item or the time-limit task list (80004 to 80006).
 */
package com.dradafen.iot.event;

public class EventRouter extends BzBaseEvent {

    /**
     * 路由器登录验证成功
     */
    public static final int STATE_LOGIN_SUCCESS = 1000 * 80 + 1;

    /**
     * 路由器登录验证失效
     */
    public static final int STATE_LOGIN_EXPIRED = 1000 * 80 + 2;

    /**
     * 路由器登录验证取消
     */
    public static final int STATE_LOGIN_CANCEL = 1000 * 80 + 3;

    /**
     * 路由器需要刷新list
     */
    public static final int STATE_NEED_REFRESH_LIST = 1000 * 80 + 4;

    /**
     * 路由器需要刷新item
     */
    public static final int STATE_NEED_REFRESH_ITEM = 1000 * 80 + 5;

    /**
     * 路由器需要刷新taskinfo list
     */
    public static final int STATE_NEED_REFRESH_TIME_LIMIT_LIST = 1000 * 80 + 6;

    public EventRouter() {
        super();
    }

    /**
     * Pass one of these codes; the two-argument form also stores a hint.
     */
    public EventRouter(int what) {
        super(what);
    }

    public EventRouter(int what, String hint) {
        super(what, hint);
    }

}
