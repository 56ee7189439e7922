package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Progress and result of a gateway activation; a failure carries an extra object with its details.
 */
public interface IGatewayActivateListener {

    void onProgress(int progress);

    void onSuccess(int step, DeviceModel deviceModel);

    void onFailed(int code, String msg, Object data);
}
