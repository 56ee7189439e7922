/*
 * Process-wide singleton that connects the app's device cache to EZOpenSDK. initSDK starts the
 * library, installs an ICamera hook and registers a broadcast receiver. Login gets an access token
 * through SYSdk, sets it on the SDK and caches it per home id; isLoginSuccess reuses a cached
 * token that has not expired. The camera list is fetched on a worker thread into a static list,
 * and every access to that list locks on it. Once the list is stored, isQueryListSuccess is set
 * and event 22222 is posted, and getCameraDeviceInfo reads the stored list. initSDK must run
 * before any other call that uses EZOpenSDK.
 */
package com.dradafen.iot.view.device.camera;

import android.app.Application;
import android.content.IntentFilter;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.ICamera;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCameraManager {
    private static final String TAG="DeviceCameraManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static DeviceCameraManager instance = null;
    private Application application;
    /**
     * Allowed values for mCurrentCameraBSType; this class stores the value but never interprets
     * it.
     */
    public static final int CameraBSType_NOT_CONFIG=0;
    public static final int CameraBSType_CONFIG=1;

    /**
     * Atomic because the worker thread in getEZDeviceListInSubThread writes it while other threads
     * read it.
     */
    private AtomicBoolean isQueryListSuccess = new AtomicBoolean(false);
    /**
     * Static and shared. Every read and write locks on the list itself, and each successful fetch
     * replaces its whole content.
     */
    private static final List<EZDeviceInfo> mCameraDevices = new ArrayList<>();
    private int mCurrentCameraBSType=CameraBSType_NOT_CONFIG;

    public boolean getIsQueryListSuccess() {
        try {
            return isQueryListSuccess.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setIsQueryListSuccess(boolean isQueryListSuccess) {
        this.isQueryListSuccess.set(isQueryListSuccess);
    }

    public int getCurrentCameraBSType() {
        return mCurrentCameraBSType;
    }

    public void setCurrentCameraBSType(int currentCameraBSType) {
        this.mCurrentCameraBSType = currentCameraBSType;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static DeviceCameraManager getInstance() {
        if (instance == null) {
            synchronized (DeviceCameraManager.class) {
                if (instance == null) {
                    instance = new DeviceCameraManager();
                }
            }
        }
        return instance;
    }

    private EzvizBroadcastReceiver receiver;

    private DeviceCameraManager() {

    }

    /**
     * Logging and P2P are enabled before initLib, the ICamera hook is set after it, and the
     * receiver is registered last. Each call also registers a further receiver.
     */
    public void initSDK(Application application) {
        this.application = application;
        EZOpenSDK.showSDKLog(true);
        EZOpenSDK.enableP2P(true);
        //appKey注册的appKey
        EZOpenSDK.initLib(application, "YOUR_EZVIZ_APP_KEY");
        EzvizApplication.setCamera(new ICamera() {
            @Override
            public Class getDeviceSettingsClass() {
                return CameraSettingsActivity.class;
            }

            // Returns an empty string when the id is not in the SYSdk cache.
            @Override
            public String getDeviceName(int deviceId) {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (deviceModel != null) {
                    return deviceModel.getDeviceName();
                }
                return "";
            }
        });
        registerAuthReceiver(application);
    }

    /**
     * Listens for the add-device success, OAuth success and connectivity-change actions. Each call
     * creates a new receiver and overwrites the field.
     */
    public void registerAuthReceiver(Application application) {
        receiver = new EzvizBroadcastReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        filter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(receiver, filter);
    }

    public void addDevice(Map<String, String> params) {
        LogUtil.d(TAG, "addDevice() called with: params = [" + params + "]");
    }

    /**
     * Uses mac as a key into the JSON response. For example, {"AA11":42} with mac "AA11" gives 42;
     * an absent key or malformed JSON gives 0.
     */
    private int getResponseDeviceId(String response, String mac) {
        int did = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtil.i(TAG, "request() : mac = [" + mac + "]");
            if (jsonObject.has(mac)) {
                did = jsonObject.getInt(mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return did;
    }

    /**
     * Starts one thread per camera, so deletions run in no fixed order. Each failure is only
     * printed; j is a final copy of i for the anonymous class.
     */
    public void deleteDevices(final List<EZDeviceInfo> cameras) {
        for (int i = 0; i < cameras.size(); i++) {
            final int j=i;
            new Thread() {
                @Override
                public void run() {
                    try {
                        EZOpenSDK.getInstance().deleteDevice(cameras.get(j).getDeviceSerial());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public void notifyChangeCameraNameSuccess(int deviceId, String name) {

    }

    /**
     * Compares each whole MAC ignoring case, not as a prefix. A null list or a device with a null
     * MAC throws inside the try, so the method returns false.
     */
    public boolean findDeviceByMac(String macStart) {
        try {
            List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
            for (int i = 0; i < deviceModels.size(); i++) {
                if (deviceModels.get(i).getDeviceMac().equalsIgnoreCase(macStart)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getScanQRCodeTargetActivityClassName() {
        return AddWifiDeviceRecoveryActivity.class.getName();
    }

    /**
     * The token is cached per home id and counts only while its expire time, in milliseconds, is
     * later than now. For example, a token that expired 1000 ms ago gives false. A true result
     * also sets the token on the SDK.
     */
    public boolean isLoginSuccess() {
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        try {
            CameraBean.CameraInfo cameraInfo = CacheHelper.get(CacheKeys.getEZAccessToken(hid), CameraBean.CameraInfo.class);
            if (cameraInfo == null) {
                return false;
            }
            if (cameraInfo.getExpireTime() < System.currentTimeMillis()) {
                return false;
            }
            //设置accessToken
            EZOpenSDK.getInstance().setAccessToken(cameraInfo.getAccessToken());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With a valid cached token the list is fetched at once; otherwise it logs in, and login
     * errors go to AppHelper.processNetworkError.
     */
    public void getEZDeviceList() {
        LogUtil.d(TAG, "getEZDeviceList() called");
        SYSdk.getCacheInstance().getCurrentHomeId();
        if (isLoginSuccess()) {
            getEZDeviceListInSubThread();
        } else {
            loginEZPlatform(new ResultCallBack<CameraBean>() {
                @Override
                public void onSuccess(CameraBean cameraBean) {
                }

                @Override
                public void onError(String s, String s1) {
                    AppHelper.processNetworkError(s, s1);
                }
            });
        }

    }

    private void getEZDeviceListInSubThread() {
        new Thread() {
            @Override
            public void run() {
                try {
                    //获取设备列表对象
                    List<EZDeviceInfo> deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 1000);
                    LogUtil.d(TAG, "getEZDeviceList() called deviceInfos=" + deviceInfos);
                    // A null result leaves the previous list and the flag unchanged.
                    if (deviceInfos == null) {
                        return;
                    }

                    // The clear and the refill use the same lock as getCameraDeviceInfo, so
                    // readers never see a half-filled list.
                    synchronized (mCameraDevices) {
                        mCameraDevices.clear();
                        mCameraDevices.addAll(deviceInfos);
                    }
                    // The flag is set and the event posted only after the list has been replaced,
                    // so subscribers to 22222 find it filled.
                    isQueryListSuccess.set(true);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * hid is read before the request, so the token is cached under the home that was current when
     * the call was made.
     */
    public void loginEZPlatform(final ResultCallBack<CameraBean> resultCallBack) {
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        LogUtil.d(TAG, "loginEZPlatform() called with: hid = [" + hid + "]");
        SYSdk.getAuthDeviceInstance().getCameraInfo("YS", new ResultCallBack<CameraBean>() {
            @Override
            public void onSuccess(CameraBean cameraBean) {
                LogUtil.d(TAG, "loginEZPlatform() called with: hid = [" + hid + "] cameraBean=" + cameraBean);
                //设置accessToken
                EZOpenSDK.getInstance().setAccessToken(cameraBean.getCameraInfo().getAccessToken());
                // Stored under the same key that isLoginSuccess reads.
                CacheHelper.put(CacheKeys.getEZAccessToken(hid), cameraBean.getCameraInfo());
                resultCallBack.onSuccess(cameraBean);
            }

            @Override
            public void onError(String s, String s1) {
                // The error is passed to the caller first and logged afterwards.
                resultCallBack.onError(s, s1);
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }

    /**
     * Matches the argument against each device serial, ignoring case. Returns null when there is
     * no match or the list has not been fetched yet.
     */
    public EZDeviceInfo getCameraDeviceInfo(String deviceMac) {
        synchronized (mCameraDevices) {
            for (int i = 0; i < mCameraDevices.size(); i++) {
                if (mCameraDevices.get(i).getDeviceSerial().equalsIgnoreCase(deviceMac)) {
                    return mCameraDevices.get(i);
                }
            }
        }
        return null;
    }

    public void logout() {
        try {
            // Clearing the SDK token logs out; a failure is only printed.
            EZOpenSDK.getInstance().setAccessToken(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in only if at least one cached device has product type "07"; an empty or null device
     * list returns at once. After a successful login the list is fetched only when
     * needGetCameraDeviceList is true, and errors are only logged.
     */
    public void initEZCameraSDK(final boolean needGetCameraDeviceList) {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        if (deviceModels == null || deviceModels.size() == 0) {
            LogUtil.d(TAG, "initEZCameraSDK() called with: needGetCameraDeviceList = [" + needGetCameraDeviceList + "] deviceModels == null || deviceModels.size() == 0");
            return;
        }
        boolean hasCamera = false;
        DeviceModel deviceModel = null;
        for (int i = 0; i < deviceModels.size(); i++) {
            deviceModel = deviceModels.get(i);
            String type = SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId());
            // product type "07" marks a camera
            if ("07".equalsIgnoreCase(type)) {
                hasCamera = true;
                break;
            }
        }
        LogUtil.d(TAG, "initEZCameraSDK() called hasCamera=" + hasCamera);
        if (hasCamera) {
            SYSdk.getCacheInstance().getCurrentHomeId();
            loginEZPlatform(new ResultCallBack<CameraBean>() {
                @Override
                public void onSuccess(CameraBean cameraBean) {
                    if (needGetCameraDeviceList) {
                        getEZDeviceListInSubThread();
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                }
            });
        }
    }
}
