/*
 * Wraps an event type in a new EventMsgObject through one static factory method.
 */
package com.dradafen.smart.manager.event;

public class EventMsgObjFactory {

    public static EventMsgObject createEventMsgObj(int eventType) {
        return new EventMsgObject(eventType);
    }
}
