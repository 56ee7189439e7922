package com.dradafen.smart.manager.event;

/**
 * The SDK's EventBus message. It is an app EventMsgObject, so the app's subscribers also receive
 * the events the SDK posts (network change 105, avatar loaded 21021 ...).
 */
public class EventMsgObject extends com.dradafen.iot.common.EventMsgObject {

    public EventMsgObject(int what) {
        super(what);
    }
}
