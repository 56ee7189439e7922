/*
 * Runs the batch Bluetooth mesh provisioning screen. It starts a BatchAddMeshDevice, which keeps
 * scanning for devices and activating them, and turns its callbacks into an in-progress, success
 * or failure view. Each added device is appended to a list adapter, and the count text is
 * refreshed. A 150-second timer on mTimeoutHandler ends the session when no further device is
 * added; every success and every retry restarts it. The configing flag holds from scan start until
 * a timeout or scan report, and while it holds, back asks for confirmation before leaving.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

/**
 * description:批量蓝牙 Mesh 配网界面
 */
public class BatchAddMeshBleConfigActivity extends BaseAddDeviceActivity {


    @BindView(R.id.iv_circle_progress)
    ImageView mIvCircleProgress;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    @BindView(R.id.bt_fun1)
    Button mBtFun1;
    @BindView(R.id.rl_config_ing)
    RelativeLayout mRlConfigIng;
    @BindView(R.id.bt_retry)
    Button mBtRetry;
    @BindView(R.id.rl_config_fail)
    RelativeLayout mRlConfigFail;
    @BindView(R.id.tv_no_device)
    TextView mTvNoDevice;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;
    @BindView(R.id.item_tip)
    TextView mItemTip;
    @BindView(R.id.iv_config_success)
    ImageView mIvConfigSuccess;
    long startTime;
    AlertMsgCenterDialog showExitHintDialog;
    DeviceListAdapter mDeviceAdapter;
    /**
     * Passed to BatchAddMeshDevice, which posts its 200 ms activation and rescan steps on it.
     */
    Handler mHandler;
    BatchAddMeshDevice batchAddMeshDevice;
    /**
     * Holds only the pending session timeout, so removeCallbacksAndMessages(null) on it cancels
     * that timeout without touching the device's posts on mHandler.
     */
    Handler mTimeoutHandler;
    /**
     * 是否有配网成功过设备 默认false (没有检测到设备)
     */
    private boolean successConfigDevice = false;
    /**
     * True while a session is running; onBackPressed shows the exit dialog only when it is set.
     */
    private boolean configing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before the base onCreate runs and keeps the display awake while this
        // window is visible, since a session can last minutes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_mesh_config);
        // Binding must follow setContentView, because the ids are looked up in the decor view and
        // every bound view is required to be present.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        isBack = false;
        // The back arrow is wired only when the layout contains tb_back, and it routes to
        // onBackPressed so it gets the same confirm dialog as the system back key.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void initVariables() {
        startTime = System.currentTimeMillis();
        // Both handlers use the looper of the thread that runs initVariables.
        mHandler = new Handler();
        mTimeoutHandler = new Handler();
        // Asks the Telink Bluetooth helper to enable the adapter before scanning starts.
        LeBluetooth.getInstance().enable(mContext);
        batchAddMeshDevice = new BatchAddMeshDevice(mAddDeviceParams, mHandler);
        // The listener is set before startScan, because BatchAddMeshDevice calls it without a null
        // check.
        batchAddMeshDevice.setOnBatchAddDeviceListener(new BatchAddMeshDevice.OnBatchAddDeviceListener() {
            @Override
            public void onScanTimeout(boolean successAddDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels the pending session timeout, because the scan has already
                        // reported its end.
                        mTimeoutHandler.removeCallbacksAndMessages(null);
                        // successAddDevice is the device object's own flag, which stays true once
                        // any device has bound in that object.
                        if (successAddDevice) {
                            mIvCircleProgress.clearAnimation();
                            String successAdd = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                            mTvGuide.setText(successAdd);
                            mItemTip.setText(R.string.x0056);
                            mItemTip.setVisibility(View.GONE);
                            mIvCircleProgress.setVisibility(View.INVISIBLE);
                            mIvConfigSuccess.setVisibility(View.VISIBLE);
                        } else {
                            mRlConfigFail.setVisibility(View.VISIBLE);
                            mRlConfigIng.setVisibility(View.GONE);
                            mItemTip.setVisibility(View.GONE);
                        }
                        configing = false;
                    }
                });

            }

            @Override
            public void onAddDeviceSuccess(SigMeshDevice sigMeshDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null device is ignored and does not restart the timer.
                        if (sigMeshDevice == null) return;
                        successConfigDevice = true;
                        // The row shows the device found in the SDK cache by did, which
                        // BatchAddMeshDevice has already recorded as a success.
                        mDeviceAdapter.addData(SYSdk.getCacheInstance().getDeviceForId(sigMeshDevice.did));
                        String successAdd = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                        mTvGuide.setText(successAdd);
                        mTvNoDevice.setVisibility(View.GONE);
                        mRvDevice.setVisibility(View.VISIBLE);
                        mBtFun1.setVisibility(View.VISIBLE);
                        mItemTip.setText(R.string.x0054);
                        mItemTip.setVisibility(View.GONE);
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(sigMeshDevice.did));
                        // Restarts the 150 s window, so the session ends 150 s after the latest
                        // success rather than 150 s after the start.
                        checkoutTimeout();
                    }
                });


            }
        });
        batchAddMeshDevice.startScan();
        mDeviceAdapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(mDeviceAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        // Marks the session as running before the first timeout is armed.
        configing = true;
        startAnimation();
        checkoutTimeout();
    }

    private void checkoutTimeout() {
        // Clearing first keeps at most one timeout pending; each call replaces the previous one.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the device's destroyed flag and stops the SDK scan and activation before
                // the result view is shown.
                batchAddMeshDevice.onDestroy();
                configing = false;
                // Example: a single success at 40 s moves the deadline to 190 s. At 190 s
                // successConfigDevice is true, so the success view with a count of 1 is shown
                // instead of the failure panel.
                if (successConfigDevice) {
                    mIvCircleProgress.clearAnimation();
                    String successAdd = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                    mTvGuide.setText(successAdd);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.GONE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);
                    mIvConfigSuccess.setVisibility(View.VISIBLE);
                } else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                    LogUtil.d(TAG, "checkoutTimeout run() called");
                }
            }
        }, 150000);
    }

    @Override
    protected void initListener() {

    }

    private void startAnimation() {
        // Pivots at half the view's width and height, so the ring turns about its own centre.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //匀速插补器
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(2000);//设置动画的延续时间
        //动画的重复次数，旋转无限大
        rotate.setRepeatCount(Animation.INFINITE);
        //设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        rotate.setFillAfter(true);
        // setAnimation attaches the rotation to the view; the result paths remove it with
        // clearAnimation.
        mIvCircleProgress.setAnimation(rotate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops scanning and activation and drops the pending timeout, so neither acts on views
        // after the activity is gone.
        batchAddMeshDevice.onDestroy();
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBackPressed() {
        // During a session, back only opens the confirm dialog; finish happens from the dialog's
        // click handler.
        if (configing) {
            //正在配网 !失败 !成功
            if (showExitHintDialog == null || !showExitHintDialog.isShowing()) {
                showExitHintDialog = new AlertMsgCenterDialog(this, R.string.x0153, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the device before finishing, so no scan or activation keeps
                        // running after the screen closes.
                        batchAddMeshDevice.onDestroy();
                        finish();
                    }
                });
                showExitHintDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void closeExitHintDialog() {
        if (showExitHintDialog != null && showExitHintDialog.isShowing()) {
            showExitHintDialog.dismiss();
        }
    }

    @OnClick({R.id.bt_fun1, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1:
                // Each button is also guarded by a per-id fast double-click check, on top of the
                // debounce in the click binding.
                if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                    break;
                }
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                    break;
                }
                startTime = System.currentTimeMillis();
                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                mIvCircleProgress.setVisibility(View.VISIBLE);
                mIvConfigSuccess.setVisibility(View.INVISIBLE);
                // restartScan clears the destroyed flag that the timeout set and forgets earlier
                // failed addresses, so those devices are tried again.
                batchAddMeshDevice.restartScan();
                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                // The running state, spinner and 150 s timer are restored in the same order as at
                // the first start.
                configing = true;
                startAnimation();
                checkoutTimeout();
                break;
            default:
                break;
        }
    }
}
