/*
 * Drives the phone-side flow that puts one device, reached through its own Wi-Fi access point,
 * onto a home router and then registers it. startTask registers three UDP observers, sends the
 * router credentials and starts a countdown; a successful router-info reply moves the task to step
 * 1, when it begins watching the phone's Wi-Fi. Once the phone is back on the router SSID the task
 * moves to step 2 and scans for the device. A matching scan reply starts the password exchange,
 * and its result either stores the device locally or hands it to the HTTP manager. All paths share
 * mCurrentStep and the AtomicBoolean flags, and any failure or the countdown ending calls
 * stopTask, which tears down every timer, task, observer and receiver.
 */
package com.dradafen.smart.activate.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.DeviceActivator;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.activate.UdpSYConfigTask;
import com.dradafen.smart.activate.UdpSYSetPasswordTask;
import com.dradafen.smart.activate.UdpSYSetRouterInfoTask;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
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
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.scan.ScanWifiDeviceTask;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此 API 类用于添加 SYConfig 配置设备的实现
 */
public class SYApConfigTask {

    private static final String TAG = "SYApConfigTask";

    /**
     * Step values passed to onSuccess: 1 once the device accepts the router info, 2 once the phone
     * is on the router again, 3 (written as STEP_1 + 2) once the device password is set and the
     * device is saved.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;

    /*当前配置步骤*/
    private int mCurrentStep = 0;
    /**
     * Only read in log messages here; device-type matching uses filterFlags instead.
     */
    protected String filterFlag = "";
    /**
     * Scan reply of the device picked for the password exchange; the password-result observer
     * later builds the DeviceModel from it, so it must be set before that exchange starts.
     */
    private DeviceScanInfo mDeviceScanInfo;
    private UDPManager.UDPReceiverObserver<SetRouterInfoResult> mSetRouterInfoResultUDPReceiverObserver;
    private UDPManager.UDPReceiverObserver<DeviceScanInfo> scanInfoUDPReceiverObserver;
    private UDPManager.UDPReceiverObserver<SetPwdResult> setPwdResultUDPReceiverObserver;
    private UdpSYSetRouterInfoTask mUdpSYSetRouterInfoTask;
    protected UdpSYSetPasswordTask mUdpSYSetPasswordTask;
    private UdpSYConfigTask mUdpSYConfigTask;
    private CountDownTimer countDownTimer;//总倒计时

    private Timer mTimer;//重连wifi网络是否连接成功状态监听定时器
    //是否已经成功连接上要配置的路由器
    private AtomicBoolean connectConfigWifiSuccess = new AtomicBoolean(false);
    /**
     * Set on the first startTask call so that a second call throws instead of sending the router
     * info twice.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Set by stopTask and by the first password result; every callback path checks it so that
     * nothing is reported after the task has ended.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    /**
     * Compare-and-set in startSendInfoThread, so the broadcast receiver and the periodic SSID
     * refresh together start step 2 at most once.
     */
    private AtomicBoolean isSendInfoing = new AtomicBoolean(false);
    /**
     * Set when a matching device is chosen; while it is true, further scan replies cannot start a
     * second password exchange.
     */
    private AtomicBoolean isSetPasswording = new AtomicBoolean(false);

    /**
     * Main type plus subtype codes that an acceptable device must have, filled by init from the
     * device AP SSID or from the product id list.
     */
    private List<String> filterFlags = new ArrayList<>();
    /**
     * Created in init, so it is bound to the looper of the thread that runs the constructor; the
     * scan and password UDP tasks are given it.
     */
    protected Handler mHandler;
    private String mDeviceAPSSID;
    private String mRouterSSID;
    private String mRouterPassword;
    /**
     * 1 accepts only firmware without "_t" in its version, 2 accepts only firmware with "_t", any
     * other value accepts both.
     */
    private int mDeviceMatched;
    /**
     * Both defaults are overwritten by the constructor from the activation parameters;
     * mConnectWifiTime limits how long step 1 may take, mSwitchWifiTime how long the phone has to
     * rejoin the router.
     */
    private long mConnectWifiTime = 15 * 1000;
    private long mSwitchWifiTime = 5 * 1000;
    private String mPidList;
    private boolean isLocalEnable;
    private boolean isSkipUnMatch;
    /**
     * 0 means no brand limit; any other value must equal the BrandType index of the device's
     * product id, unless mBrandResult is set.
     */
    private int mBrandMatched;
    private List<String> mBrandList;
    private BrandResult mBrandResult;// 匹配的品牌信息
    private IApActivateListener mIActivateListener;
    /**
     * Total countdown length in milliseconds; the field is static, so it is shared by every
     * instance and the constructor overwrites it each time.
     */
    public static int MILLIS_IN_FUTURE = 90 * 1000;
    private Context mContext;
    /**
     * When true, the cloud branch calls switchDeviceWifi instead of addDevice after the password
     * is set.
     */
    private boolean switchWifi;

    /**
     * Copies every activation setting into fields before init, because init builds the countdown
     * from MILLIS_IN_FUTURE and the filter list from the SSID and product ids.
     */
    public SYApConfigTask(ActivateParameters mActivateParameter, IApActivateListener activateListener) {
        this.mContext = GoodTimeSmartSDK.getApplication();

        this.mDeviceAPSSID = mActivateParameter.getActivateDeviceSsid();
        this.mRouterSSID = mActivateParameter.getActivateWifiSsid();
        this.mRouterPassword = mActivateParameter.getActivateWifiPwd();
        this.mDeviceMatched = mActivateParameter.getActivateVersionMatched();
        this.mPidList = mActivateParameter.getActivateProductList();
        this.isLocalEnable = mActivateParameter.getActivateLocalDeviceEnable();
        this.mConnectWifiTime = mActivateParameter.getActivateConnectWifiTime();
        this.mSwitchWifiTime = mActivateParameter.getActivateSwitchWifiTime();
        this.isSkipUnMatch = mActivateParameter.getActivateSkipEnable();
        this.mBrandMatched = mActivateParameter.getActivateBrandMatched();
        this.mBrandList = mActivateParameter.getActivateBrandList();
        this.mBrandResult = mActivateParameter.getActivateBrandResult();
        //超时时间
        this.MILLIS_IN_FUTURE = (int) mActivateParameter.getActivateTimeOut();
        this.mIActivateListener = activateListener;
        this.switchWifi = mActivateParameter.getActivateSwitchWifi();
        init(mDeviceAPSSID, mPidList);
    }

    /**
     * Builds the device-type filter, the one-second countdown and the switch-wifi Timer; nothing
     * is sent or registered until startTask.
     */
    private void init(String deviceAPSSID, String pidList) {
        mHandler = new Handler();
        if (!TextUtils.isEmpty(deviceAPSSID)) {
            // A known device AP SSID takes priority: its embedded product type becomes the only
            // filter entry, and the product id list is then ignored.
            filterFlags.add(ScanWifiDeviceTask.getProductTypeInDeviceSSID(deviceAPSSID));
        } else if (!TextUtils.isEmpty(pidList)) {
            // The product list is comma-separated; each entry is parsed as a QRInfo and
            // contributes TYPE followed by SUBTYPE, so "a,b" yields two filter entries.
            String[] pids = pidList.split(",");
            for (int i = 0; i < pids.length; i++) {
                QRInfo qrInfo = QRInfo.toQRInfo(pids[i]);
                filterFlags.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
            }
        }

        LogUtil.i(TAG, "SYApConfigTask  filterFlag=[" + filterFlag + "]");
        // Ticks once per second for MILLIS_IN_FUTURE milliseconds on the handler thread of the
        // creating thread.
        countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                if (!isFinish.get()) {
                    LogUtil.e(TAG, "-----------------------onTick---------------------millisUntilFinished="
                            + millisUntilFinished);

                    // Step 1 deadline: with MILLIS_IN_FUTURE 90000 and mConnectWifiTime 15000, the
                    // tick at 75000 ms left gives 15000 elapsed, and if mCurrentStep is still 0
                    // (no router-info success yet) the task fails with ERROR_203.
                    if ((MILLIS_IN_FUTURE - millisUntilFinished) >= mConnectWifiTime
                            && mCurrentStep == STEP_1 - 1
                            && mIActivateListener != null) {
                        Platform.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d(TAG, "SYApConfigTask onFailed connect ap timeout");
                                mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "No device recovery received");
                                stopTask();
                            }
                        });
                        // Returning here also skips the onProgress call below for this tick.
                        return;
                    }
                    // Polls the SSID on every tick whose whole seconds left end in 0, so 80000 ms
                    // gives 80 and 80 % 10 == 0; this backs up Wi-Fi broadcasts that arrive late.
                    int second = (int) ((millisUntilFinished / 1000));
                    int value = second % 10;
                    if (0 == value) {
                        refreshCurrentSSID();
                    }

                }
                // Progress is reported as whole seconds remaining, so 74500 ms reads as 74.
                if (mIActivateListener != null & !isFinish.get()) {
                    mIActivateListener.onProgress((int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // The countdown ran out before any path marked the task finished, so the whole
                // configuration is reported as timed out.
                if (!isFinish.get()) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "SYApConfigTask onFailed config timeout");
                            mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "config time out");
                        }
                    });
                    stopTask();
                }
            }
        };
        // Single background Timer used only for the step 1 switch-wifi deadline; stopTask cancels
        // it, after which it cannot schedule again.
        mTimer = new Timer();
    }


    public IApActivateListener getSYApConfigCallback() {
        return mIActivateListener;
    }

    public void setSYApConfigCallback(IApActivateListener SYApConfigCallback) {
        this.mIActivateListener = SYApConfigCallback;
    }

    /**
     * Must be called once, on the main thread, after a listener is set; otherwise it throws
     * IllegalStateException before sending anything.
     */
    public void startTask() throws IllegalStateException {

        if (null == mIActivateListener) {
            throw new IllegalStateException("SYApConfigTask 没有设置回调，无法运行");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("SYApConfigTask 任务需要主线程启动");
        }

        if (isStart.get()) {
            throw new IllegalStateException("SYApConfigTask 任务已经启动过，不能重新启动");
        }
        isStart.set(true);

        // Observers are registered before the router info is sent, so a reply that arrives right
        // after the first send already has a receiver.
        registerUDPObservers();
        // The Handler is created here on the main thread, since the looper check above has passed.
        mUdpSYSetRouterInfoTask = new UdpSYSetRouterInfoTask(mRouterSSID, mRouterPassword, new Handler());
        mUdpSYSetRouterInfoTask.start();
        // The countdown starts last; its step 1 deadline is measured from this moment.
        countDownTimer.start();

    }

    private void registerUDPObservers() {
        //注册接收 设置路由信息结果 观察者
        initSetRouterInfoResultObserver();
        //注册接收 扫描设备信息 观察者
        initScanInfoObserver();
        //注册接收 设置密码结果 观察者
        initSetPwdResultObserver();

        // The three observers are told apart by the command and UDP types each one returns, and
        // stopTask removes all three.
        UDPManager.getInstance().addObserver(scanInfoUDPReceiverObserver);
        UDPManager.getInstance().addObserver(mSetRouterInfoResultUDPReceiverObserver);
        UDPManager.getInstance().addObserver(setPwdResultUDPReceiverObserver);
    }

    /**
     * Handles the device's reply to the router credentials: success moves the task to step 1 and
     * starts watching Wi-Fi, any other code ends the task.
     */
    private void initSetRouterInfoResultObserver() {
        mSetRouterInfoResultUDPReceiverObserver = new UDPManager.UDPReceiverObserver<SetRouterInfoResult>() {
            @Override
            public void receiver(final SetRouterInfoResult setRouterInfoResult, final String ip) {
                LogUtil.i(TAG, "收到 SetRouterInfoResult = [" + setRouterInfoResult + "]");
                if (setRouterInfoResult == null)
                    return;
                //设置路由信息发送成功
                if (setRouterInfoResult.getErrorCode() == DeviceConfigError.ERROR_CODE_SUCCESS.getErrorCode()) {
                    // Only the first success while still at step 0 is acted on, so duplicate
                    // success replies do not register a second receiver or schedule a second
                    // timeout.
                    if (!isFinish.get() && mCurrentStep < STEP_1) {
                        LogUtil.d(TAG, "SYApConfigTask onSuccess step 1");
                        Platform.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                mIActivateListener.onSuccess(STEP_1, null);
                            }
                        });
                        // Step 1 is set before the receiver is registered, because
                        // refreshCurrentSSID and startSendInfoThread only act when the step is at
                        // least 1.
                        mCurrentStep = STEP_1;

                        //注册wifi状态变化广播
                        registerWifiBroadcastReceiver();
                        //开启一个监听的定时器，规定时间内没连上要配置的wifi则回调wifi切换失败
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // 超时后仍未连上则回调连接失败
                                if (!connectConfigWifiSuccess.get()) {
                                    LogUtil.d(TAG, "SYApConfigTask onFailed switch wifi timeout");
                                    Platform.get().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // wifi切换失败回调
                                            String ssid = WiFiUtil.getInstance(mContext).getSSID();
                                            mIActivateListener.onConnectWifiFailure(ssid);
                                        }
                                    });
                                }
                            }
                        }, mSwitchWifiTime);
                    } else {//防止收到2个成功的设备 避免再发一次配置信息
                        LogUtil.e(TAG, "收到设置路由信息成功结果,已处理过或已结束,不处理 isFinish.get()=["
                                + isFinish.get() + "] mCurrentStep=[" + mCurrentStep + "]");
                    }
                } else {
                    // The device's own error code is passed to onFailed unchanged.
                    if (!isFinish.get()) {
                        LogUtil.d(TAG, "SYApConfigTask onFailed set router info result code is error");
                        Platform.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                mIActivateListener.onFailed(setRouterInfoResult.getErrorCode(), "");
                            }
                        });
                        stopTask();
                        isFinish.set(true);
                    }
                }
            }

            @Override
            public List<Integer> filterCmdType() {
                // Accepts only command type 8 on UDP type 2; the password observer uses the same
                // UDP type with command type 2.
                List<Integer> cmds = new ArrayList<>();
                cmds.add(8);
                return cmds;
            }

            @Override
            public int filterUDPType() {
                return 2;
            }

            @Override
            public String getName() {
                return "SYApConfigTask#SetRouterInfoResultUDPReceiverObserver";
            }
        };
    }

    /**
     * Handles scan replies sent in step 2 and decides whether the replying device is the one to
     * receive the password.
     */
    private void initScanInfoObserver() {
        scanInfoUDPReceiverObserver = new UDPManager.UDPReceiverObserver<DeviceScanInfo>() {
            @Override
            public void receiver(DeviceScanInfo deviceScanInfo, String ip) {
                LogUtil.d(TAG, "收到 deviceScanInfo = [" + deviceScanInfo + "]");
                if (deviceScanInfo == null)
                    return;
                if (isFinish.get()) {
                    LogUtil.e(TAG, "receiver deviceScanInfo 当前任务已经结束,不处理");
                    return;
                }
                // Only devices that report not being in configuration state are considered, so a
                // reply from a device still in config mode is ignored.
                if (!deviceScanInfo.isConfigDevice()) {
                    if (ip.equals("192.168.5.1")) {
                        LogUtil.e(TAG, "receiver deviceScanInfo 未断开路由器");
                        return;
                    }
                    // A step other than 2 is only logged; the reply is still processed.
                    if (mCurrentStep != STEP_1 + 1) {
                        LogUtil.e(TAG, "receiver deviceScanInfo 当前步骤 mCurrentStep=" + mCurrentStep);
                    }
                    if (isSetPasswording.get()) {
                        LogUtil.e(TAG, "receiver deviceScanInfo 当前在设置密码,isSetPasswording.get()" + isSetPasswording.get());
                        return;
                    }
                    final String pid = deviceScanInfo.getDeviceProduct(); //设备配置产品id
                    final String version = deviceScanInfo.getDeviceVersion(); //设备版本号
                    PidManager.getInstance().getMainTypeAndSubType(pid);
                    //判断设备版本号、品牌是否匹配,若匹配则执行设置密码操作
                    final boolean isVersionBuildMatched = isVersionBuildMatched(version);
                    final boolean isBrandMatched = isBrandMatched(pid, mBrandResult, mBrandMatched);
                    final boolean isContainP = isTempVersion(version);
                    final boolean isPidMatched = isPidMatched(deviceScanInfo);
                    LogUtil.i(TAG, "条件匹配 isVersionBuildMatched = [" + isVersionBuildMatched + "] isBrandMatched = [" + isBrandMatched + "] isContainP = [" + isContainP + "] ");
                    // A version passes if it meets the build rule or contains "_p"; with
                    // mDeviceMatched 1, "1.2_t_p" fails the build rule but passes through "_p".
                    // Brand and product id must always match.
                    if ((isVersionBuildMatched || isContainP) && isBrandMatched && isPidMatched) {

                        // The flag is set before the UDP password task starts, so a scan reply
                        // arriving meanwhile returns early above.
                        isSetPasswording.set(true);
                        mDeviceScanInfo = deviceScanInfo;
                        startSetPasswordPassword(deviceScanInfo, ip);
                    } else {
                        // With skipping disabled, the first non-matching device ends the whole
                        // task with ERROR_200; with skipping enabled, the reply is only logged and
                        // later replies are still examined.
                        if (!isSkipUnMatch) {
                            LogUtil.d(TAG, "SYApConfigTask onFailed config device info not match");
                            //设备信息不匹配
                            Platform.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mIActivateListener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
                                }
                            });
                            stopTask();
                        } else {
                            LogUtil.d(TAG, "跳过该设备 版本不匹配 deviceScanInfo=[" + deviceScanInfo + "]");
                        }
                    }
                }
            }

            @Override
            public List<Integer> filterCmdType() {
                // Scan replies arrive as command type 4097 or 4098 on UDP type 1.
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
                return "SYApConfigTask#ScanInfoUDPReceiverObserver";
            }
        };
    }

    /**
     * False when the product id is null or the filter list is empty; otherwise the product id's
     * main type plus subtype must be one of the filterFlags entries.
     */
    public boolean isPidMatched(DeviceScanInfo deviceScanInfo) {
        return deviceScanInfo.getDeviceProduct() != null &&
                filterFlags.size() != 0 &&
                filterFlags.contains(PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()));
    }

    /**
     * Handles the device's reply to the password exchange, which ends the task whether it succeeds
     * or fails.
     */
    private void initSetPwdResultObserver() {
        setPwdResultUDPReceiverObserver = new UDPManager.UDPReceiverObserver<SetPwdResult>() {
            @Override
            public void receiver(final SetPwdResult setPwdResult, String ip) {
                LogUtil.d(TAG, "收到 SetPwdResult = [" + setPwdResult + "]");
                try {
                    // compareAndSet lets only the first password result through, and it marks the
                    // task finished before the outcome is handled. From then on the countdown, the
                    // switch-wifi timer and the other observers stop acting. If an exception is
                    // thrown after this point, the catch below reports a failure and stops the task.
                    if (setPwdResult != null && isFinish.compareAndSet(false, true)) {

                        // Error code 0 means the password was accepted; the model is then built
                        // with the SDK's current home, default room and user ids.
                        if (setPwdResult.getErrorCode() == 0) {
                            mCurrentStep = STEP_1 + 2;
                            int hid = GoodTimeSmartSDK.getInstance().getHomeId();
                            int rid = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
                            int uid = GoodTimeSmartSDK.getInstance().getUserId();

                            // Fields come from the chosen scan reply and the password task: the
                            // password sent, the tokens the device returned, the router SSID, user
                            // role 1 and the current time as the creation time.
                            final DeviceModel deviceModel = new DeviceModel().toDeviceModel(mDeviceScanInfo, rid, 0);
                            deviceModel.setHomeId(hid);
                            deviceModel.setDevicePwd(mUdpSYSetPasswordTask.getPwd());
                            deviceModel.setDeviceTokenList(setPwdResult.getTokens());
                            deviceModel.setLocalDevice(true);
                            deviceModel.setDeviceWifiSSID(mRouterSSID);
                            deviceModel.setUserId(uid);
                            deviceModel.setUserRole(1);
                            deviceModel.setCreateTime(System.currentTimeMillis());
                            deviceModel.setDeviceVersion(mDeviceScanInfo.getDeviceVersion());
                            deviceModel.setClassification(0);

                            // The display name comes from the product catalog when the product id
                            // is known; otherwise it keeps whatever toDeviceModel set.
                            ProductItemBean productItemBean = ProductDataManager.getInstance().getProductModel(deviceModel.getProductId());
                            if (productItemBean != null) {
                                deviceModel.setDeviceName(productItemBean.getProductShowName());
                            }

                            LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
                            // Local mode saves the device in the local store and reports step 3 at
                            // once; otherwise the device is sent to the server and postCallBack
                            // reports the outcome.
                            if (isLocalEnable) {
                                if (mDeviceScanInfo != null) {
                                    //判断设备是否存在于本地 存在不会添加成功，所以需要先删除重添
                                    DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                                    DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                                    //刷新局域网内设备列表
                                    LocalDataManager.getInstance().notifyLocalDataChange();
                                    // stopTask runs before the TCP connection and the step 3
                                    // callback, so the countdown and UDP tasks cannot report
                                    // anything after success.
                                    stopTask();
                                    TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), mDeviceScanInfo.getDeviceIp(), false);
                                    LogUtil.d(TAG, "SYApConfigTask local onSuccess step 3");
                                    Platform.get().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            mIActivateListener.onSuccess(STEP_1 + 2, deviceModel);
                                        }
                                    });
                                } else {
                                    LogUtil.e(TAG, "设置密码成功,但是扫描的信息为空了 error");
                                }
                            } else {
                                // Placeholder credentials are sent unless the password task holds
                                // MQTT info, in which case its username and password replace them.
                                String mqttUsername = "MQTT_USERNAME";
                                String mqttPassword = "MQTT_PASSWORD";
                                if (mUdpSYSetPasswordTask.getMqttInfo() != null) {
                                    mqttUsername = mUdpSYSetPasswordTask.getMqttInfo().getUsername();
                                    mqttPassword = mUdpSYSetPasswordTask.getMqttInfo().getPassword();
                                }
                                // The timestamp from the password task is passed to the server
                                // together with the MQTT credentials.
                                String timestamp = mUdpSYSetPasswordTask.getTimestamp();
                                if (switchWifi){
                                    HttpManagerSY.getInstance().switchDeviceWifi(deviceModel, mqttUsername,
                                            mqttPassword, timestamp, postCallBack);
                                } else {
                                    HttpManagerSY.getInstance().addDevice(deviceModel, mqttUsername,
                                            mqttPassword, timestamp, postCallBack);
                                }
                            }
                        } else {
                            // A non-zero code from the device is forwarded to onFailed as is.
                            LogUtil.d(TAG, "SYApConfigTask onFailed setPwdResult code error");
                            Platform.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mIActivateListener.onFailed(setPwdResult.getErrorCode(), "");
                                }
                            });
                            stopTask();
                        }
                    } else {
                        LogUtil.d(TAG, "SYApConfigTask onFailed setPwdResult 条件不满足 isFinish=" + isFinish.get() + " setPwdResult=[" + setPwdResult + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
                    // The message is copied into a final local so that the posted Runnable can
                    // read it.
                    final String msg = e.getMessage();
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), msg);
                        }
                    });
                    stopTask();
                }
            }

            @Override
            public List<Integer> filterCmdType() {
                // Password results arrive as command type 2 on UDP type 2.
                List<Integer> cmd = new ArrayList<>();
                cmd.add(2);
                return cmd;
            }

            @Override
            public int filterUDPType() {
                return 2;
            }

            @Override
            public String getName() {
                return "SYApConfigTask#SetPwdResultUDPReceiverObserver";
            }
        };
    }

    /**
     * A version containing "_p" is accepted by the scan check whatever the build rule says.
     */
    private boolean isTempVersion(String version) {
        return version.contains("_p");
    }


    /**
     * Example: version "2.0_t" with mDeviceMatched 1 gives false, with 2 gives true, and with 0
     * gives true.
     */
    private boolean isVersionBuildMatched(String version) {
        boolean canConfig = true;
        boolean contains_t = version.contains("_t"); //包含_t表示固件是测试版
        if (mDeviceMatched == 1) {
            canConfig = !contains_t;
        } else if (mDeviceMatched == 2) {
            canConfig = contains_t;
        }
        return canConfig;
    }

    /**
     * With a BrandResult, the pid's brand code string must equal one entry's code; without one,
     * the pid must map to a known BrandType whose index equals brandMatched, or brandMatched must
     * be 0.
     */
    private boolean isBrandMatched(String pid, BrandResult brandListMatched, int brandMatched) {
        if (brandListMatched != null) {
            // An explicit brand list overrides the numeric brandMatched rule completely.
            String brandType = PidManager.getInstance().getBrandTypeString(pid);
            for (BrandResult.BrandBean brandBean : brandListMatched.getBrandList()) {
                if (brandBean.getBrandCode().equals(brandType)) return true;
            }
            return false;
        }

        // Example: brandMatched 2 with a BrandType index of 3 gives false; brandMatched 0 accepts
        // any brand the PidManager knows.
        BrandType brandType = PidManager.getInstance().getBrandType(pid);
        if (brandType == null) {
            LogUtil.e(TAG, "当前品牌的设备暂不支持 PID=" + pid);
            return false;
        }
        int brandTypeIndex = brandType.getIndex();
        //为0表示没有品牌限制，sdk内全匹配
        if (brandMatched != 0) {
            if (brandTypeIndex != brandMatched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Can be called from any failure or success path and more than once; it marks the task
     * finished first, so callbacks still running see isFinish and stop acting.
     */
    public void stopTask() {
        isFinish.set(true);
        if (mUdpSYSetRouterInfoTask != null) {
            mUdpSYSetRouterInfoTask.stopTask();
        }
        if (mUdpSYConfigTask != null) {
            mUdpSYConfigTask.stopTask();
        }

        if (mUdpSYSetPasswordTask != null) {
            mUdpSYSetPasswordTask.stopTask();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mTimer != null) {
            // Cancelling the Timer drops a pending switch-wifi check that has not yet run.
            mTimer.cancel();
        }
        //注销报文监听
        UDPManager.getInstance().removeObserver(scanInfoUDPReceiverObserver);
        UDPManager.getInstance().removeObserver(mSetRouterInfoResultUDPReceiverObserver);
        UDPManager.getInstance().removeObserver(setPwdResultUDPReceiverObserver);
        //取消wifi变化监听
        if (mWifiChangedListener != null) {
            // The receiver may already have been unregistered, and the resulting exception is only
            // printed.
            try {
                mContext.unregisterReceiver(mWifiChangedListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private WifiChangedListener mWifiChangedListener;

    //注册Wi-Fi广播接收器
    private void registerWifiBroadcastReceiver() {
        // Scan-result and Wi-Fi-state actions are registered, but only
        // NETWORK_STATE_CHANGED_ACTION leads to an SSID check.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiChangedListener = new WifiChangedListener();
        mContext.registerReceiver(mWifiChangedListener, filter);
    }

    /**
     * wifi变化广播监听
     */
    public class WifiChangedListener extends BroadcastReceiver {
        /**
         * Checks the SSID only when the network is reported as connected and the broadcast carries
         * WifiInfo; disconnects and partial states are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        if (wifiInfo != null) {
                            checkCurrentSSIDMatch(wifiInfo.getSSID());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Moves from step 1 to step 2 once the phone is on the router: it reports step 2, starts the
     * UDP scan for the device and stops listening to Wi-Fi broadcasts.
     */
    private synchronized void startSendInfoThread() {
        LogUtil.e(TAG, "进入方法-----------------startSendInfoThread-------------------");
        // All three conditions are needed: a finished task, a step other than 1, or an earlier
        // start each make the call do nothing.
        if (!isFinish.get() && mCurrentStep == STEP_1 && isSendInfoing.compareAndSet(false, true)) {
            LogUtil.e(TAG, "-----------------startSendInfoThread 开始-------------------");
            LogUtil.d(TAG, "SYApConfigTask onSuccess step 2");
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mIActivateListener.onSuccess(STEP_1 + 1, null);
                }
            });
            mCurrentStep = STEP_1 + 1;

            // Setting this stops the pending switch-wifi timer task from reporting a connection
            // failure.
            connectConfigWifiSuccess.set(true);
            // The scan uses the device AP SSID and product list, so its replies reach the scan
            // observer registered in startTask.
            mUdpSYConfigTask = new UdpSYConfigTask(mDeviceAPSSID, mHandler, DeviceActivator.TYPE_SCAN, mPidList, mBrandResult);
            mUdpSYConfigTask.start();
            if (mWifiChangedListener != null) {
                try {
                    mContext.unregisterReceiver(mWifiChangedListener);
                    // Clearing the field keeps stopTask from unregistering the receiver a second
                    // time.
                    mWifiChangedListener = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 因为安卓手机有可能会收到wifi广播不及时 ，所以可以定时去获取下
     */
    public void refreshCurrentSSID() {
        LogUtil.i(TAG, "进入--刷新当前的ssid---mCurrentStep=[" + mCurrentStep + "]");
        // Polling starts only at step 1, after the device has accepted the router info, so the
        // phone is not judged while it still has to be on the device AP.
        if (mCurrentStep > 0) {
            LogUtil.i(TAG, "刷新当前的ssid,以防没有收到广播包导致配置失败");
            String ssid = WiFiUtil.getInstance(mContext).getSSID();
            checkCurrentSSIDMatch(ssid);
        }
    }

    /**
     * True only when the product id passes isPidMatched and the scan reply carries a non-null
     * version.
     */
    protected boolean isMatchedDevices(DeviceScanInfo deviceScanInfo) {
        boolean pidMatched = isPidMatched(deviceScanInfo);
        if (!pidMatched) {
            LogUtil.e(TAG, "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()) + "]   filterFlag=[" + filterFlag + "]");
            return false;
        }
        if (deviceScanInfo.getDeviceVersion() == null) {
            LogUtil.e(TAG, "当前的deviceScanInfo.getDeviceVersion()==null");
            return false;
        }
        return true;
    }

    /**
     * Starts the UDP password exchange with the chosen device, passing its id and IP, the phone's
     * time zone and the MQTT info of the current user.
     */
    protected void startSetPasswordPassword(DeviceScanInfo deviceScanInfo, String ip) {

        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        UserModel userModel = DB.getInstance().getUser(uid);
        // Bit 6 of the device attribute picks SSL or plain MQTT info from the user record.
        boolean isSSL = BitUtil.get(deviceScanInfo.getAttribute(), 6) == 1;

        MqttInfo mqttInfo = userModel.getMqttInfo(isSSL);
        LogUtil.d(TAG, "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + ip + "]  userModel=" + userModel);

        mUdpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(), mqttInfo);
        mUdpSYSetPasswordTask.start();
    }

    /**
     * 检查当前的wifi是否配置的wifi
     *
     * @param originSSID
     */
    private void checkCurrentSSIDMatch(String originSSID) {
        // Quotes are stripped first, so the quoted SSID reported by Android compares equal to the
        // plain router SSID entered by the user.
        final String ssid = checkSSIDValid(originSSID);
        // An SSID made of seven underscore-separated alphanumeric groups of lengths 1 to 6, 2, 4,
        // 2, 4, 6 and 2 is taken as the device AP, and the check waits for the next broadcast or
        // poll.
        if (ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            LogUtil.i(TAG, "当前连的还是设备的ap ssid=" + ssid);
        } else {
            // An exact, case-sensitive match to the router SSID starts step 2; any other SSID
            // reports onConnectWifiFailure, and this repeats on each broadcast or poll.
            if (mRouterSSID.equals(ssid)) {
                LogUtil.i(TAG, "收到wifi连接成功的");
                startSendInfoThread();
            } else {
                LogUtil.e(TAG, "当前连接的" + ssid + "，要配置的路由:" + mRouterSSID + ",不一致请重连");
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // wifi切换失败回调
                        mIActivateListener.onConnectWifiFailure(ssid);
                    }
                });
            }
        }
    }

    /**
     * Removes one leading and one trailing double quote each on its own, so "\"Home\"" becomes
     * Home and a name without quotes is returned as it is; null or empty input is returned
     * unchanged.
     */
    protected String checkSSIDValid(String ssid) {
        if (TextUtils.isEmpty(ssid)) return ssid;
        char indexStart = ssid.charAt(0);
        char indexLast = ssid.charAt(ssid.length() - 1);
        if (indexStart == '"') {
            ssid = ssid.substring(1);
        }

        if (indexLast == '"') {
            ssid = ssid.substring(0, ssid.length() - 1);
        }
        return ssid;
    }


    /**
     * Receives the server result of addDevice or switchDeviceWifi; either way the task is stopped
     * before the listener is called.
     */
    ResultCallBack postCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(final Object deviceModel) {
            stopTask();
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mIActivateListener.onSuccess(STEP_1 + 2, (DeviceModel) deviceModel);
                }
            });

        }

        @Override
        public void onError(final String code, final String error) {
            stopTask();
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    // A numeric server code such as "1005" is passed on as 1005; any code with
                    // other characters is reported as ERROR_203 together with the server message.
                    if (TextUtils.isDigitsOnly(code)) {
                        mIActivateListener.onFailed(Integer.parseInt(code), error);
                    } else {
                        mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), error);
                    }
                }
            });
        }
    };


    /**
     * Callback shape whose step values match those this task reports: 1 for router info accepted,
     * 2 for the phone back on the router, 3 for the device saved.
     */
    public interface SYApConfigCallback {

        void onSuccess(int step, DeviceModel deviceModel);

        void onFailed(int code, String message);

        /**
         * 倒计时进度
         */
        void onProgress(int progress, String message);

        /**
         * wifi切换失败回调
         */
        void onConnectWifiFailure(String ssid);
    }
}
