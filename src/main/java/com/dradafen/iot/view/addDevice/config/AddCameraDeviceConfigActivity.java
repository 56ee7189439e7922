/*
 * Runs a camera's Wi-Fi provisioning screen through three steps: the device joins the router, the
 * device reaches the camera platform, and the camera is bound to the user through SYSdk.
 * initVariables starts a three-minute countdown and reads the intent flag that initListener needs,
 * so it must run first. initListener checks the parameters and calls start. start takes one of
 * three paths: register only, AP config with mConfigCallback, or sound wave plus smart config with
 * ezStartConfigWifiCallback. Both SDK callbacks feed onConfigSuccess for step 1 and
 * onStepDevicePlatformRegisted for step 2, which registers the device once. Step 3, any failure
 * and the countdown ending all call stop.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezviz.sdk.configwifi.Config;
import com.ezviz.sdk.configwifi.EZConfigWifiInfoEnum;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.wificonfig.APWifiConfig;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * mAddDeviceParams, TAG and mHandler are inherited, not declared here; the fields below hold the
 * progress state shared by the SDK callbacks, the timer and the click handlers.
 */
public class AddCameraDeviceConfigActivity extends BaseAddDeviceActivity {
    @BindView(R.id.iv_circle_progress)
    ImageView ivCircleProgress;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_circle_success)
    ImageView mIvCircleSuccess;
    @BindView(R.id.tv_circle_success)
    TextView mTvCircleSuccess;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_ap_mode)
    Button btApMode;
    /**
     * onConfigSuccess sets a finished step's view to state 3 and the next step's view to state 1.
     */
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView mConfigStateView2;
    @BindView(R.id.config_state_view3)
    DeviceConfigStateView mConfigStateView3;
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;
    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;
    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R.id.img_sound_wave)
    ImageView mImgSoundWave;

    /**
     * Step 2 sets this to null and step 3 sets it to the model from addCamera. bt_fun1 opens the
     * device's control page only when it is non-null, and otherwise opens MainActivity.
     */
    private DeviceModel mDeviceModel;

    /**
     * The progress percentage divides by this. It must equal MILLIS_IN_FUTURE / 1000, which is
     * 180000 / 1000 = 180, or the bar will not reach 100 when the timer ends.
     */
    public int millis_in_future = 180; //second
    public static final int ERRORCODE = -1;

    public static int TYPE_SCAN = 1;    //无线扫描配网
    public static int TYPE_MANUAL = 2; //手动输入配网
    public static int TYPE_QR_CODE = 3;    //摄像头二维码扫描配网

    private boolean isConfigFailed;
    /**
     * True only after step 3, and it decides whether back goes to MainActivity or simply finishes.
     */
    private boolean isConfigSuccess = false;
    private Boolean showSuccessView = false;
    /**
     * Holds the last step reached, 1 to 3.
     */
    private int successStep = 0;
    /**
     * Set only when characters 6 to 11 of the PID equal "0F0001"; in any other case it stays
     * false.
     */
    private boolean isRouter;

    /**
     * 3 * 60 * 1000 = 180000 ms is the countdown length, and the timer ticks once per second.
     */
    public static int MILLIS_IN_FUTURE = 3 * 60 * 1000;
    private boolean onlyRegisterToPlatform;
    private CountDownTimer countDownTimer;

    /**
     * Both the smart-config callback and the AP callback can report platform registration. The
     * first report sets this, and later reports are dropped.
     */
    private AtomicBoolean devicePlatformRegisted = new AtomicBoolean(false);

    SYEZWiFiConfig syezWiFiConfig;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_config);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title), "");
        initBlackStatusBar();
        btApMode.setText(R.string.ap_config_page_config_back_home);
        // 3 * 60 = 180 seconds, the same span as the countdown.
        Config.mTimeoutSecond = 3 * 60;
    }

    @Override
    protected void initVariables() {
        try {
            // substring(6, 12) throws on a PID shorter than 12 characters; the catch leaves
            // isRouter false.
            String pidType = mAddDeviceParams.getPid().substring(6, 12);
            if ("0F0001".equalsIgnoreCase(pidType)) {
                isRouter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the countdown runs out, onFinish reports a timeout through onFailed. Only stop
        // cancels it.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
        countDownTimer.start();
        // Read here, and initListener relies on it to allow an empty router SSID.
        onlyRegisterToPlatform = getIntent().getBooleanExtra("onlyRegisterToPlatform", false);
    }

    @Override
    protected void initListener() {
        // When a scan result is present, its SSID becomes the device AP SSID.
        if (mAddDeviceParams.getGtScanResult() != null) {
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }
        // Only the register-only flow may go on without a router SSID, because it never sends
        // Wi-Fi credentials.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()) && !onlyRegisterToPlatform) {
            ToastUtils.show(R.string.x0143);
            finish();
            return;
        }
        // A missing PID list falls back to the first 12 characters of the PID. A shorter PID
        // throws, the catch logs it, and the list stays empty.
        if (TextUtils.isEmpty(mAddDeviceParams.getPidList()) && !TextUtils.isEmpty(mAddDeviceParams.getPid())) {
            try {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startAnimation();
        start();
    }

    /**
     * Smart-config callback. CONNECTING is only logged, CONNECTED completes step 1, and
     * PLATFORM_REGISTED hands off to onStepDevicePlatformRegisted for step 2 and binding.
     * Exceptions are caught and logged, so a bad callback does not crash the screen.
     */
    EZOpenSDKListener.EZStartConfigWifiCallback ezStartConfigWifiCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {
        @Override
        public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus status) {
            LogUtil.d(TAG, "onStartConfigWifiCallback() called with: s = [" + s + "], status = [" + status + "]");
            try {
                if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                    LogUtil.d(TAG, "Received DEVICE_WIFI_CONNECTING " + mAddDeviceParams.getSerialNoStr());
                } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                    LogUtil.d(TAG, "Received WIFI on device connection   DEVICE_WIFI_CONNECTED" + mAddDeviceParams.getSerialNoStr());
                    onConfigSuccess(1, null);
                } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                    LogUtil.d(TAG, "Received PLAT information on device connection DEVICE_PLATFORM_REGISTED " + mAddDeviceParams.getSerialNoStr());
                    // Repeat registration reports return true here and are ignored.
                    if (onStepDevicePlatformRegisted())
                        return;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Errors are only logged. The failure view then appears only when the countdown runs out.
        @Override
        public void onError(int code, String description) {
            super.onError(code, description);
            LogUtil.d(TAG, "onError() called with: code = [" + code + "], description = [" + description + "]");
        }
    };


    private void start() {
        // The helper keeps the serial number, SSID and password that the sound-wave broadcast
        // uses.
        syezWiFiConfig = SYEZWiFiConfig.getInstance(this);
        syezWiFiConfig.setParams(mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getRouterSSID(),
                mAddDeviceParams.getRouterPassword());
        LogUtil.d(TAG, "start() called mAddDeviceParams.getSupportAp()=" + mAddDeviceParams.getSupportAp());
        // In register-only mode no Wi-Fi setup runs. Steps 1 and 2 are marked done at once, then
        // the camera is bound.
        if (onlyRegisterToPlatform) { //仅仅配置到平台,do  3 step
            onConfigSuccess(1, null);
            onConfigSuccess(2, null);
            registerDeviceToSYPlatform();

        } else {
            // A support value of 2 selects AP mode, which also passes the verify code. Any other
            // value runs the sound wave and smart config together.
            if (mAddDeviceParams.getSupportAp() == 2) { // AP配网
                EzvizApplication.getOpenSDK().startAPConfigWifiWithSsid(mAddDeviceParams.getRouterSSID(),
                        mAddDeviceParams.getRouterPassword(), mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getSerialVeryCodeStr(), "", "", true,
                        mConfigCallback);
            } else {
                syezWiFiConfig.startSoundWaveConfig();// 播放声波


                LogUtil.d(TAG, "start() called Serial:" + mAddDeviceParams.getSerialNoStr() + "  SSID:" + mAddDeviceParams.getRouterSSID());
                EZOpenSDK.getInstance().startConfigWifi(this, mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getRouterSSID(),
                        mAddDeviceParams.getRouterPassword(), EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart,ezStartConfigWifiCallback);

            }
        }
    }


    /**
     * AP-mode callback. onSuccess completes step 1, and a CONNECTED_TO_PLATFORM info code moves on
     * to step 2. OnError goes straight to the failure view with ERRORCODE.
     */
    private APWifiConfig.APConfigCallback mConfigCallback = new APWifiConfig.APConfigCallback() {
        @Override
        public void onSuccess() {
            onConfigSuccess(1, null);

        }

        @Override
        public void onInfo(int processCode, String msg) {

            if (processCode == EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.code) {
                if (onStepDevicePlatformRegisted())
                    return;
            }

        }

        @Override
        public void OnError(int errorCode) {
            LogUtil.e(TAG, "OnError: " + errorCode);
            onFailed(ERRORCODE, "超时");
        }
    };

    private void startAnimation() {
        // The pivot is the image centre (0.5, 0.5 relative to itself), so the ring spins in place.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        rotate.setInterpolator(lin);
        rotate.setDuration(5000);                       //设置动画持续周期
        rotate.setRepeatCount(-1);                      //设置重复次数
        rotate.setFillAfter(true);                      //动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotate);
    }

    /**
     * i is the step number from 1 to 3. The UI update is posted through runOnUiThread because the
     * SDK callbacks and the registration callback call this. Step 3 needs a non-null deviceModel,
     * since it reads getDeviceId.
     */
    public void onConfigSuccess(final int i, final DeviceModel deviceModel) {
        LogUtil.i(TAG, "configue onSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (i == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                    successStep = 1;
                } else if (i == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    mDeviceModel = deviceModel;
                    successStep = 2;
                } else if (i == 3) {
                    mConfigStateView3.setConfigState(3);
                    isConfigSuccess = true;
                    mDeviceModel = deviceModel;
                    successStep = 3;
                    // The key is the prefix followed by the device id, so each new device gets its
                    // own loading flag.
                    SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                    // Cancels the countdown so onFinish cannot turn a finished setup into a
                    // timeout failure.
                    stop();
                }
            }
        });
    }

    /**
     * The flag is set before posting, so it is already true when this method returns. A fail
     * reason is written only when AppHelper.isNvcApp(); code 100 shows a network error, otherwise
     * a non-empty msg is shown, or else the default text.
     */
    public void onFailed(final int code, final String msg) {
        LogUtil.d(TAG, "onFailed() called with: i = [" + code + "], s = [" + msg + "]");
        isConfigFailed = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the timer and all config modes first, so a failure from one path does not
                // leave the others running.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                mImgSoundWave.setVisibility(View.GONE);
                // The failure reason text is only written in this app variant; otherwise only the
                // layout switches.
                if (AppHelper.isNvcApp()) {
                    if (code == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    }
                    if (code == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    } else {
                        tvFailReason.setText(R.string.camera_0080);
                    }

                }
            }
        });
    }

    /**
     * Ticks each second over MILLIS_IN_FUTURE, updating the percentage and the remaining-time
     * text, and fails the setup when it ends.
     */
    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // millisInFuture   总时间
            //countDownInterval 间隔时间
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Whole seconds left, truncated. For example, 90500 ms gives 90.
            final int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Elapsed share of 180 seconds. For example, with 90 s left, (180 - 90) *
                    // 100.0 / 180 = 50.
                    tvProgress.setText(((int) ((millis_in_future - (int) (millisUntilFinished / 1000)) * 100.0 / millis_in_future)) + "");
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
                }
            });
        }


        @Override
        public void onFinish() {
            // ERRORCODE is -1, which is neither 200 nor 100, so the non-empty message is shown.
            onFailed(ERRORCODE, "超时");
        }
    }


    /**
     * Reached only from step 3, on the UI thread. It stops the spinner and shows the success icon
     * and the Done and Add-more buttons.
     */
    private void showSuccessView() {
        showSuccessView = true;
        tvProgress.setText(100 + "");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        mImgSoundWave.setVisibility(View.GONE);
    }


    @OnClick({R.id.tb_back, R.id.bt_retry, R.id.bt_ap_mode, R.id.bt_fun1,R.id.bt_fun2})
    public void onViewClicked(View view) {
        // Broadcast with a fixed action that is sent only from bt_fun1. The retry branch replaces
        // it with an activity intent.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) {
                    return;
                }
                LogUtil.i(TAG, "tb_back onClinck");
                //配网失败或完成
                configBack(isConfigSuccess);
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
                    return;
                }
                //重试
                intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) {
                    return;
                }
                //返回首页
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                finish();
                break;

            case R.id.bt_fun1:   //完成 去控制页面
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) {
                    return;
                }
                // Disabled after the first tap so a second tap cannot launch the next screen
                // twice.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:   //继续添加
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) {
                    return;
                }

                btFun2.setEnabled(false);
                // This screen stays open after the Add-more page is launched.
                startActivity(AddDeviceNewActivity.class);
                break;

        }
    }

    /**
     * Cancels the countdown so onFinish cannot raise onFailed after the screen is gone. It also
     * stops every config mode and the spinner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
        ivCircleProgress.clearAnimation();
    }

    /**
     * 重写返回事件
     */
    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * After success, back stops everything and returns to MainActivity. Otherwise it only
     * finishes, and onDestroy then calls stop.
     */
    private void configBack(boolean isSuc) {
        if (isSuc) {
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Returns true when step 2 has already been handled. Otherwise it marks step 2 handled, stops
     * AP, smart and sound-wave config, completes step 2, starts binding and returns false.
     */
    private boolean onStepDevicePlatformRegisted() {
        if (devicePlatformRegisted.get()) {
            return true;
        }
        devicePlatformRegisted.set(true);
        try {
            // Kept in its own try block so an error here does not skip stopping smart config and
            // the sound wave.
            EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            EZOpenSDK.getInstance().stopConfigWiFi();
            if (syezWiFiConfig != null) {
                syezWiFiConfig.stopSoundWaveConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onConfigSuccess(2, null);
        registerDeviceToSYPlatform();// 注册设备到平台
        return false;
    }

    /**
     * 注册摄像头到平台
     */
    private void registerDeviceToSYPlatform() {
        // 绑定摄像头到用户名下
        SYSdk.getAuthDeviceInstance().addCamera(mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getSerialVeryCodeStr(), new ResultCallBack() {
            // Refreshes the camera device list, then waits 2000 ms before step 3. The callback
            // object is cast to DeviceModel, which step 3 needs to be non-null.
            @Override
            public void onSuccess(Object o) {
                DeviceCameraManager.getInstance().getEZDeviceList();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onConfigSuccess(3, (DeviceModel) o);
                    }
                }, 2000);
            }

            @Override
            public void onError(String code, String msg) {
                // Code 0 is not 100, so the server message is shown, or the default text when it
                // is empty.
                onFailed(0, msg);
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Called on success, on failure, on back after success and from onDestroy, so it can run more
     * than once for the same setup. It only cancels the timer and stops the SDK modes.
     */
    private void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
            EZOpenSDK.getInstance().stopConfigWiFi();
            if (syezWiFiConfig != null) {
                syezWiFiConfig.stopSoundWaveConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
