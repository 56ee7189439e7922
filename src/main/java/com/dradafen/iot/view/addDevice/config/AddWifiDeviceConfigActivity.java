/*
 * Runs the screen that provisions a Wi-Fi device through the SDK activator, with a countdown ring
 * and three step indicators while it waits. initView sets the countdown length, initVariables
 * flags router products and starts the timer, and initListener starts the activator only when a
 * router SSID is known or the product is a router. SDK callbacks marshal onto the UI thread to
 * advance the step views, then show either the success panel or the failure panel. The activator
 * and timer are shared state that stop() tears down together on success, failure, back navigation
 * and destroy.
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
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

public class AddWifiDeviceConfigActivity extends BaseAddDeviceActivity implements IActivateListener {
    /**
     * These three type constants and MILLIS_IN_FUTURE are not read here; the countdown uses the
     * instance field millis_in_future, and start() uses its own timeout literal.
     */
    public static int TYPE_SCAN = 1;
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;
    public static int MILLIS_IN_FUTURE = 180000;

    @BindView(R.id.iv_circle_progress)
    ImageView ivCircleProgress;
    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R.id.iv_circle_success)
    ImageView mIvCircleSuccess;
    @BindView(R.id.tv_circle_success)
    TextView mTvCircleSuccess;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_ap_mode)
    Button btApMode;
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView mConfigStateView2;
    @BindView(R.id.config_state_view3)
    DeviceConfigStateView mConfigStateView3;
    /**
     * Countdown length in seconds. It is 180 by default and 90 when AppHelper.isNvcApp() is true;
     * the timer built in initVariables and the percentage formulas both read it.
     */
    public int millis_in_future = 180;
    /**
     * isConfigSuccess becomes true only at step 3 of onSuccess and decides where back navigation
     * goes; isRouter is set from the pid in initVariables.
     */
    private boolean isConfigSuccess = false, isRouter;
    private Boolean showSuccessView = false;
    IDeviceActivator mDeviceActivator;
    private CountDownTimer countDownTimer;
    private DeviceModel mDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title), "");
        initBlackStatusBar();
        // This must run before initVariables builds the timer, or the timer keeps the 180-second
        // default.
        if (AppHelper.isNvcApp()) {
            millis_in_future = 90;
            btApMode.setVisibility(View.GONE);
            setRightMenuGone();
        }
    }

    @Override
    protected void initVariables() {
        try {
            // Characters 7 to 12 of the pid are compared with two literals. A null or shorter pid
            // throws, which is caught, so isRouter stays false.
            String uuid = mAddDeviceParams.getPid().substring(6, 12);
            if ("0F0001".equalsIgnoreCase(uuid) || "120001".equals(uuid)) {
                isRouter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the default of 180 seconds this is 180000 ms, ticking every 1000 ms. The timer
        // starts even when initListener later skips activation.
        countDownTimer = new EspCountDownTimer(millis_in_future * 1000L, 1000);
        countDownTimer.start();
    }

    @Override
    protected void initListener() {
        // The scanned network's SSID becomes the device AP SSID, which start() passes to the
        // activator.
        if (mAddDeviceParams.getGtScanResult() != null){
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }
        // With no router SSID and a non-router product, no activator is created: the countdown
        // runs, but neither the ring animation nor any SDK callback happens.
        if(!TextUtils.isEmpty(mAddDeviceParams.getRouterSSID())||isRouter){
            // When no product list was supplied, the first 12 characters of the pid serve as one.
            // A pid shorter than 12 throws, and the list stays empty.
            if (TextUtils.isEmpty(mAddDeviceParams.getPidList())&&!TextUtils.isEmpty(mAddDeviceParams.getPid())){
                try {
                    mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startAnimation();
            start();
        }
    }

    private void startAnimation() {
        // Rotates about the view's own centre, one turn every five seconds, repeated without end
        // until clearAnimation is called.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000 * 5);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotate);
    }

    /**
     * 控制进度回调*
     */
    @Override
    public void onProgress(int progress) {
        // SDK callbacks may arrive off the main thread, so view updates are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progress is treated as seconds remaining. With millis_in_future 180 and progress
                // 135, this shows (180-135)*100/180 = 25.
                tvProgress.setText("" + (int) ((millis_in_future - progress) * 100.0 / millis_in_future));
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), progress));
            }
        });
    }

    /**
     * 配网成功回调
     *
     * @param step        步骤
     * @param deviceModel
     */
    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.i(TAG, "configue onSuccess step=" + step);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each step marks its own indicator with state 3 and the next indicator with state
                // 1. Only step 3 ends the flow.
                if (step == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (step == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    // The model is kept from step 2 onward, so bt_fun1 can open the device even if
                    // step 3 never arrives.
                    AddWifiDeviceConfigActivity.this.mDeviceModel = deviceModel;
                } else if (step == 3) {
                    mConfigStateView3.setConfigState(3);
                    isConfigSuccess = true;
                    AddWifiDeviceConfigActivity.this.mDeviceModel = deviceModel;
                    // Stores a per-device flag keyed by the device id, which requires deviceModel
                    // to be non-null at step 3.
                    SPUtil.put(App.getApp(),  "data_device_need_show_loading_flag" + AddWifiDeviceConfigActivity.this.mDeviceModel.getDeviceId(),true);

                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(AddWifiDeviceConfigActivity.this.mDeviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(AddWifiDeviceConfigActivity.this.mDeviceModel));
                    // Stops the activator and cancels the countdown so it cannot overwrite the
                    // "100" and completion text.
                    stop();
                }
            }
        });
    }

    /**
     * 错误日志
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    @Override
    public void onFailed(final int code, final String msg) {

        LogUtil.d(TAG, "onFailed() called with: i = [" + code + "], s = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopping first cancels the timer, which would otherwise keep updating the hidden
                // progress views.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                // Under isNvcApp the reason is chosen in order: code 200, then code 100, then the
                // SDK message, then a generic text.
                if (AppHelper.isNvcApp()) {
                    if (code == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    } else if (code == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    } else {
                        tvFailReason.setText(R.string.wifi_config_failure_result);
                    }
                }
            }
        });
    }

    private void showSuccessView() {
        // Called only from the UI-thread runnable in onSuccess. It swaps the spinning ring for the
        // success icon and reveals both follow-up buttons.
        showSuccessView = true;
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.bt_retry, R.id.bt_ap_mode, R.id.tb_back, R.id.bt_fun1, R.id.bt_fun2})
    public void onViewClicked(View view) {

        // The "ConfigDeviceSuccess" broadcast is built for every click but sent only from the
        // bt_fun1 branch.
        Intent mIntent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                // Each branch ignores a fast double tap, tracked per button id.
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) return;
                LogUtil.i(TAG, "tb_back onClinck");
                configBack(isConfigSuccess);
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) return;
                // Disabling the button blocks a second navigation while the next screen opens.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(mIntent);
                break;
            case R.id.bt_fun2:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) return;
                btFun2.setEnabled(false);
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) return;
                // Retry restarts the flow from the router-input screen and finishes this one; that
                // screen gets no extras here.
                Intent intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) return;
                Intent apIntent = new Intent(this, AddApDeviceRecoveryActivity.class);
                // AP mode receives the current parameters and this screen finishes, so returning
                // does not resume this activation.
                apIntent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(apIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the activator and timer so no callback or tick reaches views after the activity is
        // destroyed.
        stop();
        // 清空动画
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour so that back after success also goes through
        // configBack.
        configBack(isConfigSuccess);
    }

    private void configBack(boolean isConfigSuc) {
        // After success, back opens the main screen; otherwise the activity just finishes, and
        // onDestroy then calls stop().
        if (isConfigSuc) {
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Count down from millis_in_future seconds, turning the milliseconds left into a percentage and a
     * seconds-left text.
     */
    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // second and secondsLeft hold the same value, one taken before posting and one inside
            // the runnable. At 45000 ms left, both are 45.
            final int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    tvProgress.setText("" + (int) ((millis_in_future - secondsLeft) * 100.0 / millis_in_future));
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
                }
            });
        }

        @Override
        public void onFinish() {
        }
    }

    private void start() {
        // The SDK timeout in ms matches the countdown: 180000, or 90000 under isNvcApp.
        int timeout = 180000;
        if (AppHelper.isNvcApp()) {
            timeout = 90000;
        }
        int mActivateDeviceType = mAddDeviceParams.getAddDeviceType();
        String ssid = mAddDeviceParams.getDeviceAPSSID();
        String plist = mAddDeviceParams.getPidList();
        // Outside isNvcApp, a pid taken from the device SSID that is longer than 12 characters
        // replaces the product list with its first 12 characters, and the device SSID is cleared.
        if (!AppHelper.isNvcApp()){
            ssid = mAddDeviceParams.getDeviceAPSSID();
            plist = mAddDeviceParams.getPidList();
            if (!TextUtils.isEmpty(ssid)){
                String pid = AppHelper.getPidFromDeviceSSID(ssid);
                if (!TextUtils.isEmpty(pid)&&pid.length() > 12){
                    plist = pid.substring(0, 12);
                    ssid ="";
                }
            }
        }
        LogUtil.d(TAG,"start() esptouch config called deviceSSID=["+ssid+"] pidList=["+plist+"] isRouter=["+isRouter+"]");
        // ESPTouch is enabled only when a router SSID exists. The version flag is 1 for an RC app
        // and 2 otherwise. This activity is the listener that receives onProgress, onSuccess and
        // onFailed.
        mDeviceActivator = SYSdk.getDeviceActivatorInstance().createActivator(new ActivateParameters()
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateDeviceSsid(ssid)
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateTimeOut(timeout)
                .setActivateType(mActivateDeviceType)
                .setActivateLocalDeviceEnable(false)
                .setActivateSkipEnable(true)
                .setActivateESPTouchEnable(!TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()))
                .setActivateVersionMatched(isAppRC() ? 1 : 2)
                .setActivateProductList(plist)
                .setActivateBrandResult(VendorManager.getInstance().getBrandResult())
                .setActivateSwitchWifi(mAddDeviceParams.isSwitchWifi()), this);
        mDeviceActivator.startActivate();
    }

    private void stop() {
        // Both checks cover calls made before anything was created, such as onDestroy when
        // initListener never started activation.
        if (mDeviceActivator != null) {
            mDeviceActivator.stopActivate();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
