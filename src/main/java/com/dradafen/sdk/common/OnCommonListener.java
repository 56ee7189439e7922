/*
 * Receives a JSON string together with a device id.
 */
package com.dradafen.sdk.common;

public interface OnCommonListener {

    void onDeviceReason(String json, int did);
}
