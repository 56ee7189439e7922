package com.dradafen.sdk.device;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;

/**
 * Progress and result of a BLE firmware upgrade; the same calls as a mesh upgrade, so one
 * callback serves both.
 */
public interface BleOTACallBack extends MeshOTACallBack {

    void onSuccess(int step);

    void onProgress(int progress);

    void onFail(int errorCode);
}
