/*
 * Callbacks for MQTT link changes, each tagged with the serverType that changed.
 */
package com.dradafen.sdk.resource;

public interface OnResourceStatusListener {

    void onMQTTConnected(int serverType);

    void onMQTTDisconnect(int serverType);
}
