package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

/**
 * Progress and result of adding mesh devices.
 */
public interface MeshActivateCallBack {

    void onProgress(int sum, int index, int state);

    void onFinish(List<SigMeshDevice> deviceList);

    void onFail(int errorCode);
}
