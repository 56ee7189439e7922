/*
 * Event subclass for feedback moving from in progress to solved (80001) or unsolved (80002); it
 * has only a code constructor.
 */
package com.dradafen.iot.event;

public class EventFeedbackStateChanged extends BzBaseEvent {
    /**
     * 處理中遷移到已解決
     */
    public static final int STATE_SOLVED = 1000 * 80 + 1;

    /**
     * 處理中遷移到未解決
     */
    public static final int STATE_UNSOLVED = 1000 * 80 + 2;

    public EventFeedbackStateChanged(int what) {
        super(what);
    }

}
