/*
 * Holds the upgrade state of one firmware module of one device and turns it into the texts,
 * colours and icons that DeviceUpgradeAdapter shows. status takes one of the constants below,
 * stateStep is the shown stage, set by the adapter as reported step + 1, and progress is the bar
 * value. setUpdateInfoBean fills the new-version fields and builds the OTATask from the current
 * did and isLowPower, so those must be set before it. The display getters branch on type (1, 3 or
 * any other) and on whether AppHelper treats did as a BLE device.
 */
package com.dradafen.iot.view.device.upgrade;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;

public class DeviceUpgradeBean {
    private static final String TAG = "DeviceUpgradeBean";
    private int type;//更新类型
    /**
     * Starts as UN_UPGRADING, the one status for which the adapter hides the result text.
     */
    private int status = UN_UPGRADING;
    /**
     * -1 means no progress reported yet; the adapter shows the bar only above 0.
     */
    private int progress = -1;//更新进度
    /**
     * Starts at stage 1; the getters treat 0 as no step, giving empty text and no icon.
     */
    private int stateStep = 1;
    private int did;
    private boolean hasNewVersion;
    private boolean isLowPower;
    private String howToGoingUpdateState;
    private String currentVersion;
    private String newVersion;
    private String newVersionInfo = "";
    private UpdateInfoBean updateInfoBean;
    private OTATask otaTask;
    private boolean isUpgradingFromUserClicked = false;//用户是否手动点击发起升级

    public static final int UN_UPGRADING = -1;
    public static final int UPGRADE_FAILED = 0;
    public static final int UPGRADE_SUCCESS = 1;
    public static final int UPGRADE_ING = 2;
    public static final int UPGRADE_WAITING = 3;

    /**
     * Stores updateInfoBean without going through setUpdateInfoBean, so hasNewVersion stays false
     * and otaTask stays null until that setter is called.
     */
    public DeviceUpgradeBean(int type, int did, UpdateInfoBean updateInfoBean) {
        this.type = type;
        this.did = did;
        this.updateInfoBean = updateInfoBean;
    }

    public DeviceUpgradeBean(int type, int did, boolean isLowPower) {
        this.type = type;
        this.did = did;
        this.isLowPower = isLowPower;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        LogUtil.d(TAG, "setProgress() called with: progress = [" + progress + "]");
        this.progress = progress;
    }

    public boolean isUpgrading() {
        return status == UPGRADE_ING;
    }


    public int getStateStep() {
        return stateStep;
    }

    public void setStateStep(int stateStep) {
        this.stateStep = stateStep;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public UpdateInfoBean getUpdateInfoBean() {
        return updateInfoBean;
    }

    /**
     * Passing null only replaces the field and leaves hasNewVersion, newVersion and otaTask as
     * they were.
     */
    public void setUpdateInfoBean(UpdateInfoBean updateInfoBean) {
        this.updateInfoBean = updateInfoBean;
        if (updateInfoBean != null) {
            hasNewVersion = true;
            newVersion = updateInfoBean.getVersionInfo();
            setNewVersionInfo(updateInfoBean.getUpdateContent());
            // Upgrade status 2 puts the row straight into UPGRADE_ING with the user-click flag
            // cleared, so the adapter shows waiting text for a BLE device.
            if (updateInfoBean.getUpgradeStatus() == 2) {
                isUpgradingFromUserClicked = false;
                status = UPGRADE_ING;
            }
            // Each call builds a new OTATask from the did and isLowPower held at that moment;
            // low-power devices get verification turned off.
            otaTask = new OTATask();
            otaTask.setModuleType(updateInfoBean.getUpdateType());
            otaTask.setDownloadUrl(updateInfoBean.getDownloadUrl());
            otaTask.setDid(did);
            otaTask.setSupportVerify(!isLowPower);
        }
    }


    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }


    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewVersionInfo() {
        return newVersionInfo;
    }

    public void setNewVersionInfo(String newVersionInfo) {
        // Null or empty input is ignored, so the field keeps its previous value and never becomes
        // null.
        if (TextUtils.isEmpty(newVersionInfo)) return;
        this.newVersionInfo = newVersionInfo;
    }

    public OTATask getOtaTask() {
        return otaTask;
    }

    public void setOtaTask(OTATask otaTask) {
        this.otaTask = otaTask;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public String getHowToGoingUpdateState() {
        return howToGoingUpdateState;
    }

    public void setHowToGoingUpdateState(String howToGoingUpdateState) {
        this.howToGoingUpdateState = howToGoingUpdateState;
    }

    public boolean isUpgradingFromUserClicked() {
        return isUpgradingFromUserClicked;
    }

    public void setUpgradingFromUserClicked(boolean upgradingFromUserClicked) {
        isUpgradingFromUserClicked = upgradingFromUserClicked;
    }

    //模块类型：1 wifi，3 蓝牙，其他 mcu
    public int getTitle() {
        if (getType() == 1) {
            return R.string.x0017;
        } else if (getType() == 3) {
            return R.string.x0033;
        }
        return R.string.x0023;
    }

    public int getNewVersionDrawable() {
        if (getType() == 1) {
            return R.mipmap.ic_update_wifi;
        } else if (getType() == 3) {
            return R.mipmap.ic_update_ble;
        }
        return R.mipmap.ic_update_mcu;
    }

    public String getNewVersionTip() {
        if (getType() == 1) {
            return App.getApp().getString(R.string.x0020);
        } else if (getType() == 3) {
            return App.getApp().getString(R.string.x0026);
        }
        return App.getApp().getString(R.string.x0029);
    }

    public int getStateTextColor() {
        // Only UPGRADE_FAILED is red; every other status uses the accent colour.
        if (status == UPGRADE_FAILED) {
            return App.getApp().getResources().getColor(R.color.red);
        }
        return App.getApp().getResources().getColor(R.color.colorAccent);
    }

    /**
     * The failed icon wins first, then stateStep 0 gives none, then the step picks by device kind.
     * A BLE device at stateStep 3 gets the initialize icon, or the succeed icon if low-power,
     * since low-power BLE reaches success at step 2.
     */
    public int getStatusStepIconResId() {
        if (status == UPGRADE_FAILED) {
            return R.mipmap.ic_firmware_fail;
        }
        if (stateStep == 0) return 0;
        if (!AppHelper.isBleDevice(did)) {
            if (stateStep == 1) {
                return 0;
            } else if (stateStep == 2) {
                return R.mipmap.ic_firmware_initialize;
            } else {
                return R.mipmap.ic_firmware_succeed;
            }
        } else {
            if (stateStep == 1) {
                return R.mipmap.ic_firmware_connect;
            } else if (stateStep == 2) {
                return 0;
            } else if (stateStep == 3) {
                if (isLowPower) return R.mipmap.ic_firmware_succeed;
                return R.mipmap.ic_firmware_initialize;
            } else {
                return R.mipmap.ic_firmware_succeed;
            }
        }
    }

    /**
     * Follows the same branches as getStatusStepIconResId, so text and icon always match; for
     * example a non-BLE device at stateStep 3 or higher gives x0022.
     */
    public String getStatusStepStr() {
        if (status == UPGRADE_FAILED) {
            return App.getApp().getString(R.string.x0021);
        }
        if (stateStep == 0) return "";
        if (!AppHelper.isBleDevice(did)) {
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
                if (isLowPower) return App.getApp().getString(R.string.x0022);
                return App.getApp().getString(R.string.x0323);
            } else {
                return App.getApp().getString(R.string.x0022);
            }
        }
    }

    @Override
    public String toString() {
        // updateInfoBean and isUpgradingFromUserClicked are not included in this text.
        return "DeviceUpgradeBean{" +
                "type=" + type +
                ", status=" + status +
                ", progress=" + progress +
                ", stateStep=" + stateStep +
                ", did=" + did +
                ", hasNewVersion=" + hasNewVersion +
                ", isLowPower=" + isLowPower +
                ", howToGoingUpdateState='" + howToGoingUpdateState + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", newVersion='" + newVersion + '\'' +
                ", newVersionInfo='" + newVersionInfo + '\'' +
                ", otaTask=" + otaTask +
                '}';
    }
}
