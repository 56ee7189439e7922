package com.dradafen.cloud;

class HomeApi {

    static void register(Cloud cloud) {
    }
}
