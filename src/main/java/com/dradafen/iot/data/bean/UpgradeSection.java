/*
 * Holds the display and progress state for one row of a firmware-upgrade list, built on the
 * sectioned-list entity so a row is either a header or an item. Status, stateStep, titleType,
 * upgradeBin and successTimes together decide the text, icon, colors and button visibility that
 * the getters return, with strings and resources read through the App instance. An upgrade of two
 * images is split into two OTA tasks: successTimes counts finished ones and getCurrentOTATask
 * picks the active one. For rows whose titleType is not 1, setStatusStepStr must run before
 * getStatusStepStr, because the latter then only returns the stored upgradeTipContent.
 */
package com.dradafen.iot.data.bean;

import android.graphics.Color;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpgradeSection extends SectionEntity<String> {

    public static final int TYPE_MCU = 2;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_BLE = 3;
    public static final int TYPE_GW_BLE = 3;
    private static final String TAG = "UpgradeSection";
    //固定显示（继电器/单色灯/二合一..） 固件升级(WIFI/MCU/蓝牙) （更新来源） （固件描述）
    private int titleType;
    private int type;

    private int icon;
    private String title;
    private String hint;
    // -1: no status reported yet
    private int status = -1;
    //下载中.....
    private int progress = -1;
    //localUpgrading 标志当前item升级
    private boolean upgrading;
    /**
     * When true, buttonVisible returns false whatever the status.
     */
    private boolean isRequestUpgrading;
    private boolean canBatchUpgrade = true;
    private int did;
    /**
     * Stays null until getUpdateInfoBeans or the setter supplies a list; getUpdateInfoBeanByType
     * then returns null rather than creating one.
     */
    private List<UpdateInfoBean> updateInfoBeans;
    /**
     * Sibling rows; their count is the upper bound that setTotalSuccessItem accepts, and that
     * setter does nothing while this is null.
     */
    private List<UpgradeSection> upgradeSections;
    private int position;
    //是否自己添加
    private boolean isFromSelf;
    /**
     * Number of OTA tasks finished for this row, compared against upgradeBin to tell whether a
     * second task remains.
     */
    private int successTimes;
    /**
     * Number of images to apply, handled as 1 or 2; any other value makes getCurrentOTATask return
     * null.
     */
    private int upgradeBin;

    /**
     * 0 means no step has started, so getStatusStepIconResId returns 0 (no icon) unless status is
     * 0.
     */
    private int stateStep = 0;
    private int totalSuccessItem = 0;
    private boolean isOnLine = true;

    //两个模块差分合成2个task,依次升级做下载进度
    private UpgradeOTATask firstOTATask;
    private UpgradeOTATask secondOTATask;

    public UpgradeSection(String title) {
        super(title);
    }

    public UpgradeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public int getTotalSuccessItem() {
        return totalSuccessItem;
    }


    /**
     * Stores only counts no larger than the number of sibling rows; with 3 siblings, 3 is stored
     * and 4 is ignored, keeping the old value.
     */
    public void setTotalSuccessItem(int totalSuccessItem) {
        if (upgradeSections == null) return;
        LogUtil.d(TAG, "setTotalSuccessItem() called with: totalSuccessItem = [" + totalSuccessItem + "]" + " upgradeSections.size=" + upgradeSections.size());
        if (totalSuccessItem <= upgradeSections.size()) {
            this.totalSuccessItem = totalSuccessItem;
        }

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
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
        this.progress = progress;
    }

    public boolean isFromSelf() {
        return isFromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        isFromSelf = fromSelf;
    }

    /**
     * Creates the list on first access, so callers can add to the returned list and this row keeps
     * it.
     */
    public List<UpdateInfoBean> getUpdateInfoBeans() {
        if (updateInfoBeans == null) updateInfoBeans = new ArrayList<>();
        return updateInfoBeans;
    }

    public void setUpdateInfoBeans(List<UpdateInfoBean> updateInfoBeans) {
        this.updateInfoBeans = updateInfoBeans;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    public boolean isRequestUpgrading() {
        return isRequestUpgrading;
    }

    public void setRequestUpgrading(boolean requestUpgrading) {
        isRequestUpgrading = requestUpgrading;
    }

    public boolean isCanBatchUpgrade() {
        return canBatchUpgrade;
    }

    public void setCanBatchUpgrade(boolean canBatchUpgrade) {
        this.canBatchUpgrade = canBatchUpgrade;
    }

    /**
     * Status 1 picks between two labels by whether all images are done: upgradeBin 2 with
     * successTimes 1 gives x0273, with successTimes 2 gives x0271. Unlisted status codes yield an
     * empty string.
     */
    public String getStatusStr() {
        switch (status) {
            case -1:
                return App.getApp().getString(R.string.x0267);
            case 3:
                return App.getApp().getString(R.string.x0269);
            case 1:
                if (successTimes < upgradeBin) {
                    return App.getApp().getString(R.string.x0273);
                } else {
                    return App.getApp().getString(R.string.x0271);
                }
            case 2:
                return App.getApp().getString(R.string.x0270);
            case 0:
                return App.getApp().getString(R.string.x0322);
        }
        return "";
    }

    /**
     * A pending request hides the button first; then status 2 hides it, status 1 hides it once
     * successTimes reaches upgradeBin, and every other status, including unlisted ones, shows it.
     */
    public boolean buttonVisible() {
        LogUtil.d(TAG, "buttonVisible() called did=[" + did + "]" + " successTimes=[" + successTimes + "] " + " upgradeBin=[" + upgradeBin + "]");
        if (isRequestUpgrading) return false;

        switch (status) {
            case 2:
                return false;
            case -1:
            case 0:
                return true;
            case 1:
                return successTimes < upgradeBin;
            case 3:
            default:
                return true;
        }

    }

    /**
     * Status 0 takes precedence over every step. Rows with titleType other than 1 return whatever
     * setStatusStepStr or setUpgradeTipContent last stored, which is null if neither has run.
     */
    public String getStatusStepStr() {

        LogUtil.d(TAG, "getStatusStepStr() called UpgradeSection:did=[" + did + "]" + " title=" + title
                + "  status=" + status
                + " stateStep=[" + stateStep + "] "
                + " progress=" + progress + "]"
                + "  isFromSelf=" + isFromSelf);
        if (status == 0) {
            return App.getApp().getString(R.string.x0021);
        }

        if (titleType != 1) return getUpgradeTipContent();

        switch (stateStep) {
            case 0:
                if (status == 2) {
                    return App.getApp().getString(R.string.x0270);
                }
                return "";

            case 1:
                // During step 1 the label prefix follows the module type of the task in progress,
                // so after the first of two tasks finishes the label follows the second task.
                UpgradeOTATask currentOTATask = getCurrentOTATask();
                if (currentOTATask == null) {
                    LogUtil.d(TAG, "getStatusStepStr() called current UpgradeOTATask=null");
                    return "";
                }
                String content = "";
                String text = App.getApp().getString(R.string.x0324);
                if (currentOTATask.getOtaTask().getModuleType() == 1) {

                    // Progress is appended only when positive, so the default -1 and 0 show the
                    // bare label; progress 40 appends x0324 formatted with 40 in the English
                    // locale.
                    if (progress > 0) {
                        content += (AppHelper.format(Locale.ENGLISH, text, progress));
                    }
                    return App.getApp().getString(R.string.x0319) + content;

                } else if (currentOTATask.getOtaTask().getModuleType() == 2) {
                    if (progress > 0) {
                        content += (AppHelper.format(Locale.ENGLISH, text, progress));
                    }
                    return App.getApp().getString(R.string.x0320) + content;
                } else {
                    if (progress > 0) {
                        content += (AppHelper.format(Locale.ENGLISH, text, progress));
                    }
                    return App.getApp().getString(R.string.x0325) + content;
                }

            case 2:
                //1. ota其他升级链接服务器
                return App.getApp().getString(R.string.x0323);
            // Step 3 and any other unlisted step: one image, or all images done, give the finished
            // text; two images with fewer than two successes give the next-stage text, with a
            // separate string when the device id is a gateway.
            case 3:
            default:
                //最后ota 是本模块升级或者这2个都可
                if (upgradeBin == 1) {
                    return App.getApp().getString(R.string.x0022);
                } else if (upgradeBin == 2 && successTimes < upgradeBin) {
                    //离线网关要特别处理
                    if (AppHelper.checkIsGateway(did)) {
                        return App.getApp().getString(R.string.x0433);
                    }
                    return App.getApp().getString(R.string.x0330);
                }
                return App.getApp().getString(R.string.x0022);

        }
    }

    /**
     * Fills upgradeTipContent only for rows whose titleType is not 1. The parameter shadows the
     * isFromSelf field, which this method neither reads nor changes, so the caller decides which
     * branch runs.
     */
    public void setStatusStepStr(boolean isFromSelf) {


        LogUtil.d(TAG, "getStatusStepStr() called UpgradeSection:did=[" + did + "]" + " title=" + title + "  status=" + status
                + " stateStep=[" + stateStep + "] "
                + " progress=" + progress + "]"
                + "  isFromSelf=" + isFromSelf);
        if (titleType == 1) return;
        // A locally started upgrade is described by stateStep, and only step 2 carries the
        // download progress; any other call uses status alone.
        if (isFromSelf) {
            String content = "";
            String text = App.getApp().getString(R.string.x0326);
            switch (stateStep) {
                case 1:
                    upgradeTipContent = App.getApp().getString(R.string.x0328);
                    break;
                case 2:
                    if (progress > 0) {
                        content += (AppHelper.format(Locale.ENGLISH, text, progress));
                    }
                    upgradeTipContent = App.getApp().getString(R.string.x0327) + content;
                    break;
                case 3:
                    upgradeTipContent = App.getApp().getString(R.string.x0323);
                    break;
                // Any step other than 1, 2 or 3 lands here: two images with one still pending get
                // x0331, otherwise the finished text.
                default:
                    //最后ota 是本模块升级或者这2个都可
                    if (upgradeBin == 1) {
                        upgradeTipContent = App.getApp().getString(R.string.x0022);
                    } else if (upgradeBin == 2 && successTimes < upgradeBin) {
                        upgradeTipContent = App.getApp().getString(R.string.x0331);
                    } else {
                        upgradeTipContent = App.getApp().getString(R.string.x0022);
                    }
                    break;
            }
        } else {
            // Only statuses 2 and 1 produce text here; every other status clears the tip to an
            // empty string.
            switch (status) {
                case 2:
                    upgradeTipContent = App.getApp().getString(R.string.x0270);
                    break;
                case 1:
                    if (upgradeBin == 1) {
                        upgradeTipContent = App.getApp().getString(R.string.x0022);
                    } else if (upgradeBin == 2 && successTimes < upgradeBin) {
                        upgradeTipContent = App.getApp().getString(R.string.x0331);
                    } else {
                        upgradeTipContent = App.getApp().getString(R.string.x0022);
                    }
                    break;
                default:
                    upgradeTipContent = "";
            }
        }
    }

    /**
     * Status 0 shows the failure icon before any step check, and step 0 then returns 0 for no
     * icon. titleType 1 rows start at the download icon and return 0 in step 1 when there is no
     * current task; other rows run connect, download, initialize, then the succeed icon for any
     * later step.
     */
    public int getStatusStepIconResId() {
        LogUtil.d(TAG, "getStatusStepIconResId() called UpgradeSection:did=[" + did + "]" + " title=" + title + "  status=" + status
                + " stateStep=[" + stateStep + "] "
                + " progress=" + progress);
        if (status == 0) return R.mipmap.ic_firmware_fail;
        if (stateStep == 0) return 0;
        if (titleType == 1) {
            switch (stateStep) {
                case 1:
                    UpgradeOTATask currentOTATask = getCurrentOTATask();
                    if (currentOTATask == null) return 0;
                    return R.mipmap.ic_firmware_down;
                case 2:
                    //1. ota其他升级链接服务器
                    return R.mipmap.ic_firmware_initialize;
                case 3:
                default:
                    //最后ota 是本模块升级或者这2个都可
                    return R.mipmap.ic_firmware_succeed;
            }
        } else {

            switch (stateStep) {
                case 1:
                    return R.mipmap.ic_firmware_connect;
                case 2:
                    return R.mipmap.ic_firmware_down;
                case 3:
                    return R.mipmap.ic_firmware_initialize;
            }
            return R.mipmap.ic_firmware_succeed;
        }
    }

    /**
     * Offline rows get white text. Online, statuses -1, 0 and 3 return a literal ARGB int, and
     * every other status, through the default label grouped with 1 and 2, gets the accent color.
     */
    public int getStatusTextColor() {

        SYSdk.getCacheInstance().getDeviceForId(did);
        if (!isOnLine) {
            return App.getApp().getResources().getColor(R.color.white);
        }
        switch (status) {
            default:
            case 1:
            case 2:
                return App.getApp().getResources().getColor(R.color.colorAccent);
            case -1:
            case 0:
            case 3:
                return -6710887;
        }
    }

    /**
     * Same grouping as getStatusTextColor: offline uses the disabled shape, statuses -1, 0 and 3
     * the grey shape, all others the accent shape.
     */
    public int getStatusBackground() {

        SYSdk.getCacheInstance().getDeviceForId(did);
        if (!isOnLine) {
            return R.drawable.bg_shape_upgrade_disable;
        }
        switch (status) {
            case -1:
            case 0:
            case 3:
                return R.drawable.bg_shape_upgrade_grey;
            default:
            case 1:
            case 2:
                return R.drawable.bg_shape_upgrade_accent;
        }


    }


    /**
     * Only the value 1 is tested: it makes step text and icon come from stateStep and the current
     * OTA task, while any other value uses upgradeTipContent and the connect-first icon sequence.
     */
    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    /**
     * Returns the first entry whose update type matches, or null when none matches or the list was
     * never created.
     */
    public UpdateInfoBean getUpdateInfoBeanByType(int type) {
        if (updateInfoBeans == null) return null;
        for (int i = 0; i < updateInfoBeans.size(); i++) {
            if (updateInfoBeans.get(i).getUpdateType() == type){
                return updateInfoBeans.get(i);
            }
        }
        return null;
    }

    public List<UpgradeSection> getUpgradeSections() {
        return upgradeSections;
    }

    public void setUpgradeSections(List<UpgradeSection> upgradeSections) {
        this.upgradeSections = upgradeSections;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSuccessTimes() {
        return successTimes;
    }

    public void setSuccessTimes(int successTimes) {
        LogUtil.d(TAG, "setSuccessTimes() called with: successTimes = [" + successTimes + "] upgradeBin=" + upgradeBin);
        this.successTimes = successTimes;
    }

    public int getUpgradeBin() {
        return upgradeBin;
    }

    public void setUpgradeBin(int upgradeBin) {
        this.upgradeBin = upgradeBin;
    }


    public UpgradeOTATask getFirstOTATask() {
        return firstOTATask;
    }

    public void setFirstOTATask(UpgradeOTATask firstOTATask) {
        this.firstOTATask = firstOTATask;
    }

    public UpgradeOTATask getSecondOTATask() {
        return secondOTATask;
    }

    public void setSecondOTATask(UpgradeOTATask secondOTATask) {
        this.secondOTATask = secondOTATask;
    }

    /**
     * With one image the first task is current. With two, the first stays current until a success
     * is recorded, then the second; upgradeBin 2 with successTimes 1 returns secondOTATask.
     */
    public UpgradeOTATask getCurrentOTATask() {
        if (upgradeBin == 1) {
            return firstOTATask;
        } else if (upgradeBin == 2) {
            if (successTimes == 0) {
                return firstOTATask;
            } else {
                return secondOTATask;
            }
        } else {
            return null;
        }
    }

    /**
     * Red only for status 0, matching the failure icon; every other status uses the accent color.
     */
    public int getStatusStepStrColor() {
        if (status == 0) return Color.RED;
        return App.getApp().getResources().getColor(R.color.colorAccent);
    }

    public int getStateStep() {
        return stateStep;
    }

    public void setStateStep(int stateStep) {
        this.stateStep = stateStep;
    }


    public String getUpgradeTipContent() {
        return upgradeTipContent;
    }

    public void setUpgradeTipContent(String upgradeTipContent) {
        this.upgradeTipContent = upgradeTipContent;
    }

    //后台返回升级信息或者请求升级后的提示信息：举个例子：升级中，干线分发数据中这个模块先不
    // 管，请稍等，配网获取ota信息，请贴切你的设备，连接网络，升级失败,出错误的时候显示
    private String upgradeTipContent;


    @Override
    public String toString() {
        // Prints isFromSelf under the label isManualClicked and leaves out upgradeTipContent and
        // both OTA tasks.
        return "UpgradeSection{" +
                "titleType=" + titleType +
                ", type=" + type +
                ", icon=" + icon +
                ", title='" + title + '\'' +
                ", hint='" + hint + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", upgrading=" + upgrading +
                ", isRequestUpgrading=" + isRequestUpgrading +
                ", canBatchUpgrade=" + canBatchUpgrade +
                ", did=" + did +
                ", updateInfoBeans=" + updateInfoBeans +
                ", upgradeSections=" + upgradeSections +
                ", position=" + position +
                ", successTimes=" + successTimes +
                ", upgradeBin=" + upgradeBin +
                ", stateStep=" + stateStep +
                ", totalSuccessItem=" + totalSuccessItem +
                ", isOnLine=" + isOnLine +
                ", isManualClicked=" + isFromSelf +

                '}';
    }
}
