package com.dradafen.iot;

public class AppLifecycleCallback {
}
