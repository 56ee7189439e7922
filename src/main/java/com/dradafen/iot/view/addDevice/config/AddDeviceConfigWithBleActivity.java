/*
 * Runs the Bluetooth mesh pairing page for a new device. After checking that a scan result and an
 * advertising device were passed in, it builds an SDK activator from the advertisement and the
 * router Wi-Fi credentials, starts it, and receives its progress, step and failure callbacks. A
 * countdown timer runs alongside, and both the timer and the activator callbacks write the same
 * percentage and seconds-left text through runOnUiThread. Step callbacks move three state views
 * forward; step 3 saves the device, shows the success panel and stops the activator and timer,
 * while a failure stops them and shows the failure panel. stop() is the shared teardown used by
 * success, failure, back-to-main and onDestroy.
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
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.Locale;

public class AddDeviceConfigWithBleActivity extends BaseAddDeviceActivity implements IActivateListener {
    @BindView(R.id.bt_ap_mode) Button btApMode;
    @BindView(R.id.iv_circle_progress) ImageView ivCircleProgress;
    @BindView(R.id.rl_pic) RelativeLayout mRlPic;
    @BindView(R.id.iv_circle_success) ImageView mIvCircleSuccess;
    @BindView(R.id.tv_circle_success) TextView mTvCircleSuccess;
    @BindView(R.id.tv_progress) TextView tvProgress;
    @BindView(R.id.tv_time_left) TextView tvTimeLeft;
    @BindView(R.id.rl_config_ing) RelativeLayout rlConfigIng;
    @BindView(R.id.tv_fail_reason) TextView tvFailReason;
    @BindView(R.id.bt_retry) Button btRetry;
    @BindView(R.id.rl_config_fail) RelativeLayout rlConfigFail;
    @BindView(R.id.bt_fun1) Button btFun1;
    @BindView(R.id.bt_fun2) Button btFun2;
    @BindView(R.id.config_state_view1)DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)DeviceConfigStateView mConfigStateView2;
    @BindView(R.id.config_state_view3)DeviceConfigStateView mConfigStateView3;
    
    private CountDownTimer countDownTimer;
    private IBleDeviceActivator mDeviceActivator;
    private boolean isRouter;
    /**
     * Set only when step 3 succeeds; configBack reads it to choose between going to MainActivity
     * and simply finishing.
     */
    private boolean isConfigSuccess = false;
    private Boolean showSuccessView = false;
    /**
     * 长时间不返回加入结果，超过MILLIS_IN_FUTURE会自动失败
     */
    public static int MILLIS_IN_FUTURE = 1000 * 60;
    /**
     * 进度计算所用的总秒数
     */
    public int millis_in_future = 60;
    private DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title), "");
        initBlackStatusBar();

        // The NVC variant gets a longer progress scale and no right menu; the AP-mode button is
        // hidden below for every variant anyway.
        if (AppHelper.isNvcApp()) {
            millis_in_future = 90;
            btApMode.setVisibility(View.GONE);
            setRightMenuGone();
        }

        // Default failure text, shown when onFailed does not replace it (outside the NVC variant
        // it never does).
        tvFailReason.setText(R.string.x0485);
        btApMode.setVisibility(View.GONE);
    }


    @Override
    protected void initVariables() {
        // Bluetooth must be on before start() builds the activator from the advertised device.
        LeBluetooth.getInstance().enable(mContext);

        // Without both the scan result and the advertisement no activator can be built. The page
        // goes straight to the failure panel and returns before the countdown is created, so
        // stop() finds a null timer.
        if (mAddDeviceParams.getGtScanResult() == null || mAddDeviceParams.getAdvertisingDevice() == null) {
            ToastUtils.show(R.string.mesh_config_page_error);
            LogUtil.d(TAG, "initVariables() called gtScanResult=" + mAddDeviceParams.getGtScanResult() + "mAdvertisingDevice" +
                    "=" + mAddDeviceParams.getAdvertisingDevice());
            onFailed(0, "");
            return;
        }

        String pid = "";
        try {
            pid = mAddDeviceParams.getPid().substring(6, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ticks once per second over MILLIS_IN_FUTURE. Its onFinish is empty, so the timer running
        // out does not fail the page by itself.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
        countDownTimer.start();
    }

    @Override
    protected void initListener() {
        // Copies the scanned SSID into the params so that start() can read it back as the device
        // AP SSID.
        if (mAddDeviceParams.getGtScanResult() != null) {
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }

        if (mAddDeviceParams.getGtScanResult() == null || mAddDeviceParams.getAdvertisingDevice() == null) {
            return;
        }

        // isRouter is never set in this class, so this returns early whenever no router SSID was
        // given, and activation never starts.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()) && !isRouter) {
            return;
        }

        // If no PID list was supplied, it uses the first 12 characters of the PID. A PID shorter
        // than 12 characters makes substring throw, which is caught, and the list stays empty.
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
     * Spins the progress ring around its centre once every 5 s with no easing, and repeats until
     * showSuccessView or onDestroy clears it.
     */
    private void startAnimation() {
        // 1.参数：fromDegrees 表示从哪个角度开始 toDegrees表示从哪个角度结束 pivotXType 表示相对参考系是自身（Animation.RELATIVE_TO_SELF） pivotXValue 表示indicator图片旋转点在自身的x轴位置（0.5f代表中间位置）
        // 2.参数 pivotYType 表示相对参考系是自身（Animation.RELATIVE_TO_SELF） pivotYValue 表示indicator图片旋转点在自身的y轴位置（0.5f代表中间位置）
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(5000);//设置动画持续周期
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotate);
    }

    @Override
    public void onProgress(final int second) {
        runOnUiThread(() -> {
            tvProgress.setText(String.valueOf(((int) ((millis_in_future - second) * 100.0 / millis_in_future))));
            tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), Integer.valueOf(second)));
        });
    }

    @Override
    public void onSuccess(final int step, final DeviceModel deviceModel) {
        LogUtil.i(TAG, "configue onSuccess step=" + step);
        runOnUiThread(new Runnable() {
            public void run() {
                // Each step marks its own view with state 3 and the next view with state 1, so the
                // three views advance one step per callback.
                if (step == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (step == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    mDeviceModel=deviceModel;
                } else if (step == 3) {
                    mConfigStateView3.setConfigState(3);
                    isConfigSuccess = true;
                    mDeviceModel=deviceModel;
                    SPUtil.put(App.getApp(),"data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                    stop();
                }
            }
        });
    }

    @Override
    public void onFailed(final int errorcode, final String msg) {
        LogUtil.d(TAG, "onFailed() called with: i = [" + errorcode + "], s = [" + msg + "]");
        runOnUiThread(new Runnable() {
            public void run() {
                // Stopping first prevents the timer or the activator from updating the progress
                // text behind the failure panel.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                // Only the NVC variant picks a specific reason: code 200 and code 100 each map to
                // a fixed string, otherwise a non-empty msg is shown, and otherwise a generic
                // string.
                if(AppHelper.isNvcApp()){
                    if (errorcode == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    } else if (errorcode == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    } else {
                        tvFailReason.setText(R.string.x0202);
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread from onSuccess. It swaps the spinner and picture for the success image
     * and text and shows the two follow-up buttons.
     */
    private void showSuccessView() {
        showSuccessView  = true;
        tvProgress.setText(String.valueOf(100));
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.bt_retry, R.id.bt_ap_mode,R.id.tb_back,R.id.bt_fun1,R.id.bt_fun2})
    public void onViewClicked(View view) {
        // The broadcast action is kept only by the bt_fun1 branch. The retry and AP-mode branches
        // replace the intent with a navigation intent.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_retry:
                // Each branch returns early when ButtonFastUtil reports a rapid repeat tap on that
                // button.
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) return;
                intent = new Intent(AddDeviceConfigWithBleActivity.this, AddWifiDeviceRouterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) return;
                intent = new Intent(this, AddApDeviceRecoveryActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) return;
                // Disabling the button keeps a second tap from opening the control page twice.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    // Falls back to MainActivity when no device model has arrived yet from step 2
                    // or step 3.
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) return;
                btFun2.setEnabled(false);
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.tb_back:
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) return;
                LogUtil.i(TAG, "tb_back onClinck");
                configBack(isConfigSuccess);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and stops the activator so that neither calls back into this finished
        // page.
        stop();

        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    private void configBack(boolean isConfigSuc) {
        if (isConfigSuc) {
            // After a success, going back lands on MainActivity rather than on the previous
            // pairing screen.
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    private void start() {
        String deviceSSID = mAddDeviceParams.getDeviceAPSSID();
        String pidList = mAddDeviceParams.getPidList();
        // Outside the NVC variant, a PID longer than 12 characters that is derived from the device
        // SSID replaces the PID list with its first 12 characters and clears the SSID. These
        // values go only into the log line below.
        if (!AppHelper.isNvcApp()) {
            deviceSSID = mAddDeviceParams.getDeviceAPSSID();
            pidList = mAddDeviceParams.getPidList();
            if (!TextUtils.isEmpty(deviceSSID)) {
                String pid = AppHelper.getPidFromDeviceSSID(deviceSSID);
                if (!TextUtils.isEmpty(pid) && pid.length() > 12) {
                    pidList = pid.substring(0, 12);
                    deviceSSID = "";
                }
            }
        }
        LogUtil.d(TAG, "start() esptouch config called deviceSSID=[" + deviceSSID + "] pidList=[" + pidList + "] isRouter=[" + isRouter + "]");
        ActivateParameters parameters = new ActivateParameters();
        // The activator gets the router credentials and the same timeout as the countdown, 60000
        // ms by default.
        parameters.setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateTimeOut(MILLIS_IN_FUTURE);
        // This activity is passed as the listener, so the progress, step and failure callbacks
        // above come from this activator. The advertising device is known to be non-null because
        // initListener checks it first.
        mDeviceActivator=SYSdk.getBleDeviceInstance().createActivator(new SigMeshDevice(mAddDeviceParams.getAdvertisingDevice().device,
                mAddDeviceParams.getAdvertisingDevice().rssi,
                mAddDeviceParams.getAdvertisingDevice().scanRecord),parameters,this);
        mDeviceActivator.startActivate();
    }

    private void stop() {
        // Both null checks let stop() run before start(), or after initVariables returned early.
        if (mDeviceActivator!=null){
            mDeviceActivator.stopActivate();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    class EspCountDownTimer extends CountDownTimer {

        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 59999 ms gives 59.
            final int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                public void run() {
                    tvProgress.setText(String.valueOf(((int) ((millis_in_future - ((int) (millisUntilFinished / 1000))) * 100.0 / millis_in_future))));
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), Integer.valueOf(second)));
                }
            });
        }

        @Override
        public void onFinish() {
        }
    }

}
