/*
 * Drives SIG Mesh Bluetooth provisioning of one scanned device and shows its progress.
 * initVariables turns Bluetooth on, wraps the scanned advertisement as the device to add, and
 * starts activation through the SDK with this activity as the callback. It also runs a 60-second
 * countdown and a spinning progress ring. The SDK callbacks onProgress, onFinish and onFail post
 * to the UI thread, where they advance three step views or switch to the success or failure
 * layout. isConfigSuccess is shared by the countdown, the callbacks and back handling: it stops
 * the timer from reporting failure after a success and decides where back navigation goes.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMeshBleConfigActivity extends BaseAddDeviceActivity implements MeshActivateCallBack {
    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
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
    TextView tvFailReason;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_cancel)
    Button btCancel;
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
     * Set true only when the first returned device reports bind state 3; read by the countdown's
     * onFinish and by back handling.
     */
    private boolean isConfigSuccess = false;
    private DeviceModel mDeviceModel;
    private CountDownTimer countDownTimer;
    private Boolean showSuccessView = false;
    private boolean isActivateStopped = false;
    /**
     * Sixty seconds, used as both the countdown length and the SDK activation timeout, so the two
     * expire together.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        LeBluetooth.getInstance().enable(mContext);//开启蓝牙
        // Both the scan result and the advertising device must be present; otherwise no activation
        // starts and the failure layout is shown at once.
        if(mAddDeviceParams.getGtScanResult()!=null&&
                mAddDeviceParams.getAdvertisingDevice()!=null) {
            countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed share of the minute as a whole percent. With 45000 ms left: (60000 -
                    // 45000) * 100.0 / 60000 = 25, and the seconds label shows 45000 / 1000 = 45.
                    int progress = (int) ((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE);

                    tvProgress.setText("" + progress);

                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // A success that arrives just before the timer ends must not be replaced by
                    // the failure layout.
                    if (!isConfigSuccess) {
                        onFailed();
                    }
                }
            };
            // The SDK takes a list, but only the single scanned device is put in it.
            List<SigMeshDevice> sigMeshDevice = new ArrayList<>();
            sigMeshDevice.add(new SigMeshDevice(mAddDeviceParams.getAdvertisingDevice().device,
                    mAddDeviceParams.getAdvertisingDevice().rssi, mAddDeviceParams.getAdvertisingDevice().scanRecord));
            MeshActivateParameter meshActivateParameter = new MeshActivateParameter();
            // TextUtils.isEmpty is true for null or empty, so cloud activation is enabled only
            // when getAliPidList returns a non-empty string.
            if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
                LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(true)");
                meshActivateParameter.setActivateCloudEnable(true);
            } else {
                LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(false)");
                meshActivateParameter.setActivateCloudEnable(false);
            }
            meshActivateParameter.setActivateTimeout(MILLIS_IN_FUTURE);
            // Results come back to this activity through MeshActivateCallBack; the timer starts
            // right after the request, so both count the same minute.
            SYSdk.getSigMeshInstance().startMeshActivate(sigMeshDevice, meshActivateParameter, this);
            startAnimation();
            countDownTimer.start();
        }else{
            ToastUtils.show(R.string.mesh_config_page_error);
            LogUtil.d(TAG,"initVariables() called gtScanResult="
                    +mAddDeviceParams.getGtScanResult()
                    +"mAdvertisingDevice="
                    +mAddDeviceParams.getAdvertisingDevice());
            onFailed();
        }
    }

    @Override
    protected void initListener() {

    }
    /**
     * Spins the progress ring one full turn every 5 seconds around its centre. A repeat count of
     * -1 is Animation.INFINITE, so it runs until clearAnimation is called in showSuccessView or
     * onDestroy.
     */
    private void startAnimation() {
        RotateAnimation rotate  = new RotateAnimation(0f,360f,
                Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(5000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotate);
    }


    @Override
    public void onFail(int code) {
        Log.d(TAG, "onFail() called with: i = [" + code + "]");
        onFailed();
    }

    /**
     * Shared failure path for the timer, the SDK onFail callback, an empty or unbound onFinish
     * result and missing scan data. It stops the countdown, then swaps the in-progress layout for
     * the failure layout through runOnUiThread, so it can be called from any thread.
     */
    private void onFailed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProgress(int sum, int index, final int state) {
        LogUtil.d(TAG, "onProgress() called with: sum = [" + sum + "], index = [" + index + "], state = [" + state + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case 1:

                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(1);
                        break;
                    case 2:
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(3);
                        mConfigStateView3.setConfigState(1);
                        break;
                }

            }
        });
    }
    @Override
    public void onFinish(final List<SigMeshDevice> list) {
        LogUtil.d(TAG, "onFinish() called with: list = [" + list + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result counts as failure.
                if(list == null || list.size() == 0){
                    onFailed();
                    return;
                }
                try {
                    // Activation is stopped as soon as a non-empty result arrives, whether or not
                    // the bind succeeded.
                    SYSdk.getSigMeshInstance().stopMeshActivate();

                    // Only the first device in the list is examined.
                    int i = 0;
                    if (i < list.size()){
                        LogUtil.e(TAG,"onFinish() called with: list = ["+list.get(i)+"] 绑定状态:"+list.get(i).isBindState);
                        // Bind state 3 is treated as success; any other value leads to the failure
                        // layout.
                        if (list.get(i).isBindState == 3) {
                            mConfigStateView1.setConfigState(3);
                            mConfigStateView2.setConfigState(3);
                            mConfigStateView3.setConfigState(3);
                            isConfigSuccess = true;
                            // The device model is looked up in the SDK cache by the returned id.
                            // It may be null, and in that case the finish button opens
                            // MainActivity instead of the device screen.
                            mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(list.get(i).did);
                            LogUtil.d(TAG, "onFinish() called with: mDeviceModel = [" + mDeviceModel + "] modelId=" + list.get(i).did);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // After the success view is queued, cached status for this id is
                            // cleared, the device list is refreshed and the id is recorded as a
                            // successful add.
                            DeviceState.clearCacheStatus(list.get(i).did);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessView();
                                }
                            });
                            App.getApp().updateDeviceList();
                            ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(list.get(i).did));
                        }else{
                            onFailed();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows the completed state: progress forced to 100, success icon and text shown, the spinning
     * ring hidden and stopped, and both follow-up buttons made visible.
     */
    private void showSuccessView() {
        isConfigSuccess = true;
        showSuccessView = true;
        tvProgress.setText("100");
        btFun1.setVisibility(View.VISIBLE);
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.clearAnimation();
    }

    @OnClick({R.id.bt_retry, R.id.bt_cancel, R.id.bt_fun1, R.id.bt_fun2,R.id.tb_back})
    public void onViewClicked(View view) {
        // Repeated clicks on the same view that come too quickly are dropped before any action
        // runs.
        if (ButtonFastUtil.isFastDoubleClick(view.getId()))
            return;

        // This broadcast is sent only by the cancel and finish buttons.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            //重试
            case R.id.bt_retry:
                // Retry stops the current activation and restarts this same activity with the same
                // parameters. isActivateStopped keeps this instance's onDestroy from calling
                // stopMeshActivate again.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                isActivateStopped = true;
                Intent reTry = new Intent(this, AddMeshBleConfigActivity.class);
                reTry.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(reTry);
                finish();
                break;
            //取消配网
            case R.id.bt_cancel:
                sendBroadcast(intent);
                startActivity(AddDeviceNewActivity.class);
                finish();
                break;

            //完成配网
            case R.id.bt_fun1:
                sendBroadcast(intent);
                // Disabled so the finish action cannot run twice.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity();
                } else {
                    startActivity(MainActivity.class);
                }
                break;

            //再配一个
            case R.id.bt_fun2:
                finish();
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the control screen for the new device, chosen by the manifest registered for its
     * product ID; if no manifest or no activity class is found, nothing is opened.
     */
    private void goToControlActivity() {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (deviceManifest != null) {
            Class deviceActivityClass = deviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (deviceActivityClass != null) {
                startActivity(deviceActivityClass, mDeviceModel.getDeviceId());
            }
        } else {
            LogUtil.e(TAG, "goToControlActivity baseDeviceManifest = NULL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from writing to views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isActivateStopped) {
            SYSdk.getSigMeshInstance().stopMeshActivate();
        }
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * After a success, back opens MainActivity without finishing this screen; otherwise this
     * screen just closes.
     */
    private void configBack(boolean isConfigSuc) {
        if(isConfigSuc){
            startActivity(MainActivity.class);
        }else{
            finish();
        }
    }
}
