/*
 * Lazily created singleton for Bluetooth: it asks the user to turn Bluetooth on through the system
 * enable request, and it reports whether the Telink LeBluetooth adapter is enabled.
 */
package com.dradafen.iot.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.telink.sig.mesh.light.LeBluetooth;

public class BleHelper {

    private static volatile BleHelper instance = null;

    /**
     * The volatile field and the second null check inside the lock ensure that only one instance
     * is created, even when threads race.
     */
    public static BleHelper getInstance() {
        if (instance == null) {
            synchronized (BleHelper.class) {
                if (instance == null) {
                    instance = new BleHelper();
                }
            }
        }
        return instance;
    }

    //===============================================================private method

    private BleHelper() {

    }

    //===============================================================public method

    /**
     * 打开蓝牙
     */
    public void enable(Context context) {
        // context must be an Activity because it is cast in order to start the request, and 1000
        // is the request code under which the result returns.
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((Activity) context).startActivityForResult(enabler, 1000);
    }

    /**
     * 判断蓝牙是否可用
     */
    public boolean isEnable() {
        // Any exception from the Telink adapter is printed and reported as false, i.e. disabled.
        try {
            return LeBluetooth.getInstance().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onDestroy() {

    }
}
