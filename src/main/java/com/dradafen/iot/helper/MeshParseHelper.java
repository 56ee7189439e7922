/*
 * Turns status messages that mesh devices send back into string entries in the device's attribute
 * map. parse first gets that map from getDeviceStateMap and then branches on the opcode. Standard
 * light statuses are decoded inline. The vendor status opcodes pick a private per-device parser
 * from the product type and sub type, and the common-control opcodes branch again on their first
 * byte. Within one call every parser writes into the same map object, which the DeviceModel keeps,
 * so keys a message does not carry keep their earlier values. One branch also sends a time-sync
 * command back to the device.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Has no fields besides the shared instance; all device state lives in the maps passed to the
 * parsers.
 */
public class MeshParseHelper {
    private static final String TAG = "MeshParseHelper";

    /**
     * Marked volatile so that a thread which sees a non-null value in the unlocked first check
     * also sees the constructor's finished writes.
     */
    private static volatile MeshParseHelper instance = null;

    public static MeshParseHelper getInstance() {
        if (instance == null) {
            synchronized (MeshParseHelper.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new MeshParseHelper();
                }
            }
        }
        return instance;
    }

    //处理设备返回数据
    public boolean parse(DeviceModel deviceModel, int opcode, byte[] params) {
        // Returns false only for F8 feedback sub code 10. Every other case returns true: an opcode
        // that matches no branch, and any exception thrown while decoding, such as an array that
        // is too short or a type string that cannot be parsed. After an exception, the entries
        // written before it stay in the map.
        try {
            LogUtil.d(TAG, "parse() called with: deviceModel = [" + deviceModel.getDeviceId() +
                    "], opcode = [" + opcode + "]" +
                    "  opCode=[0x" + Integer.toHexString(opcode) + "]"
                    + ", params = [" + Arrays.toString(params) + "]");
            //设备状态对象
            LinkedHashMap<String, String> deviceAttrs = getDeviceStateMap(deviceModel);
            // Opcodes are compared in this order and only the first matching branch runs. Branches
            // add or overwrite keys and never remove them.
            if (opcode == Opcode.G_ONOFF_STATUS.getValue()) {
                int onoff;
                // A one-byte message carries the state in byte 0 and any longer one in byte 1; an
                // empty array throws into the catch below.
                if (params.length == 1) {
                    onoff = params[0];
                } else {
                    onoff = params[1];
                }
                LogUtil.d(TAG, "parse() called with: onoff = " + onoff);
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
            } else if (opcode == Opcode.LIGHTNESS_STATUS.getValue()) {
                int lightness;
                // Four or more bytes put the value in bytes 2-3 and shorter messages in bytes 0-1,
                // both little-endian: bytes 0x34, 0x12 give 0x1234 = 4660.
                if (params.length >= 4) {
                    lightness = (params[2] & 0xff) | (params[3] & 0xff) << 8;
                } else {
                    lightness = (params[0] & 0xff) | (params[1] & 0xff) << 8;
                }
                LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "]");
                // The mode is parsed as hex. Mode 2 updates only HSL lightness, and any other mode
                // or no mode at all writes plain LIGHTNESS.
                String mode = deviceAttrs.get(DeviceStateAttrKey.MODE);
                // Mode "2" is what parseDownLightStates stores for colour mode, so a lightness
                // report for a colour light leaves LIGHTNESS untouched. If the stored mode is not
                // hex, the exception is printed and neither lightness key changes, but SCENE is
                // still reset.
                if (mode != null) {
                    try {
                        int modeInt = getDeviceTypeInt(mode);
                        if (modeInt == 2) {
                            deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(lightness));
                        } else {
                            deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                }
                // Any lightness status clears the scene to "0", as the temperature branches do
                // too.
                deviceAttrs.put(DeviceStateAttrKey.SCENE, "0");
            } else if (opcode == Opcode.LIGHT_CTL_TEMP_STATUS.getValue()) {
                // Only 9-byte and 4-byte messages are decoded and any other length leaves the map
                // untouched. The 9-byte form takes the temperature from bytes 4-5 and the 4-byte
                // form from bytes 0-1.
                if (params.length == 9) {
                    int cct = (params[4] & 0xff) | (params[5] & 0xff) << 8;
                    LogUtil.d(TAG, "parse() called with: cct = [" + cct + "]");
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                    deviceAttrs.put(DeviceStateAttrKey.SCENE, "0");
                } else if (params.length == 4) {
                    int cct = (params[0] & 0xff) | (params[1] & 0xff) << 8;
                    LogUtil.d(TAG, "parse() called with: cct = [" + cct + "]");
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                    deviceAttrs.put(DeviceStateAttrKey.SCENE, "0");
                    LogUtil.e(TAG, "parse: LIGHT_CTL_TEMP_STATUS params.len=" + params.length);
                }
            } else if (opcode == Opcode.SCENE_STATUS.getValue()) {
                //获取设备场景详情
                BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                int scene;
                // A 6-byte message holds the scene number in bytes 3-4 and any other length in
                // bytes 1-2, little-endian: bytes 0x02, 0x00 give scene 2.
                if (params.length == 6) {
                    scene = ((params[3] & 0xFF)) | ((params[4] & 0xFF) << 8);
                } else {
                    scene = ((params[1] & 0xFF)) | ((params[2] & 0xFF) << 8);
                }
                // When the product manifest defines that scene, its stored lightness and
                // temperature are copied in as well. SCENE itself is written either way.
                if (baseDeviceManifest !=null && baseDeviceManifest.getSceneDetailsMap()!=null) {
                    if (baseDeviceManifest.getSceneDetailsMap().get(scene) != null) {
                        SceneState sceneState = baseDeviceManifest.getSceneDetailsMap().get(scene);
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(sceneState.getLightness()));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(sceneState.getTemp()));
                    }
                }
                LogUtil.d(TAG, "parse() called with: scene = [" + scene + "]");
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(scene));
            } else if (opcode == Opcode.LIGHT_CTL_STATUS.getValue()) {
                int lightness, cct;
                // The 9-byte form reads lightness from bytes 4-5 and temperature from bytes 6-7.
                // Every other length reads bytes 0-3 and throws when fewer than four exist.
                if (params.length == 9) {
                    lightness = (params[4] & 0xFF) | ((params[5] & 0xFF) << 8);
                    cct = (params[6] & 0xFF) | ((params[7] & 0xFF) << 8);
                    // A lightness of 0 writes neither key, so an off report keeps the last
                    // non-zero lightness and its temperature in the map.
                    if (lightness != 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                    }
                    LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
                } else {
                    lightness = (params[0] & 0xff) | (params[1] & 0xff) << 8;
                    cct = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                    if (lightness != 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                    }
                    LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
                }
            } else if (opcode == Opcode.LIGHT_HSL_STATUS.getValue()) {
                int l, h, s;
                // Needs at least six bytes, read as lightness, hue and saturation in that order.
                l = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
                h = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                s = (params[4] & 0xFF) | ((params[5] & 0xFF) << 8);
                // The string is reordered to hue, saturation, lightness, with four hex digits
                // each: h=1, s=2, l=3 give "000100020003".
                String hsl = AppHelper.format(Locale.ENGLISH, "%04x%04x%04x", h, s, l);
                LogUtil.d(TAG, "parse() called with: hsl = [" + hsl + "]");
                deviceAttrs.put(DeviceStateAttrKey.HSL, hsl);
                // Both separate channels are set to 65535 whatever the message holds.
                deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, "65535");
                deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, "65535");
            } else if (opcode == Opcode.LIGHT_HSL_SAT_STATUS.getValue()) {
                int sat;
                // Same length rule as the lightness status: four or more bytes read bytes 2-3,
                // shorter messages bytes 0-1.
                if (params.length >= 4) {
                    sat = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                } else {
                    sat = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
                }
                LogUtil.d(TAG, "parse() called with: sat = [" + sat + "]");
                deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(sat));
            } else if (opcode == BaseMeshHelper.OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP ||
                    opcode == BaseMeshHelper.OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG) {
                // Type and sub type arrive as hex strings without a 0x prefix, and
                // getDeviceTypeInt turns "0a" into 10 and "23" into 35. A null or non-hex string
                // throws NumberFormatException, which ends parse through its catch.
                String deviceType = SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId());
                String deviceSubType = SYSdk.getResourceManager().getSubTypeStringNo0x(deviceModel.getProductId());
                int deviceTypeInt = getDeviceTypeInt(deviceType);
                int deviceSubTypeInt = getDeviceTypeInt(deviceSubType);
                // Checks run top to bottom and the first match wins, so a type in this first group
                // never reaches the later branches. A type that matches none of them writes
                // nothing.
                if (deviceTypeInt == ProductType.SOCKET.getIndex() ||
                        deviceTypeInt == ProductType.PANEL.getIndex() ||
                        deviceTypeInt == ProductType.WALL_SWITCH.getIndex()) {
                    parseWallSwitchStatus(deviceModel.getDeviceId(), deviceAttrs, params);
                } else if (deviceTypeInt == 4 && deviceSubTypeInt == 35) {
                    //雷达人体感应器
                    parseRadarStatus(deviceModel.getDeviceId(), deviceAttrs, params);
                } else if (deviceTypeInt == ProductType.LIGHT.getIndex()) {
                    //筒灯
                    parseDownLightStates(deviceModel.getDeviceId(), deviceAttrs, params);
                } else if (deviceTypeInt == 9 && deviceSubTypeInt == 5) {
                    //8键遥控器 (device_type 09, sub_type 05)
                    parse8KeyPanelStates(deviceModel.getDeviceId(), deviceAttrs, params);
                } else if (deviceTypeInt == 5) {
                    //ble窗帘
                    parseBleCurtain(deviceModel.getDeviceId(), deviceAttrs, params);
                } else if (deviceTypeInt == 10 && deviceSubTypeInt == 9) {
                    //10 09 温控器
                    parseThermostatStatus(deviceModel.getDeviceId(), deviceAttrs, params);
                }
            } else if (opcode == BaseMeshHelper.OP_CODE_CUSTOM_STATUS_E2 ||
                    opcode == BaseMeshHelper.OP_CODE_CUSTOM_STATUS_E2_LONG) {
                //自定义指令
                if ((params[0] & 0xff) == BaseMeshHelper.WALL_SWITCH_CONTROL_ONOFFS) {
                    //墙壁开关
                    parseWallSwitchStatus(deviceModel.getDeviceId(), deviceAttrs, params);
                }
            } else if (opcode == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE ||
                    opcode == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_SHORT) {
                // The first byte selects which setting the rest of the message reports; an unknown
                // key writes nothing.
                int itemKey = params[0] & 0xff;
                if (itemKey == 0x01) {
                    //按索引更新单路状态
                    int index = params[1] & 0xff;
                    int stateNum = params[2] & 0xff;
                    // The index must fall inside STATUS1_4. Otherwise the lookup throws, parse
                    // ends in its catch and nothing is written.
                    String key = DeviceStateAttrKey.STATUS1_4[index];
                    deviceAttrs.put(key, String.valueOf(stateNum));
                } else if (itemKey == 0x02) {
                    //按键开关组状态
                    int key = params[1] & 0xff;
                    int state = params[2] & 0xff;
                    // Positions 0 to 3 of the state byte go to STATUS1 through STATUS4.
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(BitUtil.get(state, 0)));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(BitUtil.get(state, 1)));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(BitUtil.get(state, 2)));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(BitUtil.get(state, 3)));
                } else if (itemKey == 0x43) {
                    //led灯亮度
                    int onOrOff = params[1] & 0xff;
                    int level = params[2] & 0xff;
                    // Byte 1 chooses the target: 0 sets the off-state LED level and any other
                    // value the on-state level.
                    if (onOrOff == 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(level));
                    } else {
                        deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(level));
                    }
                } else if (itemKey == 0x45) {
                    //led灯模式
                    int onOrOff = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(onOrOff));
                } else if (itemKey == 0x4B) {
                    //马达震动
                    int onOrOff = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(onOrOff));
                } else if (itemKey == 0x55) {
                    //led 开关
                    int onOrOff = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(onOrOff));
                } else if (itemKey == 0x48) {
                    // Unlike key 0x4B, this key carries its value in byte 2.
                    int onOrOff = params[2] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(onOrOff));
                } else if (itemKey == 0x4C) {
                    //按键类型
                    int subIndex = params[1] & 0xff;
                    int types = params[2] & 0xff;
                    int one = BitUtil.get(types, 0);
                    int two = BitUtil.get(types, 1);
                    int three = BitUtil.get(types, 2);
                    int four = BitUtil.get(types, 3);
                    // The four values are shifted into bits 0-3, 0xff00 is ORed in and the result
                    // is cast to short, so the high byte is always 0xff and the stored number is
                    // negative: values 1, 0, 1, 0 give 0xff05, stored as -251.
                    short type = (short) (one | (two << 1) | (three << 2) | (four << 3) | (0xff00));
                    deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(type));
                } else if (itemKey == 0x4d) {
                    //输出功率调节
                    int level = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(level));
                } else if (itemKey == 0x4f) {
                    //增加对应的键位
                    int index = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(index));
                } else if (itemKey == 0x50) {
                    //减少对应的键位
                    int index = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(index));
                }
            } else if (opcode == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_FB ||
                    opcode == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_FB_SHORT) {
                //F8反馈
                int subCode = params[0] & 0xff;
                // Sub code 8 uses the same field layout as parseBleCurtain, shifted by one byte
                // because params[0] holds the sub code, so it needs at least nine bytes.
                if (subCode == 8) {
                    int run_state = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.CTRL_STATUS, String.valueOf(run_state));
                    int ctrl_percent = params[2] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.CTRL_PERCENT, String.valueOf(ctrl_percent));
                    int state1 = params[3] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(state1));
                    int errror = params[4] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.DEV_ERROR, String.valueOf(errror));
                    // Bytes 5-8 form a little-endian 32-bit run time: 0x10, 0, 0, 0 gives 16, and
                    // a byte 8 of 0x80 or more makes the value negative.
                    int run_time = ((params[8] & 0xff) << 24) | ((params[7] & 0xff) << 16) | ((params[6] & 0xff) << 8) | (params[5] & 0xff);
                    deviceAttrs.put(DeviceStateAttrKey.RUN_TIME, String.valueOf(run_time));
                    deviceAttrs.put(DeviceStateAttrKey.FROM_BLE, String.valueOf(1));
                } else if (subCode == 10) {
                    // This is the only path on which parse reports false.
                    return false;
                } else if (subCode == 11) {
                    //温控器 同步时间
                    LogUtil.d(TAG, "parse() called with:subCode==0x0B , opcode = [" + opcode + "], params = [" + Arrays.toString(params) + "]");
                    // Only a byte 2 of 0x08 triggers the reply; any other value is just logged.
                    if (params[2] == 0x08) {
                        //下发星期和当前时分
                        byte[] timeParams = new byte[4];
                        // The reply has four bytes: 0x07, the weekday from TimeInfoUtils, then the
                        // current hour and minute, each cast to a byte.
                        timeParams[0] = 0x07;
                        timeParams[1] = (byte) TimeInfoUtils.getWeekOfDate();
                        int[] hourMinute = TimeUtil.getNowHMtoInt();
                        timeParams[2] = (byte) hourMinute[0];
                        timeParams[3] = (byte) hourMinute[1];
                        LogUtil.d(TAG, "温控器同步时间下发参数：" + Arrays.toString(timeParams));
                        // The command is sent with sub code 11 and its result is only logged, so a
                        // failed sync changes neither the map nor the return value.
                        MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, deviceModel.getDeviceId(),
                                11,
                                timeParams,
                                new ResultCallBack<byte[]>() {
                                    @Override
                                    public void onSuccess(byte[] bytes) {
                                        LogUtil.d(TAG, "温控器同步时间成功 onSuccess() called with: bytes = [" + bytes + "]");
                                    }

                                    @Override
                                    public void onError(String s, String s1) {
                                        LogUtil.d(TAG, "温控器同步时间失败 onError() called with: s=" + s + "; s1=" + s1);
                                    }
                                });
                    }
                } else if (subCode == 12) {
                    //唤醒状态
                    LogUtil.d(TAG, "parse() called with:subCode==0x0C , opcode = [" + opcode + "], params = [" + Arrays.toString(params) + "]");
                    byte wakeUp = params[2];
                    // A zero byte leaves WAKE_UP alone. A value of 1 stores "1" and any other
                    // non-zero value stores "0"; 2 also sets the model's local status to 9.
                    if (wakeUp != 0) {
                        deviceAttrs.put(DeviceStateAttrKey.WAKE_UP, String.valueOf(wakeUp == 1 ? 1 : 0));
                        if (wakeUp == 0x02) {
                            deviceModel.setLocalStatus(9);
                        }
                    }
                } else if (subCode == 15) {
                    LogUtil.d(TAG, "parse() called with:subCode==0x0F , opcode = [" + opcode + "], params = [" + Arrays.toString(params) + "]");
                    byte subParam = params[1];
                }
            }
            LogUtil.d(TAG, "parse() called with: deviceModel = [" + deviceModel.getDeviceId() + "], deviceAttrs = [" + deviceAttrs + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * The model's map is reused when it is non-empty. Otherwise the map that getCachedState gives
     * the device the cache holds (this model, unless the home list's refresh has replaced it on its
     * own thread) or a new empty map is set on the model, so that later writes land on the held
     * device's map too.
     */
    public static LinkedHashMap<String, String> getDeviceStateMap(DeviceModel deviceModel) {
        LinkedHashMap<String, String> deviceAttrs = deviceModel.getDeviceAttrs();
        if (deviceAttrs == null || deviceAttrs.size() == 0) {
            DeviceState state = DeviceState.getCachedState(deviceModel.getDeviceId());
            if (state != null) {
                deviceAttrs = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId()).getDeviceAttrs();
            } else deviceAttrs = new LinkedHashMap<>();
            deviceModel.setDeviceAttrs(deviceAttrs);
        } else {
            LogUtil.d(TAG, "parse() called with: 当前设备状态不为空，复用之前的状态map");
        }
        return deviceAttrs;
    }

    /**
     * Parses a hex string, turning "0a" into 10, and throws NumberFormatException on null or
     * non-hex input. The mode lookup in parse catches that itself, while the type lookups leave it
     * to parse's outer catch.
     */
    private int getDeviceTypeInt(String deviceType) {
        return Integer.parseInt(deviceType, 16);
    }

    /**
     * Byte 0 is the run state, 1 the percentage, 2 the status, 3 the error code and 4-7 a
     * little-endian run time, so eight bytes are needed. A shorter array throws after the earlier
     * keys have been written. FROM_BLE is always set to "1".
     */
    private void parseBleCurtain(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        int run_state = params[0] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.CTRL_STATUS, String.valueOf(run_state));
        int ctrl_percent = params[1] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.CTRL_PERCENT, String.valueOf(ctrl_percent));
        int state1 = params[2] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(state1));
        int errror = params[3] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.DEV_ERROR, String.valueOf(errror));
        int run_time = ((params[7] & 0xff) << 24) | ((params[6] & 0xff) << 16) | ((params[5] & 0xff) << 8) | (params[4] & 0xff);
        deviceAttrs.put(DeviceStateAttrKey.RUN_TIME, String.valueOf(run_time));
        deviceAttrs.put(DeviceStateAttrKey.FROM_BLE, String.valueOf(1));
    }

    /**
     * All eleven bytes are read before the first put, so an array shorter than 11 bytes throws
     * before any key is written.
     */
    private void parse8KeyPanelStates(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        int subCode = data[0] & 0xFF;
        int onoff_all = data[1] & 0xFF;
        int led_on_lum_lv = data[2] & 0xFF;
        int led_off_lum_lv = data[3] & 0xFF;
        int led_on_mode = data[4] & 0xFF;
        int led_off_mode = data[5] & 0xFF;
        int motor_shake_mode = data[6] & 0xFF;
        int onoff_key_mode = data[7] & 0xFF;
        int output_level = data[8] & 0xFF;
        int output_add_key = data[9] & 0xFF;
        int output_sub_key = data[10] & 0xFF;
        // Positions 0 to 3 of byte 1 become STATUS1 to STATUS4, as in the 0x02 common-control key.
        deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(BitUtil.get(onoff_all, 0)));
        deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(BitUtil.get(onoff_all, 1)));
        deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(BitUtil.get(onoff_all, 2)));
        deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(BitUtil.get(onoff_all, 3)));
        deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(led_on_lum_lv));
        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(led_off_lum_lv));
        deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(led_on_mode));
        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(led_off_mode));
        deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(motor_shake_mode));
        int one = BitUtil.get(onoff_key_mode, 0);
        int two = BitUtil.get(onoff_key_mode, 1);
        int three = BitUtil.get(onoff_key_mode, 2);
        int four = BitUtil.get(onoff_key_mode, 3);
        // Same bit packing as key 0x4C but with 0xF00 ORed in, so values 1, 0, 1, 0 give 0xF05 and
        // TYPE becomes 3845.
        short type = (short) (one | (two << 1) | (three << 2) | (four << 3) | (0xF00));
        deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(type));
        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(output_level));
        deviceAttrs.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(output_add_key));
        deviceAttrs.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(output_sub_key));
    }

    /**
     * Has its own catch, so a short array stops only this method: the keys written so far stay and
     * parse still returns true.
     */
    private static void parseDownLightStates(int did, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        try {
            int temp = 0;
            // The low nibble of byte 0 is on/off and the high nibble the work mode, so 0x21 gives
            // mode 2, on. The byte is sign-extended before the shift, so a byte of 0x80 or more
            // yields a mode above 15 (0x91 gives 249) and no branch runs.
            int onoff = data[0] & 0x0f;
            int workMode = (data[0] >> 4) & 0xFF;
            int lum = ((data[1] & 0xFF)
                    | ((data[2] & 0xFF) << 8));
            LogUtil.d(TAG, "parseDownLightStates() called with: data[0] = [" + Integer.toBinaryString(data[0]) + "]"
                    + "  onoff=[" + onoff + "] workMode=" + workMode + "lum=[" + lum + "]");
            if (workMode == 1) {
                //白光模式
                temp = ((data[3] & 0xFF)
                        | ((data[4] & 0xFF) << 8));
                LogUtil.i(TAG, "parseState() called with: modelId = [" + did + "], lum = [" + lum + "] temp = [" + temp + "]");
                if (onoff == 1) {
                    //开的状态上报亮度LIGHTNESS时不为0
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                }
                deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(temp));
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.MODE, "1");
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
            } else if (workMode == 2) {
                int satuation;
                //彩光模式
                int l, h, s;
                l = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
                h = (data[5] & 0xFF) | ((data[6] & 0xFF) << 8);
                s = (data[7] & 0xFF) | ((data[8] & 0xFF) << 8);
                // Saturation is optional and is read only when bytes 9-10 exist.
                if (data.length >= 11) {
                    satuation = (data[9] & 0xFF) | ((data[10] & 0xFF) << 8);
                    deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(satuation));
                    LogUtil.d(TAG, "parseColor() called with: h = [" + h + "], s = [" + s + "], l = [" + l + "] satuation=[" + satuation + "]");
                } else {
                    LogUtil.d(TAG, "parseColor() called with: h = [" + h + "], s = [" + s + "], l = [" + l + "] ");
                }
                String hsl = AppHelper.format(Locale.ENGLISH, "%04x%04x%04x", h, s, l);
                AppHelper.isHslvDevice(did);
                // HSL_LIGHTNESS takes lum from bytes 1-2, not the l from bytes 3-4, which only
                // goes into the HSL string.
                deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(lum));
                deviceAttrs.put(DeviceStateAttrKey.HSL, hsl);
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.MODE, "2");
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
            } else if (workMode == 3) {
                // The scene is the low nibble of byte 5, and scene 4 leaves temp at 0. Only scenes
                // below 7 on a light that is on update lightness and temperature, so scene 4 with
                // the light on stores TEMP "0".
                int scene = (data[5] & 0xF);
                if (scene != 4) temp = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
                //场景模式
                if (scene < 7) {
                    if (onoff == 1) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(temp));
                    }
                }
                deviceAttrs.put(DeviceStateAttrKey.MODE, "3");
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(scene));

                LogUtil.i(TAG, "parseState() called with: modelId = [" + did + "], " +
                        "scene = [" + scene + "], lum = [" + lum + "], temp = [" + temp + "]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseWallSwitchStatus(int did, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        try {
            byte result;
            // The status byte is the last byte of a 2-, 3- or 4-byte message and byte 0 of any
            // other length, including a longer E2 message that parse passes in whole.
            if (data.length == 2) {
                result = data[1];
            } else if (data.length == 3) {
                result = data[2];
            } else if (data.length == 4) {
                result = data[3];
            } else {
                result = data[0];
            }
            byte[] binarys = BitUtil.getBitArray(result);
            //高4位标记哪一路有效，低4位为对应开关状态
            if (binarys[3] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(binarys[7]));
            }
            if (binarys[2] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(binarys[6]));
            }
            if (binarys[1] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(binarys[5]));
            }
            if (binarys[0] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(binarys[4]));
            }
            LogUtil.v(TAG, "binaryString=" + BitUtil.bitToString(data[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseThermostatStatus(int did, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        // Needs six bytes, all read before any write.
        byte temperatrue_integer = data[0];
        byte temperatrue_decimal = data[1];
        byte set_temperatrue_integer = data[2];
        byte set_temperatrue_decimal = data[3];
        byte lum_percentage = data[4];
        byte states = data[5];
        //开关状态，1开，0关
        int state = BitUtil.get(states, 0);
        //儿童锁 1开，0关
        int childLock = BitUtil.get(states, 1);
        //模式
        int mode = BitUtil.getBit2to4(states);
        //风速
        int speed = BitUtil.getBit5to7(states);
        deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(state));
        deviceAttrs.put(DeviceStateAttrKey.CHILD_LOCK, String.valueOf(childLock));
        deviceAttrs.put(DeviceStateAttrKey.MODE, String.valueOf(mode));
        deviceAttrs.put(DeviceStateAttrKey.SPEED, String.valueOf(speed));
        // The value is built as text from the two signed bytes, so 25 and 5 give 25.5 and 25 and
        // 12 give 25.12. A negative decimal byte cannot be parsed, and the exception reaches
        // parse's catch after STATUS, CHILD_LOCK, MODE and SPEED have already been stored.
        double temperatrue = Double.parseDouble(temperatrue_integer + "." + temperatrue_decimal);
        deviceAttrs.put(DeviceStateAttrKey.TEMPERATURE, String.valueOf(temperatrue));
        double temperatrueSet = Double.parseDouble(set_temperatrue_integer + "." + set_temperatrue_decimal);
        deviceAttrs.put(DeviceStateAttrKey.TEMPERATURE_SET, String.valueOf(temperatrueSet));
        // Stored as the signed byte, so values of 0x80 and above come out negative.
        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum_percentage));
        LogUtil.d(TAG, "parseThermostatStatus() called with: did = [" + did + "], deviceAttrs = [" + deviceAttrs + "], data = [" + data + "]");
    }

    private static void parseRadarStatus(int did, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        // Needs six bytes, but only bytes 0, 4 and 5 are stored, each as a signed byte, so 0xC8
        // gives -56. Masking with 0xFF and casting back leaves each byte unchanged.
        byte byte0 = data[0];
        byte byte1 = data[1];
        byte byte2 = data[2];
        byte byte3 = data[3];
        byte byte4 = data[4];
        byte states = data[0];
        //未使用
        byte sub1 = (byte) (data[1] & 0xFF);
        //未使用
        byte sub2 = (byte) (data[2] & 0xFF);
        //未使用
        byte sub3 = (byte) (data[3] & 0xFF);
        //延时
        byte sleep_time = (byte) (data[4] & 0xFF);
        //雷达开关
        byte radar_enable = (byte) (data[5] & 0xFF);

        deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(states));
        deviceAttrs.put(DeviceStateAttrKey.RADAR, String.valueOf(radar_enable));
        deviceAttrs.put(DeviceStateAttrKey.SLEEP_DELAY, String.valueOf(sleep_time));
        LogUtil.d(TAG, "parseThermostatStatus() called with: did = [" + did + "], deviceAttrs = [" + deviceAttrs + "], data = [" + data + "]");
    }

    public static void main(String[] args) {
        // With a one-byte array, parseWallSwitchStatus takes data[0] as the status byte.
        byte data[] = new byte[]{(byte) 0xFF};
        parseWallSwitchStatus(0, null, data);
    }

}
