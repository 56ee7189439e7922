/*
 * Drives the Wi-Fi firmware row of a device upgrade screen. init fills in the title, icon and
 * running version. setupWithUpgradeInfo or reInitUpgradeInfo then decide from the update info
 * whether a click opens the confirm dialog, shows a toast or does nothing. Confirming calls
 * startUpgrade, which arms a five-minute timeout on mHandler and sends one OTA task through the
 * SDK. Its callbacks and later reports go through setUpgradeStatus, which redraws the row. The two
 * atomic flags are shared between the timeout runnable and the status updates, so a missed report
 * ends in failure and nothing after the timeout changes the row.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class WifiUpgrade extends BaseUpgrade {

    private static final String TAG = "WifiUpgrade";
    private Activity activity;
    /**
     * Becomes true once a FAIL or SUCCESS update has been applied to the row. An in-progress
     * report leaves it false, so the timeout still fires if only that state ever arrives.
     * startUpgrade resets it.
     */
    AtomicBoolean isReceiveInformResult = new AtomicBoolean(false);
    /**
     * Set by the timeout runnable after it has reported failure. While it is true,
     * setUpgradeStatus only records the status and logs, so late reports cannot redraw the failed
     * row until startUpgrade clears it.
     */
    AtomicBoolean isTimeoutExecute = new AtomicBoolean(false);

    @Override
    public int getStateStep() {
        return stateStep;
    }

    @Override
    public void setStateStep(int stateStep) {
        // Refreshes the label at once. The text also depends on status, so a failed status shows
        // the failure text whatever the step is.
        this.stateStep = stateStep;
        mTvUpdateState.setText(getStatusStepStr());
    }

    McuUpgrade mcuUpgrade;

    public McuUpgrade getMcuUpgrade() {
        return mcuUpgrade;
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    BleUpgrade bleUpgrade;

    boolean supportProgress;

    public BleUpgrade getBleUpgrade() {
        return bleUpgrade;
    }

    public void setBleUpgrade(BleUpgrade bleUpgrade) {
        this.bleUpgrade = bleUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {

    }

    @Override
    public AtomicBoolean getIsUpdateOta() {
        return null;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return null;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return null;
    }


    @Override
    public void init(View upgradeView, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler handler) {
        // Any exception here is printed and swallowed, so the steps after the failing one are
        // skipped and the row is left partly filled.
        try {
            super.init(upgradeView, deviceModel, manifest, handler);
            // supportProgress is true only when BitUtil.get returns 1 for bit 13 of the device
            // attribute.
            supportProgress = BitUtil.get(deviceModel.getAttribute(), 13) == 1;
            mTvTitle.setText(R.string.x0017);
            Drawable dra = App.getApp().getResources().getDrawable(R.mipmap.ic_update_wifi);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            mTvVersionNew.setCompoundDrawables(dra, null, null, null);
            // Only the part before the first comma is shown: for "1.2.3,4.5.6" the label reads
            // "1.2.3", and a string with no comma is shown whole.
            String wifiVersion = deviceModel.getDeviceVersion().split(",")[0];
            mTvVersionNow.setText(wifiVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean bean) {
        // The bean is stored even when null, and isExistNewVersion reads exactly this field.
        updateInfoBean = bean;
        if (bean != null) {
            super.setupWithUpgradeInfo(bean);
            mTvSmallTipRight.setVisibility(View.VISIBLE);
            mTvVersionNew.setVisibility(View.VISIBLE);
            mTvUpdateInfo.setVisibility(View.VISIBLE);
            mTvVersionNew.setText(App.getApp().getString(R.string.x0020) + bean.getVersionInfo());
            mTvUpdateInfo.setText(bean.getUpdateContent());
            // Empty update notes hide the notes view instead of leaving a blank line.
            if (TextUtils.isEmpty(bean.getUpdateContent())) {
                mTvUpdateInfo.setVisibility(View.GONE);
            }
            version = bean.getVersionInfo();
            // An upgrade status of 2 is treated as already in progress: the state and tip views
            // show, status becomes UPGRADE_STATE_ING and clicks are removed. Any other value makes
            // the row open the confirm dialog.
            if (bean.getUpgradeStatus() == 2) {
                mTvUpdateState.setVisibility(View.VISIBLE);
                mTvUpdateTip.setVisibility(View.VISIBLE);
                status = IUpgrade.UPGRADE_STATE_ING;
                this.rlItem.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }
        } else {
            // With no update info, a click only tells the user the version is current.
            this.rlItem.setOnClickListener((v) -> {
                ToastUtils.show(R.string.global_tip_latest_version);
            });
        }
    }

    private void setShowUpgradeDialogListener() {
        this.rlItem.setOnClickListener((v) -> {
                // Network is checked before the MCU state, so with no network the network toast
                // wins even while the MCU is upgrading.
                if (NetStatusUtil.isConnected(App.getApp())) {
                    if (mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == IUpgrade.UPGRADE_STATE_ING) {
                        ToastUtils.show(App.getApp().getString(R.string.x0024));
                    } else {
                        //显示升级信息
                        this.showUpgradeTipDialog();
                    }
                } else {
                    ToastUtils.show(R.string.global_tip_network_error);
                }
        });
    }

    @Override
    public void setUpgradeProgress(int progress) {
        // Zero or negative progress is ignored, leaving the bar as it was, hidden until the first
        // positive value.
        if (progress > 0) {
            this.mPbUpdateProgress.setVisibility(View.VISIBLE);
            this.mPbUpdateProgress.setProgress(progress);
        }
    }

    /**
     * Fires 300000 ms (5 * 60 * 1000) after startTimeoutCheckTask. The network toast shows
     * whatever the result state, but failure is forced only when no final result has arrived.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //如果没有网络，进行 toast 提示
            if (!NetStatusUtil.isConnected(upgradeView.getContext())) {
                Platform.get().execute(() -> ToastUtils.show(R.string.global_tip_network_error));
            }
            //如果一直没有接收到 report 回调，升级失败
            if (!isReceiveInformResult.get()) {
                // Failure is reported before isTimeoutExecute is set, so this call still redraws
                // the row. Setting the flag afterwards makes later reports be ignored.
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                isTimeoutExecute.set(true);
            }
        }
    };

    @Override
    public void setUpgradeStatus(int upgradeStatus, boolean isFromCurrentUser) {
        // Status is recorded even when the update is then ignored, so getUpgradeStatus and the
        // step and colour helpers still see the latest value.
        this.status = upgradeStatus;

        if(isTimeoutExecute.get()){
            LogUtil.d(TAG, "setUpgradeStatus() called with: upgradeStatus = [" + upgradeStatus + "]");
            return;
        }
        switch (upgradeStatus) {
            case IUpgrade.UPGRADE_STATE_NORMAL:
                break;
            case IUpgrade.UPGRADE_STATE_FAIL:
                //升级失败
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The result is marked received inside the posted runnable, so the timeout
                        // sees it only once this UI work has run.
                        isReceiveInformResult.set(true);
                        mTvUpdateState.setText(R.string.x0021);
                        mTvUpdateTip.setVisibility(View.GONE);
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        //更新状态文本位置
                        setMarginBottom(mTvUpdateState, 23);
                        // After a failure the row offers the confirm dialog again, allowing a
                        // retry.
                        setShowUpgradeDialogListener();
                    }
                });
                // Cancels the pending timeout right away, before the posted UI work runs.
                cancelCheckTask();
                break;
            case IUpgrade.UPGRADE_STATE_SUCCESS:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        isReceiveInformResult.set(true);
                        mTvUpdateState.setText(R.string.x0022);
                        mTvUpdateTip.setVisibility(View.GONE);
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        // The new version saved from the update info replaces the current version
                        // label.
                        mTvVersionNow.setText(version);
                        mTvSmallTipRight.setVisibility(View.GONE);
                        //更新状态文本位置
                        setMarginBottom(mTvUpdateState, 23);
                        //升级完成后只提示已是最新版本
                       rlItem.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               ToastUtils.show(R.string.global_tip_latest_version);
                           }
                       });
                    }
                });
                cancelCheckTask();
                break;
            case IUpgrade.UPGRADE_STATE_ING:
                Platform.get().execute(() -> {
                    mTvUpdateState.setVisibility(View.VISIBLE);
                    mTvUpdateState.setText(R.string.x0018);
                    mTvUpdateTip.setVisibility(View.VISIBLE);
                    // Zero bottom margin while upgrading; both final states use 23 dp.
                    setMarginBottom(mTvUpdateState, 0);
                    //升级中按钮不可用
                    this.rlItem.setOnClickListener(null);
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getUpgradeStatus() {
        return this.status;
    }


    @Override
    public void startUpgrade() {
        // Both flags are cleared so reports and the new timeout act on this attempt only.
        isReceiveInformResult.set(false);
        isTimeoutExecute.set(false);
        startTimeoutCheckTask();
        List<OTATask> otaTasksBatch = new ArrayList<>();
        // otaTask comes from the base class and is sent as a one-element batch.
        otaTasksBatch.add(otaTask);
        SYSdk.getCommonInstance().startDeviceListOTA(otaTasksBatch, new ResultCallBack<List<OTATask>>() {
            @Override
            public void onSuccess(List<OTATask> otaTasksResult) {
                // SDK success only means the OTA was started, so the row moves to in progress. The
                // final result comes later through setUpgradeStatus or the timeout.
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING, true);
            }

            @Override
            public void onError(String errorCode, String errString) {
                // A failed start ends as failure and cancels the timeout, then the error code and
                // text go to AppHelper.
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                AppHelper.processNetworkError(errorCode, errString);
            }
        });
    }

    @Override
    public void showUpgradeTipDialog() {
        String wifiTitle = App.getApp().getString(R.string.x0010);
        String messageWifi = App.getApp().getString(R.string.x0011);
        // The dialog text is the x0010 string formatted with the new version under Locale.ENGLISH.
        messageWifi  = AppHelper.format(Locale.ENGLISH, wifiTitle, version);
        final AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(upgradeView.getContext(), messageWifi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming calls startUpgrade directly, without checking the network or
                        // the MCU state again.
                        startUpgrade();
                    }
                });
        alertMsgCenterDialog.show();
    }

    @Override
    public void setUpdateViewVisible(boolean show) {

    }

    @Override
    public boolean isExistNewVersion() {
        // A new version counts as existing whenever update info was given, even if its status says
        // an upgrade is already running.
        return updateInfoBean != null;
    }

    @Override
    public void startTimeoutCheckTask() {
        LogUtil.d(TAG, "startTimeoutCheckTask() called");
        // With no handler no timeout is armed, so a missing report leaves the row in progress.
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 5 * 60 * 1000L);
        }
    }

    @Override
    public void cancelCheckTask() {
        LogUtil.d(TAG, "cancelCheckTask() called");
        if (mHandler != null) {
            // removeCallbacks drops every pending post of mRunnable on this handler.
            mHandler.removeCallbacks(mRunnable);
        }
    }



    private void setMarginBottom(View view, int dp) {
        // The cast needs LinearLayout.LayoutParams, so any other params type throws
        // ClassCastException. The dp value is turned into pixels and only the bottom margin
        // changes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ScreenUtils.dp2px(App.getApp(), dp));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Refreshes the row from new update info without calling the base setup or making the
     * new-version views visible. The running version label is always reset from the device model.
     */
    public void reInitUpgradeInfo(UpdateInfoBean bean) {
        this.updateInfoBean = bean;
        String wifiVersion = deviceModel.getDeviceVersion().split(",")[0];
        mTvVersionNow.setText(wifiVersion);

        if (bean != null) {
            this.version = bean.getVersionInfo();
            if (this.updateInfoBean.getUpgradeStatus() == 2) {
                mTvUpdateState.setVisibility(View.VISIBLE);
                mTvUpdateTip.setVisibility(View.VISIBLE);
                status = IUpgrade.UPGRADE_STATE_ING;
                this.rlItem.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }
        } else {
            // With no new version, a click also hides the new-version views left from earlier info
            // before the toast.
            this.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvSmallTipRight.setVisibility(View.GONE);
                    mTvVersionNew.setVisibility(View.GONE);
                    mTvUpdateInfo.setVisibility(View.GONE);
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getStatusStepStr() {
        // Failure takes priority over the step. Otherwise step 0 gives empty text, steps 1 and 2
        // their own strings, and any other value, for example 3, the same text the success branch
        // shows.
        if (status == IUpgrade.UPGRADE_STATE_FAIL) {
            return App.getApp().getString(R.string.x0021);
        } else if (stateStep == 0) {
            return "";
        } else if (stateStep == 1) {
            return App.getApp().getString(R.string.x0329);
        } else if (stateStep == 2) {
            return App.getApp().getString(R.string.x0323);
        } else {
            return App.getApp().getString(R.string.x0022);
        }
    }


    /**
     * Uses the same order as getStatusStepStr. Step 0 returns 0, meaning no icon resource.
     */
    public int getStatusStepIconResId() {
        if (status == IUpgrade.UPGRADE_STATE_FAIL) {
            return R.mipmap.ic_firmware_fail;
        } else if (stateStep == 0) {
            return 0;
        } else if (stateStep == 1) {
            return R.mipmap.ic_firmware_down;
        } else if (stateStep == 2) {
            return R.mipmap.ic_firmware_initialize;
        } else {
            return R.mipmap.ic_firmware_succeed;
        }
    }


    // 状态 -1 和 0 显示灰色，其余显示主题色
    public int getStatusTextColor() {
        // 0XFF999999 is an opaque ARGB grey; unknown states fall back to the accent colour.
        switch (status) {
            case IUpgrade.UPGRADE_STATE_SUCCESS:
            case IUpgrade.UPGRADE_STATE_ING:
            case IUpgrade.UPGRADE_STATE_TIMEOUT:
                return App.getApp().getResources().getColor(R.color.colorAccent);
            case IUpgrade.UPGRADE_STATE_NORMAL:
            case IUpgrade.UPGRADE_STATE_FAIL:
                return 0XFF999999;
            default:
                return App.getApp().getResources().getColor(R.color.colorAccent);
        }
    }

}
