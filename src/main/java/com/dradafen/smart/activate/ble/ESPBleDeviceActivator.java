/*
 * Provisions an ESP device over Bluetooth with the BluFi client: it connects over GATT, sends
 * Wi-Fi station settings, then posts a security body carrying a fresh device password and MQTT
 * credentials, and finally registers the device locally or with the server. Control runs
 * startActivate, connect, onGattPrepared, the MTU request, configureWifi, onDeviceStatusResponse,
 * SetDevicePwd, onReceiveCustomData and then addDevice. A countdown timer runs alongside,
 * reporting the seconds left and failing the run when it expires unless success was set. The
 * isStart, isFinish and success flags are shared by the callbacks, the timer and stopActivate,
 * which tears the run down.
 */
package com.dradafen.smart.activate.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.blufi.espressif.BlufiCallback;
import com.blufi.espressif.BlufiClient;
import com.blufi.espressif.params.BlufiConfigureParams;
import com.blufi.espressif.response.BlufiScanResult;
import com.blufi.espressif.response.BlufiStatusResponse;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.StringUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.device.syconfig.SYConfigDataParse;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ESPBleDeviceActivator implements IBleDeviceActivator {

    private static final String TAG = "BleDeviceActivator";
    /**
     * Step numbers passed to onSuccess: 1 once the device's custom-data reply arrives, 2 once the
     * device model is built, and 3 once the server accepts it.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    /**
     * Static, so each constructor overwrites it for the whole class; a timer reads the value only
     * when it is built, so a later instance does not change an existing timer.
     */
    public static int MILLIS_IN_FUTURE = 90000;
    private boolean localEnable;
    private final int deviceId;
    private String timestamp;
    private String devicePwd;
    private IActivateListener mIActivateListener;
    private Context context;
    /**
     * Set in addDevice once the device accepted the password; from then on the timer's onFinish
     * reports no timeout.
     */
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Blocks a second startActivate until stopActivate clears it.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);

    /**
     * Marks the run as ended in success or failure; stops progress ticks and the timeout report.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    private Handler mHandler;
    private SigMeshDevice mBluetoothDevice;
    private CountDownTimer countDownTimer;
    private String ssid;
    private String password;


    private AtomicBoolean isSetPwd = new AtomicBoolean(false);

    /**
     * MTU requested in onGattPrepared, unless the Samsung Android 10 case lowers it to 23.
     */
    public static final int DEFAULT_MTU_LENGTH = 128;

    private BlufiClient mBlufiClient;

    public ESPBleDeviceActivator(SigMeshDevice bluetoothDevice, ActivateParameters activateParameter, IActivateListener listener) {
        mBluetoothDevice = bluetoothDevice;
        context = GoodTimeSmartSDK.getApplication();
        ssid = activateParameter.getActivateWifiSsid();
        password = activateParameter.getActivateWifiPwd();
        localEnable = activateParameter.getActivateLocalDeviceEnable();
        MILLIS_IN_FUTURE = (int) activateParameter.getActivateTimeOut();
        mIActivateListener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        mHandler = new Handler();
        deviceId = mBluetoothDevice.did;
        // Ticks every 1000 ms; for example, a 90000 ms timeout gives about ninety onTick calls
        // before onFinish.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);

    }

    @Override
    public void startActivate() {
        if (isStart.get()) return;
        try {
            isStart.set(true);
            isSetPwd.set(false);
            isFinish.set(false);
            // Started before validation; the stopActivate in each failure branch below cancels it
            // again.
            countDownTimer.start();
            if (TextUtils.isEmpty(ssid)) {
                LogUtil.e(TAG, "SSID 为空---- 配网会失败-----");
                mIActivateListener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                stopActivate();
                return;
            }
            if (mBluetoothDevice == null) {
                LogUtil.e(TAG, "蓝牙对象为空 ---- 配网会失败-----");
                mIActivateListener.onFailed(DeviceConfigError.ERROR_204.getErrorCode(), DeviceConfigError.ERROR_204.getMsg());
                stopActivate();
                return;
            }
            connect();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
        }
    }

    @Override
    public void stopActivate() {
        // Clearing isStart lets the activator be started again, setting isFinish silences the
        // timer callbacks, and removing handler messages drops any scheduled reconnect.
        isStart.set(false);
        isFinish.set(true);
        isSetPwd.set(false);
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public ESPBleDeviceActivator createActivator(SigMeshDevice bluetoothDevice, ActivateParameters activateParameter, IActivateListener listener) {
        return this;
    }


    private void connect() {
        // Any previous client is closed first, so each connect attempt uses a new BlufiClient.
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        mBlufiClient = new BlufiClient(context, mBluetoothDevice.device);
        mBlufiClient.setGattCallback(mGattCallback);
        mBlufiClient.setBlufiCallback(mBlufiCallback);
        mBlufiClient.connect();
    }

    int connectIndex = 1;
    int connectMax = 6;
    long connectDelay = 3000;

    /**
     * With connectIndex starting at 1 and connectMax 6, calls one to five schedule connect after
     * 3000 ms and the sixth reports ERROR_205 and stops.
     */
    private void reConnect() {
        if (connectIndex < connectMax) {
            mHandler.postDelayed(this::connect, connectDelay);
        } else {
            mIActivateListener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
            stopActivate();
        }
        ++connectIndex;
    }


    BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A clean disconnect and any non-success status both close the GATT and retry; a
            // successful connection needs no action here.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close();
                    reConnect();
                }
            } else {
                gatt.close();
                reConnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // A failed service discovery is treated like a dropped connection.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
                reConnect();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // A failed MTU negotiation falls back to 20-byte packages, but Wi-Fi configuration
            // proceeds either way.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mBlufiClient.setPostPackageLengthLimit(20);
            }
            configureWifi();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write closes the connection and retries the whole connect.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
                reConnect();
            }
        }
    };

    BlufiCallback mBlufiCallback = new BlufiCallback() {

        @Override
        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            // A missing service or either missing characteristic leaves BluFi unusable on this
            // connection, so the GATT is closed and a reconnect tried.
            if (service == null) {
                gatt.close();
                reConnect();
                return;
            }
            if (writeChar == null) {
                gatt.close();
                reConnect();
                return;
            }
            if (notifyChar == null) {
                gatt.close();
                reConnect();
                return;
            }

            int mtu = DEFAULT_MTU_LENGTH;

            // On Android 10 devices whose manufacturer starts with samsung, only a 23-byte MTU is
            // requested.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
                mtu = 23;
            }

            boolean requestMtu = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requestMtu = gatt.requestMtu(mtu);
            }
            // If the MTU request was not issued, including below Lollipop, no onMtuChanged is
            // expected, so Wi-Fi is configured here with 20-byte packages; otherwise configureWifi
            // waits for onMtuChanged.
            if (!requestMtu) {
                client.setPostPackageLengthLimit(20);
                configureWifi();
            }
        }

        @Override
        public void onError(BlufiClient client, int errCode) {
            super.onError(client, errCode);
        }

        @Override
        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
            super.onDeviceStatusResponse(client, status, response);
            LogUtil.d(TAG, "ESPBLE --- onDeviceConnectWifi");
            // Status 0 means the device accepted the Wi-Fi settings and the password step follows;
            // any other status fails the run with ERROR_4.
            if (status == 0) {
                SetDevicePwd();
            } else {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_4.getErrorCode(), DeviceConfigError.ERROR_4.getMsg());
                isFinish.set(true);
                stopActivate();
            }
        }

        @Override
        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            super.onDeviceScanResult(client, status, results);
        }

        @Override
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            super.onReceiveCustomData(client, status, data);
            LogUtil.d(TAG, "ESPBLE --- onCustomData");
            if (status == 0) {//成功配网了
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // STEP_1 is posted before the reply is parsed, so it is reported even when
                        // addDevice later fails.
                        mIActivateListener.onSuccess(STEP_1, null);
                    }
                });
                // The reply bytes are decoded with the platform default charset before parsing.
                SetPwdResult setPwdResult = SYConfigDataParse.parseSetPwdResult(new String(data));
                addDevice(setPwdResult);
            } else {///没有收到数据
                mIActivateListener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "接收蓝牙数据超时");
                isFinish.set(true);
                stopActivate();
            }
        }
    };


    private void configureWifi() {
        LogUtil.d(TAG, "ESPBLE --- configureWifi ");
        BlufiConfigureParams params = new BlufiConfigureParams();
        // 1 = station mode
        params.setOpMode(1);
        // The SSID is sent as bytes in the default charset; the device's answer arrives in
        // onDeviceStatusResponse.
        params.setStaSSIDBytes(ssid.getBytes());
        params.setStaPassword(password);
        mBlufiClient.configure(params);
    }

    /**
     * Sent to the server by addDevice; SetDevicePwd replaces them when the user has MQTT info,
     * otherwise these initial values are sent.
     */
    private String mqttUsername = "YOUR_MQTT_USERNAME";
    private String mqttPassword = "YOUR_MQTT_PASSWORD";

    private void SetDevicePwd() {
        LogUtil.d(TAG, "ESPBLE --- setCustomData");
        //修改设备密码
        String timezone = LanguageUtils.getTimeZone();
        // Kept in a field because the same value salts the MQTT password here and is sent to the
        // server in addDevice.
        timestamp = System.currentTimeMillis() + "";
        // A new 16-character device password per run, later stored in the DeviceModel.
        devicePwd = StringUtil.getRandomString(16);
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        MqttInfo mqttInfo = DB.getInstance().getUser(uid).getMqttInfo(true);
        if (mqttInfo != null) {
            // For example, device id 1024 gives username d/1024; the password is derived from the
            // id and this run's timestamp.
            mqttUsername = "d/" + deviceId;
            mqttPassword = StringUtil.getSafe(deviceId + "", timestamp, "YOUR_SALT");
            mqttInfo.setUsername(mqttUsername);
            mqttInfo.setPassword(mqttPassword);
        }
        // When mqttInfo is null, the security body is built with a null MQTT argument; the
        // device's reply comes back in onReceiveCustomData.
        String configData = SYConfigCmd.getSecurityBody(deviceId + "", uid + "", devicePwd, timezone, mqttInfo);
        mBlufiClient.postCustomData(configData.getBytes());
    }

    private void addDevice(SetPwdResult setPwdResult) {
        // Only a parsed reply with error code 0 counts as success; a null parse or any other code
        // goes to the failure branch at the end.
        if (setPwdResult != null && setPwdResult.getErrorCode() == 0) {

            // Set before registration, so a timer expiry during the server call is no longer
            // reported as a failure.
            success.set(true);
            int hid = GoodTimeSmartSDK.getInstance().getHomeId();
            int rid = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
            int uid = GoodTimeSmartSDK.getInstance().getUserId();

            LogUtil.i(TAG, "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");
            final DeviceModel deviceModel = new DeviceModel();
            deviceModel.setDeviceId(deviceId);
            // The serial with colons removed is used as the MAC, e.g. AA:BB:CC:DD:EE:FF becomes
            // AABBCCDDEEFF.
            deviceModel.setDeviceMac(mBluetoothDevice.sn.replace(":", ""));
            deviceModel.setProductId(mBluetoothDevice.pid);
            deviceModel.setAttribute(mBluetoothDevice.attribute);
            deviceModel.setHomeId(hid);
            // rid is only logged; the room id stored is 0.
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
            // The display name is set only when the product id is known to ProductDataManager.
            if (productItemBean != null)
                deviceModel.setDeviceName(productItemBean.getProductShowName());
            LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");

            // In local mode any stored record with this id is deleted before adding, so a
            // re-provisioned device replaces its old entry, and no server call is made.
            if (localEnable) {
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
                //向服务器添加该设备   异步执行
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // STEP_2 is reported before the server answers; STEP_3 or onFailed follows
                        // from the callback.
                        mIActivateListener.onSuccess(STEP_2, deviceModel);
                    }
                });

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
                        // A numeric code string is passed through, e.g. "401" becomes 401;
                        // anything else is reported as ERROR_203.
                        if (TextUtils.isDigitsOnly(code)) {
                            mIActivateListener.onFailed(Integer.parseInt(code), error);
                        } else {
                            mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), error);
                        }
                        isFinish.set(true);
                        stopActivate();
                    }
                });
            }
        } else {///失败
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    // Reports the device's own error code when a reply was parsed, otherwise the
                    // code of ERROR_MINUS_1.
                    mIActivateListener.onFailed(setPwdResult != null ? setPwdResult.getErrorCode()
                            : DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "配置设备信息失败");
                }
            });
            stopActivate();
        }
    }

    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is whole seconds left by integer division, e.g. 45500 ms reports 45; ticks
            // stop once isFinish is set.
            if (mIActivateListener != null & !isFinish.get()) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {

                        mIActivateListener.onProgress((int) (millisUntilFinished / 1000));
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            // No timeout is reported once addDevice has set success or another path has finished
            // the run; otherwise onFailed gets ERROR_203 with an empty message and the run stops.
            if (success.get()) return;
            if (mIActivateListener != null && !isFinish.get()) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
                    }
                });
                stopActivate();
            }
        }
    }
}
