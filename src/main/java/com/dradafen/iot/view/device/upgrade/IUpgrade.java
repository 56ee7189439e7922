/*
 * Defines the contract shared by the upgrade rows: a row is set up with its view, device and
 * handler, filled from update info, and then reports its state through the status constants and
 * three shared atomic flags.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.concurrent.atomic.AtomicBoolean;

public interface IUpgrade {
    /**
     * Status values for setUpgradeStatus and getUpgradeStatus. The value 2 also matches the
     * UpdateInfoBean upgrade status that GatewayBleUpgrade treats as in progress.
     */
    int UPGRADE_STATE_NORMAL = -1;
    int UPGRADE_STATE_FAIL = 0;
    int UPGRADE_STATE_SUCCESS = 1;
    int UPGRADE_STATE_ING = 2;
    int UPGRADE_STATE_TIMEOUT = 3;

    void init(View pItemView, DeviceModel pDeviceModel, BaseDeviceManifest pManifest, Handler mHandler);
    void setupWithUpgradeInfo(UpdateInfoBean upgradeInfo);
    void startUpgrade();
    void setUpgradeProgress(int pProgress);
    void setUpgradeStatus(int pUpgradeStatus, boolean isFromCurrentUser);
    int getUpgradeStatus();
    void showUpgradeTipDialog();
    void setUpdateViewVisible(boolean pIsVisibility);
    int getStateStep();
    void setStateStep(int pStateStep);
    void setActivity(Activity activity);
    void startTimeoutCheckTask();
    void cancelCheckTask();
    AtomicBoolean getIsRunning();
    AtomicBoolean getIsUpdateOta();
    AtomicBoolean getIsUpgradeSuccess();
    void setWifiUpgrade(WifiUpgrade pWifiUpgrade);
    boolean isExistNewVersion();
}
