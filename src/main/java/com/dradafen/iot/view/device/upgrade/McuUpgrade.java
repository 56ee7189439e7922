/*
 * Drives the MCU firmware row of a device upgrade screen, from showing versions to running the
 * upgrade. init fills in the current MCU version, and setupWithUpgradeInfo or reInitUpgradeInfo
 * show the offered version and arm a click that opens a confirm dialog. startUpgrade then either
 * downloads the firmware on a new thread and passes the bytes to the SDK's BLE MCU OTA, or, for
 * non-BLE devices, asks the SDK to run the MCU OTA itself. Every result goes through
 * setUpgradeStatus, which posts view changes via Platform.get().execute. A 70-second handler task
 * forces failure when no result arrives, after which status updates stop changing the views until
 * the next startUpgrade.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MCU upgrade row that shares its stateStep, status, views and handler with BaseUpgrade, and uses
 * the sibling wifiUpgrade and bleUpgrade objects to block a start while either of them is
 * upgrading.
 */
@Deprecated
public class McuUpgrade extends BaseUpgrade implements IUpgrade {
    private final static String TAG = "McuUpgrade";
    WifiUpgrade wifiUpgrade;
    BleUpgrade bleUpgrade;
    /**
     * Set to true only inside the posted FAIL and SUCCESS view updates; the timeout task reads it
     * to decide whether a result ever arrived.
     */
    AtomicBoolean isReceiveInformResult = new AtomicBoolean(false);
    /**
     * Set to true once the timeout has forced a failure; from then on setUpgradeStatus still
     * stores the status but skips the view updates.
     */
    AtomicBoolean isTimeoutExecute = new AtomicBoolean(false);
    /**
     * True while the SDK BLE OTA call is in flight, cleared by either of its callbacks.
     */
    private AtomicBoolean isUpdateOta = new AtomicBoolean(false);
    /**
     * Gates the download loop in downLoadRun; startUpgrade sets it just before starting the
     * thread.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Replaced only by a non-empty URL from the upgrade info, so an empty URL in later info keeps
     * the previous one.
     */
    private String DownloadUrl;
    private Activity activity;
    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);
    /**
     * Never changed in this class, so the step helpers always use the three-step type 1 labels and
     * icons here.
     */
    private int type = 1;

    @Override
    public int getStateStep() {
        return stateStep;
    }

    @Override
    public void setStateStep(int stateStep) {
        this.stateStep = stateStep;
    }

    public WifiUpgrade getWifiUpgrade() {
        return wifiUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    public BleUpgrade getBleUpgrade() {
        return bleUpgrade;
    }

    public void setBleUpgrade(BleUpgrade bleUpgrade) {
        this.bleUpgrade = bleUpgrade;
    }

    /**
     * The getters below return the live AtomicBoolean objects, not snapshots, so callers see and
     * can change the same flags this class uses.
     */
    @Override
    public AtomicBoolean getIsUpdateOta() {
        return isUpdateOta;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return isRunning;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return isUpgradeSuccess;
    }

    /**
     * Returns early when the manifest reports no MCU, leaving the title, icon and current version
     * unset. BLE devices use the stored BLE MCU version. Other devices use the second
     * comma-separated entry of the device version, so "1.2.0,3.4" gives "3.4", and a single entry
     * keeps "". Any exception is logged, so the row may end up only partly filled in.
     */
    @Override
    public void init(View upgradeView, DeviceModel deviceModel, BaseDeviceManifest baseDeviceManifest, Handler handler) {
        super.init(upgradeView, deviceModel, baseDeviceManifest, handler);
        try {
            if (!baseDeviceManifest.getDeviceConfig().isHaveMcu) {
                return;
            }
            String version = "";
            if (deviceModel.isBleDevice()) {
                version = deviceModel.getBleMcuVersion();
            } else {
                try {
                    String[] versions = deviceModel.getDeviceVersion().split(",");
                    if (versions.length > 1) {
                        version = versions[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mTvTitle.setText(R.string.x0029);
            Drawable dra = App.getApp().getResources().getDrawable(R.mipmap.ic_update_mcu);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            mTvVersionNew.setCompoundDrawables(dra, null, null, null);
            try {
                // Strips any commas left in the version before it is shown.
                mTvVersionNow.setText(version.replace(",", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "init error: " + e.getMessage(), e);
        }
    }


    /**
     * With no info, or when MCU OTA is not supported, the row gets a 15 dp top margin only if the
     * Wi-Fi row has a new version, and a click just toasts that the firmware is current. Otherwise
     * it shows the new version and notes, stores the target version and URL, and picks a click
     * action from the server's upgrade status.
     */
    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        this.updateInfoBean = updateInfoBean;
        if (updateInfoBean == null || !checkSupportMcuOTA()) {
            setMarginTop(upgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
            return;
        }
        super.setupWithUpgradeInfo(updateInfoBean);
        mTvSmallTipRight.setVisibility(View.VISIBLE);
        mTvVersionNew.setVisibility(View.VISIBLE);
        mTvUpdateInfo.setVisibility(View.VISIBLE);

        mTvVersionNew.setText(App.getApp().getString(R.string.x0029) + updateInfoBean.getVersionInfo());
        mTvUpdateInfo.setText(updateInfoBean.getUpdateContent());
        // Hides the notes line when the update content is empty.
        if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
            mTvUpdateInfo.setVisibility(View.GONE);
        }

        version = updateInfoBean.getVersionInfo();
        if (updateInfoBean.getDownloadUrl() != null && !updateInfoBean.getDownloadUrl().equals("")) {
            DownloadUrl = updateInfoBean.getDownloadUrl();
        }

        setMarginTop(upgradeView, 15);

        // Server status 2 is handled as an upgrade already running: the progress bar is hidden,
        // the state text is shown, the status becomes ING and clicks do nothing.
        if (updateInfoBean.getUpgradeStatus() == 2) {
            mPbUpdateProgress.setVisibility(View.GONE);
            mTvUpdateState.setVisibility(View.VISIBLE);
            mTvUpdateTip.setVisibility(View.VISIBLE);
            status = IUpgrade.UPGRADE_STATE_ING;
            rlItem.setOnClickListener(null);
        } else {
            setShowUpgradeDialogListener();
        }
    }

    /**
     * Always true here, so only a null info takes the "already latest" branch above; the method is
     * public and can be overridden.
     */
    public boolean checkSupportMcuOTA() {
        return true;
    }


    /**
     * The click checks in order: no network shows an error toast; a Wi-Fi or BLE upgrade already
     * in progress shows the same busy toast; only after both checks pass is the confirm dialog
     * opened.
     */
    private void setShowUpgradeDialogListener() {
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil.isConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }

                if (wifiUpgrade != null && wifiUpgrade.getUpgradeStatus() == IUpgrade.UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }

                if (bleUpgrade != null && bleUpgrade.getUpgradeStatus() == IUpgrade.UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                showUpgradeTipDialog();
            }
        });
    }

    /**
     * Ignores zero or negative percents, so a 0 report never resets a bar that has already moved.
     */
    @Override
    public void setUpgradeProgress(int percent) {
        if (percent > 0) {
            mPbUpdateProgress.setProgress(percent);
        }
    }

    /**
     * The status field is written before the timeout check, so getUpgradeStatus reports the latest
     * value even when the views are frozen on the timeout failure. NORMAL changes nothing.
     */
    @Override
    public void setUpgradeStatus(final int upgradeStatus, final boolean isFromCurrentUser) {
        status = upgradeStatus;
        if (isTimeoutExecute.get()) {//如果已经执行了info返回超时
            LogUtil.d(TAG, "setUpgradeStatus() called with: upgradeStatus = [" + upgradeStatus + "]");
            return;
        }

        switch (upgradeStatus) {
            case IUpgrade.UPGRADE_STATE_NORMAL:
                break;
            case IUpgrade.UPGRADE_STATE_FAIL:
                //失败
                cancelCheckTask();
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        isReceiveInformResult.set(true);

                        mTvUpdateState.setVisibility(View.VISIBLE);
                        mTvUpdateState.setText(R.string.x0021);
                        mTvUpdateTip.setVisibility(View.GONE);
                        setMarginBottom(mTvUpdateState, 23);
                        setShowUpgradeDialogListener();
                        mPbUpdateProgress.setVisibility(View.GONE);
                    }
                });
                break;
            case IUpgrade.UPGRADE_STATE_ING:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The bar is shown only for a BLE upgrade started by this user, because
                        // only the BLE OTA reports progress; non-BLE and other users' upgrades
                        // show only the state text.
                        if (isFromCurrentUser) {
                            mPbUpdateProgress.setVisibility(deviceModel.isBleDevice() ? View.VISIBLE : View.GONE);
                        } else {
                            mPbUpdateProgress.setVisibility(View.GONE);
                        }

                        setMarginBottom(mTvUpdateState, 0);
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        mTvUpdateState.setText(R.string.x0018);
                        mTvUpdateTip.setVisibility(View.VISIBLE);
                        // Clearing the listener stops a second start while the upgrade runs.
                        rlItem.setOnClickListener(null);
                    }
                });
                break;

            case IUpgrade.UPGRADE_STATE_SUCCESS:
                // Stops the pending timeout, records the target version on the device model and
                // shows it as the current version; later clicks only toast that the firmware is
                // current.
                cancelCheckTask();
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        isReceiveInformResult.set(true);
                        deviceModel.setBleMcuVersion(version);//写入版本
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        mTvUpdateState.setText(R.string.x0022);
                        mTvUpdateTip.setVisibility(View.GONE);
                        mTvVersionNow.setText(version);
                        mTvSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvUpdateState, 23);
                        mPbUpdateProgress.setVisibility(deviceModel.isBleDevice() ? View.VISIBLE : View.GONE);
                        rlItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });

                break;

        }
    }


    @Override
    public int getUpgradeStatus() {
        return status;
    }

    /**
     * Resets both result flags and arms the timeout before either path begins. A BLE device with
     * no download URL gets only the timeout, which fails the upgrade after 70 s. On the non-BLE
     * path, SDK success only moves the row to ING, and the final result has to come later through
     * setUpgradeStatus.
     */
    @Override
    public void startUpgrade() {
        isReceiveInformResult.set(false);
        isTimeoutExecute.set(false);
        startTimeoutCheckTask();

        if (deviceModel.isBleDevice()) {
            if (DownloadUrl != null && !DownloadUrl.equals("")) {
                isRunning.set(true);
                // Posts the same timeout runnable a second time; cancelCheckTask's removeCallbacks
                // drops every pending post of that runnable, so one cancel still clears both.
                startTimeoutCheckTask();
                new Thread(downLoadRun).start();
                // Set to ING right after the thread starts, so the busy view appears while the
                // download is still running.
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING, true);
            }
        } else {
            SYSdk.getDeviceInstance().deviceMcuOTA(deviceModel.getDeviceId(), new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING, true);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Formats the confirm message with the target version using English locale rules; confirming
     * the dialog calls startUpgrade.
     */
    @Override
    public void showUpgradeTipDialog() {
        String msg = App.getApp().getString(R.string.x0011);
        msg = AppHelper.format(Locale.ENGLISH, msg, version);
        AlertMsgCenterDialog alertDialog = new AlertMsgCenterDialog(upgradeView.getContext(), msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpgrade();
            }
        });
        alertDialog.show();
    }

    @Override
    public void setUpdateViewVisible(boolean isVisible) {

    }

    /**
     * Only checks that upgrade info was set, not whether its version differs from the current one.
     */
    @Override
    public boolean isExistNewVersion() {
        return updateInfoBean != null;
    }

    /**
     * Does nothing until init has supplied a handler; the delay is 70 * 1000 = 70000 ms.
     */
    @Override
    public void startTimeoutCheckTask() {
        LogUtil.d(TAG, "startTimeoutCheckTask() called");
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 70 * 1000);
        }
    }

    @Override
    public void cancelCheckTask() {
        LogUtil.d(TAG, "cancelCheckTask() called");
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Fires when the timeout passes. It posts a network error toast if the device is offline, then
     * forces FAIL if no result was recorded. The flag is set after the call, so that forced
     * failure is not itself suppressed by the check in setUpgradeStatus.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil.isConnected(upgradeView.getContext())) {
                Platform.get().execute(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });
            }
            if (!isReceiveInformResult.get()) {
                //无升级信息
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                isTimeoutExecute.set(true);
            }
        }
    };


    /**
     * Runs on its own thread. The loop body runs at most once per start, because every path either
     * returns or clears isRunning at the end. A null download fails the upgrade with a toast.
     * Otherwise the bytes go to the SDK BLE MCU OTA, whose callbacks clear the flags and report
     * SUCCESS or FAIL.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()) {
                byte[] bytes = convertUrlToByte(DownloadUrl);
                if (bytes == null) {
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                    ToastUtils.show(App.getApp().getString(R.string.x0025));
                    return;
                }
                if (deviceModel == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    return;
                }
                LogUtil.i(TAG, "startOTA");

                isUpdateOta.set(true);

                SYSdk.getDeviceInstance().startBleMcuOTA(deviceModel.getDeviceId(), bytes, new BleOTACallBack() {
                    @Override
                    public void onSuccess(int step) {
                        // On success the target version is written to the device model here and
                        // again in the SUCCESS view update.
                        LogUtil.i(TAG, "startOTA: onSuccess version=" + version);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        deviceModel.setBleMcuVersion(version);//写入版本
                        setUpgradeStatus(IUpgrade.UPGRADE_STATE_SUCCESS, true);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        LogUtil.i(TAG, "startOTA: onFail" + errorCode);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                        AppHelper.processNetworkError(String.valueOf(errorCode), "");
                    }

                    @Override
                    public void onProgress(int position) {
                        LogUtil.i(TAG, "startOTA: onProgress" + position);
                        mPbUpdateProgress.setProgress(position);
                    }
                });
                isRunning.set(false);
            }
        }
    };

    /**
     * The margin is given in dp and converted to pixels. The cast requires the view to sit in a
     * LinearLayout, and the other three margins are kept.
     */
    private void setMarginBottom(View view, int marginBottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ScreenUtils.dp2px(App.getApp(), marginBottom));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as setMarginBottom, but only the top margin changes, for example 15 dp when a new
     * version is listed.
     */
    private void setMarginTop(View view, int marginTop) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, ScreenUtils.dp2px(App.getApp(), marginTop), layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Refreshes the row from new info. It always reads the current version from the second entry
     * of the device version, even for BLE devices, unlike init. Status 2 blocks clicks as in
     * setupWithUpgradeInfo but leaves the progress bar's visibility alone; other statuses re-arm
     * the dialog. With null info, a click hides the new-version labels and toasts that the
     * firmware is current.
     */
    public void reInitUpgradeInfo(UpdateInfoBean updateInfoBean) {
        this.updateInfoBean = updateInfoBean;
        String version = deviceModel.getDeviceVersion();
        String[] versions = version.split(",");
        if (versions.length > 1) {
            mTvVersionNow.setText(versions[1]);
        }
        if (updateInfoBean != null) {
            setMarginTop(upgradeView, 15);
            this.version = updateInfoBean.getVersionInfo();

            if (updateInfoBean.getUpgradeStatus() == 2) {
                mTvUpdateState.setVisibility(View.VISIBLE);
                mTvUpdateTip.setVisibility(View.VISIBLE);
                status = IUpgrade.UPGRADE_STATE_ING;
                rlItem.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }
        } else {
            setMarginTop(upgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
            rlItem.setOnClickListener(new View.OnClickListener() {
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


    /**
     * Downloads the URL into the app's files directory, named after the last path segment
     * (".../fw/mcu.bin" gives "mcu.bin"), then reads the saved file back into a byte array. Any
     * exception before the read-back is logged and gives null, which downLoadRun treats as a
     * failed download.
     */
    private byte[] convertUrlToByte(String url) {
        byte[] convertResult = null;
        String[] urls = url.split("/");
        String fileName = "";
        if (urls != null && urls.length > 0)
            fileName = urls[urls.length - 1];
        InputStream is = null;
        FileOutputStream fos = null;
        FileInputStream fileInput = null;
        try {
            String path =  App.getApp().getFilesDir()+ "";
            long startTime = System.currentTimeMillis();
            LogUtil.i("McuUpgrade", "startTime=" + startTime);
            File destDir = new File(path);
            // Creates the files directory when it is missing; otherwise deletes and recreates an
            // existing file with the same name.
            if (!destDir.exists()) {
                destDir.mkdirs();
            } else {
                File file = new File(path + "/" + fileName);
                if (file.exists()) {
                    LogUtil.i("McuUpgrade", "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }

            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            int fileSize = conn.getContentLength();// 根据响应获取文件大小

            // The server must report a positive content length, because it sizes the read buffer;
            // an unknown length (-1) aborts the download.
            if (fileSize <= 0) throw new RuntimeException("无法获知文件大小 ");
            if (is == null) throw new RuntimeException("stream is null");
            fos = new FileOutputStream(path + "/" + fileName);

            byte[] buf = new byte[fileSize];
            int numread;
            int readCount;
            /**downLoadFileSize 下载文件大小*/
            int downLoadFileSize = 0;
            while ((numread = is.read(buf)) != -1) {
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;
                LogUtil.i("McuUpgrade", "downLoadFileSize:" + downLoadFileSize);
            }

            is.close();
            fos.close();

            // Read the saved file back into memory
            fileInput = new FileInputStream(path + "/" + fileName);
            // available() on a file stream gives the bytes left in the file, so the array matches
            // the saved file's size; readFileSize is only counted, never checked.
            convertResult = new byte[fileInput.available()];
            int readFileSize = 0;
            // 循环输出，直到条件到文件结束
            while ((readCount = fileInput.read(convertResult)) != -1) {
                readFileSize += readCount;
            }

            fileInput.close();

        } catch (Exception ex) {
            LogUtil.e("McuUpgrade", "error: " + ex.getMessage(), ex);
        } finally {
            // The finally block closes all three streams wherever a failure happened, including
            // ones already closed above.
            closeQuietly(is);
            closeQuietly(fos);
            closeQuietly(fileInput);
        }
        return convertResult;
    }

    /**
     * Skips null and swallows any close failure, so cleanup never hides the original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Failure overrides every step, and step 0 gives an empty label. Type 1 maps step 1 and 2 to
     * their own strings and any higher step to the success string. Other types have four steps, so
     * for type 1 with stateStep 2 the result is R.string.x0323.
     */
    public String getStatusStepStr() {
        if (status == IUpgrade.UPGRADE_STATE_FAIL) {
            return App.getApp().getString(R.string.x0021);
        }

        if (stateStep == 0) {
            return "";
        }

        if (type == 1) {
            if (stateStep == 1) {
                return App.getApp().getString(R.string.x0329);
            } else if (stateStep == 2) {
                return App.getApp().getString(R.string.x0323);
            } else {
                return App.getApp().getString(R.string.x0022);
            }
        } else {
            if (stateStep == 1) {
                return App.getApp().getString(R.string.x0328);
            } else if (stateStep == 2) {
                return App.getApp().getString(R.string.x0327);
            } else if (stateStep == 3) {
                return App.getApp().getString(R.string.x0323);
            } else {
                return App.getApp().getString(R.string.x0022);
            }
        }

    }

    /**
     * Uses the same ordering as getStatusStepStr: the fail icon first, 0 for step 0, then for type
     * 1 the download, initialize and success icons for steps 1, 2 and above.
     */
    public int getStatusStepIconResId() {
        if (status == IUpgrade.UPGRADE_STATE_FAIL) {
            return R.mipmap.ic_firmware_fail;
        }
        if (stateStep == 0) {
            return 0;
        }

        if (type == 1) {
            if (stateStep == 1) {
                return R.mipmap.ic_firmware_down;
            } else if (stateStep == 2) {
                return R.mipmap.ic_firmware_initialize;
            } else {
                return R.mipmap.ic_firmware_succeed;
            }
        } else {
            if (stateStep == 1) {
                return R.mipmap.ic_firmware_connect;
            } else if (stateStep == 2) {
                return R.mipmap.ic_firmware_down;
            } else if (stateStep == 3) {
                return R.mipmap.ic_firmware_initialize;
            } else {
                return R.mipmap.ic_firmware_succeed;
            }
        }
    }

    /**
     * Normal and failed states use opaque ARGB gray 0xff999999; every other status uses the app's
     * accent color.
     */
    public int getStatusTextColor() {
        switch (status) {
            case IUpgrade.UPGRADE_STATE_NORMAL:
            case IUpgrade.UPGRADE_STATE_FAIL:
                return 0xff999999;
            default:
                return App.getApp().getResources().getColor(R.color.colorAccent);
        }
    }
}
