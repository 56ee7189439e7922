/*
 * Caches the latest firmware update results for the home's devices and keeps a shared list of MCU
 * type names. checkDeviceUpdate asks the SDK to check versions for AppHelper's home devices,
 * replaces the cached map keyed by device id string, and posts an EventWifiDeviceUpdate. After
 * that, isHaveDeviceUpdate and isDeviceNeedForceUpgrade answer from the new data.
 * initColorFulDeviceMCUTypes refreshes MCUS from server config, and
 * getColorFulDeviceMCUTypesByDeviceSupportNum takes a prefix of that list or falls back to
 * DeviceStateAttrKey.MCUS.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceUpdateManager {
    private static final String TAG = "DeviceUpdateManager";
    private static volatile DeviceUpdateManager instance = null;
    /**
     * Update entries per device id in string form. The map is replaced wholesale on each
     * successful check and emptied by clearDeviceUpdateInfo.
     */
    private Map<String, List<UpdateInfoBean>> infos;

    /**
     * Public, static and mutable. It starts with two built-in names and is replaced by server
     * config only when that config has at least two entries.
     */
    public static List<String> MCUS = new ArrayList<String>() {
    };

    static {
        MCUS.add("SW16703");
        MCUS.add("WS2811");

    }

    private DeviceUpdateManager() {
        infos = new HashMap<>();
    }

    public static DeviceUpdateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceUpdateManager.class) {
                if (instance == null) {
                    instance = new DeviceUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否存在可更新的设备
     *
     * @return 存在非低功耗设备的更新时为 true
     */
    public boolean isHaveDeviceUpdate() {
        // 判断是否有低功耗的设备
        try {
            if (infos != null && !infos.isEmpty()) {
                boolean isHaveNotLowPowerDevice = false;
                // Returns true at the first device whose manifest marks it as not low-power.
                // Devices with no manifest are skipped, so a map holding only low-power or unknown
                // devices yields false.
                for (Map.Entry<String, List<UpdateInfoBean>> entry : infos.entrySet()) {
                    String did = entry.getKey();
                    // Keys are parsed as int. A non-numeric key throws NumberFormatException,
                    // which is caught below and makes the whole method return false.
                    AbstractDeviceManifest manifest = AppHelper.getDeviceManifest(AppHelper.getPidByDeviceId(Integer.parseInt(did)));
                    if (manifest != null) {
                        if (!manifest.getDeviceConfig().isLowPowerDevice) {
                            isHaveNotLowPowerDevice = true;
                            break;
                        }
                    }
                }
                return isHaveNotLowPowerDevice;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void checkDeviceUpdate() {
        // 检测设备升级
        SYSdk.getCommonInstance().checkDeviceVersion(AppHelper.getHomeDevices(), new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
            @Override
            public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                // Clearing before putAll replaces the cache, so devices missing from the new
                // result lose their old entries.
                infos.clear();
                infos.putAll(stringListMap);
                EventBus.getDefault().post(new EventWifiDeviceUpdate(EventWifiDeviceUpdate.STATE_ALL_DEVICES_UPDATE_CHANGE));
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.e("checkDeviceUpdate", "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });
    }

    /**
     * 清理所有检测到的设备更新记录
     */
    public void clearDeviceUpdateInfo() {
        if (infos != null) {
            infos.clear();
        }
    }

    public boolean isDeviceNeedForceUpgrade(int did) {
        try {
            if (infos == null) return false;
            // Looks up by the string form of did to match the map's keys, and returns true if any
            // entry for that device is flagged force-update.
            List<UpdateInfoBean> updateInfoBeanList = infos.get(String.valueOf(did));
            if (updateInfoBeanList == null) return false;
            for (int i = 0; i < updateInfoBeanList.size(); i++) {
                if (updateInfoBeanList.get(i).isForceUpdate()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    // 初始化彩灯设备的MCU类型
    public void initColorFulDeviceMCUTypes() {
        SYSdk.getDeviceInstance().getDeviceConfigList("1","MCU","01040014",new ResultCallBack<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                LogUtil.d(TAG, "onSuccess() called with: configInfo = [" + configInfo + "]");
                // Config with fewer than two entries leaves the current list unchanged, so this
                // path never leaves MCUS with fewer than two names.
                if (configInfo != null && configInfo.dataList != null && configInfo.dataList.size() >= 2) {
                    MCUS.clear();
                    for (int i = 0; i < configInfo.dataList.size(); i++) {
                        MCUS.add(configInfo.dataList.get(i).getConfigName());
                    }

                    LogUtil.d(TAG, "onSuccess: mcu start");
                    LogUtil.i(TAG, MCUS);
                    LogUtil.d(TAG, "onSuccess: mcu end");
                } else {
                    LogUtil.d(TAG, "onSuccess() called with: configInfo = [" + configInfo + "] 数据不符合要求，被过滤");
                }
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });
    }


    public String[] getColorFulDeviceMCUTypesByDeviceSupportNum(int copLen) {
        // Falls back to the defaults when the list cannot supply copLen names. For example, with
        // three names, copLen 2 returns the first two and copLen 4 returns
        // DeviceStateAttrKey.MCUS. copLen must not be negative, or the array allocation below
        // throws.
        if (MCUS == null || MCUS.size() < copLen) {
            return DeviceStateAttrKey.MCUS;
        }

        String[] mcus = new String[copLen];

        for (int i = 0; i < mcus.length; i++) {
            mcus[i] = MCUS.get(i);
        }

        LogUtil.d(TAG, "getColorFulDeviceMCUTypesByDeviceSupportNum() called with: mcus = [" + Arrays.toString(mcus) + "]");
        //  不足两个时就用原来默认的。
        if (mcus.length < 2) {
            return DeviceStateAttrKey.MCUS;
        } else {
            return mcus;
        }
    }
}
