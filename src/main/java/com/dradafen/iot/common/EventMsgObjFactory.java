/*
 * Creates a new EventMsgObject for the given message type on every call.
 */
package com.dradafen.iot.common;

public class EventMsgObjFactory {
    public static EventMsgObject createEventMsgObj(int messageType) {
        return new EventMsgObject(messageType);
    }
}
