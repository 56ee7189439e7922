/*
 * Event subclass for wisdom changes: the wisdom being edited was deleted (80001), a trial page
 * dialog was confirmed (80002), a wisdom request succeeded (80003), or the wisdom sort order
 * changed (80004).
 */
package com.dradafen.iot.event;

public class EventWisdom extends BzBaseEvent {

    /**
     * 当前编辑智慧被删除
     */
    public static final int EVENT_CURRENT_EDIT_WISDOM_DELETED = 1000 * 80 + 1;

    /**
     * 体验页弹窗选择确定
     */
    public static final int EVENT_WISDOM_DIALOG_CONFIRM = 1000 * 80 + 2;

    /**
     * 智慧请求成功
     */
    public static final int EVENT_WISDOM_REQUEST_SUCCESS = 1000 * 80 + 3;

    /**
     * 智慧排序变更
     */
    public static final int EVENT_WISDOM_SORT_CHANGED = 1000 * 80 + 4;

    public EventWisdom() {
        super();
    }

    /**
     * The codes reuse 80001 to 80004, so a receiver must check the class before reading what.
     */
    public EventWisdom(int what) {
        super(what);
    }

    public EventWisdom(int what, String hint) {
        super(what, hint);
    }
}
