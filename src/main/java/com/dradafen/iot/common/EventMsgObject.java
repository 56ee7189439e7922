package com.dradafen.iot.common;

/**
 * The app's general EventBus message. what is the message code; append fills msg (a String),
 * is (a boolean) or object (anything else), and each append replaces the earlier value.
 */
public class EventMsgObject {

    public int what;
    public String msg;
    public Object object;
    public boolean is;
    public String sourceFrom;
    public int subType;

    public EventMsgObject(int what) {
        this.what = what;
    }

    public EventMsgObject append(String msg) {
        this.msg = msg;
        return this;
    }

    public EventMsgObject append(Object object) {
        this.object = object;
        return this;
    }

    public EventMsgObject append(boolean is) {
        this.is = is;
        return this;
    }

    /**
     * 事件来源，防止同类事件相互影响
     */
    public EventMsgObject appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    /**
     * 事件具体回调类型
     */
    public EventMsgObject appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    @Override
    public String toString() {
        return "EventMsgObject{what=" + what + ", msg='" + msg + "', object=" + object + ", is=" + is
                + ", sourceFrom=" + sourceFrom + ", subType=" + subType + '}';
    }
}
