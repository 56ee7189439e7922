/*
 * Control helper whose commands carry destination type 0, used as a process-wide singleton, plus
 * static helpers that read and format device state. isOnOff decides whether a device counts as on
 * from its cached DeviceState and the switch count in its product manifest. controlDeviceOnoff
 * sends the matching command as a radar control frame, through the mesh helper, or through the
 * inherited SDK commands. The srgbrgb helpers pack a level and two colours into a hex string, and
 * setAromaLightSaturation also sends that string under Bulb.SET_SRGBRGB.
 */
package com.dradafen.iot.helper;

import android.graphics.Color;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.device.Bulb;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.light.ble.BleCWRadarManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.LinkedHashMap;
import java.util.Locale;

public class DeviceHelper extends BaseControlHelper {

    private static final String TAG = "DeviceHelper";

    private static volatile DeviceHelper instance = null;

    public static DeviceHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    instance = new DeviceHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public int getCMDDest() {
        return 0;
    }

    /**
     * 判断设备开关
     *
     * @param model 设备
     * @return 开true 关 false
     */
    public static boolean isOnOff(DeviceModel model) {
        // A missing model, state or manifest each yields false, so such devices read as off.
        if (model == null) {
            return false;
        }
        DeviceState state = DeviceState.getDeviceState(model);
        if (state == null) {
            return false;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(model.getProductId());
        if (deviceManifest == null) {
            return false;
        }
        boolean isOnOff = false;

        // One switch uses the state's own isOnOff; with two or three switches, any status equal to
        // 1 counts as on; switch counts outside 1 to 4 fall back to isOnOff.
        if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {

            isOnOff = state.isOnOff();
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 2) {

            if (state.getStatus1() == 1 || state.getStatus2() == 1) {
                isOnOff = true;
            }
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 3) {

            if (state.getStatus1() == 1 || state.getStatus2() == 1 || state.getStatus3() == 1) {
                isOnOff = true;
            }
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 4) {

            // With four switches only keys of type 0 count; e.g. key types {0,1,0,0} with statuses
            // {0,1,0,0} give false, because the only active key has type 1.
            int[] keyType = state.getKeyTypes(0, 1, 2, 3);
            int[] keyStatus = new int[]{state.getStatus1(), state.getStatus2(), state.getStatus3(), state.getStatus4()};
            for (int i = 0; i < keyType.length; i++) {
                if (keyType[i] == 0 && keyStatus[i] == 1) {
                    isOnOff = true;
                    break;
                }
            }
        } else {
            isOnOff = state.isOnOff();
        }

        return isOnOff;
    }

    /**
     * Fetches the status map from the SDK and only logs the result or the error; nothing is
     * returned or stored here.
     */
    public static void getDeviceStatus(int did) {
        SYSdk.getDeviceInstance().getStatus(did, new ResultCallBack<LinkedHashMap<String, String>>() {
            @Override
            public void onSuccess(LinkedHashMap<String, String> stringStringMap) {
                LogUtil.e(TAG, "onSuccess() called with: stringStringMap = [" + stringStringMap + "]");
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.e(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
            }
        });
    }

    public static String getSrgbrgbControlValue(int brightness, int rgb) {
        // Brightness is clamped to 0 to 100 before use, e.g. 150 becomes 100 and is written as
        // "64".
        if (brightness > 100) brightness = 100;
        if (brightness < 0) brightness = 0;
        String brightnessHex = AppHelper.format(Locale.ENGLISH, "%02x", brightness).toUpperCase();
        // %08x prints the full 32-bit ARGB value, and substring(2, 8) drops the alpha byte,
        // leaving six RGB hex digits.
        String rgbHex = AppHelper.format(Locale.ENGLISH, "%08x", rgb).substring(2, 8).toUpperCase();
        //brightness modify rgb
        float[] hsv = new float[3];
        Color.colorToHSV(rgb, hsv);
        // Scaling the HSV value by brightness/100 darkens the colour; e.g. brightness 50 with
        // opaque red gives "32" + "FF0000" + a red at about half value.
        hsv[2] = hsv[2] * brightness / 100f;
        int targetRgb = Color.HSVToColor(hsv);
        String targetRgbHex = AppHelper.format(Locale.ENGLISH, "%08x", targetRgb).substring(2, 8).toUpperCase();
        return (brightnessHex + rgbHex + targetRgbHex);
    }

    /**
     * Sends and returns the aroma light's srgbrgb: 2 hex digits of saturation, the colour's RGB,
     * then that colour with its HSV saturation scaled by the saturation (0–100).
     */
    @Override
    public String setAromaLightSaturation(int did, int saturation, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] * saturation / 100f;
        // Masking with 0xFFFFFF drops alpha so each colour prints as six digits; e.g. saturation
        // 40 with 0xFF3366CC gives "28" + "3366CC" + that colour at 0.4 of its original
        // saturation.
        String srgbrgb = AppHelper.format(Locale.ENGLISH, "%02X%06X%06X", saturation, color & 0xFFFFFF, Color.HSVToColor(hsv) & 0xFFFFFF);
        // Sent through the callback-less path, so the network check applies and no result is
        // reported; the string is returned even when nothing is sent.
        control(did, Bulb.SET_SRGBRGB, srgbrgb);
        return srgbrgb;
    }

    @Override
    public String setAromaLightColor(int did, int color) {
        // Saturation 100 leaves the HSV saturation unchanged, so both colour fields carry the same
        // colour up to HSV conversion rounding, e.g. "64" + "3366CC" + "3366CC".
        return setAromaLightSaturation(did, 100, color);
    }


    public void controlDeviceOnoff(DeviceModel model, boolean isOnOff) {
        // model must be non-null; radar manifests are checked first, so they never reach the
        // switch-count branches below.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(model.getProductId());
        if (deviceManifest instanceof BleCWRadarManifest) {
            // Radar devices get a two-byte payload, 0x08 followed by 1 or 0, sent with 0x0F
            // through MeshDeviceHelper's radar control.
            byte[] data = new byte[]{0x08, (byte) (isOnOff ? 1 : 0)};
            MeshDeviceHelper.getInstance().setRadarControl(model.getDeviceId(), 0x0F, data, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The cached status changes only after the mesh reports success, so an error
                    // leaves it as it was.
                    DeviceState state = DeviceState.getDeviceState(model);
                    if (state != null) {
                        state.setStatus(isOnOff?1:0);
                    }
                }
                @Override
                public void onError(String code, String error) {

                }
            });
            return;
        }
        // A missing manifest is treated as a single-switch device; multi-switch devices use the
        // all-switch commands instead.
        if (deviceManifest == null || deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
            // Mesh devices pass failures to processBleErrorCode, while other devices use the SDK
            // path with its network check.
            if (AppHelper.isBleMeshDevice(model)) {
                MeshDeviceHelper.getInstance().controlOnOff(model.getDeviceId(), isOnOff, new ResultCallBack() {

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String error) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }

                });
            } else {
                DeviceHelper.getInstance().controlOnoff(model.getDeviceId(), isOnOff);
            }
        } else {
            if (AppHelper.isBleMeshDevice(model)) {
                MeshDeviceHelper.getInstance().controlOnOffAll(model.getDeviceId(), isOnOff, new ResultCallBack() {

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String error) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }

                });
            } else {
                DeviceHelper.getInstance().controlOnoffAll(model.getDeviceId(), isOnOff);
            }
        }
    }
}
