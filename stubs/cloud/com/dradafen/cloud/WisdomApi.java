package com.dradafen.cloud;

class WisdomApi {

    static void register(Cloud cloud) {
    }
}
