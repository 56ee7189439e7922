/*
 * Shows a camera's model, serial, device version and SD card state, and lets the user format the
 * card and follow its progress. initData first fills the items from values cached by CacheHelper,
 * then getDeviceInfo asks CameraRequestManager for fresh info and caches the storage status it
 * gets back. Formatting runs the blocking EZOpenSDK call on a background thread and reports the
 * outcome as EventSDFormat events. A java.util.Timer then polls storage status every ten seconds
 * and posts each result the same way. The main-thread subscriber updates the views and stops the
 * timer once the status leaves the progress state; onDestroy also stops it.
 */
package com.dradafen.iot.view.device.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventSDFormat;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.exception.BaseException;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.http.bean.CameraDeviceStatus;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraInfoActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView               mTbTitle;
    @BindView(R.id.ssi_serial)
    DeviceSettingItem      mSsiSerial;
    @BindView(R.id.ssi_device_version)
    DeviceSettingItem      mSsiDeviceVersion;
    @BindView(R.id.ssi_device_sd)
    DeviceSettingItem      mSsiDeviceSd;
    @BindView(R.id.btn_format)
    Button                 mBtnFormat;
    @BindView(R.id.ssi_model)
    DeviceSettingItem      mSsiModel;

    /**
     * Taken from the DEVICE_ID extra (0 when absent) and appended to cache keys, e.g. id 42 gives
     * "CameraDeviceStatus42".
     */
    private int            deviceId;
    /**
     * Parcelable from the "Bundle" extra; every request and poll uses its serial, and
     * getDeviceInfo returns early while it is null.
     */
    private EZDeviceInfo   mEZDeviceInfo = null;
    private EZCameraInfo   mCameraInfo   = null;
    /**
     * Hardware info read from the cache in initData, used only to pre-fill the model, serial and
     * version items.
     */
    CameraDeviceInfo mCameraDeviceInfo;
    /**
     * Storage status from the cache or the latest status response; the format-started branch
     * rewrites its disk state and stores it again.
     */
    CameraDeviceStatus mCameraDeviceStatus;

    /**
     * A new Timer is made on each start because a cancelled Timer cannot schedule tasks again.
     */
    Timer            timer;
    TimerTask        timerTask;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_info);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_info));
        initBlackStatusBar();
        try {
            // initData runs before the requests so cached values are on screen while the network
            // answers are pending.
            initData();
            // Turns off the base class's countdown refresh, offline dialog, loading dialog and
            // device-state refresh for this screen.
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
            getDeviceInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends two independent requests keyed by the device serial, one for hardware info and one for
     * the storage status of the camera number in mCameraInfo; both error callbacks are empty, so
     * on failure the cached or onResume values stay shown.
     */
    private void getDeviceInfo() {
        if (mEZDeviceInfo == null) {
            return;
        }

        //获取设备硬件信息，设备型号
        CameraRequestManager.getInstance().getDeviceInfo(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<CameraDeviceInfo>() {
            @Override
            public void onSuccess(CameraDeviceInfo cameraDeviceInfo) {
                LogUtil.d(TAG, "onSuccess() called with: cameraDeviceInfo = [" + cameraDeviceInfo + "]");
                if (cameraDeviceInfo==null){
                    return;
                }
                // Model and serial come from the response, while the version still comes from the
                // intent's EZDeviceInfo.
                mSsiModel.setItemContent(cameraDeviceInfo.getModel());

                mSsiSerial.setItemContent(cameraDeviceInfo.getDeviceSerial());
                mSsiDeviceVersion.setItemContent(mEZDeviceInfo.getDeviceVersion());
            }

            @Override
            public void onError(String code, String msg) {

            }
        });



        CameraRequestManager.getInstance().getDeviceStatusInfo(mEZDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), new CameraResultCallBack<CameraDeviceStatus>() {
            @Override
            public void onSuccess(CameraDeviceStatus cameraDeviceStatus) {
                LogUtil.d(TAG, "onSuccess() called with: cameraDeviceStatus = [" + cameraDeviceStatus + "]");
                if (cameraDeviceStatus==null){
                    return;
                }
                // If the reported disk state is the progress state, updateSDView also starts
                // polling.
                updateSDView(cameraDeviceStatus);

                mCameraDeviceStatus = cameraDeviceStatus;
                // Stored under e.g. "CameraDeviceStatus42" so the next visit starts with it in
                // initData.
                CacheHelper.put(CameraDeviceStatus.class.getSimpleName() + deviceId, mCameraDeviceStatus);
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * Disk number -1 hides the button and shows camera_0041; disk states 0, 1 and 2 (whole fixed
     * strings, compared case-insensitively) show the button with empty text; state 3 hides the
     * button, shows progress 0 and starts polling; any other state leaves both views unchanged.
     */
    private void updateSDView(CameraDeviceStatus cameraDeviceStatus) {
        if (cameraDeviceStatus.getDiskNum() == -1) {
            mBtnFormat.setVisibility(View.GONE);
            mSsiDeviceSd.setItemContent(getString(R.string.camera_0041));
        } else if ("0---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            mBtnFormat.setVisibility(View.VISIBLE);
            mSsiDeviceSd.setItemContent("");
        } else if ("1---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            mBtnFormat.setVisibility(View.VISIBLE);
            mSsiDeviceSd.setItemContent("");
        } else if ("2---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            mBtnFormat.setVisibility(View.VISIBLE);
            mSsiDeviceSd.setItemContent("");
        } else if ("3---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            mBtnFormat.setVisibility(View.GONE);
            String sdcard_format_progress = AppHelper.format(Locale.ENGLISH, getString(R.string.camera_0085), 0);
            mSsiDeviceSd.setItemContent(sdcard_format_progress);
            startQuerySDFormatProgress();
        }
    }

    /**
     * The task runs at once and then every 10000 ms on the Timer's own thread, so the blocking SDK
     * call stays off the main thread and only the first storage entry is handed over as event
     * 80003.
     */
    private void startQuerySDFormatProgress() {
        // 先停止已有的轮询，避免重复的定时器
        stopQuerySDFormatStatus();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    List<EZStorageStatus> ezVideoStatuses = EZOpenSDK.getInstance().getStorageStatus(mEZDeviceInfo.getDeviceSerial());
                    // A null or empty list posts nothing, so the view keeps its last progress
                    // until the next tick.
                    if (ezVideoStatuses != null && !ezVideoStatuses.isEmpty()) {
                        EZStorageStatus ezVideoStatus = ezVideoStatuses.get(0);
                        EventBus.getDefault().post(new EventSDFormat(80003).append(ezVideoStatus));
                    }
                } catch (BaseException e) {
                    // A failed query skips only this tick; the timer keeps running.
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask, 0, 10000);
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        mEZDeviceInfo = (EZDeviceInfo) bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = (EZCameraInfo) bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");

        try {
            // Keys are the simple class name plus the device id, the same keys that getDeviceInfo
            // and the 80001 handler write.
            mCameraDeviceInfo = CacheHelper.get(CameraDeviceInfo.class.getSimpleName() + deviceId, CameraDeviceInfo.class);
            mCameraDeviceStatus = CacheHelper.get(CameraDeviceStatus.class.getSimpleName() + deviceId, CameraDeviceStatus.class);
            if (mCameraDeviceInfo!=null){
                mSsiModel.setItemContent(mCameraDeviceInfo.getModel());
                mSsiSerial.setItemContent(mCameraDeviceInfo.getDeviceSerial());
                mSsiDeviceVersion.setItemContent(mEZDeviceInfo.getDeviceVersion());
            }
            if (mCameraDeviceStatus!=null){
                // A cached status in the progress state restarts polling straight away.
                updateSDView(mCameraDeviceStatus);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initDeviceInfo();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Runs on each resume and sets the model item to the category and the serial from the intent's
     * info; whichever of this and the getDeviceInfo response runs last decides what the model item
     * shows.
     */
    private void initDeviceInfo() {
        if (mEZDeviceInfo != null) {
            mSsiModel.setItemContent(mEZDeviceInfo.getCategory());
            mSsiSerial.setItemContent(mEZDeviceInfo.getDeviceSerial());
        }
    }

    //******************************************** 基类方法实现 **************************************************************

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    //******************************************** 基类方法实现 end **************************************************************

    @Override
    protected void initListener() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the title replaces its text with the control model id.
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });
    }

    //******************************************** EventBus 实现 **************************************************************

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMsgObject event) {
        // Only command 10006 is handled; the page closes only if the SDK cache no longer holds the
        // device for the control model id.
        if (null == event) return;
        int cmd = event.what;
        switch (cmd) {
            //设备删除回调
            case 10006:
                //设备删除的时候，需要退出该页面。
                if (null == SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId())) {
                    AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0129),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    // Cancelable is off, and both buttons and the cancel listener finish the
                    // activity, so the dialog's only way out is closing the page.
                    alertMsgCenterDialog.setCancelable(false);
                    alertMsgCenterDialog.setShowCancelView(false);
                    alertMsgCenterDialog.show();
                    alertMsgCenterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * SD 卡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventSDFormat event) {
        if (null == event) return;
        // 80003 is a poll result from the timer, 80001 means formatStorage returned, and 80002
        // means it threw; MAIN mode delivers all three on the UI thread.
        switch (event.getWhat()) {
            case 80003:
                EZStorageStatus ezVideoStatus = (EZStorageStatus) event.getObject();
                if (ezVideoStatus != null) {
                    // Status 3 keeps the progress view with the reported rate, e.g. rate 45 fills
                    // camera_0085 with 45; any other status shows the button again and ends
                    // polling.
                    if (ezVideoStatus.getStatus() == 3) {
                        mBtnFormat.setVisibility(View.GONE);
                        String sdcard_format_progress = AppHelper.format(Locale.ENGLISH, getString(R.string.camera_0085), ezVideoStatus.getFormatRate());
                        mSsiDeviceSd.setItemContent(sdcard_format_progress);
                    } else {
                        mBtnFormat.setVisibility(View.VISIBLE);
                        mSsiDeviceSd.setItemContent("");
                        stopQuerySDFormatStatus();
                    }
                }
                break;
            case 80001:
                // Closes the progress dialog shown by formatSDCard before switching the item to
                // progress 0.
                dismissProgress();
                mBtnFormat.setVisibility(View.GONE);
                String sdcard_format_progress = AppHelper.format(Locale.ENGLISH, getString(R.string.camera_0085), 0);
                mSsiDeviceSd.setItemContent(sdcard_format_progress);
                if (mCameraDeviceStatus != null) {
                    // Marking the cached status as the progress state makes a reopened page resume
                    // the progress view and polling through updateSDView.
                    mCameraDeviceStatus.setDiskState("3---------------");
                    CacheHelper.put(CameraDeviceStatus.class.getSimpleName() + deviceId, mCameraDeviceStatus);
                }
                // startQuerySDFormatProgress stops any running timer first, so repeated 80001
                // events never leave two timers polling.
                startQuerySDFormatProgress();
                break;
            case 80002:
                // On failure only the progress dialog closes and camera_0086 is toasted; the SD
                // views stay as they were.
                dismissProgress();
                ToastUtils.show(R.string.camera_0086);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the timer thread no longer calls the SDK or posts events once the page
        // is gone.
        stopQuerySDFormatStatus();
    }

    /**
     * Cancels both the Timer and its task, skipping null fields so it can run before any polling
     * has started; exceptions are only printed.
     */
    private void stopQuerySDFormatStatus() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tb_back, R.id.btn_format, R.id.iv_right_icon,R.id.ssi_device_addition, R.id.ssi_camera_key_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Of the bound ids, only the format button has a branch in this switch.
            case R.id.btn_format:
                formatSDCard();
                break;
        }
    }

    private void formatSDCard() {
        try {
            // Returns with no message when either value is null.
            if (mIControlModel == null || mEZDeviceInfo == null) {
                return;
            }

            // An offline device gets the device_offline toast and no confirmation dialog.
            if (!AppHelper.isDeviceOnLine((DeviceModel)mIControlModel.getControlModel())) {
                ToastUtils.show(R.string.device_offline);
                return;
            }

            new AlertMsgDialog(this, getString(R.string.camera_0043), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(getString(R.string.camera_0044));

                    // formatStorage blocks, so it runs on a new thread; its outcome returns as
                    // 80001 or 80002 through EventBus, whose MAIN-mode subscriber dismisses the
                    // progress shown just above.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                EZOpenSDK.getInstance().formatStorage(mEZDeviceInfo.getDeviceSerial(), 0);
                                EventBus.getDefault().post(new EventSDFormat(80001));
                            } catch (BaseException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new EventSDFormat(80002));
                            }
                        }
                    }.start();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
