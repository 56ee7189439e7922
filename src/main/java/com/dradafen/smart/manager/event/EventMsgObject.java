package com.dradafen.smart.manager.event;

public class EventMsgObject {
}
