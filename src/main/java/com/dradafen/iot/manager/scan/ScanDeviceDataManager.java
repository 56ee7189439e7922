/*
 * Remembers, per device key, when a device was last set up successfully, so a device that shows up
 * again right after setup can be skipped for a while. addSuccessDevice stamps the current time,
 * removeDevice forgets the key, and isValidDevice reports whether enough time has passed.
 */
package com.dradafen.iot.manager.scan;

import com.lorretra.applib.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描设备成功后 数据的一些增加、去除、判断最小间距时间的操作
 *
 */
public class ScanDeviceDataManager {

    private static final String TAG = "ScanDeviceDataManager";

    private static volatile ScanDeviceDataManager instance = null;


    /**
     * Maps each key to System.currentTimeMillis() at its last recorded success, and a repeated add
     * overwrites the time.
     */
    private Map<String,Long> dataMap = new HashMap<>();

    private ScanDeviceDataManager(){

    }

    public static ScanDeviceDataManager getInstance(){
        if (instance == null){
            synchronized (ScanDeviceDataManager.class){
                if (instance == null){
                    instance = new ScanDeviceDataManager();
                }
            }
        }

        return instance;
    }


    public void addSuccessDevice(String deviceIdOrPidMac){
        if (dataMap != null){
            dataMap.put(deviceIdOrPidMac,System.currentTimeMillis());
            LogUtil.d(TAG, "addSuccessDevice() called with: " + "deviceId = [" + deviceIdOrPidMac + "]");
        }
    }


    public void removeDevice(String deviceIdOrPidMac){
        if (dataMap != null){
            dataMap.remove(deviceIdOrPidMac);
            LogUtil.d(TAG, "removeDevice() called with: " + "deviceId = [" + deviceIdOrPidMac + "]");
        }
    }


    /**
     * Returns true when the key was never recorded or was recorded more than 15000 ms ago. For
     * example, a key recorded at t is invalid when checked at t+10 s, is still invalid at exactly
     * t+15 s, and is valid at t+16 s.
     */
    public boolean isValidDevice(String deviceIdOrPidMac){
        if (dataMap != null){
            Long lastSuccessTime = dataMap.get(deviceIdOrPidMac);
            if (lastSuccessTime == null){
                return true;
            }else {

                long index = System.currentTimeMillis() - lastSuccessTime;
                if (index > 1000 * 15){
                    return true;
                }
                LogUtil.d(TAG, "刚被配过的设备 ：" + "isValidDevice() called with: " + "deviceId = [" + deviceIdOrPidMac + "]");
                return false;

            }
        }

        return true;
    }



}
