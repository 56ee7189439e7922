/*
 * Provisions a BLE-plus-WiFi device over Bluetooth and registers it as a new device. A successful
 * connection leads to service discovery, then key negotiation, then sending the WiFi SSID and
 * password, then writing a custom payload with the device password and MQTT credentials. The
 * device's JSON reply feeds addDevice, which stores the device locally or registers it with the
 * server. Progress goes to the listener as STEP_1, STEP_2 and STEP_3. A countdown timer reports
 * the remaining seconds and raises a timeout failure. Every failure path goes through onError,
 * which reports the code and calls stopActivate to close the client and clear timers.
 */
package com.dradafen.smart.activate.ble;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.StringUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.blewifilibrary.BleWiFiCallback;
import com.telink.blewifilibrary.BleWiFiClient;
import com.telink.blewifilibrary.BleWifiCustomClient;
import com.telink.blewifilibrary.model.BleWiFiBaseResult;
import com.telink.blewifilibrary.model.BleWiFiConfigStaResult;
import com.telink.blewifilibrary.model.BleWiFiCustomResult;
import com.telink.blewifilibrary.model.BleWiFiStaParams;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance drives a single device through one activation at a time; createActivator hands back
 * this same object rather than a new one.
 */
public class TelinkBleDeviceActivator implements IBleDeviceActivator {

    private static final String TAG = "BleDeviceActivator";

    /**
     * Set only once addDevice accepts the device reply, so a later countdown finish does not
     * report a timeout.
     */
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Guards startActivate against a second run; stopActivate clears it so the activator can be
     * started again.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Once true, progress ticks and the timeout error are suppressed.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    private AtomicBoolean isSetPwd = new AtomicBoolean(false);

    /**
     * Kept unless setDevicePwd finds stored MQTT info for the user; whichever values are current
     * are passed to the server in addDevice.
     */
    private String mqttUsername = "<MQTT_USERNAME>";
    private String mqttPassword = "<MQTT_PASSWORD>";
    /**
     * Both are generated in setDevicePwd; the timestamp is sent again to the server and the random
     * password is stored on the DeviceModel.
     */
    private String timestamp;
    private String devicePwd;

    /**
     * Step numbers passed to IActivateListener.onSuccess: 1 when the device returns custom data, 2
     * when the DeviceModel is built, 3 after the server accepts it.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;//同步服务器数据
    public static final int DEFAULT_MTU_LENGTH = 128;
    private SigMeshDevice mBluetoothDevice;
    private Context context;
    private String ssid;
    private String password;
    private boolean localEnable;//是否是纯本地配网
    private IActivateListener mIActivateListener;
    /**
     * Retry counter for reConnect, shared across the activator's lifetime; only reConnect changes
     * it.
     */
    int connectIndex = 1;
    int connectMax = 6;
    long connectDelay = 3000;
    private Handler mHandler;
    private CountDownTimer countDownTimer;//倒计时
    /**
     * Overwritten in the constructor with the activation timeout from ActivateParameters, cast to
     * int milliseconds.
     */
    public static int MILLIS_IN_FUTURE = 1000 * 90;//配网时间
    private final int deviceId;

    private BleWifiCustomClient mBleWifiCustomClient;

    public TelinkBleDeviceActivator(SigMeshDevice bluetoothDevice, ActivateParameters activateParameter, IActivateListener listener) {
        mBluetoothDevice = bluetoothDevice;
        this.context = GoodTimeSmartSDK.getApplication();
        this.ssid = activateParameter.getActivateWifiSsid();
        this.password = activateParameter.getActivateWifiPwd();
        this.localEnable = activateParameter.getActivateLocalDeviceEnable();
        this.MILLIS_IN_FUTURE = (int) activateParameter.getActivateTimeOut();
        this.mIActivateListener = listener;
        mHandler = new Handler();
        deviceId = mBluetoothDevice.did;
        // The timer ticks once per second, so the listener receives whole seconds remaining.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1 * 1000);
        // The client is created in the constructor and recreated in startActivate if stopActivate
        // has nulled it.
        mBleWifiCustomClient = new BleWifiCustomClient(context, mBluetoothDevice.device);
        mBleWifiCustomClient.setBleWiFiCallback(new MyBleWifiCallback());
    }

    @Override
    public void startActivate() {
        // A repeated call while a run is active returns without doing anything.
        if (isStart.get()) {
            return;
        }
        try {
            isStart.set(true);
            isFinish.set(false);
            isSetPwd.set(false);
            // The timer starts before the input checks, so an early error still has a timer to
            // cancel through onError and stopActivate.
            countDownTimer.start();
            if (TextUtils.isEmpty(ssid)) {
                LogUtil.e(TAG, "SSID 为空---- 配网会失败-----");
                onError(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                return;
            }
            if (mBluetoothDevice == null) {
                LogUtil.e(TAG, "蓝牙对象为空 ---- 配网会失败-----");
                onError(DeviceConfigError.ERROR_204.getErrorCode(), DeviceConfigError.ERROR_204.getMsg());
                return;
            }
            if (mBleWifiCustomClient == null) {
                mBleWifiCustomClient = new BleWifiCustomClient(context, mBluetoothDevice.device);
                mBleWifiCustomClient.setBleWiFiCallback(new MyBleWifiCallback());
            }
            connect();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
        }
    }

    @Override
    public void stopActivate() {
        isStart.set(false);
        isFinish.set(true);
        isSetPwd.set(false);
        // Nulling the client makes the next startActivate build a fresh one with a new callback.
        if (mBleWifiCustomClient != null) {
            mBleWifiCustomClient.close();
            mBleWifiCustomClient = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops any reconnect still queued by reConnect, so a closed activator does not connect
        // again.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public TelinkBleDeviceActivator createActivator(SigMeshDevice bluetoothDevice, ActivateParameters activateParameter, IActivateListener listener) {
        return this;
    }

    class EspCountDownTimer extends CountDownTimer {

        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is reported only while the run is not finished, posted through the Platform
            // executor.
            if (null != mIActivateListener & !isFinish.get()) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division truncates, so 45500 ms remaining is reported as 45.
                        mIActivateListener.onProgress((int) (millisUntilFinished / 1000));
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            // A device already accepted by addDevice is not reported as timed out, even when the
            // server step is still pending.
            if (success.get()) {
                return;
            }
            if (null != mIActivateListener && !isFinish.get()) {
                onError(DeviceConfigError.ERROR_203.getErrorCode(), "");
            }
        }
    }


    private void connect() {
        mBleWifiCustomClient.connect();
    }

    /**
     * Called on every disconnect. With connectIndex starting at 1 and connectMax 6, disconnects
     * one to five each schedule a reconnect after 3000 ms; the sixth reports ERROR_205.
     */
    private void reConnect() {
        if (connectIndex < connectMax) {
            mHandler.postDelayed(() -> connect(), connectDelay);
        } else {
            onError(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
        }
        connectIndex++;
    }

    /**
     * 重置mqtt密码
     */
    private void setDevicePwd() {
        String timezone = LanguageUtils.getTimeZone();
        // The timestamp and the device id both feed the MQTT password, and the same timestamp is
        // sent to the server later, so the two must match.
        timestamp = System.currentTimeMillis() + "";
        devicePwd = StringUtil.getRandomString(16);
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        MqttInfo mqttInfo = DB.getInstance().getUser(uid).getMqttInfo(true);
        if (mqttInfo != null) {
            // For device id 1234 the username becomes "d/1234"; the stored MqttInfo is updated in
            // place before it is serialized into the payload.
            mqttUsername = "d/" + deviceId;
            mqttPassword = StringUtil.getSafe(deviceId + "", timestamp, "<MQTT_SALT>");
            mqttInfo.setUsername(mqttUsername);
            mqttInfo.setPassword(mqttPassword);
        }
        // The payload carries the device id, user id, new device password, timezone and MQTT info;
        // the device answers in onCustomResult.
        String configData = SYConfigCmd.getSecurityBody(deviceId + "", uid + "", devicePwd, timezone, mqttInfo);
        mBleWifiCustomClient.setCustom(configData);
    }

    /**
     * 添加设备
     */
    private void addDevice(SetPwdResult setPwdResult) {
        // A null reply reports ERROR_MINUS_1; a reply with a non-zero error code reports that code
        // itself.
        if (setPwdResult == null || setPwdResult.getErrorCode() != 0) {
            onError(setPwdResult != null ? setPwdResult.getErrorCode() : DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "配置设备信息失败");
            return;
        }
        // Set before any listener call so the countdown's onFinish no longer reports a timeout.
        success.set(true);
        int hid = GoodTimeSmartSDK.getInstance().getHomeId();
        int rid = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        LogUtil.i(TAG, "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setDeviceId(deviceId);
        // The serial number with colons removed is used as the MAC, so "AA:BB:CC" becomes
        // "AABBCC".
        deviceModel.setDeviceMac(mBluetoothDevice.sn.replace(":", ""));
        deviceModel.setProductId(mBluetoothDevice.pid);
        deviceModel.setAttribute(mBluetoothDevice.attribute);
        deviceModel.setHomeId(hid);
        // The room id is always 0; the default room id fetched above is only logged.
        deviceModel.setRoomId(0);
        deviceModel.setDevicePwd(devicePwd);
        deviceModel.setDeviceTokenList(setPwdResult.getTokens());
        deviceModel.setLocalDevice(true);
        deviceModel.setDeviceWifiSSID(ssid);
        deviceModel.setUserId(uid);
        deviceModel.setLocalStatus(1);
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setUserRole(DeviceModel.ROLE_ADMIN);
        deviceModel.setRelationType(DeviceModel.RELATION_TYPE_ADD);
        ProductItemBean productItemBean = ProductDataManager.getInstance().getProductModel(deviceModel.getProductId());
        if (productItemBean != null) {
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }
        LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
        // In local-only mode the record is replaced in the local store and the run ends after
        // STEP_2, with no server call.
        if (localEnable) {
            // Deleting first removes any earlier record with the same device id before the new one
            // is added.
            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
            LocalDataManager.getInstance().notifyLocalDataChange();
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mIActivateListener.onSuccess(STEP_2, deviceModel);
                }
            });
            isFinish.set(true);
            stopActivate();
        } else {
            // STEP_2 is reported before the server call, so the listener sees STEP_2 even if
            // registration fails afterwards.
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mIActivateListener.onSuccess(STEP_2, deviceModel);
                }
            });
            // The server receives the MQTT username, password and timestamp that setDevicePwd sent
            // to the device.
            HttpManagerSY.getInstance().addDevice(deviceModel, mqttUsername, mqttPassword, timestamp, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            mIActivateListener.onSuccess(STEP_3, deviceModel);
                            LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceForId(deviceModel.getDeviceId()) + "]");
                        }
                    });
                    isFinish.set(true);
                    stopActivate();
                }

                @Override
                public void onError(String code, String error) {
                    // A purely numeric server code is passed on as an int; any other code becomes
                    // ERROR_203.
                    TelinkBleDeviceActivator.this.onError(TextUtils.isDigitsOnly(code) ?
                            Integer.parseInt(code) : DeviceConfigError.ERROR_203.getErrorCode(), error);
                }
            });
        }
    }

    /**
     * Central failure path: posts onFailed through the Platform executor and then tears the run
     * down via stopActivate.
     */
    public void onError(int errorCode, String hint) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                mIActivateListener.onFailed(errorCode, hint);
            }
        });
        stopActivate();
    }


    /**
     * Each handler moves the run one step forward or sends any non-zero status to onError.
     */
    private class MyBleWifiCallback implements BleWiFiCallback {
        @Override
        public void onConnected(BleWiFiClient client) {
            LogUtil.d(TAG, "连接设备成功");
            LogUtil.d(TAG, "发现服务中...");
        }

        /**
         * Every disconnect goes through reConnect's retry limit.
         */
        @Override
        public void onDisconnected(BleWiFiClient client) {
            LogUtil.d(TAG, "设备连接已断开");
            reConnect();
        }

        /**
         * Key negotiation must finish before credentials are sent; its result arrives in
         * onNegotiateSecretKeyResult.
         */
        @Override
        public void onServicesDiscovered(BleWiFiClient client) {
            LogUtil.d(TAG, "发现服务成功");
            mBleWifiCustomClient.negotiateSecretKey();
        }

        @Override
        public void onConfigureStaResult(BleWiFiClient client, BleWiFiConfigStaResult result) {
            if (result.getStatus() == 0) {
                LogUtil.d(TAG, "配置设备成功");
                LogUtil.d(TAG, String.format("Mac: %s", result.getMac()));
                LogUtil.d(TAG, String.format("IP Address: %s", result.getIpAddress()));
                // The device has accepted the WiFi settings; writing the custom security payload
                // comes next.
                setDevicePwd();
            } else {
                LogUtil.d(TAG, "配置设备失败，" + getMessage(result.getStatus()));
                TelinkBleDeviceActivator.this.onError(DeviceConfigError.ERROR_4.getErrorCode(), DeviceConfigError.ERROR_4.getMsg());
            }
        }

        @Override
        public void onError(BleWiFiClient client, int errCode) {
            LogUtil.d(TAG, "配置设备失败，" + getMessage(errCode));
            TelinkBleDeviceActivator.this.onError(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
        }

        @Override
        public void onDebugMessage(String msg) {

        }

        /**
         * Only after a successful key exchange are the SSID and password sent; the device's answer
         * arrives in onConfigureStaResult.
         */
        @Override
        public void onNegotiateSecretKeyResult(BleWiFiClient client, BleWiFiBaseResult result) {
            if (result.getStatus() == 0) {
                LogUtil.d(TAG, "秘钥交换成功");
                BleWiFiStaParams params = new BleWiFiStaParams();
                params.setSsid(ssid);
                params.setPassword(password);
                mBleWifiCustomClient.configureSta(params);
            } else {
                LogUtil.d(TAG, "秘钥交换失败，" + getMessage(result.getStatus()));
                TelinkBleDeviceActivator.this.onError(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
            }
        }

        @Override
        public void onCustomResult(BleWiFiClient client, BleWiFiCustomResult result) {
            if (result.getStatus() == 0) {
                LogUtil.d(TAG, "接收自定义数据成功");
                String str = result.getContext();
                // An empty reply is neither success nor error, so the run waits until the
                // countdown times out.
                if (!TextUtils.isEmpty(str)) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            mIActivateListener.onSuccess(STEP_1, null);
                        }
                    });
                    // The device's JSON reply is parsed into SetPwdResult; addDevice handles a
                    // null result or a non-zero error code.
                    SetPwdResult setPwdResult = GsonUtils.getGson().fromJson(str, SetPwdResult.class);
                    addDevice(setPwdResult);
                }
            } else {
                LogUtil.d(TAG, "接收自定义数据失败，" + getMessage(result.getStatus()));
                TelinkBleDeviceActivator.this.onError(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
            }
        }

        /**
         * Turns status codes 1 to 9 into readable text for the log; any other code yields an empty
         * string.
         */
        private String getMessage(int msgId) {
            String ret = "";
            switch (msgId) {
                case 1:
                    ret = "参数错误";
                    break;
                case 2:
                    ret = "密码错误";
                    break;
                case 3:
                    ret = "获取IP地址失败";
                    break;
                case 4:
                    ret = "扫描失败";
                    break;
                case 5:
                    ret = "秘钥交换失败";
                    break;
                case 6:
                    ret = "发送数据失败";
                    break;
                case 7:
                    ret = "超时";
                    break;
                case 8:
                    ret = "蓝牙未打开";
                    break;
                case 9:
                    ret = "定位未打开";
                    break;
            }
            return ret;
        }
    }
}
