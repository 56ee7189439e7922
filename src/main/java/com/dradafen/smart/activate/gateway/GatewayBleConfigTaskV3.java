/*
 * Adds a BLE child device through a gateway. The constructor turns the activation parameters into
 * a JSON start request, registers an observer for gateway events and prepares a countdown.
 * startTask starts the countdown and sends the request. When the gateway accepts it, startTask
 * starts a QueryRunnable thread that keeps polling for scan results. The observer's end callback
 * takes the first scan result that lists a device and sends the gateway a random password. It
 * builds a DeviceModel from the reply and stores it locally or through the HTTP add call before
 * reporting the final step. Failures after start, the timeout and completion all call stopTask,
 * which marks the task finished, stops polling and the timer, and detaches the observer.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.StringUtil;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.StartBleConfigInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 网关子设备配置
 */
public class GatewayBleConfigTaskV3 {

    private static final String TAG = "GatewayBleConfigTask";
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;
    public static final int SET_PWD_SUCCESS = 1;
    /**
     * 配置返回通知
     */
    private IGatewayActivateListener gatewayBleConfigCallback;
    /**
     * 配置超时
     */
    public   long MILLIS_IN_FUTURE = 90000;

    /**
     * 配置成功
     */
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * 是否开始配置
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * 此次配网是否结束
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);

    /**
     * 网关主设备 id
     */
    private int curMainId;
    /**
     * 设备配网pid 白名单
     */
    private String pidList;

    /**
     * 配网进度计数器
     */
    private CountDownTimer countDownTimer;
    private String scanInfo;
    /**
     * Lets only the first scan result with devices start password setup. startTask and stopTask
     * both clear it.
     */
    AtomicBoolean isSetPwd = new AtomicBoolean(false);
    /**
     * Created only after the gateway accepts the start request, so it stays null before that; this
     * is why every use checks for null.
     */
    private QueryRunnable queryRunnable;


    private List<String> brandList;
    private boolean localEnable;
    /**
     * Taken as milliseconds: it is divided by 1000 for the scan timeout and subtracted from the
     * total timeout.
     */
    private int scanTime;
    private int clearBlack;
    private int typeCheck;

    public GatewayBleConfigTaskV3(ActivateParameters activateParameter, IGatewayActivateListener gatewayBleConfigCallback) {
        this.gatewayBleConfigCallback = gatewayBleConfigCallback;
        MILLIS_IN_FUTURE = activateParameter.getActivateTimeOut();
        this.curMainId = activateParameter.getActivateGatewayId();
        this.pidList = activateParameter.getActivateProductList();
        this.brandList = activateParameter.getActivateBrandList();
        this.localEnable = activateParameter.getActivateLocalDeviceEnable();
        this.typeCheck = activateParameter.getActivateTypeCheck();
        this.scanTime = activateParameter.getActivateScanBleTime();
        this.clearBlack = activateParameter.getActivateClearBlack();
        LogUtil.d(TAG, "GatewayBleConfigTask() called with: mainId = [" + curMainId + "], pidList = [" + pidList + "], configTimeoutMillisecond = [" + MILLIS_IN_FUTURE + "]");

        // If the gateway is unknown, the failure is reported before scanInfo, the observer and the
        // timer are set up. A later startTask then throws at the scanInfo check.
        DeviceModel mainDevice = DeviceDataManager.getInstance().getDeviceForId(curMainId);
        if (mainDevice == null) {
            gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device", null);
            return;
        }
        QRInfo qrInfo;
        // pidList is comma separated. With several entries only the first is parsed, so "a,b"
        // becomes toQRInfo("a"); a single entry is parsed as a whole.
        String[] split = pidList.split(",");
        qrInfo = split.length > 1 ? QRInfo.toQRInfo(split[0]) : QRInfo.toQRInfo(pidList);
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        StartBleConfigInfo startBleConfigInfo = new StartBleConfigInfo();
        startBleConfigInfo.setVendorIds(brandList);
        startBleConfigInfo.setType(qrInfo.getTYPE());
        startBleConfigInfo.setSubtype(qrInfo.getSUBTYPE());
        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF". A null MAC is
        // sent as twelve zeros.
        startBleConfigInfo.setMac(activateParameter.getActivateDeviceMac()==null?"000000000000":activateParameter.getActivateDeviceMac().replace(":",""));
        startBleConfigInfo.setUid("u/" + uid);
        // The config window is whatever time is left after scanning. For example, 90000 ms total
        // and a scanTime of 30000 gives (90000 - 30000) / 1000 = 60 s here, and a scan timeout of
        // 30 s on the next line.
        startBleConfigInfo.setConfigTimeout((int) ((MILLIS_IN_FUTURE - scanTime) / 1000));
        startBleConfigInfo.setScanTimeout(scanTime / 1000);
        startBleConfigInfo.setTypeCheck(typeCheck);
        startBleConfigInfo.setClearBlacklist(clearBlack);//自动清除黑名单
        // The request is serialized once. startTask sends this string, and its callback parses it
        // back to build the polling body.
        scanInfo = new Gson().toJson(startBleConfigInfo);


        // Registered in the constructor, before startTask, and removed only in stopTask.
        AddGatewayBleManager.getInstance().addObserver(gatewayReceiverObserver);
        countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinish.get()) {
                    //50s  40s 30s 20s 10s 刷新一次
                    if (((millisUntilFinished / 1000) % 10) == 0) {
                        LogUtil.e(TAG, "-----------------------进入刷新---------------------");
                    }
                }
                if (gatewayBleConfigCallback != null & !isFinish.get()) {
                    // Elapsed share of the timeout as a whole percent. For example, 90000 total
                    // with 45000 left gives 45000 * 100.0 / 90000 = 50. Progress stops once the
                    // task is finished.
                    gatewayBleConfigCallback.onProgress((int) ((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE));
                }
            }

            @Override
            public void onFinish() {
                // Timeout is reported only if nothing else has already finished the task.
                if (!isFinish.get()) {
                    gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out", null);
                    stopTask();
                }
            }
        };
    }


    /**
     * 开始配网
     */
    public synchronized void startTask() {
        // Preconditions: a listener must be present, the call must be on the main looper, and the
        // task must not already be started. scanInfo must also exist, which needs the constructor
        // to have found the gateway.
        if (gatewayBleConfigCallback == null) {
            throw new IllegalStateException(TAG + " 没有设置回调，无法运行");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(TAG + " 任务需要主线程启动");
        }
        if (isStart.get()) {
            throw new IllegalStateException(TAG + " isStart 任务已经启动过，不能重新启动");
        }
        if (scanInfo == null) {
            throw new IllegalStateException(TAG + " scanInfo 任务已经启动过，不能重新启动");
        }
        isStart.set(true);
        isSetPwd.set(false);
        countDownTimer.start();
        // A result code of -1 means the gateway accepted the start request. 22002 and 22003 map to
        // overflow and busy failures, and any other code fails generically. Every failure here
        // ends the task.
        SendManager.getInstance().startBleConfig(curMainId, scanInfo, new ParseManager.onMsgCallBack(3) {
            @Override
            public void callback(String msg, int code) {
                if (code == -1) {
                    LogUtil.e(TAG, "gatewayScanBle() called with: msgContent = [" + msg + "], resultCode = [" + code + "]");

                    // Reads the vendor, type, subtype and MAC back out of the stored request to
                    // build the polling body. Polling runs on its own thread until stopQuery is
                    // called or its retry limit is reached.
                    StartBleConfigInfo startBleConfigInfo = new Gson().fromJson(scanInfo, StartBleConfigInfo.class);
                    String poll = SYConfigCmd.getReqBody(startBleConfigInfo.getVendorIds(), startBleConfigInfo.getType(), startBleConfigInfo.getSubtype(), startBleConfigInfo.getMac(),typeCheck);
                    LogUtil.e(TAG, "gatewayScanBle() called with: poll " + poll);
                    queryRunnable = new QueryRunnable(curMainId, poll);
                    new Thread(queryRunnable).start();


                    gatewayBleConfigCallback.onSuccess(STEP_1, null);//下发配置数据成功
                } else if (code == 22002) {
                    gatewayBleConfigCallback.onFailed(code, "gateway Overflowing", null);
                    stopTask();
                } else if (code == 22003) {
                    gatewayBleConfigCallback.onFailed(code, "gateway busy", null);
                    stopTask();
                } else {
                    gatewayBleConfigCallback.onFailed(code, "gateway scan ble result code error", null);
                    stopTask();
                }
            }
        });
    }

    AddGatewayBleManager.GatewayReceiverObserver gatewayReceiverObserver = new AddGatewayBleManager.GatewayReceiverObserver() {
        @Override
        public void process(int step, String msg) {
            LogUtil.d(TAG, "process() called with: process = [" + step + "], msg = [" + msg + "]");
            // Gateway progress steps are mapped through getStep before they reach the listener.
            if (gatewayBleConfigCallback != null) {
                gatewayBleConfigCallback.onSuccess(AddGatewayBleManager.getInstance().getStep(step), null);
            }
        }

        @Override
        public void end(Object resultObject, int mainDid, int code, Object msg) {
            //扫到设备
            if (resultObject != null && ((BleInfo) resultObject).getBle().size() > 0) {
                //已经扫描就 停止查询
                if (queryRunnable != null) {
                    // Any result that lists devices ends polling, even when password setup is
                    // already under way.
                    queryRunnable.stopQuery();
                }
                // The atomic swap lets exactly one result proceed. Later results return here.
                if (!isSetPwd.compareAndSet(false, true)) {
                    return;
                }

                BleInfo bleInfo = (BleInfo) resultObject;

                // Only the first scanned device is configured.
                BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
                //随机产生密码
                String pwd = StringUtil.getRandomString(16);
                String uid = "" + GoodTimeSmartSDK.getInstance().getUserId();
                // The random password goes to the gateway together with the device id and user id.
                // The same password is kept on the model (setDevicePwd) so it can be stored with
                // the device.
                String SecurityInfo = SYConfigCmd.getSecurityBody(bleBean.getDid(), uid, pwd);

                // The request is sent to the gateway id reported by the event, not to curMainId.
                SendManager.getInstance().gatewaySetPwd(mainDid, SecurityInfo, new ParseManager.onMsgCallBack(3) {
                    @Override
                    public void callback(String msgContent, int resultCode) {
                        // -1 means the request was delivered. Success also needs the reply body to
                        // carry code 1 and a non-null token; anything else fails with "gateway set
                        // pwd error".
                        if (resultCode == -1) {
                            JSONObject object = JsonDataParse.getObject(msgContent);
                            JSONObject body = JsonDataParse.parseBody(object);
                            int code = JsonDataParse.parseInt("code", body);
                            String token = JsonDataParse.parseString("token", body);
                            String deviceId = JsonDataParse.parseString("deviceId", body);
                            String userId = JsonDataParse.parseString("userId", body);
                            if (token != null && code == 1) {

                                //配网流程完成设备入库
                                DeviceModel deviceModel = new DeviceModel();
                                deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
                                deviceModel.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
                                deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                                deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
                                deviceModel.setProductId(bleBean.getPid());
                                deviceModel.setMainDeviceId(mainDid);
                                deviceModel.setDeviceMac(bleBean.getMac());
                                deviceModel.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                                deviceModel.setDeviceTokenList(token);
                                deviceModel.setDevicePwd(pwd);
                                deviceModel.setLocalDevice(true);
                                deviceModel.setUserRole(DeviceModel.ROLE_ADMIN);
                                deviceModel.setClassification(0);
                                deviceModel.setCreateTime(System.currentTimeMillis());

                                // The display name comes from the product catalog. It is left
                                // unset when the product id is unknown.
                                ProductItemBean productModel = ProductDataManager.getInstance().getProductModel(deviceModel.getProductId());
                                if (productModel != null) {
                                    deviceModel.setDeviceName(productModel.getProductShowName());
                                }

                                // STEP_5 hands over the built model before it is stored. STEP_6
                                // follows only once storage has succeeded.
                                gatewayBleConfigCallback.onSuccess(STEP_5, deviceModel);
                                LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
                                final DeviceModel device = deviceModel;

                                // In local mode any existing record with the same id is deleted
                                // before the new one is added. The final step is then run through
                                // Platform's executor without any server call.
                                if (localEnable) {
                                    DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                                    DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                                    //通知更新 localData
                                    LocalDataManager.getInstance().notifyLocalDataChange();

                                    Platform.get().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            gatewayBleConfigCallback.onSuccess(STEP_6, device);
                                            stopTask();
                                        }
                                    });

                                } else {
                                    //入库
                                    HttpManagerSY.getInstance().addDevice(deviceModel, new ResultCallBack() {
                                        @Override
                                        public void onSuccess(Object response) {
                                            Platform.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    gatewayBleConfigCallback.onSuccess(STEP_6, device);
                                                    LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceForId(device.getDeviceId()) + "]");
                                                    stopTask();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String code, String msg) {
                                            if (TextUtils.isDigitsOnly(code)) {
                                                gatewayBleConfigCallback.onFailed(Integer.parseInt(code), msg, null);
                                            } else {
                                                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), msg, null);
                                            }
                                            stopTask();
                                        }
                                    });
                                }
                            } else {
                                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error", null);
                                stopTask();
                            }
                        } else {
                            gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error", null);
                            stopTask();
                        }
                    }
                });
                // STEP_4 is reported right after the password request is sent, without waiting for
                // its reply.
                gatewayBleConfigCallback.onSuccess(STEP_4, null);
            } else {
                // An empty result is ignored after the task has finished. Codes below 5 count as
                // "no device found" (ERROR_MINUS_5); other codes fail generically and pass msg
                // along.
                if (!isFinish.get()) {
                    if (code < 5) {
                        gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device", null);
                        stopTask();
                    } else {
                        gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error", msg);
                        stopTask();
                    }
                }
            }
        }

        @Override
        public void error(int code) {
            // 22135 is reported as overflow, and every code here ends the task.
            if (code == 22135) {
                gatewayBleConfigCallback.onFailed(code, "gateway Overflowing", null);
            } else {
                gatewayBleConfigCallback.onFailed(code, "gateway error code", null);
            }
            stopTask();
        }
    };



    /**
     * 停止配网
     */
    public synchronized void stopTask() {
        // Repeated calls apply the same resets again. The null checks cover a task that never
        // created its poller or timer.
        isStart.set(false);
        isFinish.set(true);
        isSetPwd.set(false);
        if (queryRunnable != null) {
            queryRunnable.stopQuery();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AddGatewayBleManager.getInstance().removeObserver(gatewayReceiverObserver);
    }

    /**
     * Declared here for listener-style callers; the task itself reports through
     * IGatewayActivateListener.
     */
    public interface GatewayBleConfigCallback {
        void onSuccess(int step, DeviceModel deviceModel);

        void onFailed(int errorCode, String msg);

        void onProgress(int progress);
    }

}
