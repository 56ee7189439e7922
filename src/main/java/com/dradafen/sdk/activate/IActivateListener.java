package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Progress and result of a device activation (network configuration).
 */
public interface IActivateListener {

    void onProgress(int progress);

    void onSuccess(int step, DeviceModel deviceModel);

    void onFailed(int code, String msg);
}
