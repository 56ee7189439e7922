package com.dradafen.cloud;

class AccountApi {

    static void register(Cloud cloud) {
    }
}
