package com.dradafen.sdk.device;

/**
 * Steps and result of moving a BLE device under a gateway.
 */
public interface OnSwitchListener {

    void onStep(int step);

    void onSuccess();

    void onFail(String code, String description);
}
