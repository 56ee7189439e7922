/*
 * Fans device-view actions out to every registered OnDeviceViewAction. The singleton itself
 * implements the interface. A caller invokes selectDevice, showMenu or hideMenu on it, and each
 * call is forwarded to the observers held in its Observable, highest index first.
 */
package com.dradafen.iot.manager.view;

public class DeviceViewActionManager implements OnDeviceViewAction {
    /**
     * The forwarding methods below read this object's mObservers list directly by index.
     */
    public Observable<OnDeviceViewAction> onDeviceViewActionObservable;
    private static volatile DeviceViewActionManager instance = null;

    private DeviceViewActionManager() {
        onDeviceViewActionObservable = new Observable<>();
    }

    public static DeviceViewActionManager getInstance() {
        if (instance == null) {
            synchronized (DeviceViewActionManager.class) {
                if (instance == null) {
                    instance = new DeviceViewActionManager();
                }
            }
        }
        return instance;
    }


    public void registerDeviceViewAction(OnDeviceViewAction onDeviceViewAction) {
        onDeviceViewActionObservable.registerObserver(onDeviceViewAction);
    }

    // 一定要切记取消注册
    public void unregisterDeviceViewAction(OnDeviceViewAction onDeviceViewAction) {
        onDeviceViewActionObservable.unregisterObserver(onDeviceViewAction);
    }

    @Override
    public void selectDevice(int size, int selectedNum) {
        // 集合从尾部往前遍历
        for (int i = onDeviceViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onDeviceViewActionObservable.mObservers.get(i).selectDevice(size, selectedNum);
        }
    }

    @Override
    public void showMenu(int type) {
        // 集合从尾部往前遍历
        for (int i = onDeviceViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onDeviceViewActionObservable.mObservers.get(i).showMenu(type);
        }
    }

    @Override
    public void hideMenu() {
        // 集合从尾部往前遍历
        for (int i = onDeviceViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onDeviceViewActionObservable.mObservers.get(i).hideMenu();
        }
    }
}
