/*
 * Adds a Bluetooth sub-device through an existing gateway. The constructor builds a scan request
 * body from the gateway's product list and the device MAC, registers an observer with
 * AddGatewayBleManager, and prepares a timeout timer. startTask sends the scan command and, once
 * it is accepted, starts a polling thread. When the observer's end callback reports a found
 * device, polling stops, a random password is sent to the gateway, and on a good reply a
 * DeviceModel is built and either stored locally or added to the cloud. Failure and completion
 * paths inside the running task end with stopTask, which cancels the timer and polling and
 * unregisters the observer.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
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
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GatewayBleConfigTaskV2 {

    private static final String TAG = "GatewayBleConfigTask";
    /**
     * Value of the "code" field in the set-password reply that, together with a non-null token,
     * counts as success.
     */
    public static final int SET_PWD_SUCCESS = 1;
    /**
     * Step numbers passed to onSuccess: STEP_1 after the scan command is accepted, STEP_4 once the
     * password command is sent, STEP_5 when the model is built, STEP_6 after it is saved.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;

    //定时器时间
    public long MILLIS_IN_FUTURE = 1000 * 90;
    //上一步传递过来
    private int curMainId;//网关ID
    /**
     * Comma-separated; only the first entry is parsed into QRInfo.
     */
    private String pidList;//pid列表
    private List<String> brandList;
    /**
     * Chooses where the configured device is saved: local storage when true, the cloud otherwise.
     */
    private boolean localEnable;//是否启用局域网
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Guards startTask so a task can run only once.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Set only by stopTask; once true it silences the progress updates, the refresh log and the
     * timeout failure.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    /**
     * Created only after the scan command succeeds, so it may still be null when stopTask or end
     * run.
     */
    private QueryRunnable queryRunnable;


    private CountDownTimer countDownTimer;
    private IActivateListener gatewayBleConfigCallback;
    /**
     * Stays null if the constructor returned early because the gateway was not found, which makes
     * startTask throw.
     */
    private String scanInfo;
    /**
     * Keeps the password from being sent twice if end is called again with a device list.
     */
    AtomicBoolean isSetPwd = new AtomicBoolean(false);

    /**
     * The listener may already get onFailed from inside the constructor; in that case the observer
     * is never registered and countDownTimer stays null.
     */
    public GatewayBleConfigTaskV2(ActivateParameters activateParameter, IActivateListener params) {
        this.gatewayBleConfigCallback = params;
        this.MILLIS_IN_FUTURE = activateParameter.getActivateTimeOut();
        this.curMainId = activateParameter.getActivateGatewayId();
        this.pidList = activateParameter.getActivateProductList();
        this.brandList = activateParameter.getActivateBrandList();
        this.localEnable = activateParameter.getActivateLocalDeviceEnable();
        isSetPwd.set(false);

        LogUtil.d(TAG, "GatewayBleConfigTask() called with: mainId = [" + curMainId + "], pidList = [" + pidList + "], configTimeoutMillisecond = [" + MILLIS_IN_FUTURE + "]");

        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(curMainId);
        if (deviceModel == null) {
            gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device");
            return;
        }

        // For "a,b" the QR info comes from "a"; a single entry is used whole, so both branches
        // parse the first product.
        String[] spilt = pidList.split(",");
        QRInfo qrInfo = null;
        if (spilt.length > 1) {
            qrInfo = QRInfo.toQRInfo(spilt[0]);
        } else {
            qrInfo = QRInfo.toQRInfo(pidList);
        }
        // Gateways that support brand lists get the brand list in the scan body; others get the
        // VID from the QR info.
        if (deviceModel.supportBrandList()) {//获取扫描网关的JSON
            // Used when no MAC is supplied; a supplied MAC has its colons stripped, so
            // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            String mac = "000000000000";
            if (activateParameter.getActivateDeviceMac() != null) {
                mac = activateParameter.getActivateDeviceMac().replace(":", "");
            }
            scanInfo = SYConfigCmd.getReqBody(brandList, qrInfo.getTYPE(), qrInfo.getSUBTYPE(), mac);
        } else {
            String mac = "000000000000";
            if (activateParameter.getActivateDeviceMac() != null) {
                mac = activateParameter.getActivateDeviceMac().replace(":", "");
            }
            scanInfo = SYConfigCmd.getReqBody(qrInfo.getVID(), qrInfo.getTYPE(), qrInfo.getSUBTYPE(), mac);
        }

        // Registered before startTask so no scan result is missed; stopTask removes it.
        AddGatewayBleManager.getInstance().addObserver(gatewayReceiverObserver);

        // Ticks once per second for the whole timeout.
        countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

                //每10秒打印一次日志
                if (!isFinish.get()) {
                    // Logs when the whole seconds left are a multiple of ten, e.g. 90, 80, 70 with
                    // a 90000 ms timeout.
                    if ((millisUntilFinished / 1000L) % 10L == 0) {
                        LogUtil.e(TAG, "-----------------------进入刷新---------------------");

                    }
                }

                if (gatewayBleConfigCallback != null & !isFinish.get()) {
                    // Percent of time elapsed: with a 90000 ms timeout and 45000 ms left, (45000 *
                    // 100.0) / 90000 gives 50.
                    gatewayBleConfigCallback.onProgress((int) (((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0) / MILLIS_IN_FUTURE));
                }
            }

            @Override
            public void onFinish() {
                // A timeout is only reported if no other path has already finished the task.
                if (!isFinish.get()) {
                    gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out");
                    stopTask();
                }
            }
        };
    }

    /**
     * 开始
     */
    public synchronized void startTask() {
        // Preconditions: a listener, the main thread (CountDownTimer and the checks here rely on
        // it), no earlier start.
        if (gatewayBleConfigCallback == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }
        if (isStart.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }

        // Null here means the constructor stopped early because the gateway device was not found.
        if (scanInfo == null) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }
        // Set before sending so a second call throws even while the scan reply is pending.
        isStart.set(true);
        countDownTimer.start();

        SendManager.getInstance().gatewayScanBle(curMainId, scanInfo, new ParseManager.onMsgCallBack(3) {
            @Override
            public void callback(String content, int code) {
                // A result code of -1 means the gateway accepted the command; any other code fails
                // the task at once.
                if (code == -1) {//扫描指令发送成功后开始轮询
                    LogUtil.e(TAG, "gatewayScanBle() called with: msgContent = [" + content + "], resultCode = ["
                            + code + "]");
                    // The polling thread runs until stopQuery is called from end or stopTask.
                    queryRunnable = new QueryRunnable(curMainId, scanInfo);
                    new Thread(queryRunnable).start();
                    gatewayBleConfigCallback.onSuccess(STEP_1, null);

                } else {
                    gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway scan ble result code error");
                    stopTask();
                }
            }
        });
    }

    /**
     * Can be called more than once; it leaves isFinish true so the timer's onFinish and later
     * ticks stay silent, and the null checks cover a task that never reached polling.
     */
    public synchronized void stopTask() {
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
     * 配网
     */
    AddGatewayBleManager.GatewayReceiverObserver gatewayReceiverObserver = new AddGatewayBleManager.GatewayReceiverObserver() {
        @Override
        public void process(int process, String msg) {
            LogUtil.d(TAG, "process() called with: process = [" + process + "], msg = [" + msg + "]");
            if (gatewayBleConfigCallback != null) {
                // The raw process value is mapped to a step number by AddGatewayBleManager before
                // it reaches the listener.
                gatewayBleConfigCallback.onSuccess(AddGatewayBleManager.getInstance().getStep(process), null);
            }
        }

        @Override
        public void end(Object object, int mainId, int status, Object msg) {
            Log.d(TAG, "end() called with: o = [" + object + "], gatewayId = [" + mainId + "], status = [" + status + "], error = [" + msg + "]" + this);
            // Binds only when a BleInfo with at least one device arrives and no password was sent
            // yet; a device list that arrives after that falls through to the failure branches
            // below.
            if (object != null && ((BleInfo) object).getBle().size() > 0 && !isSetPwd.get()) {
                // Polling stops first so no more scan results arrive while binding.
                if (queryRunnable != null) {
                    queryRunnable.stopQuery();
                }
                // Set before the asynchronous send so a repeated end call cannot start a second
                // binding.
                isSetPwd.set(true);
                //绑定设备，给网关设置密码
                BleInfo bleInfo = (BleInfo) object;
                // Only the first device in the list is bound.
                BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
                // A 16-character random password, sent to the gateway and kept in the model as
                // devicePwd.
                String pwd = StringUtil.getRandomString(16);
                String did = GoodTimeSmartSDK.getInstance().getUserId() + "";
                String SecurityInfo = SYConfigCmd.getSecurityBody(bleBean.getDid(), did, pwd);
                SendManager.getInstance().gatewaySetPwd(mainId, SecurityInfo, new ParseManager.onMsgCallBack(3) {
                    @Override
                    public void callback(String content, int code) {

                        // As with the scan command, -1 means the command was delivered; the reply
                        // body is then checked.
                        if (code == -1) {
                            JSONObject jsonObject = JsonDataParse.parseBody(JsonDataParse.getObject(content));
                            // Despite its name, this holds the status code of the reply.
                            int length = JsonDataParse.parseInt("code", jsonObject);//状态
                            String deviceTokenList = JsonDataParse.parseString("token", jsonObject);
                            JsonDataParse.parseString("deviceId", jsonObject);
                            JsonDataParse.parseString("userId", jsonObject);
                            // Both a token and a code equal to SET_PWD_SUCCESS are needed;
                            // otherwise the task fails with "gateway set pwd error".
                            if (deviceTokenList != null && length == SET_PWD_SUCCESS) {
                                DeviceModel deviceModel = new DeviceModel();
                                deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
                                deviceModel.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
                                deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                                // The device id and local id must be decimal integer strings, or
                                // Integer.parseInt throws NumberFormatException.
                                deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
                                deviceModel.setProductId(bleBean.getPid());
                                deviceModel.setMainDeviceId(mainId);
                                deviceModel.setDeviceMac(bleBean.getMac());
                                //蓝牙的本地ID
                                deviceModel.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                                deviceModel.setDeviceTokenList(deviceTokenList);
                                deviceModel.setDevicePwd(pwd);
                                deviceModel.setLocalDevice(true);
                                deviceModel.setUserRole(DeviceModel.ROLE_ADMIN);
                                deviceModel.setClassification(0);
                                deviceModel.setCreateTime(System.currentTimeMillis());

                                // The display name comes from the product catalog by pid and stays
                                // unset when the product is unknown.
                                ProductItemBean productModel = ProductDataManager.getInstance().getProductModel(deviceModel.getProductId()); //根据pid获取产品名称
                                if (productModel != null) {
                                    deviceModel.setDeviceName(productModel.getProductShowName());
                                }
                                // STEP_5 is reported before the model is saved; STEP_6 confirms
                                // the save.
                                gatewayBleConfigCallback.onSuccess(STEP_5, deviceModel);
                                LogUtil.i(TAG, "配置设备成功 deviceModel=["+ deviceModel + "]");
                                // Final copy so the inner Runnables can reach the model.
                                DeviceModel device = deviceModel;
                                //局域网模式保存到本地，否则添加到智能云上
                                if (localEnable) {
                                    // Deleting first makes a device id that is already known be
                                    // replaced rather than duplicated.
                                    DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());  //删除设备
                                    DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                                    LocalDataManager.getInstance().notifyLocalDataChange();
                                    // STEP_6 and stopTask go through Platform's executor instead
                                    // of being called directly from this callback.
                                    Platform.get().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            gatewayBleConfigCallback.onSuccess(STEP_6, device);
                                            stopTask();
                                        }
                                    });
                                } else {
                                    // Cloud path: the task finishes only when addDevice calls
                                    // back, with success or error.
                                    HttpManagerSY.getInstance().addDevice(deviceModel, new ResultCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            Platform.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    gatewayBleConfigCallback.onSuccess(STEP_6, device);
                                                    LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=["+ DeviceDataManager.getInstance().getDeviceForId(device.getDeviceId()) + "]");
                                                    stopTask();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String code, String error) {
                                            // A numeric error code is passed through, e.g. "1005"
                                            // gives 1005; a code such as "E1" is reported as
                                            // ERROR_203.
                                            if (TextUtils.isDigitsOnly(code)) {
                                                gatewayBleConfigCallback.onFailed(Integer.parseInt(code), error);
                                            } else {
                                                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), error);
                                            }
                                            stopTask();
                                        }
                                    });
                                }

                            } else {
                                //失败
                                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error");
                                stopTask();
                            }
                        } else {
                            //失败
                            gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error");
                            stopTask();
                        }
                    }
                });
                // Sent right after the password command is queued, so STEP_4 reaches the listener
                // before STEP_5 and STEP_6.
                gatewayBleConfigCallback.onSuccess(STEP_4, null);
            } else if (status < 5) {
                // A status below 5 without a usable device is reported as no device found, with
                // ERROR_MINUS_5.
                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
                stopTask();
            } else {
                // Any other status ends the task with a generic data error.
                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
                stopTask();
            }
        }

        @Override
        public void error(int error) {

        }
    };

    /**
     * Callback shape with a step and model on success, an error code and message on failure, and a
     * percent on progress.
     */
    public interface GatewayBleConfigCallback {
        void onSuccess(int step, DeviceModel deviceModel);
        void onFailed(int errorCode, String msg);
        void onProgress(int progress);
    }
}
