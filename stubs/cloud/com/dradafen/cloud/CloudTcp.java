package com.dradafen.cloud;

class CloudTcp {

    final int port;

    CloudTcp(Cloud cloud, int port) throws Exception {
        this.port = port;
    }

    void stop() {
    }
}
