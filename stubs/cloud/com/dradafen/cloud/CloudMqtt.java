package com.dradafen.cloud;

class CloudMqtt {

    final int port;

    CloudMqtt(Cloud cloud, int port) throws Exception {
        this.port = port;
    }

    void stop() {
    }
}
