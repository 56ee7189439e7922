package com.dradafen.iot.manager.view;

/**
 * Actions of the device list's selection mode, dispatched by DeviceViewActionManager.
 */
public interface OnDeviceViewAction {

    void selectDevice(int size, int selectedNum);

    void showMenu(int type);

    void hideMenu();
}
