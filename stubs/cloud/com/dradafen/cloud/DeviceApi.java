package com.dradafen.cloud;

class DeviceApi {

    static void register(Cloud cloud) {
    }
}
