package com.dradafen.sdk.sigmesh.callbcak;

/**
 * Progress and result of a mesh firmware upgrade.
 */
public interface MeshOTACallBack {

    void onSuccess(int step);

    void onProgress(int progress);

    void onFail(int errorCode);
}
