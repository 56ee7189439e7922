package com.dradafen.iot.common;

public class EventMsgObjFactory {
    /**
     * Always returns a new EventMsgObject for the given type.
     */
    public static EventMsgObject createEventMsgObj(int messageType) {
        EventMsgObject eventMsgObject = new EventMsgObject(messageType);
        return eventMsgObject;
    }
}
