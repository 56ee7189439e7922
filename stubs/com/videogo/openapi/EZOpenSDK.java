// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras). There is no camera cloud or camera here: it keeps the access token the app sets, the
// account's device list is empty, probing a serial answers "no camera found" (Ezviz error 120002), storage
// calls fail the same way, and Wi-Fi configuration never hears from a camera.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZUserInfo;
import com.videogo.wificonfig.APWifiConfig;

import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
    public static final int ERROR_NO_CAMERA = 120002;
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    public static boolean initLib(Application application, String appKey) {
        return true;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public boolean isLogin() {
        return accessToken != null;
    }

    /** The Ezviz sign-in page is a web page of the camera cloud; nothing opens here. */
    public void openLoginPage() {
    }

    public EZUserInfo getUserInfo() throws BaseException {
        return null;
    }

    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        return new ArrayList<>();
    }

    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfoResult result = new EZProbeDeviceInfoResult();
        result.setBaseException(new BaseException("no camera found", ERROR_NO_CAMERA));
        return result;
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        throw new BaseException("no camera found", ERROR_NO_CAMERA);
    }

    public boolean formatStorage(String deviceSerial, int partIndex) throws BaseException {
        throw new BaseException("no camera found", ERROR_NO_CAMERA);
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        throw new BaseException("no camera found", ERROR_NO_CAMERA);
    }

    public void startConfigWifi(Context context, String deviceSerial, String ssid, String password,
                                EZConstants.EZWiFiConfigMode mode, EZOpenSDKListener.EZStartConfigWifiCallback callback) {
    }

    public void stopConfigWiFi() {
    }

    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                          String cameraSsid, String cameraPassword, boolean autoConnect,
                                          APWifiConfig.APConfigCallback callback) {
    }

    public void stopAPConfigWifiWithSsid() {
    }
}
