/*
 * Runs the screen that activates a Bluetooth device through a chosen gateway. initVariables builds
 * ActivateParameters from mAddDeviceParams and starts SDK activation with this activity as the
 * listener, while a spinning ring and a 60-second EspCountDownTimer show time-based progress. The
 * SDK reports back through onSuccess steps, which advance three DeviceConfigStateView indicators
 * and, at step 6, record the device and switch to the success view. It can also report through
 * onFailed, which shows a code-specific message and the failure layout. isConfigSuccess is shared
 * by these callbacks, the timer and back handling: once set, later failures and timer expiry are
 * ignored. Activation is stopped on success, failure and destroy.
 */
package com.dradafen.iot.view.addDevice;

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
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

/**
 * Acts as its own IGatewayActivateListener, so SDK callbacks may arrive off the UI thread; each
 * callback that touches views posts its work with runOnUiThread.
 */
public class AddGatewayBleConfigActivity extends BaseAddDeviceActivity implements IGatewayActivateListener {

    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView mConfigStateView2;
    @BindView(R.id.config_state_view3)
    DeviceConfigStateView mConfigStateView3;
    @BindView(R.id.iv_circle_success)
    ImageView mIvCircleSuccess;
    @BindView(R.id.tv_circle_success)
    TextView mTvCircleSuccess;
    @BindView(R.id.iv_circle_progress)
    ImageView ivCircleProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;//配网失败的原因
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_cancel)
    Button btCancel;

    /**
     * Set only at onSuccess step 6. It makes onFailed and the timer's onFinish return early, so a
     * late failure cannot replace the success screen, and it picks where configBack goes.
     */
    private boolean isConfigSuccess = false;//配网是否成功
    private Boolean showSuccessView = false;//是否展示成功界面
    private CountDownTimer countDownTimer;

    /**
     * Countdown length in milliseconds and also the denominator of the percentage in onTick, so
     * changing it before initVariables alters both the timer and the progress math.
     */
    public long MILLIS_IN_FUTURE = 60000;

    /**
     * Stays null until step 6 succeeds; bt_fun1 uses null to fall back to MainActivity.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // required view by id and throws if one is missing.
        setContentView(R.layout.activity_add_ble_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        int mainId =  mAddDeviceParams.getSelectGatewayId();
        QRInfo.toQRInfo(mAddDeviceParams.getPid());
        // Brand codes from VendorManager and the product id list are passed as the activation
        // lists; the timeout is 60000 ms and the BLE scan time is 30000 ms.
        ActivateParameters parameters = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(60000)//配网超时时间1分钟
                .setActivateScanBleTime(30000)
                .setActivateLocalDeviceEnable(false)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(mainId);
        parameters.setActivateClearBlack(1);//激活是否清除黑名单

        if (mAddDeviceParams != null) {
            // A MAC from the earlier gateway scan result narrows activation to that device; with
            // no result or an empty MAC, none is set.
            if (mAddDeviceParams.getGtScanResult() != null &&!TextUtils.isEmpty(mAddDeviceParams.getGtScanResult().macAddress)) {
                parameters.setActivateDeviceMac(mAddDeviceParams.getGtScanResult().macAddress);
            }
        }
        // From here the SDK drives this screen through onSuccess and onFailed.
        SYSdk.getSigGatewayInstance().startActivateV3(parameters, this);

        //进行动画效果的显示
        startAnimation();

        // Ticks once every 1000 ms over MILLIS_IN_FUTURE. If no success arrives before it ends,
        // onFinish reports a failure with code 0.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
        countDownTimer.start();
    }

    @Override
    protected void initListener() {
    }

    private void startAnimation() {

        // Pivots at half the view's own width and height, so the ring spins about its centre. It
        // makes one linear turn every 5000 ms and repeats until clearAnimation in showSuccessView
        // or onDestroy.
        final RotateAnimation rotate = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        rotate.setDuration(5000);

        rotate.setRepeatCount(Animation.INFINITE);

        rotate.setFillAfter(true);

        ivCircleProgress.setAnimation(rotate);
    }


    /**
     * Left empty: the percentage on screen comes from the countdown timer, not from the SDK.
     */
    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onFailed(int code, String msg, Object data) {
        LogUtil.d(TAG, "onFailed() called with: code = [" + code + "], msg = [" + msg + "] o=[" + data + "]");
        // After step 6 has succeeded, any failure report, including the timer's code 0, is
        // ignored.
        if (isConfigSuccess) {
            return;
        }
        runOnUiThread(() -> {
            // 按激活失败码提示
            switch (code) {
                // Codes -4 and 22003 show a single-button dialog whose confirm closes this screen.
                // Code 22004 does the same and also broadcasts ConfigDeviceSuccess and reopens
                // AddDeviceNewActivity. Codes 22002 and 22135 only toast. Any other code, such as
                // the timer's 0, gets just the failure layout below.
                case -4:
                case 22003:
                    AlertMsgCenterDialog centerDialog = new AlertMsgCenterDialog(this, getString(R.string.x0152), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    centerDialog.setShowCancelView(false);
                    centerDialog.show();
                    break;
                case 22002:
                    ToastUtils.show( R.string.x0220);
                    break;
                case 22004:
                    AlertMsgCenterDialog ble = new AlertMsgCenterDialog(AddGatewayBleConfigActivity.this, getString(R.string.x0317), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            Intent result = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
                            sendBroadcast(result);
                            startActivity(AddDeviceNewActivity.class);
                        }
                    });
                    ble.setShowCancelView(false);
                    ble.show();

                    break;
                case 22135:
                    ToastUtils.show( R.string.x0142);
                    break;
                default:
                    break;
            }

            // Runs for every code. An exception from stopActivate is swallowed so the failure
            // layout is still shown.
            try {
                SYSdk.getSigGatewayInstance().stopActivate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            rlConfigIng.setVisibility(View.GONE);
            rlConfigFail.setVisibility(View.VISIBLE);
            // Cancelling the timer stops its onFinish from calling onFailed a second time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.d(TAG, "onSuccess() called with: step = [" + step + "], deviceModel = [" + deviceModel + "]");
        // Steps 1, 3 and 4 only log. Step 2 sets indicator 1 to state 3 and indicator 2 to state
        // 1. Step 5 sets the first two to 3 and the third to 1. Step 6 sets all three to 3 and
        // finishes the setup.
        runOnUiThread(() -> {
            // An exception anywhere in a step, for example a null deviceModel at step 6, is
            // printed, and the rest of that step is skipped.
            try {
                if (step == 1) {
                    LogUtil.d(TAG,"正在搜索蓝牙设备中");
                } else if (step == 2) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                    LogUtil.d(TAG,"正在配对设备中");
                } else if (step == 3) {
                    LogUtil.d(TAG,"正在绑定设备中");
                } else if (step == 4) {
                    LogUtil.d(TAG,"正在设置密码中");
                } else if (step == 5) {
                    LogUtil.d(TAG,"设置密码成功了");
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                } else if (step == 6) {
                    LogUtil.d(TAG,"注册到服务器成功了");
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(3);

                    // The model is stored before the success view appears, so bt_fun1 can open the
                    // device's control screen.
                    mDeviceModel = deviceModel;

                    // The flag is raised before stopActivate, so a failure callback raised while
                    // stopping is already ignored.
                    isConfigSuccess = true;
                    showSuccessView();
                    //添加设备成功
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    // Stores true in SharedPreferences under a key made of the text
                    // "data_device_need_show_loading_flag" followed by the device id.
                    SPUtil.put(App.getApp(),"data_device_need_show_loading_flag"+mDeviceModel.getDeviceId(),true);
                    //-停止设备网关配网激活
                    SYSdk.getSigGatewayInstance().stopActivate();
                    // Records the new device id, as a string, with ScanDeviceDataManager.
                    ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(mDeviceModel.getDeviceId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 配网成功，展示相关UI
     */
    private void showSuccessView() {
        // Fixes the progress text at 100 whatever time has passed. Cancelling the timer below
        // keeps later ticks from overwriting it.
        showSuccessView = true;
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);

        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);

        ivCircleProgress.clearAnimation();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /*
     * 配网倒计时
     * */
    class EspCountDownTimer extends CountDownTimer {

        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, with 45000 ms left, second is 45 and progress is (60000 - 45000) *
            // 100.0 / 60000 = 25. With 59999 ms left, integer division makes second 59.
            final int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progress = (int) ((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE);
                    tvProgress.setText(progress + "");
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
                }
            });
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish() called");
            // A timeout goes through onFailed with code 0, which falls to the default case: stop
            // activation and show the failure layout.
            if (!isConfigSuccess) {
                onFailed(0, "", "");
            }
        }
    }

    @OnClick({R.id.tb_back, R.id.bt_cancel, R.id.bt_fun2, R.id.bt_retry, R.id.bt_fun1})
    public void onViewClicked(View view) {
        // Repeat clicks on the same id are dropped here, in addition to the debouncing listener
        // installed by the binding.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Built for every click, but bt_fun1 is the only case below that sends it.
        Intent broadcastIntent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");

        switch (view.getId()) {
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
            case R.id.bt_cancel:
                //取消配网
                startActivity(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.bt_fun1:
                //完成配网
                btFun1.setEnabled(false);
                //返回首页
                if (mDeviceModel != null) {
                    goToControlActivity();
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(broadcastIntent);
                break;
            case R.id.bt_fun2:
                //继续配网
                finish();
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_retry:
                //重试
                Intent intent = new Intent(this, SelectGatewayDeviceActivity.class);
                // Retry reopens gateway selection with the same parameters under the key
                // "AddDeviceParams", then closes this screen.
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 跳转控制界面
     */
    private void goToControlActivity() {
        // A null manifest is only logged, and a null activity class does nothing. In either case
        // bt_fun1 stays disabled and no screen opens, though the broadcast is still sent.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (baseDeviceManifest != null) {
            Class<?> clazz = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (clazz != null) {
                startActivity(clazz, mDeviceModel.getDeviceId());
            }
        } else {
            LogUtil.e(TAG, "goToControlActivity baseDeviceManifest = NULL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stopping activation, clearing the animation and cancelling the timer keep SDK
            // callbacks and timer ticks from reaching views after the screen is destroyed.
            SYSdk.getSigGatewayInstance().stopActivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivCircleProgress.clearAnimation();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the toolbar back button.
        configBack(isConfigSuccess);
    }

    /**
     * 返回界面
     *
     * @param isConfigSuc 是否激活成功
     */
    private void configBack(boolean isConfigSuc) {
        // After success this opens MainActivity without finishing this screen; otherwise it only
        // finishes.
        if (isConfigSuc) {
            startActivity(MainActivity.class);
        } else {
            finish();
        }
    }
}
