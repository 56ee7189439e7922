/*
 * Receives device events. Add, remove and info changes carry an id and JSON, and status,
 * attribute, login and offline carry only the id. List variants carry id lists, and upgrade events
 * carry a type plus step, error code or progress.
 */
package com.dradafen.sdk.device;

import java.util.List;

public interface OnDeviceStatusListener {

    void onDeviceAdded(int did,String json);

    void onDeviceRemoved(int did,String json);

    void onDeviceListRemoved(List<Integer> didList,String json);

    void onDeviceInfoChanged(int did,String json);

    void onDeviceStatusInform(int did);

    void onDeviceAttributeChanged(int did);

    void onDeviceListStatusChanged(List<Integer> didList,String json);

    void onDeviceLogin(int did);

    void onDeviceOffline(int did);

    void onDeviceUpdateSuccess(int did, int type, int step);

    void onDeviceUpdateFail(int did, int type, int errorCode);

    void onDeviceUpdateRunning(int did, int type, int progress);
}
