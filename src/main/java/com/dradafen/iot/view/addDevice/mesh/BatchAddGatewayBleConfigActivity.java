/*
 * Screen that runs a batch add of Bluetooth devices through a gateway. initVariables switches
 * Bluetooth on, builds BatchGatewayAddBleDevice with a main-looper handler, subscribes to its
 * callbacks and starts it, then spins a progress image and arms a 150-second timeout. Each device
 * reported with a new id is appended to the list and recorded in ScanDeviceDataManager, and every
 * report re-arms the timeout. A scan timeout, a gateway error or the timeout itself ends the run
 * with a success or failure view and clears configing. That flag decides whether back shows an
 * exit prompt.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.manager.model.DeviceModel;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddGatewayBleConfigActivity extends BaseAddDeviceActivity {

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
    @BindView(R.id.iv_circle_progress)
    ImageView mIvCircleProgress;
    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;

    DeviceListAdapter mDeviceAdapter;
    BatchGatewayAddBleDevice batchAddMeshDevice;
    AlertMsgCenterDialog showExitHintDialog;

    /**
     * True while a batch run is in progress. onBackPressed reads it to choose between the exit
     * prompt and a plain back.
     */
    private boolean configing = false;
    /**
     * Set when a device with a new id is added; the timeout runnable uses it to pick the success
     * view over the failure view.
     */
    private boolean successConfigDevice = false;
    long startTime;
    /**
     * Bound to the main looper and handed to the batch helper in initVariables.
     */
    Handler mHandler;
    /**
     * Holds only the timeout runnable, so removeCallbacksAndMessages(null) cancels exactly that
     * pending timeout.
     */
    Handler mTimeoutHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole configuration run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        isBack = false;
        // The title bar back button is optional in the layout; when present, it goes through
        // onBackPressed so it also gets the exit prompt.
        if (findViewById(R.id.tb_back) != null)
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        startTime = System.currentTimeMillis();
        mHandler = new Handler(BatchAddGatewayBleConfigActivity.this.getMainLooper());
        // The no-argument Handler uses the looper of the thread running initVariables.
        mTimeoutHandler = new Handler();
        LeBluetooth.getInstance().enable(mContext);
        batchAddMeshDevice = new BatchGatewayAddBleDevice(mAddDeviceParams, mHandler);
        batchAddMeshDevice.setOnBatchAddDeviceListener(new BatchGatewayAddBleDevice.OnBatchAddDeviceListener() {

            @Override
            public void onScanTimeout(boolean successAddDevice) {
                // Cancelling the pending timeout first stops it from later overwriting the result
                // view chosen here.
                mTimeoutHandler.removeCallbacksAndMessages(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeExitHintDialog();
                        if (successAddDevice) {
                            mIvCircleProgress.clearAnimation();
                            // The format string gets the current list size, so three added devices
                            // show the message formatted with 3.
                            String successAdd = String.format(BatchAddGatewayBleConfigActivity.this.getString(R.string.x0055), mDeviceAdapter.getItemCount());
                            mTvGuide.setText(successAdd);
                            mItemTip.setText(R.string.x0056);
                            mItemTip.setVisibility(View.GONE);
                            mIvCircleProgress.setVisibility(View.INVISIBLE);
                            mIvConfigSuccess.setVisibility(View.VISIBLE);
                        } else {
                            mRlConfigFail.setVisibility(View.VISIBLE);
                            mTvFailReason.setText(R.string.x0212);
                            mRlConfigIng.setVisibility(View.GONE);
                            mItemTip.setVisibility(View.GONE);
                        }
                        configing = false;
                    }
                });
            }

            @Override
            public void onAddDeviceSuccess(DeviceModel deviceModel) {
                runOnUiThread(() -> {
                    // Devices are deduplicated by id, so a device reported twice adds one row and
                    // is recorded once.
                    if (!isExistInDevices(deviceModel)) {
                        successConfigDevice = true;
                        mDeviceAdapter.addData(deviceModel);
                        mTvNoDevice.setVisibility(View.GONE);
                        mRvDevice.setVisibility(View.VISIBLE);
                        mBtFun1.setVisibility(View.VISIBLE);

                        String successAdd = String.format(BatchAddGatewayBleConfigActivity.this.getString(R.string.x0055), mDeviceAdapter.getItemCount());
                        mTvGuide.setText(successAdd);
                        mItemTip.setText(R.string.x0054);
                        mItemTip.setVisibility(View.GONE);
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(deviceModel.getDeviceId()));
                    }
                    // Runs for duplicates too, so any report pushes the 150-second deadline back
                    // to 150 seconds from now.
                    checkoutTimeout();
                });
            }

            // On a busy gateway, shows a dialog with no cancel button; confirming stops the batch
            // and closes the screen.
            @Override
            public void onGatewayBusy() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertMsgCenterDialog centerDialog = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, BatchAddGatewayBleConfigActivity.this.getString(R.string.x0152), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                batchAddMeshDevice.onDestroy();
                                finish();
                            }
                        });
                        centerDialog.setShowCancelView(false);
                        centerDialog.show();
                    }
                });
            }

            // A deleted gateway is passed on as error code 0, which matches no message branch, so
            // only the result view changes.
            @Override
            public void onGateDeleted(boolean successAddDevice) {
                onGateWayError(successAddDevice, 0);
            }


            @Override
            public void onGateError(boolean successAddDevice, int errorCode) {
                onGateWayError(successAddDevice, errorCode);
            }
        });
        // The listener is attached before the run starts, so no early callback is lost.
        batchAddMeshDevice.startActivate(1);
        configing = true;
        mDeviceAdapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(mDeviceAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        startAnimation();
        // Arms the first timeout; each later device report or retry re-arms it.
        checkoutTimeout();
    }

    /**
     * Cancels the timeout, shows a message chosen by errorCode, then switches to the success or
     * failure view by successAddDevice.
     */
    private void onGateWayError(boolean successAddDevice, int errorCode) {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes -4 and 22003 show a dialog that closes the screen, and 22002 and 22135
                // show toasts. 22004 shows a dialog that closes, broadcasts and reopens the add
                // screen. Any other code shows no message.
                if (errorCode == -4 || errorCode == 22003) {
                    AlertMsgCenterDialog centerDialog = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, BatchAddGatewayBleConfigActivity.this.getString(R.string.x0152), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    centerDialog.setShowCancelView(false);
                    centerDialog.show();
                } else if (errorCode == 22002) {
                    ToastUtils.show(R.string.x0142);
                } else if (errorCode == 22004) {
                    AlertMsgCenterDialog centerDialog = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, BatchAddGatewayBleConfigActivity.this.getString(R.string.x0317), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BatchAddGatewayBleConfigActivity.this.finish();
                            // Sends the ConfigDeviceSuccess action broadcast before
                            // AddDeviceNewActivity is started.
                            Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
                            sendBroadcast(intent);
                            startActivity(AddDeviceNewActivity.class);
                        }
                    });
                    centerDialog.setShowCancelView(false);
                    centerDialog.show();
                } else if (errorCode == 22135) {
                    ToastUtils.show(R.string.x0220);
                }
                // Closes any open exit prompt so it does not stay on top of the final result.
                closeExitHintDialog();
                // Both branches clear configing, so back leaves without the exit prompt.
                if (successAddDevice) {
                    configing = false;
                    mIvCircleProgress.clearAnimation();
                    String successAdd = String.format(BatchAddGatewayBleConfigActivity.this.getString(R.string.x0055), mDeviceAdapter.getItemCount());
                    mTvGuide.setText(successAdd);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.GONE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);
                    mIvConfigSuccess.setVisibility(View.VISIBLE);
                } else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mTvFailReason.setText(R.string.x0212);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                    configing = false;
                }
            }
        });
    }

    /**
     * Scans the adapter data in order and returns true at the first equal device id; an empty list
     * returns false.
     */
    private boolean isExistInDevices(DeviceModel deviceModel) {
        for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
            if (deviceModel.getDeviceId() == mDeviceAdapter.getData().get(i).getDeviceId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rotates the progress image about its centre at one turn per 2000 ms with a constant speed.
     */
    private void startAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(2000);
        // A repeat count of -1 repeats without end; the animation stops only through
        // clearAnimation or when the image is hidden.
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        mIvCircleProgress.setAnimation(rotate);
    }

    /**
     * Removes any earlier timeout before posting a new one, so only one deadline is ever pending.
     */
    private void checkoutTimeout() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the batch process and clears configing.
                batchAddMeshDevice.onDestroy();
                configing = false;
                // This success view leaves mItemTip visible with its text, while the callback
                // success paths hide it.
                if (successConfigDevice) {
                    mIvCircleProgress.clearAnimation();
                    String successAdd = String.format(BatchAddGatewayBleConfigActivity.this.getString(R.string.x0055), mDeviceAdapter.getItemCount());
                    mTvGuide.setText(successAdd);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);
                    mIvConfigSuccess.setVisibility(View.VISIBLE);
                } else {
                    // This failure view does not set mTvFailReason, so it shows whatever text that
                    // view already holds.
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                }
            }
        }, 150000);
    }


    /**
     * Stops the batch and drops the pending timeout so the runnable cannot touch views after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        batchAddMeshDevice.onDestroy();
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        if (configing) {
            // While a prompt is already showing, another back press does nothing, so dialogs do
            // not stack.
            if (showExitHintDialog != null && showExitHintDialog.isShowing()) {
            } else {
                showExitHintDialog = new AlertMsgCenterDialog(this, R.string.x0153, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the prompt stops the batch before closing.
                        batchAddMeshDevice.onDestroy();
                        finish();
                    }
                });
                showExitHintDialog.show();
            }
        } else
            super.onBackPressed();
    }

    private void closeExitHintDialog() {
        if (showExitHintDialog != null && showExitHintDialog.isShowing()) {
            showExitHintDialog.dismiss();
        }
    }

    /**
     * Both buttons ignore a fast repeat click on the same id. bt_fun1 opens MainActivity and
     * closes this screen.
     */
    @OnClick({R.id.bt_fun1, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1: {
                if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                startActivity(MainActivity.class);
                finish();
                break;
            }
            case R.id.bt_retry: {
                if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                // Retry restores the in-progress view, restarts the scan and re-arms the animation
                // and timeout, so the run starts again without rebuilding the helper.
                startTime = System.currentTimeMillis();
                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                mIvCircleProgress.setVisibility(View.VISIBLE);
                mIvConfigSuccess.setVisibility(View.INVISIBLE);
                batchAddMeshDevice.restartScan();
                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                configing = true;
                startAnimation();
                checkoutTimeout();
                break;
            }
        }
    }
}
