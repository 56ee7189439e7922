package com.dradafen.sdk.device;

/**
 * Progress and result of a BLE firmware upgrade.
 */
public interface BleOTACallBack {

    void onSuccess(int step);

    void onProgress(int progress);

    void onFail(int errorCode);
}
