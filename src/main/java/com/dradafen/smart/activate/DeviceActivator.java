/*
 * Runs one Wi-Fi provisioning session for a device. An optional ESPTouch broadcast, a UDP config
 * task and a countdown timer run while two UDP observers listen for replies. The first scan-info
 * packet that passes the version, brand and product filters reports step 1 and starts a
 * set-password task. A successful set-password reply builds a DeviceModel, which is then either
 * added locally and connected over TCP (step 2, then finish) or reported as step 2 and posted over
 * HTTP, whose reply gives step 3 or a failure. The isFinish, isSetPwd and isRegister flags keep
 * callbacks from repeating, and stopActivate cancels the timer and tasks and unregisters both
 * observers.
 */
package com.dradafen.smart.activate;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.dradafen.smart.manager.device.scan.ScanWifiDeviceTask;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceActivator implements IDeviceActivator {

    private static final String TAG = "DeviceActivator";
    /**
     * 配网第一步
     **/
    public static final int STEP_1 = 1;

    /**
     * 配网第二步
     **/
    public static final int STEP_2 = 2;

    /**
     * 配网第三步
     **/
    public static final int STEP_3 = 3;

    /**
     * 当前配网类型----扫描
     **/
    public static int TYPE_SCAN = 1;

    /**
     * 手动配网
     **/
    public static int TYPE_MANUAL = 2;
    /**
     * 当前配网类型----QR Code
     **/
    public static int TYPE_QR_CODE = 3;
    /**
     * 使用AP配网
     **/
    public static int TYPE_MANUAL_AP = 4;

    /**
     * 配网模式
     **/
    private int mConfigType;
    /**
     * 配网的SSID
     **/
    private String mSsid;
    /**
     * 配网的密码
     **/
    private String mPassword;
    /**
     * 配网超时时间 ，默认90秒
     **/
    public long mActivatorTime = 1000 * 90;

    /**
     * 配网的Context对象
     **/
    private Context mContext;
    /**
     * ESPTouch 配网任务
     **/
    private EsptouchAsyncTask mAsyncTask;
    /**
     * 配网Handler对象
     **/
    private Handler mHandler;

    /**
     * 是否已注册设备
     **/
    private AtomicBoolean isRegister = new AtomicBoolean(false);
    /**
     * 是否正在进行配网
     **/
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * 是否完成配网
     **/
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    /**
     * Switched from false to true by compareAndSet so that a run creates at most one
     * UdpSYSetPasswordTask; startActivate and stopActivate reset it to false.
     */
    private AtomicBoolean isSetPwd = new AtomicBoolean(false);
    /**
     * Concatenated main type and subtype strings that a device's product must match; filled once
     * by putProductFilter in the constructor. If it stays empty, isPidMatched rejects every
     * device.
     */
    private List<String> filterFlags = new ArrayList<>();
    /**
     * 配网倒计时监听
     **/
    private CountDownTimer mCountDownTimer;
    /**
     * 配网过程中的过滤条件----根据PID_LIST 过滤
     **/
    private String mPidList;
    /**
     * 是否支持本地配网
     **/
    private boolean isLocalEnable;
    /**
     * 是否支持ESPTouch
     **/
    private boolean isEnableESPTouch;
    /**
     * 是否跳过不符合配网条件的设备
     **/
    private boolean isSkipUnMatch;

    // 指定配网设备的SSID
    private String mAppointSSID;

    // 版本匹配条件 1-版本不含_t  2-版本含_t
    private int mDeviceMatched;

    // 配网品牌的匹配条件----0 为全品牌
    private int mBrandMatched;
    // OpenApi 返回的品牌信息列表
    private BrandResult mBrandResult;
    // MQTT TYPE
    private int mMQTTType;
    /**
     * 用于回调配网的结果
     **/
    private IActivateListener mIActivateListener;

    /**
     * Built in the constructor from values copied by initParameter, with its own new Handler
     * rather than mHandler, so stopActivate's removeCallbacksAndMessages does not touch it.
     */
    private UdpSYConfigTask mUdpSYConfigTask;
    /**
     * Stays null until a matching scan-info packet arrives; registerDeviceInfo later reads its
     * password, MQTT info and timestamp.
     */
    private UdpSYSetPasswordTask mUdpSYSetPasswordTask;

    /**
     * 是否切换wifi
     **/
    private boolean switchWifi;

    /**
     * initParameter must run first, because the config task, the product filter and the timer all
     * read the fields it sets. The timer counts down mActivatorTime taken from the parameters, in
     * one-second ticks.
     */
    public DeviceActivator(ActivateParameters activateParameter, IActivateListener listener) {
        initParameter(activateParameter, listener);
        mUdpSYConfigTask = new UdpSYConfigTask(mAppointSSID, new Handler(), mConfigType, mPidList, mBrandResult);
        putProductFilter();
        LogUtil.i(TAG, filterFlags);
        mCountDownTimer = new EspCountDownTimer(mActivatorTime, 1000);
        mScanInfoUDPReceiverObserver = new DeviceScanInfoUDPReceiverObserver();
        mSetPwdResultUDPReceiverObserver = new SetPasswordResultUDPReceiverObserver();
    }

    /**
     * Copies every activation setting into fields. The context comes from the SDK application, not
     * from the caller. new Handler() binds mHandler to the Looper of the thread that constructs
     * this object.
     */
    private void initParameter(ActivateParameters activateParameter, IActivateListener listener) {
        mContext = GoodTimeSmartSDK.getApplication();
        mConfigType = activateParameter.getActivateType();
        mSsid = activateParameter.getActivateWifiSsid();
        mPassword = activateParameter.getActivateWifiPwd();
        mAppointSSID = activateParameter.getActivateDeviceSsid();
        mDeviceMatched = activateParameter.getActivateVersionMatched();
        mPidList = activateParameter.getActivateProductList();
        isLocalEnable = activateParameter.getActivateLocalDeviceEnable();
        mActivatorTime = activateParameter.getActivateTimeOut();
        isSkipUnMatch = activateParameter.getActivateSkipEnable();
        mBrandMatched = activateParameter.getActivateBrandMatched();
        mBrandResult = activateParameter.getActivateBrandResult();
        isEnableESPTouch = activateParameter.getActivateESPTouchEnable();
        mIActivateListener = listener;
        mMQTTType = activateParameter.getActivateMqttType();
        switchWifi = activateParameter.getActivateSwitchWifi();
        mHandler = new Handler();
        mAsyncTask = new EsptouchAsyncTask();
    }

    /**
     * An appointed device SSID takes precedence, giving one filter entry extracted from that SSID.
     * Otherwise each comma-separated PID is parsed through QRInfo and contributes TYPE followed by
     * SUBTYPE, so a list of two PIDs yields two entries.
     */
    private void putProductFilter() {
        if (!TextUtils.isEmpty(mAppointSSID)) {
            filterFlags.add(ScanWifiDeviceTask.getProductTypeInDeviceSSID(mAppointSSID));
        } else if (!TextUtils.isEmpty(mPidList)) {
            String[] pids = mPidList.split(",");
            for (int i = 0; i < pids.length; i++) {
                QRInfo qrInfo = QRInfo.toQRInfo(pids[i]);
                filterFlags.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
            }
        }
    }

    /**
     * Reports the remaining time every second and fails the run when time runs out, unless the run
     * already finished.
     */
    class EspCountDownTimer extends CountDownTimer {

        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mIActivateListener != null & !isFinish.get()) {
                // Integer division drops the partial second: 45 500 ms remaining is reported as
                // 45.
                Platform.get().execute(() -> mIActivateListener.onProgress((int) (millisUntilFinished / 1000L)));
            }
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            if (mIActivateListener != null && !isFinish.get()) {
                // ERROR_203 is reported with an empty message, and stopActivate then sets isFinish
                // so that later packets are ignored.
                Platform.get().execute(() -> mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), ""));
                stopActivate();
            }
        }
    }


    /**
     * Android's AsyncTask can be executed only once. A second call on this instance with ESPTouch
     * enabled throws, and the catch below then reports ERROR_203 and stops the run.
     */
    @Override
    public void startActivate() {
        // Only isSetPwd and isStart are reset here; isFinish, isRegister and mDeviceScanInfo keep
        // whatever values an earlier run left.
        try {
            isSetPwd.set(false);
            isStart.set(false);
            //SSID 为空时无法配网
            if (TextUtils.isEmpty(mSsid) && isEnableESPTouch) {
                LogUtil.e(TAG, "SSID 为空---- 配网会失败-----");
                mIActivateListener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                return;
            }
            //如果当前Wifi也是不可用也是不可以操作配网功能
            if (!WiFiUtil.isWifi(GoodTimeSmartSDK.getApplication()) && TextUtils.isEmpty(mSsid) && isEnableESPTouch) {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_201.getErrorCode(), DeviceConfigError.ERROR_201.getMsg());
                return;
            }
            // The BSSID is passed to the ESPTouch task; when none can be read, a fixed address is
            // used so the task still gets a value.
            String bssid = WiFiUtil.getInstance(mContext).getBSSID();
            if (TextUtils.isEmpty(bssid)) {
                LogUtil.e(TAG, "bssid 为空---- -----赋值一个固定的bssid");
                bssid = "02:7d:5f:2c:3a:32";
            }
            // With a 90 000 ms timeout, this gives 81 000 as the broadcast duration string.
            String broadcast = String.valueOf((int) (mActivatorTime * 0.9));//发送时长为超时时间的90%
            //局域网通信方式
            if (isEnableESPTouch) {
                // Arguments are passed in the order SSID, BSSID, password, broadcast duration.
                mAsyncTask.execute(mSsid, bssid, mPassword, broadcast);
            } else {
                LogUtil.e(TAG, "WARN ESPTouchConfigTask not enable");
            }
            // The UDP config task and the timer start whether or not ESPTouch is enabled.
            mUdpSYConfigTask.start();
            mCountDownTimer.start();
            // Observers are registered only after the tasks start. stopActivate removes them, so
            // each one receives packets only during an active run.
            UDPManager.getInstance().addObserver(mScanInfoUDPReceiverObserver);
            UDPManager.getInstance().addObserver(mSetPwdResultUDPReceiverObserver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
            if (mIActivateListener != null) {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), DeviceConfigError.ERROR_203.getMsg());
            }
            stopActivate();
        }
    }

    @Override
    public void stopActivate() {
        // isFinish is set before anything is cancelled so that observer and timer callbacks racing
        // with this call see the run as finished and skip their listener calls.
        isFinish.set(true);
        isStart.set(false);
        isSetPwd.set(false);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mAsyncTask != null) {
            mAsyncTask.cancelEsptouch();
        }
        if (mUdpSYConfigTask != null) {
            mUdpSYConfigTask.stopTask();
        }
        if (mUdpSYSetPasswordTask != null) {
            mUdpSYSetPasswordTask.stopTask();
        }

        // Clears everything pending on mHandler, the same handler given to the set-password task.
        mHandler.removeCallbacksAndMessages(null);
        UDPManager.getInstance().removeObserver(mScanInfoUDPReceiverObserver);
        UDPManager.getInstance().removeObserver(mSetPwdResultUDPReceiverObserver);
    }

    /**
     * Returns this instance; the parameters and listener passed in are ignored.
     */
    @Override
    public DeviceActivator createActivator(ActivateParameters activateParameter, IActivateListener listener) {
        return this;
    }

    /**
     * Suppressed after the run finishes. It does not stop the run, so the timer or a later reply
     * still ends it.
     */
    private void callFail(int faultCode, String faultInfo) {
        if (!isFinish.get()) {
            Platform.get().execute(() -> mIActivateListener.onFailed(faultCode, faultInfo));
        }
    }

    /**
     * Has no isFinish check of its own; each caller checks or sets the flag around it.
     */
    private void callSuccess(int step, DeviceModel deviceModel) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                mIActivateListener.onSuccess(step, deviceModel);
            }
        });
    }

    /**
     * Combines the first accepted scan info, the configured SSID, the password chosen by the
     * set-password task and the tokens from the reply.
     */
    private void registerDeviceInfo(SetPwdResult setPwdResult) {
        DeviceModel deviceModel = new DeviceModel().toDeviceModel(mDeviceScanInfo, mSsid, mUdpSYSetPasswordTask.getPwd(), setPwdResult.getTokens());
        LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
        //连接局域网设备
        if (isLocalEnable) {
            // Any existing record with the same device id is deleted before the new one is added
            // online, so the device appears only once.
            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
            LocalDataManager.getInstance().notifyLocalDataChange();
            // The TCP connection uses the IP address from the scan-info packet, not the sender
            // address of the set-password reply.
            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), mDeviceScanInfo.getDeviceIp(), false);
            callSuccess(STEP_2, deviceModel);
            isFinish.set(true);
            stopActivate();
        } else {
            // In the server path, step 2 is reported before the HTTP request; postCallBack later
            // reports step 3 or a failure and ends the run.
            callSuccess(STEP_2, deviceModel);
            String username = "YOUR_MQTT_USERNAME";
            String password = "YOUR_MQTT_PASSWORD";
            // The literal credentials above are used only when the set-password task carries no
            // MQTT info.
            if (mUdpSYSetPasswordTask.getMqttInfo() != null) {
                username = mUdpSYSetPasswordTask.getMqttInfo().getUsername();
                password = mUdpSYSetPasswordTask.getMqttInfo().getPassword();
            }
            String timestamp = mUdpSYSetPasswordTask.getTimestamp();
            // switchWifi selects switchDeviceWifi instead of addDevice; both reply through
            // postCallBack.
            if (switchWifi) {
                HttpManagerSY.getInstance().switchDeviceWifi(deviceModel, username, password, timestamp, postCallBack);
            } else {
                HttpManagerSY.getInstance().addDevice(deviceModel, username, password, timestamp, postCallBack);
            }
        }

    }

    /**
     * Handles the HTTP result of registerDeviceInfo. Success casts the data to DeviceModel and
     * reports step 3.
     */
    ResultCallBack postCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object data) {
            callSuccess(STEP_3, (DeviceModel) data);
            isFinish.set(true);
            stopActivate();
        }

        @Override
        public void onError(String code, String msg) {
            // A numeric code such as "1005" is passed on as 1005, while a code such as "E1"
            // becomes ERROR_203. Unlike callFail, this calls the listener directly on the
            // callback's thread.
            if (TextUtils.isDigitsOnly(code)) {
                mIActivateListener.onFailed(Integer.parseInt(code), msg);
            } else {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), msg);
            }
            isFinish.set(true);
            stopActivate();
        }
    };

    /**
     * The first scan info accepted by onReceiverDeviceScanInfo. Once it is set, every later scan
     * packet is ignored.
     */
    private DeviceScanInfo mDeviceScanInfo;

    private UDPManager.UDPReceiverObserver<DeviceScanInfo> mScanInfoUDPReceiverObserver;

    /**
     * Subscribes to UDP type 1 with command types 4097 and 4098 and forwards each packet to
     * onReceiverDeviceScanInfo.
     */
    class DeviceScanInfoUDPReceiverObserver implements UDPManager.UDPReceiverObserver<DeviceScanInfo> {

        @Override
        public void receiver(DeviceScanInfo deviceScanInfo, String ip) {
            onReceiverDeviceScanInfo(deviceScanInfo, ip);
        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> cmds = new ArrayList<>();
            cmds.add(4097);
            cmds.add(4098);
            return cmds;
        }

        @Override
        public int filterUDPType() {
            return 1;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#ScanInfoUDPReceiverObserver";
        }
    }

    /**
     * Checks run in this order: config-device packets are dropped, packets after the first match
     * are dropped, and packets without a version are dropped. Exceptions are only logged, so a
     * malformed packet does not end the run.
     */
    private void onReceiverDeviceScanInfo(DeviceScanInfo deviceScanInfo, String ip) {
        try {
            if (((deviceScanInfo.isConfigDevice()))) {
                return;
            }
            if (null != mDeviceScanInfo) {
                LogUtil.v("DeviceActivator", "当前正在运行的任务已经收到符合要求的数据，不处理后续的数据 deviceScanInfo=" + deviceScanInfo);
                return;
            }
            String pid = deviceScanInfo.getDeviceProduct();
            String version = deviceScanInfo.getDeviceVersion();
            PidManager.getInstance().getMainTypeAndSubType(pid);
            if (version == null) {
                LogUtil.e(TAG, "当前的deviceScanInfo.getDeviceVersion()==null");
                return;
            }

            boolean versionBuildMatched = isVersionBuildMatched(version);
            boolean brandMatched = isBrandMatched(pid, mBrandResult, mBrandMatched);
            boolean containP = isTempVersion(version);
            boolean pidMatched = isPidMatched(deviceScanInfo);
            LogUtil.i(TAG, "条件匹配 isVersionBuildMatched = [" + versionBuildMatched + "] isBrandMatched = [" + brandMatched + "] isContainP = [" + containP + "] ");

            // A device passes if its build rule or the "_p" marker holds, and also its brand and
            // product filters. For example, with mDeviceMatched 1 the version "1.2_t_p" fails the
            // build rule but passes through "_p".
            if ((versionBuildMatched || containP) && brandMatched && pidMatched) {

                // Stored before the isFinish check, so even a packet that arrives after the run
                // finished blocks later ones.
                mDeviceScanInfo = deviceScanInfo;
                if (mIActivateListener != null && !isFinish.get()) {
                    LogUtil.i(TAG, "收到合适的数据包  deviceScanInfo====" + deviceScanInfo);
                    callSuccess(STEP_1, null);

                    // If a set-password task is already sending, no second one is started; step 1
                    // has still been reported.
                    if (mUdpSYSetPasswordTask != null && mUdpSYSetPasswordTask.getSending().get()) {
                        LogUtil.i(TAG, "当前的正在设置的任务运行中---- 忽略本次数据");
                    } else {
                        LogUtil.i(TAG, "收到合适的数据包 开始设置密码任务  deviceScanInfo====" + deviceScanInfo);
                        boolean isSSL = false;
                        //属性第6位表示是否使用SSL
                        if (BitUtil.get(deviceScanInfo.getAttribute(), 6) == 1) {
                            isSSL = true;
                        } else {
                            isSSL = false;
                        }
                        int userId = GoodTimeSmartSDK.getInstance().getUserId();
                        UserModel userModel = DB.getInstance().getUser(userId);
                        MqttInfo mqttInfo = userModel.getMqttInfo(isSSL);
                        LogUtil.d(TAG, "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + ip + "]  userModel=" + userModel);
                        // compareAndSet keeps duplicate matching packets from each creating a
                        // task.
                        if (isSetPwd.compareAndSet(false, true)) {
                            mUdpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(), mqttInfo);
                            mUdpSYSetPasswordTask.start();
                        }
                    }
                } else {
                    LogUtil.i(TAG, "收到的info信息时 条件不满足 isFinish=" + isFinish.get() + " deviceScanInfo=[" + deviceScanInfo + "]");
                }
            } else {
                // With skipping disabled, the first mismatched device fails the run with ERROR_200
                // and stops it.
                if (!isSkipUnMatch) {//不跳过不匹配的设备时直接配网失败
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            mIActivateListener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
                        }
                    });
                    stopActivate();
                } else {
                    LogUtil.i(TAG, "跳过该设备 条件不满足 deviceScanInfo=[" + deviceScanInfo + "]");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "scanInfoUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }
    }


    /**
     * Returns false when the product is null or the filter list is empty; otherwise it compares
     * the product's main type and subtype string against filterFlags.
     */
    public boolean isPidMatched(DeviceScanInfo deviceScanInfo) {
        return deviceScanInfo.getDeviceProduct() != null && filterFlags.size() != 0 && filterFlags.contains(PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()));
    }

    /**
     * Any version containing "_p" is accepted by the caller whatever mDeviceMatched says.
     */
    private boolean isTempVersion(String version) {
        return version.contains("_p");
    }

    /**
     * mDeviceMatched 匹配条件  1-版本不含_t  2-版本含_t  其他-不限制
     */
    private boolean isVersionBuildMatched(String version) {
        boolean contains_t = version.contains("_t");
        boolean matched = true;
        // For example, mDeviceMatched 2 with "1.0.3" gives false, while mDeviceMatched 0 accepts
        // any version.
        if (mDeviceMatched == 1) {
            matched = !contains_t;
        } else if (mDeviceMatched == 2) {
            matched = contains_t;
        }
        return matched;
    }

    /**
     * 品牌匹配
     *
     * @param pid                设备的PID
     * @param brandListMatched   OpenAPI 返回的品牌列表
     * @param brandMatched       当前配网方式的品牌匹配
     */
    private boolean isBrandMatched(String pid, BrandResult brandListMatched, int brandMatched) {
        //品牌列表不为空时按列表匹配
        if (brandListMatched != null) {
            // When a brand list is supplied, only the device's brand code string matters, and
            // mBrandMatched is ignored.
            String deviceBrand = PidManager.getInstance().getBrandTypeString(pid);
            for (BrandResult.BrandBean brandEntity : brandListMatched.getBrandList()) {
                if (brandEntity.getBrandCode().equals(deviceBrand)) {
                    return true;
                }
            }
            return false;
        } else {
            // An unknown PID, meaning a null brand type, is rejected in this branch.
            BrandType brandType = PidManager.getInstance().getBrandType(pid);
            if (brandType == null) {
                LogUtil.e(TAG, "当前品牌的设备暂不支持 PID=" + pid);
                return false;
            }
            // A value of 0 accepts every known brand; otherwise the indices must be equal. For
            // example, brandMatched 3 accepts index 3 and rejects index 2.
            return brandMatched != 0 && brandType.getIndex() != brandMatched ? false : true;
        }
    }

    private UDPManager.UDPReceiverObserver<SetPwdResult> mSetPwdResultUDPReceiverObserver;

    /**
     * Subscribes to UDP type 2 with command type 2 and turns the device's set-password reply into
     * registration or a failure.
     */
    class SetPasswordResultUDPReceiverObserver implements UDPManager.UDPReceiverObserver<SetPwdResult> {

        @Override
        public void receiver(SetPwdResult setPwdResult, String ip) {
            try {
                // Replies are ignored once the run finished or when there is no listener.
                if (setPwdResult != null && mIActivateListener != null && !isFinish.get()) {
                    if (setPwdResult.getErrorCode() == 0) {
                        //成功
                        if (mDeviceScanInfo != null && isRegister.compareAndSet(false, true)) {
                            registerDeviceInfo(setPwdResult);
                        } else {
                            LogUtil.e(TAG, "设置密码成功," + "但是扫描的信息为空了 error");
                        }
                    } else {
                        //设置设备的密码失败
                        callFail(setPwdResult.getErrorCode(), "配置设备信息失败");
                    }
                } else {
                    LogUtil.i(TAG, "收到的setPwdResult回复时 条件不满足 isFinish=" + isFinish.get() + " setPwdResult=[" + setPwdResult + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            }
        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> cmds = new ArrayList<>();
            cmds.add(2);
            return cmds;
        }

        @Override
        public int filterUDPType() {
            return 2;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#SetPwdResultUDPReceiverObserver";
        }
    }

}
