/*
 * Event subclass with one code, 80001, for a changed VRV order.
 */
package com.dradafen.iot.event;

public class EventVRV extends BzBaseEvent {
    /**
     * vrv次序变更
     */
    public static final int EVENT_AC_SORT_CHANGED = 1000 * 80 + 1;

    public EventVRV() {
        super();
    }

    public EventVRV(int what) {
        super(what);
    }

    public EventVRV(int what, String hint) {
        super(what, hint);
    }
}
