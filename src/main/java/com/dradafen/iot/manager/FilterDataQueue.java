package com.dradafen.iot.manager;

public class FilterDataQueue {
}
