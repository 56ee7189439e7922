/*
 * Runs a Bluetooth mesh firmware upgrade for one device row, showing the current and offered
 * versions and reacting to taps. Confirming the tip dialog fetches the gateway's mesh data, starts
 * a 60-second timeout and scans for the device by MAC. Finding the device switches the SDK to that
 * mesh, and the mesh login that follows, delivered through the status listener registered in init,
 * starts a background thread that downloads the firmware and passes it to the SDK OTA call. The
 * OTA callbacks update the shared atomic flags and the row status, and a successful run switches
 * the SDK back to the mesh returned by getMesh.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance serves one device row and listens for mesh status events, so a later mesh login
 * can carry on the upgrade that the dialog started.
 */
@Deprecated
public class GatewayBleUpgrade extends BaseUpgrade implements IUpgrade, OnSigMeshStatusListener {

    private static final String TAG = "BleUpgrade";
    /**
     * Firmware URL from the latest update info. It stays empty until a non-empty URL arrives, and
     * while it is empty, confirming the tip dialog does nothing.
     */
    private String DownloadUrl = "";
    private McuUpgrade mcuUpgrade;
    private WifiUpgrade wifiUpgrade;
    /**
     * True from the moment the firmware bytes go to the OTA call until the OTA succeeds or fails,
     * or the timeout fires.
     */
    private AtomicBoolean isUpdateOta = new AtomicBoolean(false);
    /**
     * Set when the user confirms the dialog and checked by the download loop in downLoadRun; the
     * failure, timeout and success paths shown clear it.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Set to true only after a successful OTA; other code reads it through the getter.
     */
    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);
    /**
     * Gateway mesh data from getGatewayMesh; onFind switches mesh only once this is non-null.
     */
    MeshStorage mMeshStorage;

    @Override
    public int getStateStep() {
        return stateStep;
    }

    @Override
    public void setStateStep(int stateStep) {
        this.stateStep = stateStep;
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
    public AtomicBoolean getIsUpdateOta() {
        return isUpdateOta;
    }

    /**
     * Replaces the flag object itself, so a caller still holding the old object from
     * getIsUpdateOta no longer sees changes made here.
     */
    public void setIsUpdateOta(AtomicBoolean isUpdateOta) {
        this.isUpdateOta = isUpdateOta;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return isRunning;
    }

    public void setIsRunning(AtomicBoolean isRunning) {
        this.isRunning = isRunning;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return isUpgradeSuccess;
    }

    public void setIsUpgradeSuccess(AtomicBoolean isUpgradeSuccess) {
        this.isUpgradeSuccess = isUpgradeSuccess;
    }

    @Override
    public void init(View pItemView, DeviceModel pDeviceModel, BaseDeviceManifest pManifest, Handler pHandler) {

        try {
            // Registration comes first so that login events reach onMeshLogin even if the rest of
            // setup throws; any exception in this block is only printed.
            SYSdk.getSigMeshInstance().registerSigMeshStatusListener(this);
            super.init(pItemView, pDeviceModel, pManifest, pHandler);

            // Gateways report "wifiVersion,bleVersion"; other devices carry the BLE version first
            if(AppHelper.checkIsGateway(pDeviceModel.getDeviceId()) ) {
                // For example, a version of "1.2.0,2.0.1" shows "2.0.1" here, while a non-gateway
                // device with the same string shows "1.2.0".
                String bleVersion = pDeviceModel.getDeviceVersion().split(",")[1];
                mTvVersionNow.setText(bleVersion);
            } else {
                String bleVersion = pDeviceModel.getDeviceVersion().split(",")[0];
                mTvVersionNow.setText(bleVersion);
            }

            mTvTitle.setText(R.string.x0017);

            // The bounds must be set explicitly, because setCompoundDrawables draws nothing for a
            // drawable that has no bounds.
            Drawable dra = App.getApp().getResources().getDrawable(R.mipmap.ic_update_ble);
            dra.setBounds(0, 0,
                    dra.getMinimumWidth(), dra.getMinimumHeight());
            mTvVersionNew.setCompoundDrawables(dra, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean pUpdateInfo) {

        // A null info means no newer firmware, and a tap then only shows the latest-version toast.
        // A non-null info shows the offered version and either the in-progress state or the
        // tap-to-upgrade listener.
        this.updateInfoBean = pUpdateInfo;
        // Value is in dp; setMarginTop converts it to pixels.
        int firmwareMarginTop = 15;

        if (pUpdateInfo != null) {

            super.setupWithUpgradeInfo(updateInfoBean);
            mTvSmallTipRight.setVisibility(View.VISIBLE);
            mTvVersionNew.setVisibility(View.VISIBLE);
            mTvUpdateInfo.setVisibility(View.VISIBLE);
            mTvVersionNew.setText(App.getApp().getString(R.string.x0026) + pUpdateInfo.getVersionInfo());
            mTvUpdateInfo.setText(pUpdateInfo.getUpdateContent());
            if (TextUtils.isEmpty(pUpdateInfo.getUpdateContent())) {
                mTvUpdateInfo.setVisibility(View.GONE);
            }
            version = pUpdateInfo.getVersionInfo();
            // A null or empty URL keeps the value already stored, so a later call without a URL
            // does not clear it.
            if (pUpdateInfo.getDownloadUrl() != null && !pUpdateInfo.getDownloadUrl().equals("")) {
                DownloadUrl = pUpdateInfo.getDownloadUrl();
            }

            setMarginTop(upgradeView, firmwareMarginTop);

            // The value 2 equals IUpgrade.UPGRADE_STATE_ING, meaning an upgrade is already running
            // on the device: the row shows the in-progress text without a progress bar and ignores
            // taps.
            if(pUpdateInfo.getUpgradeStatus() == 2) {
                mPbUpdateProgress.setVisibility(View.GONE);
                mTvUpdateState.setVisibility(View.VISIBLE);
                mTvUpdateState.setText(R.string.x0018);
                mTvUpdateTip.setVisibility(View.VISIBLE);
                setMarginBottom(mTvUpdateState, 0);
                status = IUpgrade.UPGRADE_STATE_ING;
                rlItem.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }

        } else {

            if(AppHelper.checkIsGateway(deviceModel.getDeviceId()) ) {
                // For a gateway, the top margin collapses to 0 when the Wi-Fi part has no new
                // version either, so wifiUpgrade must already be set through setWifiUpgrade.
                setMarginTop(upgradeView, !wifiUpgrade.isExistNewVersion() ? 0 : firmwareMarginTop);
            } else {
                setMarginTop(upgradeView, firmwareMarginTop);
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
        // The checks run in order and the first one that fails ends the tap: network, a running
        // MCU upgrade, Bluetooth enabled (otherwise the system enable request starts with request
        // code 1000 on the activity from setActivity), then whether the cached device is online. A
        // missing cached device ends the tap silently, while an exception during the lookup is
        // printed and the dialog still opens.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil.isConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                if (mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                if (!PermissionUtils.checkBluetooth()) {
                    Intent mIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    activity.startActivityForResult(mIntent, 1000);
                    return;
                }

                try {
                    DeviceModel cachedDevice = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
                    if (cachedDevice == null) return;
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
    public void setUpgradeProgress(int pProgress) {
    }

    @Override
    public void setUpgradeStatus(int pUpgradeStatus, boolean isFromCurrentUser) {

        // The status is stored first, then the view changes are queued through
        // Platform.get().execute, because callers include the download thread and SDK callbacks.
        // Unknown values fall through to NORMAL, which changes no views.
        status = pUpgradeStatus;
        switch (pUpgradeStatus) {
            default:
            case IUpgrade.UPGRADE_STATE_NORMAL: {
            }
            break;
            case IUpgrade.UPGRADE_STATE_FAIL:
            case IUpgrade.UPGRADE_STATE_TIMEOUT: {
                // Stops the pending 60-second timeout so it cannot also report TIMEOUT after a
                // failure. The row becomes tappable again for a retry.
                cancelCheckTask();
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        mTvUpdateState.setText(R.string.x0021);
                        mTvUpdateTip.setVisibility(View.GONE);
                        setMarginBottom(mTvUpdateState, 23);
                        setShowUpgradeDialogListener();
                        mPbUpdateProgress.setProgress(0);
                        mPbUpdateProgress.setVisibility(View.GONE);
                    }
                });
            }
            break;
            case IUpgrade.UPGRADE_STATE_SUCCESS: {
                // Shows the new version as current, and later taps only show the latest-version
                // toast. The timeout was already cancelled when the OTA started.
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvUpdateState.setText(R.string.x0022);
                        mTvUpdateTip.setVisibility(View.GONE);
                        mTvUpdateState.setVisibility(View.VISIBLE);
                        mTvVersionNow.setText(version);
                        mTvSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvUpdateState, 23);
                        mPbUpdateProgress.setVisibility(View.VISIBLE);
                        rlItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });
            }
            break;
            case IUpgrade.UPGRADE_STATE_ING: {
                Platform.get().execute(() -> {
                    // Only the user who started the upgrade sees the progress bar; anyone else
                    // sees just the in-progress text.
                    if (isFromCurrentUser) {
                        mPbUpdateProgress.setVisibility(View.VISIBLE);
                    } else {
                        mPbUpdateProgress.setVisibility(View.GONE);
                    }
                    mTvUpdateState.setVisibility(View.VISIBLE);
                    mTvUpdateState.setText(R.string.x0018);
                    mTvUpdateTip.setVisibility(View.VISIBLE);
                    setMarginBottom(mTvUpdateState, 0);
                    rlItem.setOnClickListener(null);
                });
            }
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
        // The message is formatted with the offered version using Locale.ENGLISH. On confirm, work
        // starts only for a BLE mesh product with a non-zero main device id and a stored download
        // URL; otherwise the click does nothing more here.
        String messageBle = App.getApp().getString(R.string.x0010);
        String content = AppHelper.format(Locale.ENGLISH, messageBle, version);
        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(upgradeView.getContext(), content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "get gateway Mesh start");
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                if(wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() != 0 && DownloadUrl != null && !DownloadUrl.equals("")) {

                     SYSdk.getDeviceInstance().getGatewayMesh(deviceModel.getDeviceId(), new ResultCallBack<MeshStorage>() {
                         @Override
                         public void onSuccess(MeshStorage meshStorage) {
                             LogUtil.i(TAG, "get gateway Mesh end");
                             mMeshStorage = meshStorage;
                             LogUtil.i(TAG, "scan start");
                             startScan();
                         }

                         @Override
                         public void onError(String code, String error) {
                             LogUtil.i(TAG, "startOTA: onFail getGatewayMesh error");
                             // Clears both flags and marks the upgrade failed, which also cancels
                             // the timeout started below.
                             isUpdateOta.set(false);
                             isRunning.set(false);
                             setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                             AppHelper.processNetworkError(code, "");
                         }
                     });
                    // These lines run once the asynchronous request has been issued, not after its
                    // result. isRunning must be true by the time onMeshLogin starts downLoadRun,
                    // or its loop exits at once. The timeout covers fetching the mesh, scanning
                    // and waiting for the login.
                    isRunning.set(true);
                    startTimeoutCheckTask();
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING, true);
                }
            }
        });
        alertMsgCenterDialog.show();
    }

    /**
     * Scans for the device and switches to the gateway mesh once it is found.
     */
    public void startScan() {
        // The scan is limited to the device's handle MAC with the default company id. The upgrade
        // continues only through the mesh login that follows the switch below.
        SYSdk.getSigMeshInstance().startScan(new ScanParameter()
                .setScanProvision(true)
                .setScanIncludeCid(ScanParameter.CID_DEFAULT)
                .setScanIncludeMac(new String[]{deviceModel.getHandleDeviceMac()}), new MeshDeviceScanCallBack() {
            @Override
            public void onFail(int errorCode) {
                // A scan failure is only logged; the timeout task eventually reports TIMEOUT.
                Log.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
            }

            @Override
            public void onFind(SigMeshDevice meshDevice) {
                if(mMeshStorage != null) {
                    LogUtil.i(TAG, "scan stop");
                    SYSdk.getSigMeshInstance().stopScan();
                    LogUtil.i(TAG, "switch gateway mesh");
                    SYSdk.getSigMeshInstance().switchMesh(mMeshStorage, false);
                }
            }

            @Override
            public void onFinish(List<SigMeshDevice> deviceList) {
                // If the whole scan sees no device, the upgrade ends as failed, which also cancels
                // the timeout.
                if(deviceList.size() == 0 ) {
                    isUpdateOta.set(false);
                    isRunning.set(false);
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                }
                Log.d(TAG, "onFinish() called with: deviceList = [" + deviceList + "]");
            }
        });
    }

    @Override
    public void setUpdateViewVisible(boolean pIsVisibility) {

    }

    @Override
    public boolean isExistNewVersion() {
        // True whenever update info was given, including info whose upgrade is already in
        // progress.
        return updateInfoBean != null;
    }

    @Override
    public void startTimeoutCheckTask() {
        if (mHandler != null) {
            // Delays mRunnable by 60 * 1000 = 60000 ms. Without a handler, no timeout is ever
            // reported.
            mHandler.postDelayed(mRunnable, 60 * 1000);
        }
    }

    @Override
    public void cancelCheckTask() {
        if (mHandler != null) {
            // Removes only pending posts of mRunnable and leaves other callbacks on the handler in
            // place.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Runs on the handler 60 s after startTimeoutCheckTask unless cancelled. It is cancelled on
     * failure and when the OTA begins, so once the OTA has started, only the OTA callbacks end the
     * upgrade.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isRunning.set(false);
            isUpdateOta.set(false);
            setUpgradeStatus(IUpgrade.UPGRADE_STATE_TIMEOUT, true);
        }
    };

    private void setMarginBottom(View pView, int pBottom) {
        // The view must sit in a LinearLayout, because its params are cast to
        // LinearLayout.LayoutParams. Only the bottom margin changes, converted from dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ScreenUtils.dp2px(upgradeView.getContext(), pBottom));
        // Setting the params again makes the view request a new layout with the changed margin.
        pView.setLayoutParams(params);
    }

    /**
     * 设置距离顶部的距离
     * @param pView view
     * @param pTop top
     */
    private void setMarginTop(View pView, int pTop) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pView.getLayoutParams();
        // The dp conversion uses the application context here, while setMarginBottom uses the
        // row's context.
        params.setMargins(params.leftMargin, ScreenUtils.dp2px(App.getApp(),pTop), params.rightMargin, params.bottomMargin);
        pView.setLayoutParams(params);
    }

    /**
     * URL下载文件
     *
     * @param pDownloadUrl 下载链接
     */
    private byte[] convertUrlToByte(String pDownloadUrl) {
        // The local file name is the last '/'-separated part of the URL; for example, "a/b/fw.bin"
        // gives "fw.bin", stored in the app's files directory.
        String[] urls = pDownloadUrl.split("/");
        String fileName = "";
        if (urls != null && urls.length > 0) {
            fileName = urls[urls.length - 1];
        }
        byte[] buf = null;
        InputStream is = null;
        FileOutputStream fos = null;
        FileInputStream fileInput = null;
        try {
            String filePath = App.getApp().getFilesDir() + "";
            System.currentTimeMillis();
            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            } else {
                // An existing copy of the file is deleted and recreated empty before the download
                // writes it.
                File file = new File(filePath + "/" + fileName);
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
            }
            URL myURL = new URL(pDownloadUrl);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            int fileSize = conn.getContentLength();
            // The content length must be positive. A missing or zero length throws, and the catch
            // below turns that into a null result.
            if (fileSize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            fos = new FileOutputStream(filePath + "/" + fileName);
            // 把数据存入路径+文件名
            int downLoadFileSize = 0;
            // The buffer is sized to the reported length, and each read refills it from index 0
            // and writes only the bytes read, so the file receives the stream in order.
            buf = new byte[fileSize];
            while (true) {
                int numread = is.read(buf);
                if (numread == -1) {
                    break;
                }
                fos.write(buf, 0, numread);
                downLoadFileSize = downLoadFileSize + numread;
            }
            int readFileSize = 0;
            is.close();
            fos.close();
            // The returned bytes come from reading the saved file back into a buffer sized by
            // available().
            fileInput = new FileInputStream(filePath + "/" + fileName);
            buf = new byte[fileInput.available()];
            while (true) {
                int numread = fileInput.read(buf);
                if (numread == -1) {
                    break;
                }
                readFileSize = readFileSize + numread;
            }

            fileInput.close();
            if (readFileSize > 0) {
                return buf;
            } else {
                return buf;
            }

        } catch (Exception ex) {
            // Any failure, such as a network or file error, is logged and gives null, which
            // downLoadRun reports as a failed upgrade.
            LogUtil.e(TAG, "error: " + ex.getMessage(), ex);
            buf = null;
        } finally {
            // On the success path these streams were already closed; closing them again here
            // covers every early exit.
            closeQuietly(is);
            closeQuietly(fos);
            closeQuietly(fileInput);
        }
        return buf;

    }

    /**
     * Accepts null and swallows IOException, so cleanup in a finally block cannot replace the
     * method's result with an exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Runs on a new thread started by onMeshLogin, so the blocking download happens off the
     * listener's thread. The loop body runs at most once per start because isRunning is cleared
     * right after startOTA returns; the OTA result arrives later through the callbacks.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()) {
                LogUtil.i(TAG, "download file start");
                byte[] datas = convertUrlToByte(DownloadUrl);
                LogUtil.i(TAG, "download file end");
                // A null download marks the upgrade failed and shows an error toast, then the
                // thread ends.
                if (datas == null) {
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
                // The timeout is cancelled once the firmware bytes are ready, so this class puts
                // no time limit on the OTA itself.
                cancelCheckTask();
                SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), datas, false, false, new MeshOTACallBack() {
                    @Override
                    public void onSuccess(int meta) {
                        LogUtil.i(TAG, "startOTA: onSuccess version=" + version);
                        // The update event is posted only when a target version is known.
                        if(!TextUtils.isEmpty(version)) {
                            EventBus.getDefault().post(new EventBleDeviceUpdate(EventBleDeviceUpdate.STATE_UPDATE_SUCCESS).append(version));
                        }
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        deviceModel.setDeviceVersion(version);
                        // Switches back to the mesh from getMesh, because the OTA ran on the
                        // gateway mesh chosen in startScan.
                        switchHomeMesh();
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
                    public void onProgress(int progress) {
                        LogUtil.i(TAG, "startOTA: onProgress" + progress);
                        mPbUpdateProgress.setProgress(progress);
                    }
                });
                // Ends the loop after a single OTA request, whatever the callbacks report later.
                isRunning.set(false);
            }

        }
    };

    private void switchHomeMesh() {
        // If fetching the mesh fails, the error is ignored and the SDK stays on the gateway mesh.
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage meshStorage) {
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    public void onMeshInform(int groupAddress, int state, byte[] data) {

    }

    @Override
    public void onMeshLogin() {
        Log.d(TAG, "onMeshLogin() called mac " + SYSdk.getSigMeshInstance().getMeshConnectMac());
        LogUtil.i(TAG, "switch gateway mesh login");
        // Only a login to this device's handle MAC starts the download thread; logins to any other
        // MAC are ignored.
        if( SYSdk.getSigMeshInstance().getMeshConnectMac().equals(deviceModel.getHandleDeviceMac())) {
            new Thread(downLoadRun).start();
        }
    }

    @Override
    public void onMeshDisconnect() {

    }
}
