/*
 * Receives an IR code as JSON with its device id and type.
 */
package com.dradafen.sdk.device;

public interface OnIRStatusListener {

    void onInformIRCode(int did, int type, String irCodeJson);
}
