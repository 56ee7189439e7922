/*
 * Drives one attempt to add a Bluetooth device through a gateway, from QR data to a stored device
 * record. The constructor builds the scan request body, registers an observer with
 * AddGatewayBleManager and prepares a timeout timer. startTask checks its preconditions, starts
 * the timer and sends the scan request, then polls through QueryRunnable once the gateway accepts
 * it. Gateway events reach the observer: progress states become step reports, and an end event
 * with a found device triggers a password request whose reply creates and stores the device.
 * stopTask, called after the final success, failure or timeout, marks the task finished, stops
 * polling and the timer and unregisters the observer.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;
import android.os.Looper;

import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.StringUtil;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.ReqInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GatewayBleConfigTask {
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    /**
     * Timeout of the whole task in milliseconds; the constructor always replaces the 90 second
     * default with its argument.
     */
    public long MILLIS_IN_FUTURE = 90 * 1000;
    private static final String TAG = "GatewayBleConfigTask";
    private int curMainId;
    private IActivateListener gatewayBleConfigCallback;
    private CountDownTimer countDownTimer;
    private QueryRunnable queryRunnable;
    private String scanInfo;

    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Set by startTask so that a second start while running throws; stopTask clears it.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Set by stopTask; once true, timer ticks no longer report progress and onFinish reports no
     * timeout.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);

    /**
     * The MAC from the QR data is sent with its colons removed, and brandList replaces the vendor
     * id only when the gateway's model reports brand list support.
     */
    public GatewayBleConfigTask(int mainId, QRInfo qrInfo, List<String> brandList, long configTimeoutMillisecond) {
        MILLIS_IN_FUTURE = configTimeoutMillisecond;
        LogUtil.d(TAG, "GatewayBleConfigTask() called with: mainId = [" + mainId + "], qrInfo = [" + qrInfo + "], configTimeoutMillisecond = [" + configTimeoutMillisecond + "]");
        curMainId = mainId;
        ReqInfo reqInfo = qrInfo.toReqInfo();
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mainId);
        // No callback is set yet, so startTask reports the unknown gateway.
        if (deviceModel == null) {
            return;
        }
        if (deviceModel.supportBrandList()) {
            scanInfo = SYConfigCmd.getReqBody(brandList, reqInfo.getType(), reqInfo.getSubtype(), reqInfo.getMac().replace(":", ""));
        } else {
            scanInfo = SYConfigCmd.getReqBody(reqInfo.getVendorId(), reqInfo.getType(), reqInfo.getSubtype(), reqInfo.getMac().replace(":", ""));
        }
            AddGatewayBleManager.getInstance().addObserver(gatewayReceiverObserver);
            // Ticks once a second until MILLIS_IN_FUTURE has passed.
            countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isFinish.get()) {
                        // Logs when the whole seconds left are a multiple of ten; 80999 ms left
                        // gives 80, so it logs.
                        if ((millisUntilFinished / 1000) % 10 == 0) {
                            LogUtil.e(TAG, "-----------------------进入刷新---------------------");
                        }
                    }
                    if (gatewayBleConfigCallback != null & !isFinish.get()) {
                        // Percentage of time used: with a 90000 ms timeout and 45000 ms left,
                        // (90000 - 45000) * 100.0 / 90000 gives 50.
                        gatewayBleConfigCallback.onProgress((int) (((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE)));
                    }
                }

                @Override
                public void onFinish() {
                    // Timeout: reports failure -1 and stops, unless the task already finished.
                    if (!isFinish.get()) {
                        gatewayBleConfigCallback.onFailed(-1, "");
                        stopTask();
                    }
                }
            };

    }

    /**
     * Needs a callback, the main thread, no current run and a known gateway; an unknown gateway is
     * reported to the callback before the exception is thrown.
     */
    public synchronized void startTask() {
        if (gatewayBleConfigCallback == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }

        if (isStart.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }

        if (scanInfo == null) {
            gatewayBleConfigCallback.onFailed(-1, "not exist device");
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }
        // Marked as started before the timer and the request so that a repeated call is rejected.
        isStart.set(true);
        countDownTimer.start();
        // resultCode -1 is the accepted case for this request; any other value fails the task.
        SendManager.getInstance().gatewayScanBle(curMainId, scanInfo, new ParseManager.onMsgCallBack(3) {
            @Override
            public void callback(String msgContent, int resultCode) {
                if (resultCode == -1) {
                    LogUtil.e(TAG, "gatewayScanBle() called with: msgContent = [" + msgContent + "], resultCode = [" + resultCode + "]");
                    // Polling runs on its own thread until stopTask runs or end finds a device.
                    queryRunnable = new QueryRunnable(curMainId, scanInfo);
                    new Thread(queryRunnable).start();
                    // Reports step 1 once the gateway accepts the scan.
                    gatewayBleConfigCallback.onSuccess(1, null);

                } else {
                    gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                    stopTask();
                }
            }
        });

    }

    /**
     * isFinish is set first, so timer callbacks still queued make no further reports.
     */
    public synchronized void stopTask() {
        isStart.set(false);
        isFinish.set(true);
        if (queryRunnable != null) {
            queryRunnable.stopQuery();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AddGatewayBleManager.getInstance().removeObserver(gatewayReceiverObserver);
    }

    public void setGatewayBleConfigCallback(IActivateListener gatewayBleConfigCallback) {
        this.gatewayBleConfigCallback = gatewayBleConfigCallback;
    }


    /**
     * 【BLE】网关添加设备 数据接收观察者
     */
    AddGatewayBleManager.GatewayReceiverObserver gatewayReceiverObserver = new AddGatewayBleManager.GatewayReceiverObserver() {

        @Override
        public void process(int process, final String msg) {
            LogUtil.d(TAG, "process() called with: process = [" + process + "], msg = [" + msg + "]");
            // Each gateway state is turned into a step number through getStep and reported without
            // a device.
            if (gatewayBleConfigCallback != null) {
                gatewayBleConfigCallback.onSuccess(AddGatewayBleManager.getInstance().getStep(process), null);
            }

        }

        @Override
        public void end(final Object bleInfoObject, final int gatewayId, int errCode, Object object) {
            // With no device found, errCode below 5 is reported as ERROR_MINUS_5 for a scan that
            // found nothing; 5 or above is reported as ERROR_MINUS_1 for bad data.
            if (bleInfoObject == null || ((BleInfo) bleInfoObject).getBle().size() <= 0) {
                if (errCode < 5) {
                    gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
                    stopTask();
                } else {
                    gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
                    stopTask();
                }
            } else {
                // A device was found, so polling stops.
                if (queryRunnable != null) {
                    queryRunnable.stopQuery();
                }

                final BleInfo bleInfo = (BleInfo) bleInfoObject;
                // Only the first device in the list is added.
                BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
                // The random 16-character password goes into the security request and is later
                // stored on the model as the device password.
                String pwd = StringUtil.getRandomString(16);
                String uid = GoodTimeSmartSDK.getInstance().getUserId() + "";
                String SecurityInfo = SYConfigCmd.getSecurityBody(bleBean.getDid(), uid, pwd);
                SendManager.getInstance().gatewaySetPwd(gatewayId, SecurityInfo, new ParseManager.onMsgCallBack(3) {

                    @Override
                    public void callback(String msgContent, int resultCode) {
                        if (resultCode == -1) {
                            JSONObject body = JsonDataParse.parseBody(JsonDataParse.getObject(msgContent));
                            int code = JsonDataParse.parseInt("code", body);
                            String token = JsonDataParse.parseString("token", body);
                            JsonDataParse.parseString("deviceId", body);
                            JsonDataParse.parseString("userId", body);
                            //获取添加配置信息成功
                            if (token != null && code == 1) {
                                DeviceModel model = new DeviceModel();
                                model.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
                                model.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
                                model.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                                // The device id and local id must be decimal integer strings, or
                                // parseInt throws NumberFormatException.
                                model.setDeviceId(Integer.parseInt(bleBean.getDid()));
                                model.setProductId(bleBean.getPid());
                                model.setMainDeviceId(gatewayId);
                                model.setDeviceMac(bleBean.getMac());
                                model.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                                model.setDeviceTokenList(token);
                                model.setDevicePwd(pwd);
                                model.setLocalDevice(true);
                                model.setUserRole(DeviceModel.ROLE_ADMIN);
                                model.setClassification(0);
                                model.setCreateTime(System.currentTimeMillis());
                                ProductItemBean productItemBean = ProductDataManager.getInstance().getProductModel(model.getProductId());
                                if (productItemBean != null) {
                                    model.setDeviceName(productItemBean.getProductShowName());
                                }
                                // Deletes by the new device id before adding the model, then
                                // notifies listeners of the local data change.
                                DeviceDataManager.getInstance().deleteDevice(model.getDeviceId());
                                DeviceDataManager.getInstance().addDeviceAndOnline(model);
                                LocalDataManager.getInstance().notifyLocalDataChange();
                                gatewayBleConfigCallback.onSuccess(STEP_5, model);
                                stopTask();
                            } else {
                                gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                                stopTask();
                            }
                        } else {
                            gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                            stopTask();
                        }
                    }
                });
                // Reports STEP_4 after issuing the password request; STEP_5 or a failure comes
                // from that request's reply.
                gatewayBleConfigCallback.onSuccess(STEP_4, null);
            }
        }

        @Override
        public void error(int errorCode) {

        }
    };

    /**
     * Step, failure and percentage progress callbacks; the task itself reports through
     * IActivateListener with methods of the same names.
     */
    public interface GatewayBleConfigCallback {

        void onSuccess(int step, DeviceModel deviceModel);

        void onFailed(int errorCode, String errorInfo);

        void onProgress(int progress);

    }


}
