/*
 * Reads fixed fields out of a 14-character hex product id and keeps the table of device manifests
 * keyed by pid. Characters 0 to 4 give the brand, 4 to 6 the wireless type, 6 to 8 the product
 * type and 8 to 12 the sub type. Each field is cut out with substring and, where an enum is
 * wanted, parsed as base 16 and mapped through BrandType, WirelessType or ProductType. The static
 * manifest map starts empty, so initDeviceManifest must run before getDeviceManifest can find
 * anything. The static getPidBy methods fetch a pid from the SDK cache by numeric device or group
 * id.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据PID获取设备固定信息
 *
 */
public class PidManager {

    private static final String TAG = "PidManager";
    private static volatile PidManager instance = null;
    /**
     * Static, so it is shared by every caller; initDeviceManifest replaces its contents and
     * getDeviceManifest reads it.
     */
    private static Map<String, BaseDeviceManifest> deviceMap = new HashMap<>();
    /**
     * The methods that check length require exactly this many characters; getWirelessTypeInt and
     * the string getters below do not check it.
     */
    private int pidLength = 14;

    private PidManager() {
    }


    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads each creating one.
     */
    public static PidManager getInstance() {
        if (instance == null) {
            synchronized (PidManager.class) {
                if (instance == null) {
                    instance = new PidManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取品牌
     *
     * @param pid
     * @return
     */
    public BrandType getBrandType(String pid) {
        // A null or wrongly sized pid gives null here, whereas a well-formed pid with an unknown
        // brand index gives NVC from BrandType.getType.
        if (pid == null || pid.length() != pidLength) {
            return null;
        }
        // Parses characters 0 to 4 as hex, so "0003..." gives 3 and then DZ; a non-hex character
        // makes Integer.parseInt throw NumberFormatException.
        int brandIndex = getSubHexIndex(pid, 0, 4);
        //共计四个字节，最多表示数字0xffff
        return BrandType.getType(brandIndex);
    }

    public String getBrandTypeString(String pid) {
        if (pid == null || pid.length() != pidLength) {
            return null;
        }
        // Returns the raw four characters, such as "0003", without parsing or mapping them.
        String brandIndex = getSubHexString(pid, 0, 4);
        //共计四个字节，最多表示数字0xffff
        return brandIndex;
    }


    /**
     * 获取无线类型，从位置4开始，两个字节
     *
     * @param pid
     * @return 默认返回WIFI
     */
    public WirelessType getWirelessType(String pid) {
        // A bad pid gives WIFI, the same as a pid that really encodes WIFI.
        if (pid == null || pid.length() != pidLength) {
            return WirelessType.WIFI;
        }
        int wirelessTypeIndex = getSubHexIndex(pid, 4, 6);
        return WirelessType.getType(wirelessTypeIndex);
    }


    /**
     * 获取无线类型，从位置4开始，两个字节
     *
     * @param pid
     */
    public int getWirelessTypeInt(String pid) {
        // Has no null or length check: a null pid throws, and a pid shorter than 6 characters
        // makes substring throw.
        return getSubHexIndex(pid, 4, 6);
    }


    /**
     * 获取产品类型，从位置6开始，两个字节
     *
     * @param pid
     * @return 默认返回null
     */
    public ProductType getProductType(String pid) {
        if (pid == null || pid.length() != pidLength) {
            return null;
        }
        // For example, "04" at characters 6 to 8 gives 4 and LIGHT; an unknown index gives SOCKET
        // through ProductType.getType.
        int productTypeIndex = getSubHexIndex(pid, 6, 8);
        return ProductType.getType(productTypeIndex);
    }
    /**
     * 获取产品类型，从位置6开始，两个字节
     *
     * @param pid
     * @return 默认返回空字符串
     */
    public String getProductTypeStringNo0x(String pid) {
       // getSubHexString returns "" when the pid is blank or its trimmed length is under 8, so no
       // exception reaches the caller.
       return getSubHexString(pid, 6, 8);
    }

    public String getSubTypeStringNo0x(String pid) {
        return getSubHexString(pid, 8, 12);
    }

    /**
     * 获取产品类型和二级类型值，从位置6开始，六个字节
     */
    public String getMainTypeAndSubType(String pid) {
        // Covers the product type and the sub type together, so product "04" with sub type "0001"
        // gives "040001".
        return getSubHexString(pid, 6, 12);
    }

    public BaseDeviceManifest getDeviceManifest(String pid) {
        // Only 14-character pids are looked up; any other length gives null at once.
        if (pid.length() != pidLength) {
            return null;
        }
        BaseDeviceManifest deviceManifest = deviceMap.get(pid);
        if (deviceManifest != null) {
            return deviceManifest;
        }
        deviceManifest = deviceMap.get(pid);
        if (deviceManifest != null) {
            return deviceManifest;
        }
        //依次尝试末两位为01到08的pid
        for (int i = 1; i < 9; i++) {
            deviceManifest = deviceMap.get(getSubHexString(pid, 0, 12) + "0" + i);
            if (deviceManifest != null) {
                return deviceManifest;
            }
        }
        return null;
    }


    /**
     * Returns "" for a null, empty or blank src, a negative start, or an end beyond the trimmed
     * length. An end of 0 means up to the end of src, so (pid, 12, 0) yields the last two
     * characters.
     */
    public static String getSubHexString(String src, int start, int end) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(src.trim())
                || start < 0 || end > src.trim().length()) {
            return "";
        }
        if (end == 0) {
            end = src.length();
        }
        return src.substring(start, end);
    }


    /**
     * Has no guards, unlike getSubHexString; an end of 0 means up to the end, and the slice is
     * read as base 16, so "0a" gives 10.
     */
    private int getSubHexIndex(String src, int start, int end) {
        if (end == 0) {
            end = src.length();
        }
        return Integer.parseInt(src.substring(start, end), 16);
    }


    //初始化设备清单
    public void initDeviceManifest(Map<String, BaseDeviceManifest> deviceManifestMap) {
        // Clearing first drops any pid missing from the new map. Entries are copied into the
        // separate static map, so later puts or removes on the argument map do not change lookups.
        deviceMap.clear();
        for (Map.Entry<String, BaseDeviceManifest> entry : deviceManifestMap.entrySet()) {
            deviceMap.put(entry.getKey(), entry.getValue());
        }
    }

    public static String getPidByDeviceId(int processDeviceId) {
        // An id missing from the SDK device cache gives "".
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(processDeviceId);
        if (deviceModel == null) {
            return "";
        }
        return deviceModel.getProductId();
    }

    public static String getPidByGroupId(int processGroupId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(processGroupId);
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupPid();
    }

    public static String getPidByIdAndType(int processId, int processType) {
        //类型1为群组
        if (processType == 1) {
            return getPidByGroupId(processId);
        } else {
            return getPidByDeviceId(processId);
        }
    }
}
