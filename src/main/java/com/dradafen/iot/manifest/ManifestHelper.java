/*
 * Looks up per-product display resources and supplies fixed default scenes, device states and
 * automation command choices. A 14-character pid goes to getDeviceResource or
 * getExtendDeviceResource, which fetch the product manifest through AppHelper and search its
 * resource map by the pid's characters 4 to 13, then by characters 4 to 11 plus "01" to "08". The
 * many int getters wrap that lookup and turn a null result into 0. The fill methods write fixed
 * SceneBean or SceneState entries into a SparseArray the caller supplies, and the getDefault and
 * Cmd builders return new maps and lists on each call. Every method is static and shares no
 * mutable state, so calls need no particular order.
 */
package com.dradafen.iot.manifest;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and keeps no instance state; the one field is the log tag.
 */
public class ManifestHelper {
    /**
     * Tag passed to LogUtil.e for the error lines logged by the two resource lookups.
     */
    private static final String TAG = "ManifestHelper";


    /**
     * 获取对应Pid的资源配置
     */
    public static DeviceResource getDeviceResource(String pid) {
        // Only a non-null pid of exactly 14 characters is looked up, because the lookups below
        // slice positions 4 to 14. Any other pid is logged and gets an empty DeviceResource, not
        // null.
        if (pid != null && pid.length() == 14) {
            // A missing manifest also yields a fresh empty DeviceResource. Callers therefore get a
            // non-null object for bad input, and null only when a valid manifest has no matching
            // entry.
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
            if (baseDeviceManifest == null) {
                LogUtil.e(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + pid + "]");
                return new DeviceResource();
            }
            DeviceResource deviceResource;
            // The map is keyed by the pid minus its first four characters. For a pid
            // "ABCDEFGHIJKLMN", the exact key is "EFGHIJKLMN".
            Map<String, DeviceResource> deviceResourceMap = baseDeviceManifest.getDeviceConfig().mDeviceResourceMap;
            if (deviceResourceMap != null) {
                // getSubHexString returns "" if trimming leaves fewer than 14 characters, so a pid
                // padded with spaces is looked up under the empty key.
                String pid4_13 = getSubHexString(pid, 4, 14);
                deviceResource = deviceResourceMap.get(pid4_13);
                if (deviceResource != null) {
                    return deviceResource;
                }
                // 按默认 pid（末两位 01~08）查找
                for (int i = 1; i < 9; i++) {
                    // Fallback keys keep characters 4 to 11 and replace the last two with "01"
                    // through "08" in ascending order, returning the first hit. For
                    // "ABCDEFGHIJKLMN", the keys tried are "EFGHIJKL01", "EFGHIJKL02" and so on up
                    // to "EFGHIJKL08".
                    String defaultPid = getSubHexString(pid, 4, 12) + "0" + i;
                    deviceResource = deviceResourceMap.get(defaultPid);
                    if (deviceResource != null) {
                        return deviceResource;
                    }
                }
            } else {
                // The manifest's default resource is used only when there is no map at all. When a
                // map exists but no key matches, the method falls through to null instead.
                if (baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource != null) {
                    return baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource;
                }
                return null;
            }
        } else {
            LogUtil.e(TAG, "getDeviceResource: Pid传参有误  pid=[" + pid + "]");
            return new DeviceResource();
        }

        // Reached when the map exists but neither the exact key nor any of the eight fallback keys
        // is present.
        return null;
    }

    /**
     * Mirrors getDeviceResource against the manifest's extended resource map, with the same
     * 14-character rule, the same exact key and the same 01 to 08 fallback. It has no default
     * resource, so a manifest without the map gives null.
     */
    public static ExtendDeviceResource getExtendDeviceResource(String pid) {
        // A bad pid or a missing manifest returns a new empty ExtendDeviceResource. That keeps the
        // null check in getShowGroupControlIcon from tripping on bad input.
        if (pid != null && pid.length() == 14) {
            AbstractDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
            if (baseDeviceManifest == null) {
                LogUtil.e(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + pid + "]");
                return new ExtendDeviceResource();
            }
            ExtendDeviceResource deviceResource;
            // The key is built just as in getDeviceResource. For a pid "ABCDEFGHIJKLMN", the exact
            // key is "EFGHIJKLMN", then "EFGHIJKL01" through "EFGHIJKL08".
            Map<String, ExtendDeviceResource> deviceResourceMap = baseDeviceManifest.getExtendDeviceConfig().mExtendDeviceResourceMap;
            if (deviceResourceMap != null) {
                String pid4_13 = getSubHexString(pid, 4, 14);
                deviceResource = deviceResourceMap.get(pid4_13);
                if (deviceResource != null) {
                    return deviceResource;
                }
                // 按默认 pid（末两位 01~08）查找
                for (int i = 1; i < 9; i++) {
                    String defaultPid = getSubHexString(pid, 4, 12) + "0" + i;
                    deviceResource = deviceResourceMap.get(defaultPid);
                    if (deviceResource != null) {
                        return deviceResource;
                    }
                }
            } else {
                // A manifest whose extended map is null gives null, which the callers below turn
                // into 0.
                return null;
            }
        } else {
            LogUtil.e(TAG, "getDeviceResource: Pid传参有误  pid=[" + pid + "]");
            return new ExtendDeviceResource();
        }

        // A valid manifest and map with no matching key also ends here with null.
        return null;
    }

    /**
     * 获取设备配置的背景
     */
    public static int getDeviceBackground(String pid) {
        // Each int getter below follows this pattern: resolve the resource, then return its value,
        // or 0 only when the lookup gave null. For a malformed pid or a missing manifest, the
        // empty DeviceResource's own getter decides the value.
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceBackground();
        return 0;
    }

    /**
     * 获取设备配置的主要图标，与设备状态无关
     */
    public static int getDeviceIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceIcon();
        return 0;
    }

    /**
     * 获取设备配置的开打状态
     */
    public static int getDeviceOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceOpenIcon();
        return 0;
    }

    /**
     * 获取设备配置的关闭状态
     */
    public static int getDeviceCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceCloseIcon();
        return 0;
    }

    /**
     * Like the getters above, this repeats the whole manifest lookup on every call; callers that
     * need several icons for one pid resolve the resource once each time.
     */
    public static int getDeviceAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceAutoIcon();
        return 0;
    }

    public static int getDeviceControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceControlIcon();
        return 0;
    }

    public static int getDeviceOpenHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceOpenHint();
        return 0;
    }

    public static int getDeviceCloseHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceCloseHint();
        return 0;
    }

    public static int getGroupIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getGroupIcon();
        return 0;
    }

    public static int getGroupOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getGroupOpenIcon();
        return 0;
    }

    public static int getGroupCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getGroupCloseIcon();
        return 0;
    }

    public static int getGroupAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getGroupAutoIcon();
        return 0;
    }

    public static int getGroupControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getGroupControlIcon();
        return 0;
    }

    public static int getGroupControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getGroupControlCloseIcon();
        return 0;
    }

    public static int getDeviceControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null)
            return deviceResource.getDeviceControlCloseIcon();
        return 0;
    }

    /**
     * Chooses between the extended resource's open and closed group-control icons by the on flag.
     * The result is 0 only when the extended lookup returned null.
     */
    public static int getShowGroupControlIcon(String pid, boolean on) {
        ExtendDeviceResource extendDeviceResource = getExtendDeviceResource(pid);
        if (extendDeviceResource != null) {
            if (on) {
                return extendDeviceResource.getGroupShowControlOpenIcon();
            } else {
                return extendDeviceResource.getGroupShowControlCloseIcon();
            }
        }
        return 0;
    }

    /**
     * Writes the four fixed scenes 3 to 6, each with a SceneState pair. When showTopLight is true,
     * it also writes scenes 7 to 10 with null state. The array is not cleared, so entries at other
     * keys survive. Each SceneBean is built with its key as both its first and third constructor
     * argument.
     */
    public static void fillSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean showTopLight) {

        // 暖光模式
        SceneBean warmSceneBean = new SceneBean(3,
                App.getApp().getString(R.string.menu_mode_3), 3,
                new SceneState(65535, 14947));

        // 自然光模式
        SceneBean daySceneBean = new SceneBean(4,
                App.getApp().getString(R.string.menu_mode_4), 4,
                new SceneState(19660, 7368));

        // 冷光模式
        SceneBean coldSceneBean = new SceneBean(5,
                App.getApp().getString(R.string.menu_mode_5), 5,
                new SceneState(39321, 800));

        // 阅读模式
        SceneBean readSceneBean = new SceneBean(6,
                App.getApp().getString(R.string.menu_mode_6), 6,
                new SceneState(655, 9894));

        // SparseArray.put replaces any existing entry at the same key. Refilling an array
        // therefore overwrites scenes 3 to 6 rather than adding duplicates.
        sceneBeanSparseArray.put(3, warmSceneBean);
        sceneBeanSparseArray.put(4, daySceneBean);
        sceneBeanSparseArray.put(5, coldSceneBean);
        sceneBeanSparseArray.put(6, readSceneBean);


        // Scenes 7 to 10 carry no SceneState; only their labels are set here.
        if (showTopLight) {
            SceneBean LDWSSceneBean = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7, null);
            SceneBean buredSceneBean = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8, null);
            SceneBean dazzleSceneBean = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9, null);
            SceneBean gradientSceneBean = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10, null);

            sceneBeanSparseArray.put(7, LDWSSceneBean);
            sceneBeanSparseArray.put(8, buredSceneBean);
            sceneBeanSparseArray.put(9, dazzleSceneBean);
            sceneBeanSparseArray.put(10, gradientSceneBean);

        }
    }

    /**
     * Same as fillSceneBeanSparseArray except that the read scene 6 has first value 1965 instead
     * of 655. The other three scenes and the optional scenes 7 to 10 are identical.
     */
    public static void DeepSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean showTopLight) {

        // 暖光模式
        SceneBean warmSceneBean = new SceneBean(3,
                App.getApp().getString(R.string.menu_mode_3), 3,
                new SceneState(65535, 14947));

        // 自然光模式
        SceneBean daySceneBean = new SceneBean(4,
                App.getApp().getString(R.string.menu_mode_4), 4,
                new SceneState(19660, 7368));

        // 冷光模式
        SceneBean coldSceneBean = new SceneBean(5,
                App.getApp().getString(R.string.menu_mode_5), 5,
                new SceneState(39321, 800));

        // 阅读模式
        SceneBean readSceneBean = new SceneBean(6,
                App.getApp().getString(R.string.menu_mode_6), 6,
                new SceneState(1965, 9894));
        // Keys again match each bean's scene number, so lookups by scene id find the right bean.
        sceneBeanSparseArray.put(3, warmSceneBean);
        sceneBeanSparseArray.put(4, daySceneBean);
        sceneBeanSparseArray.put(5, coldSceneBean);
        sceneBeanSparseArray.put(6, readSceneBean);


        if (showTopLight) {
            SceneBean LDWSSceneBean = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7, null);
            SceneBean buredSceneBean = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8, null);
            SceneBean dazzleSceneBean = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9, null);
            SceneBean gradientSceneBean = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10, null);

            sceneBeanSparseArray.put(7, LDWSSceneBean);
            sceneBeanSparseArray.put(8, buredSceneBean);
            sceneBeanSparseArray.put(9, dazzleSceneBean);
            sceneBeanSparseArray.put(10, gradientSceneBean);

        }
    }


    /**
     * Writes only scenes 7 to 10, all with null state, and does not touch keys 3 to 6. Its entries
     * are the same as the showTopLight branch of fillSceneBeanSparseArray.
     */
    public static void fillNightLightGatewaySceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray) {
        SceneBean LDWSSceneBean = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7, null);
        SceneBean buredSceneBean = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8, null);
        SceneBean dazzleSceneBean = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9, null);
        SceneBean gradientSceneBean = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10, null);

        sceneBeanSparseArray.put(7, LDWSSceneBean);
        sceneBeanSparseArray.put(8, buredSceneBean);
        sceneBeanSparseArray.put(9, dazzleSceneBean);
        sceneBeanSparseArray.put(10, gradientSceneBean);
    }

    /**
     * Writes the same four SceneState pairs that fillSceneBeanSparseArray attaches to scenes 3 to
     * 6, without labels. Both methods must change together to stay in step.
     */
    public static void fillSceneStateSparseArray(SparseArray<SceneState> sceneStateSparseArray) {
        sceneStateSparseArray.put(3, new SceneState(65535, 14947));
        sceneStateSparseArray.put(4,
                new SceneState(19660, 7368));
        sceneStateSparseArray.put(5,
                new SceneState(39321, 800));
        sceneStateSparseArray.put(6,
                new SceneState(655, 9894));
    }

    /**
     * Scenes 3, 4 and 6 keep the first values used in fillSceneStateSparseArray, with the second
     * value set to 10400; scene 5 keeps 800.
     */
    public static void fillPanelSceneStateSparseArray(SparseArray<SceneState> sceneStateSparseArray) {
        sceneStateSparseArray.put(3, new SceneState(65535, 10400));
        sceneStateSparseArray.put(4, new SceneState(19660, 10400));
        sceneStateSparseArray.put(5, new SceneState(39321, 800));
        sceneStateSparseArray.put(6, new SceneState(655, 10400));
    }

    /**
     * Matches fillSceneStateSparseArray except scene 6, whose first value is 1970; DeepSparseArray
     * uses 1965 for the same scene.
     */
    public static void deepSceneStateSparseArray(SparseArray<SceneState> sceneStateSparseArray) {
        sceneStateSparseArray.put(3, new SceneState(65535, 14947));
        sceneStateSparseArray.put(4,
                new SceneState(19660, 7368));
        sceneStateSparseArray.put(5,
                new SceneState(39321, 800));
        sceneStateSparseArray.put(6,
                new SceneState(1970, 9894));
    }

    /**
     * Writes seven scenes keyed 1 to 7, all with null state. Several labels reuse menu_mode
     * strings at other keys: key 2 uses menu_mode_9, key 3 uses menu_mode_8, key 5 uses
     * menu_mode_7 and key 7 uses menu_mode_10.
     */
    public static void fillLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray) {
        SceneBean SceneBean_1 = new SceneBean(1, App.getApp().getString(R.string.lightstrip_mode_page_mode_1), 1, null);
        SceneBean SceneBean_2 = new SceneBean(2, App.getApp().getString(R.string.menu_mode_9), 2, null);
        SceneBean SceneBean_3 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_8), 3, null);
        SceneBean SceneBean_4 = new SceneBean(4, App.getApp().getString(R.string.lightstrip_mode_page_mode_4), 4, null);
        SceneBean SceneBean_5 = new SceneBean(5, App.getApp().getString(R.string.menu_mode_7), 5, null);
        SceneBean SceneBean_6 = new SceneBean(6, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 6, null);
        SceneBean SceneBean_7 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_10), 7, null);

        sceneBeanSparseArray.put(1, SceneBean_1);
        sceneBeanSparseArray.put(2, SceneBean_2);
        sceneBeanSparseArray.put(3, SceneBean_3);
        sceneBeanSparseArray.put(4, SceneBean_4);
        sceneBeanSparseArray.put(5, SceneBean_5);
        sceneBeanSparseArray.put(6, SceneBean_6);
        sceneBeanSparseArray.put(7, SceneBean_7);
    }

    /**
     * Writes eight scenes keyed 1 to 8 with null state. The labels come in order from
     * colorful_light_strip_0005 to colorful_light_strip_0012, so key n uses string 0004 plus n.
     */
    public static void fillColorFulLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray) {
        SceneBean SceneBean_1 = new SceneBean(1, App.getApp().getString(R.string.colorful_light_strip_0005), 1, null);
        SceneBean SceneBean_2 = new SceneBean(2, App.getApp().getString(R.string.colorful_light_strip_0006), 2, null);
        SceneBean SceneBean_3 = new SceneBean(3, App.getApp().getString(R.string.colorful_light_strip_0007), 3, null);
        SceneBean SceneBean_4 = new SceneBean(4, App.getApp().getString(R.string.colorful_light_strip_0008), 4, null);
        SceneBean SceneBean_5 = new SceneBean(5, App.getApp().getString(R.string.colorful_light_strip_0009), 5, null);
        SceneBean SceneBean_6 = new SceneBean(6, App.getApp().getString(R.string.colorful_light_strip_0010), 6, null);
        SceneBean SceneBean_7 = new SceneBean(7, App.getApp().getString(R.string.colorful_light_strip_0011), 7, null);
        SceneBean SceneBean_8 = new SceneBean(8, App.getApp().getString(R.string.colorful_light_strip_0012), 8, null);
        sceneBeanSparseArray.put(1, SceneBean_1);
        sceneBeanSparseArray.put(2, SceneBean_2);
        sceneBeanSparseArray.put(3, SceneBean_3);
        sceneBeanSparseArray.put(4, SceneBean_4);
        sceneBeanSparseArray.put(5, SceneBean_5);
        sceneBeanSparseArray.put(6, SceneBean_6);
        sceneBeanSparseArray.put(7, SceneBean_7);
        sceneBeanSparseArray.put(8, SceneBean_8);
    }

    /**
     * The first values 100, 30, 70 and 10 match fillTopLightSceneBeanSparseArray. The second
     * values here are 4000 and 3000, not the 14947, 7368, 800 and 9894 that the bean method
     * attaches.
     */
    public static void fillTopLightSceneStateSparseArray(SparseArray<SceneState> sceneStateSparseArray) {
        sceneStateSparseArray.put(3, new SceneState(100, 4000));
        sceneStateSparseArray.put(4, new SceneState(30, 3000));
        sceneStateSparseArray.put(5, new SceneState(70, 3000));
        sceneStateSparseArray.put(6, new SceneState(10, 3000));

    }

    /**
     * Writes only scenes 3 to 6, whatever showTopLight holds. The first SceneState values are 100,
     * 30, 70 and 10, and scene 5 takes its label from x0229 rather than menu_mode_5.
     */
    public static void fillTopLightSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean showTopLight) {

        // 暖光模式
        SceneBean warmSceneBean = new SceneBean(3,
                App.getApp().getString(R.string.menu_mode_3), 3,
                new SceneState(100, 14947));

        // 自然光模式
        SceneBean daySceneBean = new SceneBean(4,
                App.getApp().getString(R.string.menu_mode_4), 4,
                new SceneState(30, 7368));

        // 冷光模式
        SceneBean coldSceneBean = new SceneBean(5,
                App.getApp().getString(R.string.x0229), 5,
                new SceneState(70, 800));

        // 阅读模式
        SceneBean readSceneBean = new SceneBean(6,
                App.getApp().getString(R.string.menu_mode_6), 6,
                new SceneState(10, 9894));

        // Only keys 3 to 6 are written; any scenes 7 to 10 already in the array stay as they were.
        sceneBeanSparseArray.put(3, warmSceneBean);
        sceneBeanSparseArray.put(4, daySceneBean);
        sceneBeanSparseArray.put(5, coldSceneBean);
        sceneBeanSparseArray.put(6, readSceneBean);
    }

    /**
     * Writes scenes 3 to 6 with first values 100, 50, 50 and 1. Every second value is 10400 except
     * scene 5, which uses 800, as in fillPanelSceneStateSparseArray.
     */
    public static void fillPanelLightSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean showTopLight) {


        // 暖光模式
        SceneBean warmSceneBean = new SceneBean(3,
                App.getApp().getString(R.string.menu_mode_3), 3,
                new SceneState(100, 10400));

        // 自然光模式
        SceneBean daySceneBean = new SceneBean(4,
                App.getApp().getString(R.string.menu_mode_4), 4,
                new SceneState(50, 10400));

        // 冷光模式
        SceneBean coldSceneBean = new SceneBean(5,
                App.getApp().getString(R.string.x0229), 5,
                new SceneState(50, 800));

        // 阅读模式
        SceneBean readSceneBean = new SceneBean(6,
                App.getApp().getString(R.string.menu_mode_6), 6,
                new SceneState(1, 10400));

        sceneBeanSparseArray.put(3, warmSceneBean);
        sceneBeanSparseArray.put(4, daySceneBean);
        sceneBeanSparseArray.put(5, coldSceneBean);
        sceneBeanSparseArray.put(6, readSceneBean);

    }

    /**
     * Writes scenes 3 to 6 with the same SceneState pairs as fillTopLightSceneBeanSparseArray, but
     * with labels from x0537, x0517, x0229 and menu_mode_6.
     */
    public static void fillLDWSTopLightSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean showTopLight) {
        SceneBean LDWSSceneBean = new SceneBean(3, App.getApp().getString(R.string.x0537), 3, new SceneState(100, 14947));
        SceneBean buredSceneBean = new SceneBean(4, App.getApp().getString(R.string.x0517), 4, new SceneState(30, 7368));
        SceneBean dazzleSceneBean = new SceneBean(5, App.getApp().getString(R.string.x0229), 5, new SceneState(70, 800));
        SceneBean gradientSceneBean = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6, new SceneState(10, 9894));

        sceneBeanSparseArray.put(3, LDWSSceneBean);
        sceneBeanSparseArray.put(4, buredSceneBean);
        sceneBeanSparseArray.put(5, dazzleSceneBean);
        sceneBeanSparseArray.put(6, gradientSceneBean);
    }

    /**
     * Uses the same state pairs as fillLDWSTopLightSceneBeanSparseArray, with a different label
     * order: x0229 for 3, x0486 for 4, menu_mode_3 for 5 and x0487 for 6.
     */
    public static void fillLDWSDeskSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean showTopLight) {
        SceneBean LDWSSceneBean = new SceneBean(3, App.getApp().getString(R.string.x0229), 3, new SceneState(100, 14947));
        SceneBean buredSceneBean = new SceneBean(4, App.getApp().getString(R.string.x0486), 4, new SceneState(30, 7368));
        SceneBean dazzleSceneBean = new SceneBean(5, App.getApp().getString(R.string.menu_mode_3), 5, new SceneState(70, 800));
        SceneBean gradientSceneBean = new SceneBean(6, App.getApp().getString(R.string.x0487), 6, new SceneState(10, 9894));

        sceneBeanSparseArray.put(3, LDWSSceneBean);
        sceneBeanSparseArray.put(4, buredSceneBean);
        sceneBeanSparseArray.put(5, dazzleSceneBean);
        sceneBeanSparseArray.put(6, gradientSceneBean);

    }

    /**
     * Builds a label from three resource strings: the given one, blank_space, then cmd_mode.
     */
    private static String concatString(int resId) {
        return App.getApp().getString(resId) + App.getApp().getString(R.string.blank_space)
                + App.getApp().getString(R.string.cmd_mode);
    }


    /**
     * Returns a new LinkedHashMap on each call, so callers may change it freely, and insertion
     * order is kept for iteration. Lightness and HSL lightness and saturation are written as "100"
     * here.
     */
    public static Map<String, String> getDefaultRGBLightStatusMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateAttrKey.LIGHTNESS, "100");
        map.put(DeviceStateAttrKey.TEMP, "10400");
        map.put(DeviceStateAttrKey.SCENE, "0");
        map.put(DeviceStateAttrKey.HSL_LIGHTNESS, "100");
        map.put(DeviceStateAttrKey.HSL_SATURATION, "100");
        // The HSL default is a single packed string, the same literal used in the mesh map and in
        // the CustomScene defaults below.
        map.put(DeviceStateAttrKey.HSL, "0000ffff7fff");
        map.put(DeviceStateAttrKey.MODE, "1");
        return map;
    }

    /**
     * Values are stored as strings; the set temperature keeps a decimal form, "26.0".
     */
    public static Map<String, String> getDefaultThermostatStatusMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateAttrKey.STATUS, "1");               //电源开关（1开启，0关闭）
        map.put(DeviceStateAttrKey.CHILD_LOCK, "0");           //儿童锁（1开启，0关闭）
        map.put(DeviceStateAttrKey.LIGHTNESS, "50");           //亮度值
        map.put(DeviceStateAttrKey.MODE, "1");                 //模式（1自动，2制冷，3制热，4除湿，5送风）
        map.put(DeviceStateAttrKey.SPEED, "1");                //风速（1自动，2低档，3中档，4高档）
        map.put(DeviceStateAttrKey.TEMPERATURE_SET, "26.0");        //温度设定值

        return map;
    }


    /**
     * Sets single-mode and mixed-mode values side by side. Hue is "240", speeds are "50", and
     * saturation and brightness are "1" in both modes.
     */
    public static Map<String, String> getDefaultColorFulLightStatusMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateAttrKey.SINGLE_MODE, "1");
        map.put(DeviceStateAttrKey.S_MODE_HUE, "240");
        map.put(DeviceStateAttrKey.S_MODE_SAT, "1");
        map.put(DeviceStateAttrKey.S_MODE_BRI, "1");
        map.put(DeviceStateAttrKey.S_MODE_SPEED, "50");
        map.put(DeviceStateAttrKey.MIX_MODE, "1");
        map.put(DeviceStateAttrKey.MODE, "1");
        map.put(DeviceStateAttrKey.STATUS, "1");
        map.put(DeviceStateAttrKey.M_MODE_SAT, "1");
        map.put(DeviceStateAttrKey.M_MODE_BRI, "1");
        map.put(DeviceStateAttrKey.M_MODE_SPEED, "50");

        return map;
    }

    /**
     * Hue, saturation and brightness are decimal strings "1.00"; speed is the integer string "6".
     */
    public static Map<String, String> getDefaultLightStripStatusMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateAttrKey.HUE, "1.00");
        map.put(DeviceStateAttrKey.SATURATION, "1.00");
        map.put(DeviceStateAttrKey.BRIGHTNESS, "1.00");
        map.put(DeviceStateAttrKey.SPEED, "6");
        return map;
    }


    /**
     * Has the same keys as getDefaultRGBLightStatusMap, but lightness and HSL lightness and
     * saturation are "65535" instead of "100".
     */
    public static Map<String, String> getDefaultMeshRGBLightStatusMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateAttrKey.LIGHTNESS, "65535");
        map.put(DeviceStateAttrKey.TEMP, "10400");
        map.put(DeviceStateAttrKey.SCENE, "0");
        map.put(DeviceStateAttrKey.HSL_LIGHTNESS, "65535");
        map.put(DeviceStateAttrKey.HSL_SATURATION, "65535");
        map.put(DeviceStateAttrKey.HSL, "0000ffff7fff");
        map.put(DeviceStateAttrKey.MODE, "1");
        return map;
    }


    /**
     * Each model pairs a label resource with the attribute "onoff" and a value: "1" open, "0"
     * close, and "2" switch.
     */
    public static List<CmdExecuteModel> getOnoffExecuteCMDModels(boolean isGroup) {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // Groups get only open and close; the "2" switch entry is added just for single devices,
        // so group lists have two entries and device lists three.
        if (!isGroup)
            cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    /**
     * Same open and close pair as for a group, but on the attribute "onoff2", with no switch
     * entry.
     */
    public static List<CmdExecuteModel> getOnoff2ExecuteCMDModels() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff2", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff2", "0"));
        return cmdExecuteList;
    }


    /**
     * Conditions on the STATUS attribute: "1" is paired with "redge" and "0" with "fedge".
     */
    public static List<CmdConditionModel> getOnoffCMDConditionModels() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionList;
    }

    /**
     * Eight click conditions, click1 to click8, each with value "1" and "bedge". This is the same
     * list getWirelessConditionModels(8) builds.
     */
    public static List<CmdConditionModel> get8KeySceneConditionModels() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click1", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click2", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click3", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click4", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click5", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click6", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click7", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click8", "1", "bedge"));
        return cmdConditionList;
    }


    /**
     * Same shape as get8KeySceneConditionModels, but on the keys sclick1 to sclick8.
     */
    public static List<CmdConditionModel> get8KeySceneSClickConditionModels() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick1", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick2", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick3", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick4", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick5", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick6", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick7", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "sclick8", "1", "bedge"));
        return cmdConditionList;
    }


    /**
     * Builds size click conditions named click1 upward, in order. For size 3, the keys are click1,
     * click2 and click3. A size of 0 gives an empty list; a negative size throws
     * NegativeArraySizeException when the array is created.
     */
    public static List<CmdConditionModel> getWirelessConditionModels(int size) {
        String[] cmdKeys = new String[size];
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            cmdKeys[i] = "click" + (i + 1);
        }

        // Every condition shares the cmd_click label, the value "1" and "bedge"; only the key
        // differs.
        for (int i = 0; i < size; i++) {
            cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, cmdKeys[i], "1", "bedge"));
        }
        return cmdConditionList;
    }


    /**
     * Returns "" for null, empty or whitespace-only input, a negative start, or an end beyond the
     * trimmed length. The substring itself is taken from the untrimmed string.
     */
    public static String getSubHexString(String allName, int start, int end) {
        // The length check uses the trimmed string. For "  ABCD" with end 6, the trimmed length 4
        // is smaller, so the result is "". A start greater than end passes this check and
        // substring then throws.
        if (TextUtils.isEmpty(allName) || TextUtils.isEmpty(allName.trim()) || start < 0 || end > allName.trim().length()) {
            return "";
        }
        // An end of 0 means up to the end of the string. For "ABCDEFGHIJKLMN", (4, 14) gives
        // "EFGHIJKLMN" and (4, 12) gives "EFGHIJKL".
        return allName.substring(start, end == 0 ? allName.length() : end);
    }


    /**
     * @param type 0 : 可控色光源    1 ：  不可控色光源
     */
    public static List<CustomScene> getLightDefaultSceneParams(int type) {
        List<CustomScene> mCustomScenes = new ArrayList<CustomScene>();
        // Only type 0 selects scenes 7 to 10. Any other value, not just 1, gets scenes 2 to 7.
        if (type == 0) {
            mCustomScenes.add(getCustomScene(7, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            mCustomScenes.add(getCustomScene(8, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            mCustomScenes.add(getCustomScene(9, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            mCustomScenes.add(getCustomScene(10, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
        } else {
            // All defaults share lightness 100, saturation 100 and speed 50, and differ only in
            // scene number and color list. Scene 4 has one color, scenes 5 here and 7 under type 0
            // have five, and the rest have three.
            mCustomScenes.add(getCustomScene(2, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            mCustomScenes.add(getCustomScene(3, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            mCustomScenes.add(getCustomScene(4, 100, 100, 50, "0000ffff7fff"));
            mCustomScenes.add(getCustomScene(5, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            mCustomScenes.add(getCustomScene(6, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            mCustomScenes.add(getCustomScene(7, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
        }

        return mCustomScenes;
    }

    /**
     * Returns the first default whose scene number equals scene, or null. For scene 4, type 0
     * gives null, since only 7 to 10 exist there, while type 1 gives the one-color scene 4.
     */
    public static CustomScene findDefaultSceneInList(int scene, int type) {

        // The list is rebuilt on each call, so the returned CustomScene is a fresh object the
        // caller may change.
        List<CustomScene> mCustomScenes = getLightDefaultSceneParams(type);
        for (int j = 0; j < mCustomScenes.size(); j++) {

            // The scene numbers within one list are distinct, so the first match is the only
            // match.
            if (mCustomScenes.get(j).getScene() == scene) {
                return mCustomScenes.get(j);
            }
        }


        // Also reached for every scene number outside the chosen type's range.
        return null;
    }

    /**
     * Builds one CustomScene with the given scene number, the three shared parameters and the
     * colors in argument order. No colors gives an empty hsls list.
     */
    private static CustomScene getCustomScene(int scene, int lightness, int saturation, int speed, String... colors) {
        CustomScene bean = new CustomScene();
        bean.setScene(scene);
        // The params bean is attached before the getScene_parms calls below, which then fill in
        // lightness, saturation and speed.
        bean.setScene_parms(new CustomScene.SceneParmsBean());
        bean.getScene_parms().setLightness(lightness);
        bean.getScene_parms().setSaturation(saturation);
        bean.getScene_parms().setSpeed(speed);
        // The varargs are copied into a new ArrayList, so the hsls list does not share storage
        // with the argument array.
        List<String> mHsls = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            mHsls.add(colors[i]);
        }
        bean.getScene_parms().setHsls(mHsls);
        return bean;
    }

}
