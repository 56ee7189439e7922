/*
 * Drives the Bluetooth firmware row of a device's upgrade screen: it shows the current and offered
 * versions, decides what a tap on the row does, and mirrors upgrade state changes in the progress
 * bar and status text. init fills in the current version, then setupWithUpgradeInfo either arms
 * the row or makes it report that the firmware is up to date. A tap passes the network,
 * sibling-upgrade, Bluetooth and device-online checks before showUpgradeTipDialog asks the SDK to
 * start the OTA. The SDK result is then fed back through setUpgradeStatus. The sibling MCU and
 * Wi-Fi upgraders are read to block parallel upgrades, and setWifiUpgrade must precede
 * setupWithUpgradeInfo for gateways that have no offer.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BleUpgrade extends BaseUpgrade implements IUpgrade {
    private static final String TAG = "BleUpgrade";

    /**
     * Keeps the last non-empty download link from an offer; an offer whose link is null or empty
     * leaves the previous value in place.
     */
    private String DownloadUrl = "";

    /**
     * The setters below swap in a new AtomicBoolean, so code holding the old instance from a
     * getter no longer sees later changes.
     */
    private AtomicBoolean isUpdateOta = new AtomicBoolean(false);

    private AtomicBoolean isRunning = new AtomicBoolean(false);

    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);

    /**
     * Sibling upgraders for the same device; the tap handler refuses to start while either reports
     * UPGRADE_STATE_ING.
     */
    private McuUpgrade mcuUpgrade;
    private WifiUpgrade wifiUpgrade;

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

    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getStateStep() {
        return stateStep;
    }

    @Override
    public void setStateStep(int stateStep) {
        // Refreshes the status text at once, and getStatusStepStr checks status before the step,
        // so a failed status shows the failure text whatever step is set.
        this.stateStep = stateStep;
        mTvUpdateState.setText(getStatusStepStr());
    }

    public void setIsRunning(AtomicBoolean isRunning) {
        this.isRunning = isRunning;
    }

    public void setIsUpdateOta(AtomicBoolean isUpdateOta) {
        this.isUpdateOta = isUpdateOta;
    }

    public void setIsUpgradeSuccess(AtomicBoolean isUpgradeSuccess) {
        this.isUpgradeSuccess = isUpgradeSuccess;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public McuUpgrade getMcuUpgrade() {
        return mcuUpgrade;
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    public WifiUpgrade getWifiUpgrade() {
        return wifiUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    @Override
    public void init(View upgradeView, DeviceModel deviceModel, BaseDeviceManifest deviceManifest, Handler handler) {
        try {
            super.init(upgradeView, deviceModel, deviceManifest, handler);
            // Device versions are comma-separated and gateways show the second part: for
            // "1.2.0,3.4.1" a gateway shows "3.4.1" and any other device "1.2.0". A version
            // without a comma makes index 1 throw for a gateway, and the catch then skips the
            // title and icon.
            if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                mTvVersionNow.setText(deviceModel.getDeviceVersion().split(",")[1]);
            } else {
                mTvVersionNow.setText(deviceModel.getDeviceVersion().split(",")[0]);
            }
            mTvTitle.setText(R.string.x0017);
            Drawable dra = App.getApp().getResources().getDrawable(R.mipmap.ic_update_ble);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would have zero size and not appear.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            mTvVersionNew.setCompoundDrawables(dra, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setupWithUpgradeInfo(final UpdateInfoBean upgrade) {
        // Stored even when null; isExistNewVersion reads this field, so a null offer means no new
        // version.
        this.updateInfoBean = upgrade;
        if (upgrade != null) {
            super.setupWithUpgradeInfo(upgrade);
            mTvSmallTipRight.setVisibility(View.VISIBLE);
            mTvVersionNew.setVisibility(View.VISIBLE);
            mTvUpdateInfo.setVisibility(View.VISIBLE);
            mTvVersionNew.setText(App.getApp().getString(R.string.x0026) + upgrade.getVersionInfo());
            mTvUpdateInfo.setText(upgrade.getUpdateContent());
            if(TextUtils.isEmpty(upgrade.getUpdateContent())){
                mTvUpdateInfo.setVisibility(View.GONE);
            }
            version = upgrade.getVersionInfo();

            if (upgrade.getDownloadUrl() != null && !upgrade.getDownloadUrl().equals("")) {
                DownloadUrl = upgrade.getDownloadUrl();
            }
            setMarginTop(upgradeView, 15);
            setShowUpgradeDialogListener();
            //执行中点击
            if (upgrade.getUpgradeStatus() == 2) {
                mPbUpdateProgress.setVisibility(View.GONE);
                mTvUpdateState.setVisibility(View.VISIBLE);
                mTvUpdateState.setText(R.string.x0018);
                mTvUpdateTip.setVisibility(View.VISIBLE);
                setMarginBottom(mTvUpdateState, 0);
                status = IUpgrade.UPGRADE_STATE_ING;
                rlItem.setOnClickListener(null);
                return;
            } else {
                setShowUpgradeDialogListener();
            }
        } else {
            // A gateway with no Bluetooth offer gets no top margin unless the Wi-Fi upgrader has
            // one; this dereferences wifiUpgrade, so it must have been set first.
            if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                setMarginTop(upgradeView, !wifiUpgrade.isExistNewVersion() ? 0 : 15);
            } else {
                setMarginTop(upgradeView, 15);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }

    }


    private void setShowUpgradeDialogListener() {
        // Checks run in order and each failure returns early: network, a sibling upgrade in
        // progress, Bluetooth enabled, then the device cached and online. A device missing from
        // the cache returns silently, while an exception from the lookup is only printed and the
        // dialog still opens.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil.isConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }

                if (mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == IUpgrade.UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                if (wifiUpgrade != null && wifiUpgrade.getUpgradeStatus() == IUpgrade.UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                //手机蓝牙未开启
                if (!PermissionUtils.checkBluetooth()) {
                    // Asks the system to turn on Bluetooth with request code 1000; the tap ends
                    // there, so the user must tap again once Bluetooth is on.
                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(mIntent, 1000);
                    return;
                }

                try {
                    DeviceModel cachedDevice = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
                    if(cachedDevice == null){
                        return;
                    }
                    if (!AppHelper.isDeviceOnLine(cachedDevice)) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showUpgradeTipDialog();
            }
        });
    }

    @Override
    public void setUpgradeProgress(int progress) {
        // Only positive values are applied, so a report of 0 leaves the bar at its earlier value.
        if (progress > 0) {
            mPbUpdateProgress.setProgress(progress);
        }
    }


    /**
     * 设置升级状态
     *
     * @param upgradeStatus 0：升级失败 1：升级完成 2：正在升级
     */
    @Override
    public void setUpgradeStatus(int upgradeStatus, boolean isFromCurrentUser) {
        // The status field changes on the calling thread at once, while the view changes are
        // handed to Platform's executor, so getUpgradeStatus can report the new state before the
        // row is redrawn.
        this.status = upgradeStatus;
        switch (upgradeStatus) {
            case IUpgrade.UPGRADE_STATE_FAIL:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvUpdateState.setText(R.string.x0021);
                        mTvUpdateTip.setVisibility(View.GONE);
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        setMarginBottom(mTvUpdateState, 23);
                        // A failed upgrade re-arms the tap listener so the user can retry from the
                        // dialog.
                        setShowUpgradeDialogListener();
                        mPbUpdateProgress.setVisibility(View.GONE);
                    }
                });
                break;
            case IUpgrade.UPGRADE_STATE_SUCCESS:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvUpdateState.setText(R.string.x0022);
                        mTvUpdateTip.setVisibility(View.GONE);
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        // On success the offered version becomes the current one and the row only
                        // reports the latest-version toast; the progress bar stays visible at 100
                        // only for mesh devices.
                        mTvVersionNow.setText(version);
                        mTvSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvUpdateState, 23);
                        mPbUpdateProgress.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                        mPbUpdateProgress.setProgress(100);
                        rlItem.setOnClickListener(v -> ToastUtils.show(R.string.global_tip_latest_version));

                    }
                });
                break;
            case IUpgrade.UPGRADE_STATE_ING:
                Platform.get().execute(() -> {
                    // Progress is shown only when this user started the upgrade on a mesh device;
                    // an upgrade reported from elsewhere shows just the in-progress text.
                    if (isFromCurrentUser) {
                        mPbUpdateProgress.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                    } else {
                        mPbUpdateProgress.setVisibility(View.GONE);
                    }
                    mTvUpdateState.setVisibility(View.VISIBLE);
                    mTvUpdateState.setText(R.string.x0018);
                    mTvUpdateTip.setVisibility(View.VISIBLE);
                    setMarginBottom(mTvUpdateState, 0);
                    rlItem.setOnClickListener(null);
                });
                break;
        }
    }

    @Override
    public int getUpgradeStatus() {
        return status;
    }

    @Override
    public void startUpgrade() {

    }

    @Override
    public void showUpgradeTipDialog() {
        String messageBle = App.getApp().getString(R.string.x0010);
        // The version is formatted with the English locale, so the offer message always shows it
        // the same way whatever the device language.
        String content = AppHelper.format(Locale.ENGLISH, messageBle, version);
        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(upgradeView.getContext(), content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //版本升级
                List<OTATask> otaTasksBatch = new ArrayList<>();
                // A one-task batch built from the base class's otaTask; success only means the SDK
                // accepted the request, so the row moves to in-progress rather than success.
                otaTasksBatch.add(otaTask);
                SYSdk.getCommonInstance().startDeviceListOTA(otaTasksBatch, new ResultCallBack<List<OTATask>>() {
                    @Override
                    public void onSuccess(List<OTATask> otaTasksResult) {
                        setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING, true);
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // Failure marks the row failed, which re-arms the tap, and the error code
                        // and message go to the shared network error handler.
                        setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                        AppHelper.processNetworkError(errCode, errMsg);
                    }
                });
            }
        });
        alertMsgCenterDialog.show();
    }

    @Override
    public void setUpdateViewVisible(boolean visible) {
    }

    @Override
    public boolean isExistNewVersion() {
        return updateInfoBean != null;
    }

    @Override
    public void startTimeoutCheckTask() {
        if (mHandler != null) {
            // Posts mRunnable to run once after 60000 ms (1 × 60 × 1000). Each call posts another
            // copy, and cancelCheckTask removes every pending copy.
            mHandler.postDelayed(mRunnable, 1 * 60 * 1000);
        }
    }

    @Override
    public void cancelCheckTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * The timeout check only shows a network-error toast when the connection is gone; it leaves
     * the upgrade status unchanged.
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
        }
    };


    private void setMarginBottom(View view, int marginDp) {
        // The cast requires the view to sit in a LinearLayout and throws ClassCastException
        // otherwise; marginDp is converted to pixels and the other three margins are kept.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ScreenUtils.dp2px(upgradeView.getContext(), marginDp));
        view.setLayoutParams(params);
    }

    private void setMarginTop(View view, int marginDp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, ScreenUtils.dp2px(App.getApp(), marginDp), params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * Downloads the file at the given link into the app's files directory, then reads it back and
     * returns its bytes.
     */
    private byte[] convertUrlToByte(String DownloadUrl) {
        byte[] buf = null;

        String[] urls = DownloadUrl.split("/");
        String fileName = "";
        if (urls != null && urls.length > 0) {
            // The file name is the last path segment, so ".../fw/v2.bin" becomes "v2.bin".
            fileName = urls[urls.length - 1];
        }

        try {
            String fileDirectory = ""+ App.getApp().getFilesDir();
            long startTime = System.currentTimeMillis(); // 开始时间

            LogUtil.i(TAG, "startTime=" + startTime);
            File destDir = new File(fileDirectory);
            // Only when the directory already exists is an older file of the same name deleted and
            // recreated before the download overwrites it.
            if (!destDir  .exists()) {//判断文件目录是否存在
                destDir  .mkdirs();
            }
            else{
                File file = new File(fileDirectory + "/" + fileName);
                if (file.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }

            URL url = new URL(DownloadUrl);
            //下载文件
            URLConnection conn = url.openConnection();

            conn.connect();

            InputStream is = conn.getInputStream();
            int fileSize = conn.getContentLength();// 根据响应获取文件大小
            // getContentLength returns -1 when the server sends no length, and that makes the
            // download fail here before anything is written.
            if (fileSize <= 0)
                throw new RuntimeException("无法获知文件大小 ");
            if (is == null)
                throw new RuntimeException("stream is null");
            FileOutputStream fos = new FileOutputStream(fileDirectory + "/" + fileName);
            // The first buffer is only a transfer buffer of fileSize bytes; the bytes returned
            // come from reading the saved file back below.
            buf = new byte[fileSize];
            // 保存文件
            int numread;
            int downLoadFileSize = 0;
            while ((numread = is.read(buf)) != -1) {
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;

                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }
            is.close();
            fos.close();


            FileInputStream fileInput = new FileInputStream(fileDirectory + "/" + fileName);

            // The returned array is sized from available() on the saved file, and readFileSize
            // adds up what each read call returned.
            buf = new byte[fileInput.available()];
            // 读取文件
            int readCount;
            int readFileSize = 0;

            while ((readCount = fileInput.read(buf)) != -1) {
                readFileSize += readCount;
            }
            fileInput.close();

            // Returns the array only if something was read; an empty file falls through to the
            // same return below.
            if (readFileSize > 0) {
                return buf;
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "error: " + ex.getMessage(), ex);
        }
        // After an exception this returns whichever buffer was last allocated, or null if the
        // failure came before the first one.
        return buf;
    }


    /**
     * A failed status wins over any step. Steps 1 to 3 map to their own texts, step 0 gives an
     * empty string, and any other value, such as 4 or -1, gives the success text.
     */
    public String getStatusStepStr(){
        if (status == IUpgrade.UPGRADE_STATE_FAIL) {
            return App.getApp().getString(R.string.x0021);
        } else if (getStateStep() == 0) {
            return "";
        } else if (getStateStep() == 1) {
            return App.getApp().getString(R.string.x0328);
        } else if (getStateStep() == 2) {
            return App.getApp().getString(R.string.x0327);
        } else if (getStateStep() == 3) {
            return App.getApp().getString(R.string.x0323);
        } else {
            return App.getApp().getString(R.string.x0022);
        }
    }

    /**
     * Uses the same ordering as getStatusStepStr; step 0 returns 0, meaning no icon resource.
     */
    public int getStatusStepIconResId() {
        if (status == IUpgrade.UPGRADE_STATE_FAIL) {
            return R.mipmap.ic_firmware_fail;
        } else if (getStateStep() == 0) {
            return 0;
        } else if (getStateStep() == 1) {
            return R.mipmap.ic_firmware_connect;
        } else if (getStateStep() == 2) {
            return R.mipmap.ic_firmware_down;
        } else if (getStateStep() == 3) {
            return R.mipmap.ic_firmware_initialize;
        } else {
            return R.mipmap.ic_firmware_succeed;
        }
    }

    public int getStatusTextColor() {
        // Grey for the normal and failed states, and the accent colour for every other status,
        // including in-progress and success.
        switch (status) {
            case IUpgrade.UPGRADE_STATE_NORMAL:
            case IUpgrade.UPGRADE_STATE_FAIL:
                return 0xFF999999;
            default:
                return App.getApp().getResources().getColor(R.color.colorAccent);
        }
    }
}
