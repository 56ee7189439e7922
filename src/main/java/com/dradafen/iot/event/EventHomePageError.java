/*
 * Event subclass with one code, 80001, reporting that the home page failed to load.
 */
package com.dradafen.iot.event;

public class EventHomePageError extends BzBaseEvent {

    /**
     * 首页加载错误
     */
    public static final int EVENT_HOME_PAGE_ERROR = 1000 * 80 + 1;

    public EventHomePageError() {
        super();
    }

    public EventHomePageError(int what) {
        super(what);
    }

    public EventHomePageError(int what, String hint) {
        super(what, hint);
    }
}
