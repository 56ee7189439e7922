/*
 * Receives mesh events: a device's opcode with raw params, plus login and disconnect.
 */
package com.dradafen.sdk.sigmesh;

public interface OnSigMeshStatusListener {

    void onMeshInform(int address, int opcode, byte[] params);

    void onMeshLogin();

    void onMeshDisconnect();
}
