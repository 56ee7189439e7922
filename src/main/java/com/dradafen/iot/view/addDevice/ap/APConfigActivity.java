/*
 * Runs the access-point pairing screen. It packs the router and device settings into
 * ActivateParameters and starts the SDK AP activator with this activity as listener. It then turns
 * the listener callbacks into UI updates: progress updates a percentage and a time-left text, and
 * success advances three step views, with step 3 recording the device and showing the finish
 * buttons. Failures swap the in-progress panel for the failure panel unless success was already
 * recorded. isSuccess and isVisiable are shared between the callbacks to suppress late failures
 * and router-connection dialogs. Back, title-bar back, step 3, failure and onDestroy each call
 * stopActivate.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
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
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.ui.dialog.AlertMsgCenterApDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class APConfigActivity extends BaseAddDeviceActivity implements IApActivateListener {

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

    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.bt_fun3)
    Button btFun3;

    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;

    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;
    @BindView(R.id.config_state_view0)
    DeviceConfigStateView mConfigStateView0;
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView mConfigStateView2;

    /**
     * Activation time limit in seconds, not milliseconds: start() multiplies it by 1000 for
     * setActivateTimeOut, and onProgress0 uses it as the full span for the percentage. It is 180
     * unless initView lowers it to 90 for the Nvc app.
     */
    public int millis_in_future = 180;

    /**
     * Set only by step 3 of onSuccess0 on the UI thread. onFailed reads it directly, before any
     * hop to the UI thread, and onConnectWifiFailure also reads it. The atomic keeps the value
     * visible across those threads; once it is true, later failures and connection dialogs are
     * ignored.
     */
    private AtomicBoolean isSuccess = new AtomicBoolean(false);

    /**
     * True only between onResume and onPause; onConnectWifiFailure shows its dialog only while
     * this holds.
     */
    private boolean isVisiable;
    private DeviceModel mDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so anything the base class reads during its own
        // creation already sees false.
        enableBack = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_ap_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        if (AppHelper.isNvcApp()) {
            // The Nvc app uses a 90-second limit; this has to run before start() builds the
            // timeout for it to take effect.
            millis_in_future = 90;
        }
    }

    @Override
    protected void initVariables() {
        initDialog();
        // The title-bar back button stops activation first, then returns to the router-entry page
        // and finishes.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stop();
                    startActivity(AddWifiDeviceRouterActivity.class);
                    finish();
                }
            });
        }
    }

    AlertMsgCenterApDialog alertMsgCenterApDialog;

    /**
     * Builds the router-connection dialog once. The first button sends the user to connect Wi-Fi
     * and puts the middle step view back to state 1. The second returns to the router-entry page
     * and finishes, which leads to onDestroy's stopActivate.
     */
    private void initDialog() {
        alertMsgCenterApDialog = new AlertMsgCenterApDialog(this, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWifiConnectActivity();
                        mConfigStateView1.setConfigState(1);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(APConfigActivity.this, AddWifiDeviceRouterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        // Not cancelable, so the user has to choose one of the two buttons.
        alertMsgCenterApDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
    }

    @Override
    protected void initListener() {
        // When a scan result was passed in, its SSID becomes the device AP SSID.
        if (mAddDeviceParams.getGtScanResult() != null) {
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }

        // Without a router SSID nothing starts: no activator and no spinner, so no callbacks will
        // arrive.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID())) {
            return;
        }
        // Falls back to the first 12 characters of the pid. A pid shorter than 12 makes substring
        // throw; that is caught and the pid list stays empty.
        if (TextUtils.isEmpty(mAddDeviceParams.getPidList()) && !TextUtils.isEmpty(mAddDeviceParams.getPid())) {
            try {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        start();
        startAnimation();
    }

    private void stop() {
        SYSdk.getApActivatorInstance().stopActivate();
    }

    private void start() {
        String deviceSSID = mAddDeviceParams.getDeviceAPSSID();
        String pidList = mAddDeviceParams.getPidList();
        if (!AppHelper.isNvcApp()) {
            deviceSSID = mAddDeviceParams.getDeviceAPSSID();
            pidList = mAddDeviceParams.getPidList();
            // Derive the product list from the device SSID when it carries a product id
            if (!TextUtils.isEmpty(deviceSSID)) {
                String pid = AppHelper.getPidFromDeviceSSID(deviceSSID);
                // Example: a 16-character pid becomes its first 12 characters as the product list,
                // and an empty SSID is passed to the activator. A pid of 12 characters or fewer
                // leaves both values as they were.
                if (!TextUtils.isEmpty(pid) && pid.length() > 12) {
                    pidList = pid.substring(0, 12);
                    deviceSSID = "";
                }
            }
        }
        LogUtil.d(TAG, "start() ap config  called deviceSSID=[" + deviceSSID + "] pidList=[" + pidList + "]");

        //配网
        SYSdk.getApActivatorInstance().createActivator(new ActivateParameters()
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateDeviceSsid(deviceSSID)
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateTimeOut(millis_in_future * 1000)
                .setActivateType(ProductItemBean.TYPE_MANUAL_AP)
                .setActivateLocalDeviceEnable(false)
                .setActivateProductList(pidList)
                .setActivateSkipEnable(true)
                .setActivateConnectWifiTime(15 * 1000L)
                .setActivateVersionMatched(isAppRC() ? 1 : 2)
                .setActivateBrandResult(VendorManager.getInstance().getBrandResult()) // 透传品牌
                .setActivateSwitchWifi(mAddDeviceParams.isSwitchWifi()), APConfigActivity.this);
        // The parameters above give a timeout of millis_in_future * 1000 ms (180000 by default,
        // 90000 for Nvc) and 15000 ms for joining Wi-Fi. The version flag is 1 when isAppRC() is
        // true, otherwise 2.
        SYSdk.getApActivatorInstance().startActivate();
    }

    /**
     * Checks a hard-coded string for the "_rc" marker; since the string is a constant, the answer
     * is the same on every call.
     */
    public boolean isAppRc() {
        String appVersion = "2.2.6.21_211105_rc";
        LogUtil.i(TAG, "appVersion.contains(_rc）" + appVersion.contains("_rc"));
        return appVersion.contains("_rc");
    }

    /**
     * Spins the progress ring about its own centre once every 5 seconds. A repeat count of -1
     * repeats without end, so it spins until clearAnimation in step 3 or onDestroy.
     */
    private void startAnimation() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(5000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotate);
    }

    @Override
    public void onBackPressed() {
        // Goes to the router-entry page and stops activation before finishing; the title-bar back
        // does the same steps, with stop first.
        startActivity(AddWifiDeviceRouterActivity.class);
        stop();
        finish();
    }

    /**
     * Treats progress as seconds left out of millis_in_future. With 180 and progress 45, the
     * percentage is (180 - 45) * 100.0 / 180 = 75 and the time text shows 45; progress 0 gives 100
     * and progress 180 gives 0. msg is unused. Both writes are posted to the UI thread because the
     * callback may arrive off it.
     */
    public void onProgress0(int progress, String msg) {
        int second = progress;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText(String.valueOf((int) ((millis_in_future - progress) * 100.0 / millis_in_future)));
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
            }
        });
    }


    /**
     * Forwards each SDK progress value with an empty message.
     */
    @Override
    public void onProgress(int progress) {
        LogUtil.i("deviceConfig", "progress:" + progress);
        onProgress0(progress, "");


    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.i("deviceConfig", "onSuccess");
        onSuccess0(step, deviceModel);


    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtil.i("deviceConfig", "fail:" + msg);

        // A failure reported after step 3 has succeeded is dropped, so the success screen is not
        // replaced by the failure panel.
        if (isSuccess.get()) { // 转圈时 已经配网成功了
            LogUtil.d(TAG, "onFailed() called with: 调用时已经配网成功了");
            return;
        }
        onFailed0(code, msg);

    }

    /**
     * Advances the step views by step number. Step 1 sets the first view to state 3 and the second
     * to 1. Step 2 sets the first two to 3 and the third to 1, and closes the router dialog. Step
     * 3 sets all three to 3 and shows the finished screen. Any other step value changes nothing.
     */
    public void onSuccess0(int step, DeviceModel deviceModel) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (step == 1) {
                        LogUtil.i("deviceConfig", "step == 1");
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(1);
                    } else if (step == 2) {
                        LogUtil.i("deviceConfig", "step == 2");
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(1);
                        if (alertMsgCenterApDialog != null) {
                            alertMsgCenterApDialog.dismiss();
                        }
                    } else if (step == 3) {
                        LogUtil.i("deviceConfig", "step == 3");

                        if (alertMsgCenterApDialog != null) {
                            alertMsgCenterApDialog.dismiss();
                        }
                        // The flag key is a fixed prefix followed by the device id, so each device
                        // gets its own flag. isSuccess is set only after the model has been
                        // stored.
                        mDeviceModel = deviceModel;
                        SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                        isSuccess.set(true);
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(3);
                        tvProgress.setText("100");
                        tvTimeLeft.setText(R.string.add_device_config_complete);
                        // With Wi-Fi switching on, only btFun3 (device settings) shows; otherwise
                        // btFun1 and btFun2 show and btFun3 is hidden.
                        btFun1.setVisibility(mAddDeviceParams.isSwitchWifi() ? View.GONE : View.VISIBLE);
                        btFun2.setVisibility(mAddDeviceParams.isSwitchWifi() ? View.GONE : View.VISIBLE);
                        btFun3.setVisibility(mAddDeviceParams.isSwitchWifi() ? View.VISIBLE : View.GONE);
                        ivCircleProgress.clearAnimation();
                        ivCircleProgress.setVisibility(View.INVISIBLE);
                        mIvCircleSuccess.setVisibility(View.VISIBLE);
                        mTvCircleSuccess.setVisibility(View.VISIBLE);
                        mRlPic.setVisibility(View.INVISIBLE);
                        App.getApp().updateDeviceList();
                        DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                        ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                        // Stops the activator once the device has been recorded as added.
                        stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onConnectWifiFailure(String ssid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the dialog only if it is not already showing, the page is visible and
                // success has not been recorded. It marks the middle step view state 2 first, and
                // fills in the router SSID after show.
                if (alertMsgCenterApDialog != null && !alertMsgCenterApDialog.isShowing() && isVisiable && !isSuccess.get()) { // 已经配网成功 or页面不可见 不弹框
                    mConfigStateView1.setConfigState(2);
                    alertMsgCenterApDialog.show();
                    alertMsgCenterApDialog.getContentTextView().setText(AppHelper.format(Locale.ENGLISH, getString(R.string.ap_config_not_connect_router), mAddDeviceParams.getRouterSSID()));
                }
            }
        });
    }

    /**
     * Swaps to the failure panel on the UI thread after closing the router dialog; the dismiss is
     * wrapped so an error there does not stop the panel swap.
     */
    public void onFailed0(int code, String msg) {
        LogUtil.d(TAG, "onFailed0() called with: code = [" + code + "], msg = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (alertMsgCenterApDialog != null) {
                        alertMsgCenterApDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the Nvc app fills tvFailReason. Codes 200 and 100 map to fixed strings;
                // otherwise msg is used if it is non-empty, else a generic failure text. Other
                // apps keep the layout's text.
                if (AppHelper.isNvcApp()) { // nvc 需要直接根据code展示 网络失败
                    if (code == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    } else if (code == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    } else {
                        tvFailReason.setText(getString(R.string.ap_config_failed));
                    }
                }
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.bt_retry, R.id.bt_cancel, R.id.bt_fun1, R.id.bt_fun2, R.id.bt_fun3})
    public void onViewClicked(View view) {
        // The success broadcast intent is built for every click but sent only by btFun1.
        Intent intent = new Intent();
        intent.setAction("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_fun1:
                // Disabled so a repeat tap cannot navigate or broadcast twice. It opens the device
                // control page when step 3 stored a model, else the main page.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_fun3:
                // Does nothing until step 3 has stored a device model.
                if (mDeviceModel != null) {
                    startActivity(SettingActivity.class, mDeviceModel.getDeviceId());
                }
                break;
            // Retry opens the same add-device page as btFun2; none of these branches finish this
            // activity.
            case R.id.bt_retry:
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_cancel:
                startActivity(MainActivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the activator and the spinner on every destroy, even if they were already stopped,
        // covering exits such as the dialog's second button.
        SYSdk.getApActivatorInstance().stopActivate();
        ivCircleProgress.clearAnimation();
    }


}
