// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras). It keeps the access token the app sets and asks the camera platform at the setting
// ezviz.open.url (BuildConfig.OPEN_API_URL; the cloud stand-in's CameraApi in tests) over HTTP, with the
// token, as the SDK asks Ezviz's open API: the account's devices, a probe of a scanned serial (its
// state and the Wi-Fi set-up modes it supports), storage status and format, and delete. A platform
// error code N is thrown as N + 100000, as the SDK reports them. Wi-Fi set-up (sound wave, smart
// config, the camera's own access point) hands the router's SSID and password to the camera at the
// same address (no camera or radio here: the platform stand-in plays the camera in set-up mode), and
// reports the camera on the Wi-Fi and registered through the callbacks, or its error.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.ezviz.sdk.configwifi.EZConfigWifiInfoEnum;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZUserInfo;
import com.videogo.wificonfig.APWifiConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ezviz.ezopensdk.BuildConfig;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EZOpenSDK {
    /** A platform request that failed on the network. */
    public static final int ERROR_NETWORK = 120006;
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    /** Bumped by each stop: a set-up started before reports nothing more. */
    private final AtomicInteger configRun = new AtomicInteger();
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
        JsonElement data = post("api/lapp/device/list", "pageStart", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
        return gson.fromJson(data, new TypeToken<List<EZDeviceInfo>>() {
        }.getType());
    }

    /** The platform's answer on the serial: no error when the camera is online and free to add. */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfoResult result = new EZProbeDeviceInfoResult();
        try {
            JsonObject answer = call("api/lapp/device/search", "deviceSerial", deviceSerial, "model", deviceType);
            result.setEZProbeDeviceInfo(gson.fromJson(answer.get("data"), EZProbeDeviceInfo.class));
            result.setBaseException(error(answer));
        } catch (BaseException e) {
            result.setBaseException(e);
        }
        return result;
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        JsonElement data = post("api/lapp/device/format/status", "deviceSerial", deviceSerial);
        return gson.fromJson(data, new TypeToken<List<EZStorageStatus>>() {
        }.getType());
    }

    public boolean formatStorage(String deviceSerial, int partIndex) throws BaseException {
        post("api/lapp/device/format/disk", "deviceSerial", deviceSerial, "diskIndex", String.valueOf(partIndex));
        return true;
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        post("api/lapp/device/delete", "deviceSerial", deviceSerial);
        return true;
    }

    /** Sound wave or smart config: the camera hears the router's SSID and password (no verify code). */
    public void startConfigWifi(Context context, String deviceSerial, String ssid, String password,
                                EZConstants.EZWiFiConfigMode mode, EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        int run = configRun.get();
        new Thread(() -> {
            try {
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING);
                post("camera/wifi", "deviceSerial", deviceSerial, "ssid", ssid, "password", password);
                if (run != configRun.get()) return;
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            } catch (BaseException e) {
                if (run == configRun.get()) callback.onError(e.getErrorCode(), e.getMessage());
            }
        }).start();
    }

    public void stopConfigWiFi() {
        configRun.incrementAndGet();
    }

    /** Through the camera's own access point, which the phone joins with the camera's verify code. */
    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                          String cameraSsid, String cameraPassword, boolean autoConnect,
                                          APWifiConfig.APConfigCallback callback) {
        int run = configRun.get();
        new Thread(() -> {
            try {
                post("camera/wifi", "deviceSerial", deviceSerial, "verifyCode", verifyCode, "ssid", ssid, "password", password);
                if (run != configRun.get()) return;
                callback.onSuccess();
                callback.onInfo(EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.code, "registered");
            } catch (BaseException e) {
                if (run == configRun.get()) callback.OnError(e.getErrorCode());
            }
        }).start();
    }

    public void stopAPConfigWifiWithSsid() {
        configRun.incrementAndGet();
    }

    /** The answer's data; a platform error is thrown. */
    private JsonElement post(String path, String... fields) throws BaseException {
        JsonObject answer = call(path, fields);
        BaseException error = error(answer);
        if (error != null) throw error;
        return answer.get("data");
    }

    /** The platform's answer {code, msg, data} to a form of the token and fields (name, value, ...). */
    private JsonObject call(String path, String... fields) throws BaseException {
        FormBody.Builder form = new FormBody.Builder().add("accessToken", String.valueOf(accessToken));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(HttpUrl.get(BuildConfig.OPEN_API_URL).resolve(path)).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new BaseException("camera platform not reached: " + e.getMessage(), ERROR_NETWORK);
        }
    }

    private static BaseException error(JsonObject answer) {
        String code = answer.get("code").getAsString();
        if ("200".equals(code)) return null;
        return new BaseException(answer.get("msg").getAsString(), 100000 + Integer.parseInt(code));
    }
}
