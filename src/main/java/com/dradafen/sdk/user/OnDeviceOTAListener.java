/*
 * Upgrade events for one module of a device, each keyed by did and moduleType and carrying a
 * fromSelf flag.
 */
package com.dradafen.sdk.user;

public interface OnDeviceOTAListener {

    void onOTAStart(int did, int moduleType, boolean fromSelf);

    void onOTAProgress(int did, int moduleType, int progress, boolean fromSelf);

    void onOTAOnceSuccess(int did, int moduleType, int step, boolean fromSelf);

    void onOTAOnceFail(int did, int moduleType, int errorCode, boolean fromSelf);
}
