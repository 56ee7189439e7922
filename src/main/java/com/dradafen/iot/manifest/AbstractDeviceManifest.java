/*
 * Extends the base device manifest with app-level capability flags and a per-attribute store of
 * FilterDataQueue objects. Subclasses implement processDeviceState to reconcile a newly reported
 * state with the current one. The light and switch subclasses do this by fetching each attribute's
 * queue through getFilterQueueByAttrName and keeping the current value when the queue judges the
 * reported one invalid. By default a device supports grouping but not Wi-Fi switching, several
 * groups, BLE remote control or step control. A subclass such as the BLE remote-control manifest
 * changes these defaults in its constructor.
 */
package com.dradafen.iot.manifest;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractDeviceManifest extends BaseDeviceManifest {

    /**
     * Named values for stepControlSupportType; that field's default of 0 equals
     * STEP_CONTROL_SUPPORT_TYPE_NO.
     */
    public static int STEP_CONTROL_SUPPORT_TYPE_NO = 0;

    public static int STEP_CONTROL_SUPPORT_TYPE_LIGHTNESS = 1;

    public static int STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP = 2;


    /**
     * A nonzero value for authDeviceType, whose default of 0 differs from it until something
     * assigns it.
     */
    public static int AUTH_MI = 1;

    public ExtendDeviceConfig extendDeviceConfig;

    protected Map<Integer,RecommendWisdomBean> extendRecommendCmdExecuteModels;

    protected boolean isEmptyStatusDevice = false;

    protected boolean isCanCreateShowGroup = false;

    /**
     * Maps an attribute name to its filter queue; filled lazily by getFilterQueueByAttrName and
     * emptied by clearFilterDataQueues.
     */
    protected Map<String, FilterDataQueue> mQueues = new HashMap<>();

    //是否支持蓝牙遥控
    protected boolean supportBleRemoteControl = false;

    //是否遥控设备
    protected boolean isRemoteControlDevice = false;

    //是否支持分组
    protected boolean supportGroup = true;

    //是否支持切换wifi
    protected boolean supportSwitchWifi = false;

    //是否支持加入多个分组
    protected boolean supportMoreGroup = false;

    //是否支持逐步调节
    protected int stepControlSupportType = 0;

    public int authDeviceType = 0;


    public ExtendDeviceConfig getExtendDeviceConfig() {
        return extendDeviceConfig;
    }

    public void setExtendDeviceConfig(ExtendDeviceConfig extendDeviceConfig) {
        this.extendDeviceConfig = extendDeviceConfig;
    }

    public boolean isRemoteControlDevice() {
        return isRemoteControlDevice;
    }

    public void setRemoteControlDevice(boolean remoteControlDevice) {
        isRemoteControlDevice = remoteControlDevice;
    }

    public int getStepControlSupportType() {
        return stepControlSupportType;
    }

    public void setStepControlSupportType(int stepControlSupportType) {
        this.stepControlSupportType = stepControlSupportType;
    }

    public boolean isSupportBleRemoteControl() {
        return supportBleRemoteControl;
    }

    public void setSupportBleRemoteControl(boolean supportBleRemoteControl) {
        this.supportBleRemoteControl = supportBleRemoteControl;
    }

    /**
     * After clearing, the next lookup of any attribute gets a newly constructed queue, so earlier
     * filter history is lost.
     */
    public void clearFilterDataQueues() {
        mQueues.clear();
    }

    /**
     * Repeated calls with one name return the same queue object, which is created and stored on
     * first use; a null name is a valid HashMap key and gets its own queue.
     */
    public FilterDataQueue getFilterQueueByAttrName(String attrName) {
        // Rebuilds the map if something has set it to null.
        if (mQueues == null) {
            mQueues = new HashMap<>();
        }
        FilterDataQueue queue = mQueues.get(attrName);
        if (queue == null) {
            queue = new FilterDataQueue();
            mQueues.put(attrName, queue);
        }
        return queue;
    }

    public abstract void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState);

    /**
     * Reads only indices 0 to 2, so the array must hold at least three entries. Each value is
     * formatted with %.2f under Locale.ENGLISH, and the three results are joined with no
     * separator.
     */
    public static String getHSBfloatString(float[] hsb) {
        return AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]) +
                AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]) +
                AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]);
    }


    @Override
    public void clearCacheStatus(int deviceId) {
        DeviceState.clearCacheStatus(deviceId);
    }

    public boolean isEmptyStatusDevice() {
        return isEmptyStatusDevice;
    }

    public void setEmptyStatusDevice(boolean emptyStatusDevice) {
        isEmptyStatusDevice = emptyStatusDevice;
    }

    public boolean isCanCreateShowGroup() {
        // Logs every read together with this instance's toString, so each manifest object can be
        // told apart in the log.
        LogUtil.d("DeviceManifest", "isCanCreateShowGroup() called isCanCreateShowGroup=[" + isCanCreateShowGroup + "]" + this);

        return isCanCreateShowGroup;
    }

    public void setCanCreateShowGroup(boolean canCreateShowGroup) {
        LogUtil.d("DeviceManifest", "setCanCreateShowGroup() called with: canCreateShowGroup = [" + canCreateShowGroup + "]" + this);

        isCanCreateShowGroup = canCreateShowGroup;
    }

    public Map<Integer, RecommendWisdomBean> getExtendRecommendCmdExecuteModels() {
        return extendRecommendCmdExecuteModels;
    }

    public void setExtendRecommendCmdExecuteModels(Map<Integer, RecommendWisdomBean> extendRecommendCmdExecuteModels) {
        this.extendRecommendCmdExecuteModels = extendRecommendCmdExecuteModels;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isSupportSwitchWifi() {
        return supportSwitchWifi;
    }

    public void setSupportSwitchWifi(boolean supportSwitchWifi) {
        this.supportSwitchWifi = supportSwitchWifi;
    }

    public boolean isSupportMoreGroup() {
        return supportMoreGroup;
    }

    public void setSupportMoreGroup(boolean supportMoreGroup) {
        this.supportMoreGroup = supportMoreGroup;
    }
}
