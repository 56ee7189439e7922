package com.dradafen.sdk.activate.ap;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Progress and result of an AP-mode activation.
 */
public interface IApActivateListener {

    void onProgress(int progress);

    void onSuccess(int step, DeviceModel deviceModel);

    void onFailed(int code, String msg);

    void onConnectWifiFailure(String ssid);
}
