/*
 * onFind takes one SigMeshDevice, onFinish a list of them, and onFail an int errorCode.
 */
package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

/**
 * Devices found by a mesh scan.
 */
public interface MeshDeviceScanCallBack {

    void onFind(SigMeshDevice meshDevice);

    void onFinish(List<SigMeshDevice> deviceList);

    void onFail(int errorCode);
}
