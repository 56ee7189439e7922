/*
 * Mirrors a device's attribute map field for field, with getters that turn 0/1 flags into booleans
 * and read colour and key bits out of packed values. getAttrs turns the state back into a map of
 * text values through a JSON round trip, and fromAttrs goes the other way. The static lookups
 * getCachedState and getGroupCachedState try a JSON string in preferences, then the model's
 * attribute map, then a new state. When the model had no attributes, they write the chosen state's
 * map back to it. Transient fields stay out of both conversions.
 */
package com.dradafen.iot.data.device.state;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;

import java.util.LinkedHashMap;

/**
 * The state most products share: every attribute a device may report (see DeviceStateAttrKey),
 * each in a field named after its key, so Gson turns a device's attribute map into this object
 * and back. Attributes a device does not report keep their defaults. Flags reported as 0 or 1
 * are kept as ints and read as booleans here.
 */
public class DeviceState extends BaseDeviceState {

    /**
     * Which control model this state belongs to (1 group, 2 device). Not an attribute: neither
     * cached nor sent.
     */
    private transient int modelId;
    /**
     * Defaults to 2, so a state counts as a device's until setModelType changes it.
     */
    private transient int modelType = 2;

    /**
     * One float holds both the 0..100 light value and the 0..1 strip fraction, so the int and
     * float accessors below read and write the same attribute.
     */
    private float brightness;
    private float temperature;
    private int from_ble;
    private int child_lock;
    private int cross_link;
    private int link;
    private int radar;
    private int status1;
    private int status2;
    private int status3;
    private int status4;
    private int lowBattery;
    /**
     * -1 stands for not reported, and a map that carries battery replaces it.
     * getBatterySensorDefault5 maps only negative values to 5, so a reported 0 stays 0.
     */
    private int battery = -1;
    /**
     * The packed colour string that getHsl_S and getHsl_L pass to ColorUtils.parseHslToHslArray.
     * It starts with a value, so a state that never received hsl still has one to parse.
     */
    private String hsl = "0000ffff7fff";
    private int hsl_lightness;
    private int hsl_saturation;
    private int lightness;
    private int temp;
    private int cct;
    private int scene;
    private int mode;
    private int speed;
    private float hue;
    private float saturation;
    private int ctrl_status;
    private int ctrl_percent;
    private int run_time;
    private int timing_period;
    private int time_remain;
    private int plus_index;
    private int minus_index;
    private int led_on_lum;
    private int led_off_lum;
    private int led_on_mode;
    private int led_off_mode;
    private int motor_shake_mode;
    private int humidity;
    private int luminance;
    private int connect_state;
    private double dsrate;
    private double usrate;
    private int window_detect;
    private int single_mode;
    private float s_mode_hue;
    private float s_mode_sat;
    private float s_mode_bri;
    private int s_mode_speed;
    private int mix_mode;
    private float m_mode_sat;
    private float m_mode_bri;
    private int m_mode_speed;
    private int strip_len;
    /**
     * Starts at 1 where the other flags start at 0, so an attribute map without strip_len_flag
     * leaves it at 1.
     */
    private int strip_len_flag = 1;
    private int d_mode;
    private float d_mode_bri;
    private int d_mode_speed;
    private int music_mode;
    private int rgb_type;
    private int mcu_type;
    private int mcu_count;
    private double temperature_set;
    private int wake_up;
    private long addr;
    private int wind_speed;
    private int r_temperature;
    private int error_code;
    private int sleep_delay;

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public int getLowbattery() {
        return lowBattery;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getHsl() {
        return hsl;
    }

    public void setHsl(String hsl) {
        this.hsl = hsl;
    }

    public int getHsl_lightness() {
        return hsl_lightness;
    }

    public void setHsl_lightness(int hsl_lightness) {
        this.hsl_lightness = hsl_lightness;
    }

    public int getHsl_Saturation() {
        return hsl_saturation;
    }

    public void setHsl_Saturation(int hsl_saturation) {
        this.hsl_saturation = hsl_saturation;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getCtrl_status() {
        return ctrl_status;
    }

    public void setCtrl_status(int ctrl_status) {
        this.ctrl_status = ctrl_status;
    }

    public int getCtrl_percent() {
        return ctrl_percent;
    }

    public void setCtrl_percent(int ctrl_percent) {
        this.ctrl_percent = ctrl_percent;
    }

    public int getRun_time() {
        return run_time;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public int getTimeRemain() {
        return time_remain;
    }

    public int getPlus_index() {
        return plus_index;
    }

    public int getMinus_index() {
        return minus_index;
    }

    public int getLed_on_lum() {
        return led_on_lum;
    }

    public int getLed_off_lum() {
        return led_off_lum;
    }

    public int getLed_on_mode() {
        return led_on_mode;
    }

    public int getLed_off_mode() {
        return led_off_mode;
    }

    public int getMotor_shake_mode() {
        return motor_shake_mode;
    }

    public void setMotor_shake_mode(int motor_shake_mode) {
        this.motor_shake_mode = motor_shake_mode;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getLuminance() {
        return luminance;
    }

    public int getConnectState() {
        return connect_state;
    }

    public double getDsrate() {
        return dsrate;
    }

    public double getUsrate() {
        return usrate;
    }

    public int getWindowDetect() {
        return window_detect;
    }

    public int getSingleMode() {
        return single_mode;
    }

    public void setSingleMode(int single_mode) {
        this.single_mode = single_mode;
    }

    public float getSingleModeHue() {
        return s_mode_hue;
    }

    public void setSingleModeHue(float s_mode_hue) {
        this.s_mode_hue = s_mode_hue;
    }

    public float getSingleModeSaturation() {
        return s_mode_sat;
    }

    public void setSingleModeSaturation(float s_mode_sat) {
        this.s_mode_sat = s_mode_sat;
    }

    public float getSingleModeBrightness() {
        return s_mode_bri;
    }

    public void setSingleModeBrightness(float s_mode_bri) {
        this.s_mode_bri = s_mode_bri;
    }

    public int getSingleModeSpeed() {
        return s_mode_speed;
    }

    public void setSingleModeSpeed(int s_mode_speed) {
        this.s_mode_speed = s_mode_speed;
    }

    public int getMixMode() {
        return mix_mode;
    }

    public void setMixMode(int mix_mode) {
        this.mix_mode = mix_mode;
    }

    public float getMixModeSat() {
        return m_mode_sat;
    }

    public void setMixModeSat(float m_mode_sat) {
        this.m_mode_sat = m_mode_sat;
    }

    public float getMixModeLig() {
        return m_mode_bri;
    }

    public void setMixModeLig(float m_mode_bri) {
        this.m_mode_bri = m_mode_bri;
    }

    public int getMixModeSpeed() {
        return m_mode_speed;
    }

    public void setMixModeSpeed(int m_mode_speed) {
        this.m_mode_speed = m_mode_speed;
    }

    public int getStripLen() {
        return strip_len;
    }

    public void setStripLen(int strip_len) {
        this.strip_len = strip_len;
    }

    public int getStripLenFlag() {
        return strip_len_flag;
    }

    public void setStripLenFlag(int strip_len_flag) {
        this.strip_len_flag = strip_len_flag;
    }

    public int getDMode() {
        return d_mode;
    }

    public void setDMode(int d_mode) {
        this.d_mode = d_mode;
    }

    public float getDModeLig() {
        return d_mode_bri;
    }

    public void setDModeLig(float d_mode_bri) {
        this.d_mode_bri = d_mode_bri;
    }

    public int getDModeSpeed() {
        return d_mode_speed;
    }

    public void setDModeSpeed(int d_mode_speed) {
        this.d_mode_speed = d_mode_speed;
    }

    public void setMusicMode(int music_mode) {
        this.music_mode = music_mode;
    }

    public int getRgbType() {
        return rgb_type;
    }

    public void setRgbType(int rgb_type) {
        this.rgb_type = rgb_type;
    }

    public int getMcuType() {
        return mcu_type;
    }

    public void setMcuType(int mcu_type) {
        this.mcu_type = mcu_type;
    }

    public int getMCUCount() {
        return mcu_count;
    }

    public double getTemperatureSet() {
        return temperature_set;
    }

    public void setTemperatureSet(double temperature_set) {
        this.temperature_set = temperature_set;
    }

    public int getWakeUp() {
        return wake_up;
    }

    public long getAddr() {
        return addr;
    }

    public int getwind_speed() {
        return wind_speed;
    }

    public int getRoomTemperature() {
        return r_temperature;
    }

    public int getErrorCode() {
        return error_code;
    }

    public int getSleepDelay() {
        return sleep_delay;
    }

    public void setSleepDelay(int sleep_delay) {
        this.sleep_delay = sleep_delay;
    }

    /**
     * Brightness on the 0..100 scale of the lights.
     */
    public int getBrightness() {
        // The cast drops the fraction rather than rounding: 99.6 reads 99, and a strip's 0.8 reads
        // 0.
        return (int) brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    /**
     * Brightness as a 0..1 fraction (HSB colour of the strips); the same attribute.
     */
    public float getBrightnessFloat() {
        // Returns the value as stored, whichever scale filled it, so a light at 100 gives 100.0.
        return brightness;
    }

    public void setBrightnessFloat(float brightness) {
        this.brightness = brightness;
    }

    public int getTemperature() {
        // Truncates the same way: 23.7 reads 23, while getTemperatureFloat keeps the fraction.
        return (int) temperature;
    }

    public float getTemperatureFloat() {
        return temperature;
    }

    /**
     * The battery of a sensor, full (5) while the sensor has not reported one.
     */
    public int getBatterySensorDefault5() {
        // Only a negative value turns into 5: -1 gives 5, while 0 and 3 come back unchanged.
        return battery < 0 ? 5 : battery;
    }

    /**
     * The state came over Bluetooth (from_ble 1).
     */
    public boolean isFromBle() {
        // Only exactly 1 counts; 0, 2 or any other value reads as false. The boolean getters below
        // follow the same rule.
        return from_ble == 1;
    }

    public boolean getChildLock() {
        return child_lock == 1;
    }

    public void setChildLock(boolean childLock) {
        // Writes 1 or 0 back, so getAttrs sends the same digits the getter tests for.
        this.child_lock = childLock ? 1 : 0;
    }

    public boolean getCrossLink() {
        return cross_link == 1;
    }

    public void setCrossLink(boolean crossLink) {
        this.cross_link = crossLink ? 1 : 0;
    }

    public boolean getLink() {
        return link == 1;
    }

    public void setLink(boolean link) {
        this.link = link ? 1 : 0;
    }

    public boolean getRadar() {
        return radar == 1;
    }

    public void setRadar(boolean radar) {
        this.radar = radar ? 1 : 0;
    }

    /**
     * HSL saturation (0..65535) of the hsl string.
     */
    public int getHsl_S() {
        // Each call parses the whole string again, so reading both saturation and lightness parses
        // it twice.
        return ColorUtils.parseHslToHslArray(hsl)[1];
    }

    /**
     * HSL lightness (0..65535) of the hsl string.
     */
    public int getHsl_L() {
        return ColorUtils.parseHslToHslArray(hsl)[2];
    }

    public String getStripLenString() {
        return String.valueOf(strip_len);
    }

    /**
     * On/off of key index (0 to 3 are status1 to status4); other indexes give status.
     */
    public int getStatusByIndex(int index) {
        // Index -1, or 4 and above, falls to the inherited status; for example,
        // getStatusByIndex(7) returns status.
        switch (index) {
            case 0:
                return status1;
            case 1:
                return status2;
            case 2:
                return status3;
            case 3:
                return status4;
            default:
                return status;
        }
    }

    /**
     * Type of a panel key (0 switch, 1 scene): bit index of the key type byte.
     */
    public static int getKeyTypeByIndex(byte keyType, int index) {
        // Shifts the key's bit down to bit 0 and masks it: keyType 5 (binary 101) gives 1 for
        // index 0, 0 for index 1 and 1 for index 2. The shift works on the sign-extended int, so
        // for index 8 and above a byte with its top bit set gives 1, and one without gives 0.
        return (keyType >> index) & 0x01;
    }

    public int getKeyTypeByIndex(int index) {
        // type is inherited from BaseDeviceState. The cast keeps only its low eight bits, so a
        // type of 0x105 reads like 0x05 and only indexes 0 to 7 name distinct keys.
        return getKeyTypeByIndex((byte) type, index);
    }

    /**
     * Types of the given keys, in the order asked.
     */
    public int[] getKeyTypes(int... indexes) {
        // The result has one entry per index asked, repeats included; calling with no indexes
        // gives an empty array.
        int[] keyTypes = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            keyTypes[i] = getKeyTypeByIndex(indexes[i]);
        }
        return keyTypes;
    }

    /**
     * The attribute map of this state, key to value as text, as the device model keeps it.
     */
    public LinkedHashMap<String, String> getAttrs() {
        // Serializes this object to JSON and reads it back as a map of strings, so the transient
        // modelId and modelType stay out and numbers come back as their JSON text.
        return GsonUtils.getGson().fromJson(GsonUtils.toJson(this), new TypeToken<LinkedHashMap<String, String>>() {
        }.getType());
    }

    public static void saveDeviceCacheStatus(int modelId, DeviceState deviceState) {
        saveCacheStatus(modelId, deviceState);
    }

    /*
     * The control models read every product as a DeviceState, also those whose manifest names
     * an older state class (TopLight, Socket ...): these hide BaseDeviceState's lookups, which
     * build the manifest's class, with the same lookup order read into this class.
     */

    /**
     * The state cached in preferences, else the device's attributes, else a new state; a device
     * without attributes gets them from the state. Null only when the device is not held.
     */
    public static DeviceState getCachedState(int modelId) {
        // An id the SDK cache does not know returns null at once, before preferences are read.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel == null) {
            return null;
        }
        DeviceState state = null;
        try {
            // The key is the inherited TAG followed by the id, for example TAG + "12" for device
            // 12. The empty default means no cached JSON.
            String cache = (String) SPUtil.get(App.getApp(), TAG + modelId, "");
            if (!TextUtils.isEmpty(cache)) {
                // If this yields null, the device's attribute map is tried next, and a new state
                // after that.
                state = GsonUtils.deSerializeModel(DeviceState.class, cache);
            }
            if (state == null) {
                state = getDeviceState(deviceModel);
            }
            if (state == null) {
                state = new DeviceState();
            }
            // Checked again because the call above runs only when the cache missed. Whenever the
            // device holds no attributes, the chosen state, cached or new, is written to it so
            // later getDeviceState calls find a map.
            if (getDeviceState(deviceModel) == null) {
                deviceModel.setDeviceAttrs(state.getAttrs());
            }
            // Set on every path that reaches here, so the returned state carries modelId even when
            // the cached JSON held another id or none.
            state.setDeviceId(modelId);
        } catch (Exception e) {
            // A failure part-way is only logged: the method returns whatever state was built so
            // far, which can be null or lack the device id.
            LogUtil.e(TAG, "getCachedState() failed for " + modelId, e);
        }
        return state;
    }

    /**
     * The device's attribute map read into a new state; null when it has none.
     */
    public static DeviceState getDeviceState(DeviceModel deviceModel) {
        // A null model, a null map and an empty map all give null, which getCachedState treats as
        // having no attributes.
        if (deviceModel == null || deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
            return null;
        }
        // Can still be null when fromAttrs cannot read the map.
        return fromAttrs(deviceModel.getDeviceAttrs());
    }

    /**
     * Same lookup as getCachedState for a group, under the group's cache key.
     */
    public static DeviceState getGroupCachedState(int groupId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null) {
            return null;
        }
        DeviceState state = null;
        try {
            String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getGroupStateCache(groupId), "");
            if (!TextUtils.isEmpty(cache)) {
                state = GsonUtils.deSerializeModel(DeviceState.class, cache);
            }
            // Unlike the device path, the map is checked only once here and no id is set on the
            // returned state. An empty cache with an empty map ends in a new default state.
            boolean hasAttrs = groupModel.getGroupAttrs() != null && !groupModel.getGroupAttrs().isEmpty();
            if (state == null && hasAttrs) {
                state = fromAttrs(groupModel.getGroupAttrs());
            }
            if (state == null) {
                state = new DeviceState();
            }
            // A group without attributes gets the chosen state's map, whether cached or default.
            if (!hasAttrs) {
                groupModel.setGroupAttrs(state.getAttrs());
            }
        } catch (Exception e) {
            // As with devices, a failure returns the state built so far, which may be null.
            LogUtil.e(TAG, "getGroupCachedState() failed for " + groupId, e);
        }
        return state;
    }

    private static DeviceState fromAttrs(LinkedHashMap<String, String> attrs) {
        try {
            // Goes from map to JSON to object, so text values such as "1" fill int fields and keys
            // without a matching field are skipped. A map that will not convert is logged and
            // gives null.
            return GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(attrs), DeviceState.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "attributes do not read as a state: " + attrs, e);
        }
        return null;
    }
}
