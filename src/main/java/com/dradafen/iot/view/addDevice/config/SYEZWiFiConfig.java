package com.dradafen.iot.view.addDevice.config;

import android.content.Context;

import com.lorretra.applib.utils.LogUtil;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;

/**
 * Sound-wave Wi-Fi set-up of an Ezviz camera: the SDK plays the router's SSID and password as sound
 * for the camera to hear. The camera's reports only reach the log; the caller learns of success from
 * its own smart-config or AP callback, and its countdown ends a set-up that never hears from a camera.
 */
public class SYEZWiFiConfig {
    private static final String TAG = "SYEZWiFiConfig";
    private static SYEZWiFiConfig instance;

    private final Context context;
    private String deviceSerial;
    private String ssid;
    private String password;

    private SYEZWiFiConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SYEZWiFiConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SYEZWiFiConfig(context);
        }
        return instance;
    }

    public void setParams(String deviceSerial, String ssid, String password) {
        this.deviceSerial = deviceSerial;
        this.ssid = ssid;
        this.password = password;
    }

    public void startSoundWaveConfig() {
        LogUtil.d(TAG, "startSoundWaveConfig() called with: deviceSerial = [" + deviceSerial + "], ssid = [" + ssid + "]");
        EZOpenSDK.getInstance().startConfigWifi(context, deviceSerial, ssid, password,
                EZConstants.EZWiFiConfigMode.EZWiFiConfigWave, new EZOpenSDKListener.EZStartConfigWifiCallback() {
                    @Override
                    public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus status) {
                        LogUtil.d(TAG, "onStartConfigWifiCallback() called with: s = [" + s + "], status = [" + status + "]");
                    }

                    @Override
                    public void onError(int code, String description) {
                        LogUtil.d(TAG, "onError() called with: code = [" + code + "], description = [" + description + "]");
                    }
                });
    }

    public void stopSoundWaveConfig() {
        EZOpenSDK.getInstance().stopConfigWiFi();
    }
}
