/*
 * Base device state shared by every device kind, plus static helpers that build, cache and persist
 * those states. A state is found in three places, tried in this order: JSON saved in SPUtil under
 * a per-device or per-group key, the attribute map held on the SDK's DeviceModel or GroupModel,
 * and a new instance of the class named by the product's manifest. When the model has no
 * attributes yet, the chosen state is flattened into a map and written back to the model. The save
 * and clear methods write or remove the same per-device and per-group keys that the loaders read.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.smEncrypt.Util;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseDeviceState {
    public static final String TAG = "BaseDeviceState";

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    /**
     * The shutter-style constants reuse the values of STATE_OFF and STATE_ON, so a status of 1
     * reads as both on and opening.
     */
    public static final int STATE_CLOSEING = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_STOPED = 2;

    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot"; // 电机重启
    public static final String SET_CTRL_STATUS = "set_ctrl_status"; // 控制状态
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent"; // 控制百分比
    public static final String SET_BRIGHTNESS = "set_brightness"; // 设置亮度
    public static final String SET_MODE = "set_mode"; // 设置模式
    public static final String SET_CCT = "set_cct"; // 设置色温

    /**
     * 120 * 1000 is 120000 milliseconds, which is two minutes.
     */
    public static final int DEFAULT_RUNTIME = 120 * 1000;

    protected int deviceId;
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_CLOSE = 0;
    public static final int CONTROL_STOP = 2;

    /**
     * New states start as on until a cached or parsed value overwrites this.
     */
    protected int status = STATE_ON;
    protected int type;


    public int getType() {
        return type;
    }

    public String getTypeToHexStr() {
        return Util.algorismToHexString(type, 6);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BaseDeviceState() {
        // This runs before a subclass's own field initialisers, so an initType override must not
        // rely on them. Every override shown here is empty.
        initType();
    }

    public void initType() {
    }

    public boolean isOnOff() {
        return status == STATE_ON;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public static <T extends BaseDeviceState> T getCachedState(int mode_id) {
        T state = null;
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mode_id);
        if (deviceModel == null) {
            return null;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        if (deviceManifest == null) {
            return null;
        }
        Class<T> stateClass = deviceManifest.getDeviceConfig().getDeviceStateClass();

        // The key is the class TAG plus the id, so id 12 gives "BaseDeviceState12". This matches
        // saveCacheStatus and clearCacheStatus.
        String key = TAG + mode_id;
        try {
            String cache = (String) SPUtil.get(App.getApp(), key, "");

            LogUtil.d(TAG, "getCachedState() called with: key = [" + key + "] cache=[" + cache + "]");
            if (!TextUtils.isEmpty(cache)) {
                state = GsonUtils.deSerializeModel(stateClass, cache);
            }

            // If the cache is empty or does not parse, the state is rebuilt from the model's
            // attributes, and failing that a default instance is made through reflection.
            if (state == null) {
                state = getDeviceState(deviceModel);
            }
            if (state == null) {
                state = stateClass.newInstance();
            }
            // Seeds the model's attributes from the chosen state via a JSON round trip, so that
            // later getDeviceState calls on this model find a non-empty map.
            if (getDeviceState(deviceModel) == null) {
                Type type = new TypeToken<LinkedHashMap>() {
                }.getType();
                try {
                    LinkedHashMap<String, String> setting = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(state), type);

                    deviceModel.setDeviceAttrs(setting);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getDeviceState builds a new object on every call. If the attributes are still empty,
            // the call throws, the outer catch logs it, and the state returns without its deviceId
            // set.
            getDeviceState(deviceModel).setDeviceId(mode_id);
            state.setDeviceId(mode_id);
        } catch (Exception t) {
            t.printStackTrace();
        }
        // Returns null only if the model, the manifest or every fallback failed. An exception
        // after the state was built still returns that partial state.
        return state;
    }


    public static <T extends BaseDeviceState> T getGroupCachedState(int group_id) {
        T state = null;
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(group_id);
        if (groupModel == null) {
            return null;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
        if (deviceManifest == null) {
            return null;
        }
        Class<T> stateClass = deviceManifest.getDeviceConfig().getDeviceStateClass();

        // Group states use a key from CacheKeys instead of TAG plus id, and unlike devices they
        // never get a deviceId assigned.
        String key = CacheKeys.getGroupStateCache(group_id);
        try {
            String cache = (String) SPUtil.get(App.getApp(), key, "");

            LogUtil.d(TAG, "getCachedState() called with: key = [" + key + "] cache=[" + cache + "]");
            if (!TextUtils.isEmpty(cache)) {
                state = GsonUtils.deSerializeModel(stateClass, cache);
            }

            if (state == null) {
                // The fallback order is the same as for devices: saved JSON, then group
                // attributes, then a new instance.
                state = getGroupDeviceState(groupModel);
            }
            if (state == null) {
                state = stateClass.newInstance();
            }
            if (getGroupDeviceState(groupModel) == null) {
                Type type = new TypeToken<LinkedHashMap>() {
                }.getType();
                try {
                    LinkedHashMap<String, String> setting = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(state), type);

                    groupModel.setGroupAttrs(setting);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception t) {
            t.printStackTrace();
        }
        return state;
    }


    public boolean isOpenAndOnline(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        boolean state = true;
        // True only when the status equals STATE_ON and AppHelper reports the model online. Any
        // other status, such as 2, counts as not open.
        if (status != STATE_ON || !AppHelper.isDeviceOnLine(deviceModel)) {
            state = false;
        }
        return state;
    }


    public static <T extends BaseDeviceState> T getDeviceState(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return null;
        }
        LinkedHashMap<String, String> attrs = deviceModel.getDeviceAttrs();
        // A null or empty attribute map means nothing to parse, so the result is null rather than
        // a default object.
        if (attrs == null || attrs.size() == 0) {
            return null;
        }
        LogUtil.d(TAG, "getDeviceState()  called with: did = [" + deviceModel.getDeviceId() + "], attrs = [" + GsonUtils.getGson().toJson(attrs) + "]");
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        if (manifest == null || manifest.getDeviceConfig() == null) {
            return null;
        }
        // The state class is memoised by product id. The manifest lookup above still runs, and
        // must succeed, on every call.
        Class<T> state = deviceClassCache.get(deviceModel.getProductId());
        if (state == null) {
            state = manifest.getDeviceConfig().getDeviceStateClass();
            deviceClassCache.put(deviceModel.getProductId(), state);
        }

        try {
            // The String map is turned back into JSON and parsed into the manifest's state class.
            // Parse failures are logged and give null.
            return new Gson().fromJson(GsonUtils.getGson().toJson(attrs), state);
        } catch (Exception t) {
            t.printStackTrace();
        }

        return null;
    }


    /**
     * A single static map is shared by device and group lookups, keyed by product id or group pid
     * respectively.
     */
    private static Map<String, Class> deviceClassCache = new HashMap<>();

    public static <T extends BaseDeviceState> T getGroupDeviceState(GroupModel groupModel) {
        if (groupModel == null) {
            return null;
        }
        LinkedHashMap<String, String> attrs = groupModel.getGroupAttrs();
        if (attrs == null || attrs.size() == 0) {
            return null;
        }
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
        if (manifest == null || manifest.getDeviceConfig() == null) {
            return null;
        }

        // Same memoisation as for devices, keyed by the group's pid.
        Class<T> state = deviceClassCache.get(groupModel.getGroupPid());
        if (state == null) {
            state = manifest.getDeviceConfig().getDeviceStateClass();
            deviceClassCache.put(groupModel.getGroupPid(), state);
        }
        try {
            return new Gson().fromJson(GsonUtils.getGson().toJson(attrs), state);
        } catch (Exception t) {
            t.printStackTrace();
        }

        return null;
    }

    public static void clearCacheStatus(int mode_id) {
        try {
            // Removes only the per-device key. Group caches are left untouched.
            SPUtil.remove(App.getApp(), TAG + mode_id);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + mode_id + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveCacheStatus(int mode_id, BaseDeviceState deviceState) {
        // Overwrites any earlier JSON under this key. getCachedState reads it first on the next
        // load.
        SPUtil.put(App.getApp(), TAG + mode_id, GsonUtils.serializeModel(deviceState));
    }

    public static void saveGroupCacheStatus(int group_id, BaseDeviceState state) {
        // Saved under the CacheKeys group key that getGroupCachedState reads.
        SPUtil.put(App.getApp(), CacheKeys.getGroupStateCache(group_id), GsonUtils.serializeModel(state));
    }


}
