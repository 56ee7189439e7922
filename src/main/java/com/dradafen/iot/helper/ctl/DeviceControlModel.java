/*
 * Turns user actions on one device into device commands: on/off, lightness and color temperature,
 * HSL and HSB color, scenes and modes, multi-key switches, thermostat, curtain and radar settings.
 * `initWithModelId` must run first. It loads the `DeviceModel` from the SDK cache, restores any
 * cached `DeviceState`, looks up the product manifest and fixes `isBleMeshDevice`. Most commands
 * then branch on that flag: mesh devices go through `MeshDeviceHelper` with byte payloads, other
 * devices through `DeviceHelper` or `SYSdk` with string keys. Many commands also write the sent
 * value into `mCurrentDeviceState` and into the manifest's filter queue for that attribute;
 * `processDeviceStateInform` later gives the old and new state to the manifest and swaps in the
 * new state object.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.LDWSTopLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCChandelierLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCPanelLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCTopLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds everything for one device, keyed by `modelId`. Every command below reads `modelId` and
 * `isBleMeshDevice`, so they assume `initWithModelId` has already run on this instance.
 */
public class DeviceControlModel implements IControlModel<DeviceModel>, Serializable {

    private static final String TAG = "DeviceControlModel";

    /**
     * Cached device record from the SDK cache. It is refreshed by `processDeviceStateInform` and
     * `resetControlModel`, and it is null when the device is missing. `getPid`, `getStateHint`,
     * `getAttributeByIndex`, the mesh branch of `getDeviceMcuFWVersion` and the strip/top-light
     * branch of `isModelEditEnable` all need it to be non-null.
     */
    private DeviceModel mModel;
    /**
     * True only when the last `initWithModelId` found the device in the SDK cache; `getName`
     * returns an empty string otherwise.
     */
    private boolean initSuccess;
    /**
     * Device id used as the key for SDK lookups, state and scene cache keys, count-down timers and
     * every command sent.
     */
    private int modelId;
    /**
     * Fixed once in `initWithModelId`. It picks the mesh or non-mesh branch in most control
     * methods, hides the timing and count-down buttons for mesh devices and turns on the BLE check
     * dialog for them.
     */
    private boolean isBleMeshDevice;

    /**
     * 基础的设备控制类,这个类处理的是设备的控制
     * 这个类包含着设备的属性和当前设备的各个状态值
     */

    private DeviceState mCurrentDeviceState = new DeviceState();//当前设备状态的缓存
    /**
     * Looked up from the product id, so it stays null when the device was not in the cache.
     * `addControlParamToFilterQueue` and the `is...` type checks tolerate null; `showColorButton`
     * and `processDeviceStateInform` call into it directly.
     */
    private AbstractDeviceManifest mBaseDeviceManifest;//设备的类型、各项配置

    //初始化
    @Override
    public boolean initWithModelId(int modelId) {
        // Any exception is only printed, and the method returns whatever `initSuccess` held at
        // that moment. A failure after the device was found still returns true, possibly with the
        // manifest or transport flag not yet set.
        try {
            this.modelId = modelId;

            //获取设备的model
            mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            initSuccess = !(mModel == null);

            // The id is stamped on the fresh default state first, so a device with no saved state
            // still gets a state that carries its id; a cached state replaces this object
            // entirely.
            mCurrentDeviceState.setModelId(modelId);

            // Depends on `modelId` having been assigned above, because the cache lookup is keyed
            // by it.
            DeviceState cachedState = getCachedDeviceState();
            if (cachedState != null) {
                mCurrentDeviceState = cachedState;
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + cachedState + "] attrs=" + cachedState.getAttrs());
            } else {
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + null + "]");
            }

            if (mModel != null) {
                // The manifest decides the device's feature set (color support, filter queues,
                // mode lists) for the rest of this class.
                mBaseDeviceManifest = AppHelper.getDeviceManifest(mModel.getProductId());
            }

            // Decided from the id rather than from `mModel`, so this runs even when the device
            // record is missing.
            isBleMeshDevice = AppHelper.isBleMeshDevice(modelId);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return initSuccess;
    }

    @Override
    public String getName() {
        // Guards devices missing from the cache. The `initSuccess` check also covers a model that
        // was filled in later by `resetControlModel` after a failed init.
        if (mModel == null) {
            return "";
        }
        return initSuccess ? mModel.getDeviceName() : "";
    }

    //获取缓存的设备状态
    @Override
    public DeviceState getCachedDeviceState() {
        // Reads the saved state for this id; `initWithModelId` treats a null result as "nothing
        // saved" and keeps the default state.
        return DeviceState.getCachedState(modelId);
    }

    //保存设备状态
    @Override
    public void saveDeviceState() {
        // Persists the in-memory state under this id so that the next `initWithModelId` for the
        // device restores it.
        DeviceState.saveDeviceCacheStatus(modelId, mCurrentDeviceState);
    }

    //设备是否打开
    @Override
    public boolean isOn() {
        return DeviceHelper.isOnOff(mModel);
    }

    //设备是否在线
    @Override
    public boolean isOnline() {
        return AppHelper.isDeviceOnLine(mModel);
    }

    @Override
    public Class getSettingPageClass() {
        return SettingActivity.class;
    }

    @Override
    public boolean showOfflineDialog() {
        return false;
    }

    @Override
    public boolean showTimingButton() {
        // Timing and count-down are offered only for non-mesh devices; `getCountDown` likewise
        // returns early for mesh devices.
        return !isBleMeshDevice;
    }

    @Override
    public boolean showCountDownButton() {
        return !isBleMeshDevice;
    }

    @Override
    public boolean showBleCheckDialog() {
        return isBleMeshDevice;
    }

    @Override
    public boolean showColorButton() {
        // Requires a non-null manifest, so it is only valid after `initWithModelId` found the
        // device.
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    //获取设备的真实状态
    @Override
    public void getRealStatusFromDevice(ResultCallBack resultCallBack) {
        // Only the mesh path receives the callback; the non-mesh request is fired without one.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getDeviceStatus(modelId, resultCallBack);
        } else {
            DeviceHelper.getDeviceStatus(modelId);
        }
    }
    //控制开关
    @Override
    public void controlOnoff() {
        //不等于1  true
        boolean isOnoff = mCurrentDeviceState.getStatus() != 1;
        // Toggles from the cached status, not from a fresh query: a cached status of 1 sends off,
        // and 0 or any other value sends on.
        controlOnoff(isOnoff);
    }
    //控制开关
    @Override
    public void controlOnoff(boolean open) {
        // Mesh errors are handed to `processBleErrorCode` and success is ignored. Neither branch
        // changes `mCurrentDeviceState` here.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff(modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff(modelId, open);
        }
    }

    @Override
    public void controlOnoff1(boolean open) {
        // Same pattern as `controlOnoff`, but aimed at the first numbered output through the
        // matching helper method; `controlOnoff2` to `controlOnoff4` repeat it for the next
        // outputs.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff1(modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff1(modelId, open);
        }
    }

    @Override
    public void controlOnoff2(boolean open) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff2(modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff2(modelId, open);
        }
    }

    @Override
    public void controlOnoff3(boolean open) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff3(modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff3(modelId, open);
        }
    }

    @Override
    public void controlOnoff4(boolean open) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff4(modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff4(modelId, open);
        }
    }

    //通过序号控制开关
    @Override
    public void controlOnoffByIndex(int index, boolean on) {
        // Maps a zero-based index onto the numbered methods: 0 calls `controlOnoff1` and 3 calls
        // `controlOnoff4`. Any other index is silently ignored.
        switch (index) {
            case 0:
                controlOnoff1(on);
                break;
            case 1:
                controlOnoff2(on);
                break;
            case 2:
                controlOnoff3(on);
                break;
            case 3:
                controlOnoff4(on);
                break;
        }
    }

    //控制亮度
    @Override
    public void controlLightness(int progress) {
        // Clamps to a minimum lightness of 1, so 0 or a negative progress is sent as 1.
        if (progress < 1) {
            progress = 1;
        }
        //默认值
        int cct = mCurrentDeviceState.getTemp();
        // With no cached temperature the value 800 is used, which is the same value `controlTemp`
        // produces for progress 0.
        if (cct == 0) {
            cct = 800;
        }

        int lightness = progress;

        if (isBleMeshDevice) {
            // Mesh lightness uses a 16-bit scale. For example, progress 50 gives 65535*50/100.0 =
            // 32767.5, truncated to 32767, and that mesh-unit value is what gets cached and
            // filtered below.
            lightness = (int) (65535 * progress / 100.0);

            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // A successful mesh change clears the cached scene to 0, so a scene is no
                    // longer shown as active after a manual lightness change.
                    mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            // Packs lightness into the high 16 bits and temperature into the low 16 bits. For
            // example, lightness 50 and cct 800 give 0x320000 | 0x320 = 0x320320 (3277600); the
            // fields never overlap while cct stays below 65536.
            int lightTemp = (lightness << 16) | cct;
            DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightTemp);
        }
        //设置当前状态
        mCurrentDeviceState.setLightness(lightness);
        // The default 800 is written back to the cache, so later temperature reads see it instead
        // of 0.
        mCurrentDeviceState.setTemp(cct);
        //添加到过滤列表里
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    //添加控制参数到过滤器中
    private void addControlParamToFilterQueue(String keyName, Object param) {
        // The manifest supplies one queue per attribute name, and attributes without a queue are
        // skipped. Exceptions are swallowed so the caller finishes its own state updates even if
        // filtering fails.
        try {
            if (null == mBaseDeviceManifest) {
                return;
            }
            FilterDataQueue dataQueue = mBaseDeviceManifest.getFilterQueueByAttrName(keyName);
            if (null != dataQueue) {
                dataQueue.addQueue(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //控制色温
    @Override
    public void controlTemp(int progress) {
        // Maps the slider onto 800 to 20000: progress * 19200 / level + 800, using integer
        // division before the `* 1.0`, so fractions are already dropped. With a level count of
        // 100, progress 50 gives 960000/100 + 800 = 10400, and progress equal to the level gives
        // 20000.
        int cct = (int) ((progress * 19200 / AppHelper.getCWLightTempLevel()) * 1.0) + 800;
        // Keeps the current lightness unchanged. On mesh this is already in the 16-bit units
        // stored by `controlLightness` and is sent back as-is.
        int lightness = mCurrentDeviceState.getLightness();

        LogUtil.d(TAG, "controlTemp() called with: cct = [" + cct + "] progress=[" + progress + "]");
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // As in `controlLightness`, a successful mesh change clears the cached scene.
                    mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            // Same high/low 16-bit packing as in `controlLightness`.
            int lightTemp = (lightness << 16) | cct;
            DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightTemp);
        }
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    //控制颜色
    @Override
    public String controlHsl(int color) {
        // Delegates with a no-op callback so both overloads share one path.
        ResultCallBack emptyResultCallback = new EmptyResultCallback();
        return controlHsl(color, emptyResultCallback);
    }

    //controlHSL
    @Override
    public String controlHsl(int color, ResultCallBack resultCallBack) {
        String hslString;
        // Mesh sends an integer HSL array but caches and filters the packed string form.
        // Full-scale HSL lightness and saturation are 65535 here and 100 on the other path,
        // matching the units `controlHslLightness` and `controlHslSaturation` store for each
        // transport.
        if (isBleMeshDevice) {
            int[] hsl = ColorUtils.packHslIntFromColor(color);

            // The mesh command goes out before the cache is updated; on the other path the command
            // is sent last, after the state and filters have been set.
            MeshDeviceHelper.getInstance().controlHsl(modelId, hsl, resultCallBack);
            hslString = ColorUtils.packHsl(color);
            LogUtil.d(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "],控制的 hslString = [" + hslString + "]");
            //添加到过滤器
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(65535);
            mCurrentDeviceState.setHsl_Saturation(65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 65535);

        } else {
            hslString = ColorUtils.packHsl(color);
            //添加到过滤器
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            LogUtil.d(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "],控制的 hslString = [" + hslString + "]");
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            // The caller's callback is attached only to the outgoing command; the local cache was
            // already updated above whatever the result.
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, resultCallBack);
        }
        // Both branches return the same packed string, so callers can store or display it without
        // knowing the transport.
        return hslString;
    }

    //controlHSL
    @Override
    public String controlHsl(float[] rgb) {
        ResultCallBack resultCallBack = new EmptyResultCallback();
        return controlHsl(rgb, resultCallBack);

    }

    //controlHSL
    @Override
    public String controlHsl(float[] rgb, ResultCallBack resultCallBack) {
        // Same flow as the int-color overload, but the RGB float array is converted through
        // `ColorUtils2` for both the array and the string forms.
        String hslString;
        if (isBleMeshDevice) {
            int[] hsl = ColorUtils2.packHslIntArrayByRgbFloat(rgb);

            MeshDeviceHelper.getInstance().controlHsl(modelId, hsl, resultCallBack);
            hslString = ColorUtils2.packHslStringByRgbFloat(rgb);
            LogUtil.d(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(rgb) + "],控制的 hslString = [" + hslString + "]");
            //添加到过滤器
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(65535);
            mCurrentDeviceState.setHsl_Saturation(65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 65535);

        } else {
            ColorUtils2.packHslIntArrayByRgbFloat(rgb);
            hslString = ColorUtils2.packHslStringByRgbFloat(rgb);
            //添加到过滤器
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            LogUtil.d(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(rgb) + "],控制的 hslString = [" + hslString + "]");
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, resultCallBack);
        }
        return hslString;
    }

    //controlHSL_Lightness
    @Override
    public void controlHslLightness(int progress) {
        ResultCallBack emptyResultCallback = new EmptyResultCallback();
        controlHslLightness(progress, emptyResultCallback);
    }

    //controlHSL_Lightness
    @Override
    public void controlHslLightness(int progress, ResultCallBack resultCallBack) {
        // Clamped to at least 1, as in `controlLightness`.
        if (progress < 1) {
            progress = 1;
        }

        int lightness = progress;
        if (isBleMeshDevice) {
            // Scaled to mesh units, for example progress 1 gives 655 and progress 100 gives 65535.
            lightness = (int) (65535 * progress / 100.0);
            MeshDeviceHelper.getInstance().controlLightness(modelId, lightness, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The wrapper clears the scene and forwards both success and error to the
                    // caller's callback, so that callback must not be null; the one-argument
                    // overload passes an `EmptyResultCallback` for this reason.
                    mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(o);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }
            });
        } else {
            // The non-mesh path sends the clamped percentage directly.
            DeviceHelper.getInstance().control(modelId, "set_hsl_lightness", progress, resultCallBack);
        }
        // Cache and filter get mesh units on the mesh path and the percentage otherwise;
        // `getHslLightness` reads it back with the same split.
        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, lightness);
        mCurrentDeviceState.setHsl_lightness(lightness);
    }

    //controlHSL_Saturation
    @Override
    public void controlHslSaturation(int progress) {
        ResultCallBack emptyResultCallback = new EmptyResultCallback();
        controlHslSaturation(progress, emptyResultCallback);
    }

    //controlHSL_Saturation
    @Override
    public void controlHslSaturation(int progress, ResultCallBack resultCallBack) {
        // Mirrors `controlHslLightness` for saturation, including the clamp to 1, the 16-bit mesh
        // scaling and callback forwarding.
        if (progress < 1) {
            progress = 1;
        }
        int saturation = progress;
        if (isBleMeshDevice) {
            saturation = (int) (65535 * progress / 100.0);
            MeshDeviceHelper.getInstance().controlSaturation(modelId, saturation, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(o);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }
            });
        } else {
            DeviceHelper.getInstance().control(modelId, "set_hsl_saturation", progress, resultCallBack);
        }
        // Like lightness, saturation is cached in mesh units or in percent depending on the
        // transport.
        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, saturation);
        mCurrentDeviceState.setHsl_Saturation(saturation);
    }

    @Override
    public void controlModeShowDialog(Context context) {

    }

    /**
     * 显示情景灯列表
     */
    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {

        // Strip and top lights track their current selection in the mode field, and other lights
        // in the scene field; that value is passed to the dialog as the current item.
        int curScene;
        if (isLightStrip() || isTopLight()) {
            curScene = mCurrentDeviceState.getMode();
        } else {
            curScene = mCurrentDeviceState.getScene();

        }
        // The item list and the edit flag both depend on the manifest type, through
        // `getModeItemBeans` and `isModelEditEnable`.
        MenuListDialog menuListDialog = new MenuListDialog(context, getModeItemBeans(), isModelEditEnable(), curScene, new MenuListDialog.ListDialogListener() {
            @Override
            public void onItemClick(MenuListDialog listDialog, int scene, CustomScene customScene) {
                // The dialog may report only a scene number; it is wrapped so
                // `controlLightSceneOrMode` always receives an object.
                if (customScene == null) {
                    customScene = new CustomScene();
                    customScene.setScene(scene);
                }
                AppHelper.playSound();
                controlLightSceneOrMode(customScene);
            }
        });//显示所有的按钮列表
        // Gives the dialog a reference back to this model.
        menuListDialog.setIControlModel(DeviceControlModel.this);
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // The dialog is already shown when it is returned.
        return menuListDialog;
    }

    //控制情景灯
    @Override
    public void controlLightSceneOrMode(CustomScene customScene) {

        // A null scene is ignored and nothing is sent.
        if (customScene == null) {
            return;
        }

        // For strip and top lights the scene number is sent as a mode through
        // `controlLightStripMode`. Other lights store it as the scene; only the scene number is
        // used and the scene's parameters are not sent here.
        if (isLightStrip() || isTopLight()) {
            controlLightStripMode(customScene.getScene());
        } else {

            // Cached before sending, so both transports read the scene back from the state object.
            mCurrentDeviceState.setScene(customScene.getScene());

            if (isBleMeshDevice) {
                //ble mesh
                MeshDeviceHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        // A successful mesh scene change records mode 3 in the cache.
                        mCurrentDeviceState.setMode(3);
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
            } else {
                //wifi
                DeviceHelper.getInstance().control(modelId, "set_scene", mCurrentDeviceState.getScene());

            }
            // Filtering applies to both transports in this branch; the strip/top branch filters
            // the mode attribute instead, through `controlLightStripMode`.
            addControlParamToFilterQueue(DeviceStateAttrKey.SCENE, mCurrentDeviceState.getScene());
        }
    }

    @Override
    public void controlMode(int mode) {
        // Always sent through `DeviceHelper` whatever the transport, and neither the cache nor the
        // filter queue is touched, unlike `controlLightStripMode`.
        DeviceHelper.getInstance().controlMode(modelId, mode);
    }

    //控制情景
    @Override
    public void controlScene(int scene) {

        // Sends the scene without updating the cached scene or the filter queue, unlike
        // `controlLightSceneOrMode`.
        if (isBleMeshDevice) {
            //ble mesh
            MeshDeviceHelper.getInstance().controlScene(modelId, scene, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        } else {
            //wifi
            DeviceHelper.getInstance().control(modelId, "set_scene", scene);
        }
    }

    //自定义SDK控制
    @Override
    public void controlCurtain(int state) {
        // The mesh payload has four positions: state goes first and the rest are 0xFF.
        // `controlPercent` and `controlMotorReverse` use the same layout but fill the second and
        // third positions. This call uses `SET_NOACK` with a no-op callback.
        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) state,
                    (byte) 0xFF,
                    (byte) 0xFF,
                    (byte) 0xFF
            };
            //ble mesh
            MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK, modelId, 0x08, params, new EmptyResultCallback());
        } else {
            //wifi
            DeviceHelper.getInstance().control(modelId, "set_ctrl_status", state);
        }
    }


    @Override
    public void controlMotorReverse(boolean reverse, ResultCallBack resultCallBack) {
        // Exceptions are only printed. Mesh sends an acknowledged `SET` and reports to the caller;
        // the non-mesh path reuses `controlOnoff1` and does not use the callback.
        try {
            if (isBleMeshDevice) {

                byte[] params = {
                        (byte) 0xFF,
                        (byte) 0xFF,
                        (byte) (reverse ? 0x01 : 0x00),
                        (byte) 0xFF,
                };
                //ble mesh
                MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, modelId, 0x08, params, resultCallBack);

            } else {
                //wifi
                DeviceHelper.getInstance().controlOnoff1(modelId, reverse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Has no transport check and always goes through the mesh helper.
     */
    public void set8keyControlBind(int bindType, String macSub, int keyIndex, ResultCallBack resultCallBack) {

        try {
            // A five-byte payload: the first byte is 0x27 when `bindType` is 0 and 0x28 otherwise,
            // the second byte is the key index, and the last three start at zero.
            byte[] params = {
                    (byte) (bindType == 0 ? 0x27 : 0x28),
                    (byte) keyIndex,
                    (byte) 0x00,
                    (byte) 0x00,
                    (byte) 0x00
            };

            // The decoded bytes are copied from position 2. Three bytes fill positions 2 to 4;
            // fewer leave trailing zeros; more than three make `arraycopy` throw, which is caught
            // below, so nothing is sent.
            byte[] macs = BitUtil.hexStringToBytes(macSub);
            System.arraycopy(macs, 0, params, 2, macs.length);

            //ble mesh
            MeshDeviceHelper.getInstance().set8keyControlBind(modelId, params, resultCallBack);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void controlPercent(int percent) {
        // The percent goes in the second of the four positions. Only the non-mesh path updates the
        // cached percent and the filter queue.
        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) 0xFF,
                    (byte) percent,
                    (byte) 0xFF,
                    (byte) 0xFF
            };
            //ble mesh
            MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK, modelId, 0x08, params, new EmptyResultCallback());
        } else {
            //wifi
            DeviceHelper.getInstance().control(modelId, "set_ctrl_percent", percent);
            mCurrentDeviceState.setCtrl_percent(percent);
            addControlParamToFilterQueue(DeviceStateAttrKey.CTRL_PERCENT, percent);
        }

    }

    //控制亮度
    @Override
    public int controlLightStripLightness(int progress) {
        // Brightness is (progress + 30) / 100, so progress 0 gives 0.30 and progress 70 gives
        // 1.00.
        float lum = (progress + 30) * 1.0f / 100;

        // Hue and saturation come from the cache, so only brightness changes in the command.
        float hue = mCurrentDeviceState.getHue();
        float sat = mCurrentDeviceState.getSaturation();
        float[] hsb = {hue, sat, lum};

        String hsbString = getHSBfloatString(hsb);
        LogUtil.d(TAG, "setBrightness() called with: hsbString = [" + hsbString + "]");
        // Filtered under a literal key holding the combined HSB string rather than a per-attribute
        // key.
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);

        mCurrentDeviceState.setHue(hsb[0]);
        mCurrentDeviceState.setSaturation(hsb[1]);
        mCurrentDeviceState.setBrightnessFloat(hsb[2]);

        LinkedHashMap<String, String> map = getHSBMap(hsb);
        // There is no mesh branch; this always goes through `DeviceHelper` as one multi-key
        // command.
        DeviceHelper.getInstance().control(modelId, map);

        // Returns the ARGB color for the same HSB values so the caller can show what was sent.
        return Color.HSVToColor(hsb);
    }

    //控制彩光灯的HSL
    @Override
    public void controlLightStripHSL(int color) {
        // `colorToHSV` fills hue as 0 to 360 and saturation and value as 0 to 1; pure red becomes
        // {0, 1, 1}.
        float[] hsv = new float[3];

        //设置线的总颜色
        Color.colorToHSV(color, hsv);

        controlLightStripHSL(hsv);
    }

    /**
     * 颜色光灯控制
     */
    @Override
    public void controlLightStripHSL(float[] hsv) {
        // Order: filter on the combined string, build the key map, update the cached hue,
        // saturation and brightness, then send.
        String hsbString = getHSBfloatString(hsv);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);

        LinkedHashMap<String, String> map = getHSBMap(hsv);

        mCurrentDeviceState.setHue(hsv[0]);
        mCurrentDeviceState.setSaturation(hsv[1]);
        mCurrentDeviceState.setBrightnessFloat(hsv[2]);

        DeviceHelper.getInstance().control(modelId, map);
    }

    //HsbMap
    private LinkedHashMap<String, String> getHSBMap(float[] hsb) {
        // A `LinkedHashMap` keeps insertion order, so hue, saturation and brightness are sent in
        // that order, each as a two-decimal string.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        //设置色相
        map.put("set_hue", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]));
        //设置饱和度
        map.put("set_saturation", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]));
        //设置亮度
        map.put("set_brightness", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]));
        return map;
    }

    //控制单色模式
    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsb, int speed) {
        // Same as `getHSBMap` but with the single-mode keys, plus the speed as a plain integer
        // string added last.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]));
        map.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]));
        map.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]));
        map.put("set_s_mode_speed", String.valueOf(speed));

        return map;
    }

    //设置单色模式
    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsb) {
        // Variant of the above without the speed entry.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]));
        map.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]));
        map.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]));

        return map;
    }

    //控制情景速度
    @Override
    public void controlLightSpeed(int speed) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + speed + "]");
        // The stored and sent speed is inverted: 13 - speed, so a speed of 3 goes out as 10 and 12
        // goes out as 1.
        addControlParamToFilterQueue(DeviceStateAttrKey.SPEED, 13 - speed);
        mCurrentDeviceState.setSpeed(13 - speed);

        // The value is read back from the cache just written, so cache and command always agree.
        DeviceHelper.getInstance().control(modelId, "set_speed", mCurrentDeviceState.getSpeed());
    }


    //控制彩光灯的模式
    @Override
    public void controlLightStripMode(int mode) {
        // Caches and filters the mode before sending the cached value through
        // `DeviceHelper.controlMode`.
        mCurrentDeviceState.setMode(mode);
        addControlParamToFilterQueue(DeviceStateAttrKey.MODE, mode);

        DeviceHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
    }

    //获取倒计时
    @Override
    public void getCountDown() {
        //如果是蓝牙mesh设备,返回
        if (isMeshControlable()) {
            return;
        }
        //优先显示缓存的倒计时
        CountDownModel countDownModel = AppHelper.getCachedCountDown(modelId);
        // The cached count-down is applied at once, so the UI has data before the network reply
        // arrives.
        processCountDownModel(countDownModel);

        // The server result is passed through the same processing, replacing or clearing what the
        // cached copy set up.
        SYSdk.getTimerManager().getCountDownByDeviceId(modelId, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(CountDownModel countDownModel) {
                processCountDownModel(countDownModel);
            }

            @Override
            public void onError(String s, String s1) {
                // For this one error code the local count-down is torn down: cached copy removed,
                // timer stopped and a refresh event posted. Any other error is only logged.
                if ("22132".equals(s)) {
                    AppHelper.removeCountDown(modelId);
                    SYTimerManager.getInstance().stopTimer(modelId);
                    EventBus.getDefault().post(new EventCountDown(80001).append(modelId));
                }
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");

            }
        });
    }

    //处理倒计时的模型 倒计时数据处理
    private void processCountDownModel(final CountDownModel countDownModel) {
        // A non-null model is checked inside a runnable handed to `Platform`; a null model clears
        // the cached count-down right away.
        if (countDownModel != null) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {//如果目标时间比当前时间大，则正常，否则，取消这个时间
                    //当前时间
                    long nowTime = new Date().getTime();
                    //倒计时的时间
                    long targetTime = countDownModel.getTargetTime();
                    // Compares epoch milliseconds. A target still in the future adds the timer and
                    // saves the model; a target at or before now only removes the cached copy and
                    // adds no timer.
                    if (nowTime < targetTime) {
                        SYTimerManager.getInstance().addTimer(modelId, countDownModel);
                        AppHelper.saveCountDown(modelId, countDownModel);
                    } else {//如果倒计时时间小于当前时间 删除倒计时
                        AppHelper.removeCountDown(modelId);
                    }
                }
            });
        } else {
            AppHelper.removeCountDown(modelId);
        }
        // Posted in both branches once `execute` has returned, with `modelId` appended, using the
        // same event code as the error path in `getCountDown`.
        EventBus.getDefault().post(new EventCountDown(80001).append(modelId));
    }

    @Override
    public void updateLightness() {

    }

    @Override
    public void updateTemp() {

    }

    @Override
    public void updateModeButton() {
    }

    @Override
    public DeviceModel getControlModel() {
        // Re-reads the SDK cache on every call instead of using `mModel`. A missing device yields
        // an empty `DeviceModel`, so this method never returns null.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel != null) {
            return deviceModel;
        } else {
            LogUtil.e(TAG, "getControlModel: deviceModel==null modelId=" + modelId);
            return new DeviceModel();
        }
    }

    @Override
    public int getControlModelId() {
        return modelId;
    }

    @Override
    public boolean isMeshControlable() {
        return isBleMeshDevice;
    }

    @Override
    public String getPid() {
        // Needs `mModel` to be non-null.
        return mModel.getProductId();
    }

    @Override
    public boolean isDevice() {
        return true;
    }

    //处理设备状态的通知
    //有两个地方通知，一个是自己控制的通知，二是其它地方控制的通知
    @Override
    public void processDeviceStateInform() {
        try {
            // Refreshes `mModel` from the cache first, so the new state is built from the latest
            // record.
            mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (mModel != null) {
                //当前设备的状态
                DeviceState deviceState = DeviceState.getDeviceState(mModel);
                if (deviceState != null) {
                    //处理这个状态
                    mBaseDeviceManifest.processDeviceState(mCurrentDeviceState, deviceState);
                    // The field now points to a new object. References handed out earlier by
                    // `getCurrentDeviceState` still point to the old one. Any exception, including
                    // a null manifest, leaves the old state in place.
                    mCurrentDeviceState = deviceState;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        // Returns the live state object that the control methods mutate, not a copy.
        return mCurrentDeviceState;
    }

    @Override
    public boolean isModelExist() {
        boolean isExist = false;
        try {
            // Checks the SDK cache rather than `mModel`, so it reflects deletions that happened
            // after init.
            isExist = !(SYSdk.getCacheInstance().getDeviceForId(modelId) == null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }


    //获取hsb的值将浮点值转成字符串
    private String getHSBfloatString(float[] hsb) {
        // Three two-decimal values joined with no separator; used only as the value pushed into
        // the HSB filter queue.
        return AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]) + AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]) + AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]);
    }

    //获取饱和度、亮度浮点值转成字符串
    private String getSVSfloatString(float sat, float lig, int speed) {
        // Saturation and brightness with two decimals, followed by the speed right-aligned in a
        // width of 3.
        return AppHelper.format(Locale.ENGLISH, "%.2f", sat) + AppHelper.format(Locale.ENGLISH, "%.2f", lig) + AppHelper.format(Locale.ENGLISH, "%3d", speed);
    }

    //基本产品配置
    @Override
    public AbstractDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }

    @Override
    public void getCustomScene(int scene, ResultCallBack<CustomScene> callBack) {
        // With no callback nothing is requested at all.
        if (callBack == null) {
            return;
        }
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getCustomScene(modelId, scene, new ResultCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] result) {
                    // The reply is read from byte 2 onward: scene id, lightness, saturation, speed
                    // and color count sit at bytes 2 to 6, each read as unsigned with `& 0xff`.
                    try {
                        CustomScene customScene = new CustomScene();
                        int offset = 2;
                        int sceneId = result[0 + offset] & 0xff;
                        int lightness = result[1 + offset] & 0xff;
                        int satuation = result[2 + offset] & 0xff;
                        int speed = result[3 + offset] & 0xff;
                        int colorCount = result[4 + offset] & 0xff;

                        List<String> hsls = new ArrayList<>();
                        // Colors follow as RGB triples from byte 7, so a count of 2 reads bytes
                        // 7..12 and needs a reply of at least 13 bytes. A shorter reply throws
                        // inside the try and is reported to the caller through onError.
                        for (int i = 0, index = 5; i < colorCount; i++, index += 3) {
                            int r = result[index + offset] & 0xff;
                            int g = result[index + 1 + offset] & 0xff;
                            int b = result[index + 2 + offset] & 0xff;
                            int color = Color.rgb(r, g, b);
                            // Each RGB triple is stored as a packed HSL string in the scene's
                            // color list.
                            hsls.add(ColorUtils.packHsl(color));
                        }
                        customScene.setScene(sceneId);

                        CustomScene.SceneParmsBean sceneParmsBean = new CustomScene.SceneParmsBean();
                        sceneParmsBean.setSpeed(speed);
                        sceneParmsBean.setLightness(lightness);
                        sceneParmsBean.setSaturation(satuation);
                        sceneParmsBean.setHsls(hsls);
                        customScene.setScene_parms(sceneParmsBean);
                        callBack.onSuccess(customScene);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure is reported with the exception's simple class name as
                        // the code and its message as the detail.
                        callBack.onError(e.getClass().getSimpleName(), e.getMessage());
                    }

                }

                @Override
                public void onError(String s, String s1) {
                    callBack.onError(s, s1);
                }
            });
        } else {
            // The non-mesh SDK call fills the `CustomScene` itself and reports to the same
            // callback.
            SYSdk.getDeviceInstance().getCustomScene(modelId, scene, callBack);
        }
    }

    /**
     * 获取DIY情景
     *
     * @param scene    情景
     * @param diyType  DIY类型
     * @param callBack 回调
     */
    @Override
    public void getDIYScene(int scene, int diyType, ResultCallBack<DIYBean> callBack) {
        if (callBack == null) {
            return;
        }
        // There is no mesh branch; DIY scenes always come from the SDK as JSON text.
        SYSdk.getDeviceInstance().getColorfulLightDIYScene(modelId, scene, diyType, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    DIYBean customScenes = GsonUtils.getGson().fromJson(s, DIYBean.class);
                    callBack.onSuccess(customScenes);
                } catch (Exception e) {
                    // A JSON parse failure still reports success, with an empty `DIYBean` instead
                    // of an error.
                    LogUtil.w(TAG, "onSuccess() called with: e = [" + e.getMessage() + "]");
                    callBack.onSuccess(new DIYBean());
                }
            }

            @Override
            public void onError(String s, String s1) {
                callBack.onError(s, s1);
            }
        });
    }

    @Override
    public void setDIYScene(boolean filter, Map<String, Object> diySceneMap, ResultCallBack callBack) {
        SYSdk.getDeviceInstance().setColorfulLightDIYScene(modelId, filter, diySceneMap, callBack);
    }

    @Override
    public void setCustomScene(int actionType, boolean filter, Map<String, Object> customSceneMap, ResultCallBack callBack) {
        // `actionType` is used only by the mesh helper; the SDK call ignores it.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().setCustomScene(modelId, actionType, filter, customSceneMap, callBack);
        } else {
            SYSdk.getDeviceInstance().setCustomScene(modelId, filter, customSceneMap, callBack);
        }

    }

    @Override
    public void saveCustomScene(int scene, CustomScene customScene) {
        // Skips scenes that have no parameters or no color list. `getCacheCustomScene` runs the
        // same three checks on read.
        if (customScene == null) {
            return;
        }
        if (customScene.getScene_parms() == null) {
            return;
        }
        if (customScene.getScene_parms().getHsls() == null) {
            return;
        }

        String cache = com.dradafen.iot.common.GsonUtils.getGson().toJson(customScene);
        LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + scene + "], cache = [" + cache + "]");

        // Stored per device and per scene number, so each scene slot of each device has its own
        // entry.
        SPUtil.put(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(modelId, scene), cache);
    }

    @Override
    public CustomScene getCacheCustomScene(int scene) {
        // The empty default means "nothing saved" and leads to a null return.
        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(modelId, scene), "");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cache + "]");
        if (!TextUtils.isEmpty(cache)) {
            // A stored scene that parses but lacks parameters or colors is treated as absent.
            CustomScene customScene = com.dradafen.iot.common.GsonUtils.fromJson(cache, CustomScene.class);
            if (customScene == null) {
                return null;
            }
            if (customScene.getScene_parms() == null) {
                return null;
            }
            if (customScene.getScene_parms().getHsls() == null) {
                return null;
            }
            return customScene;
        } else {
            return null;
        }
    }

    @Override
    public int getControlType() {
        // Type 2 identifies this controller kind; `destroy` passes the same value to the factory.
        return 2;
    }

    @Override
    public String getStateDescription() {
        // Offline takes priority and is shown in parentheses; an online device shows the open or
        // closed text from `isOn`.
        if (!isOnline()) {
            return "(" + App.getApp().getString(R.string.device_status_offline) + ")";
        } else if (isOn() && isOnline()) {
            return App.getApp().getString(R.string.color_light_page_open);
        } else {
            return App.getApp().getString(R.string.color_light_page_close);
        }
    }

    @Override
    public String getStateHint() {
        return mModel.getDeviceName();
    }

    @Override
    public void resetControlModel() {
        // Only the device record is refreshed; the manifest, the transport flag and the cached
        // state stay as they were.
        mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
    }

    @Override
    public void destroy() {
        // Removes this model from the factory's registry by id and type 2, so the next request
        // creates a fresh instance.
        ControlModelCreateFactory.removeModel(modelId, 2);
    }


    @Override
    public void controlAllOpen() {
        // Mesh errors go to `processBleErrorCode`. Neither branch changes the cached state.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoffAll(modelId, true);
        }
    }

    @Override
    public void controlAllClose() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);

                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoffAll(modelId, false);

        }
    }

    @Override
    public void controlLightnessTemp(int lightness, int temp) {
        LogUtil.d(TAG, "controlLightnessTemp() called with: lightness = [" + lightness + "], temp = [" + temp + "]");
        // Zero is raised to 1, and the temperature uses the same 800 to 20000 mapping as
        // `controlTemp`. This method sends only on the non-mesh path and does not update the
        // cache.
        lightness = (lightness == 0) ? 1 : lightness;
        int cct = (int) ((temp * 19200 / AppHelper.getCWLightTempLevel()) * 1.0) + 800;

        int lightTemp = (lightness << 16) | cct;
        DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightTemp);
    }

    @Override
    public void controlHSLV(int color, int hslSaturation, int hslLightness) {
        String hslString = ColorUtils.packHsl(color);
        // Appends "64" and then saturation and lightness as two hex digits each, with 0 raised to
        // 1. For example, saturation 100 and lightness 50 append "646432"; values up to 255 keep
        // two digits each.
        String hslv = hslString + AppHelper.format(Locale.ENGLISH, "64%02x%02x", hslSaturation == 0 ? 1 : hslSaturation, hslLightness == 0 ? 1 : hslLightness);
        DeviceHelper.getInstance().control(modelId, "set_hslv", hslv);
    }


    @Override
    public void controlSingleSwitch(int index, int status, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            // The mesh payload is index then status; the non-mesh path goes through
            // `controlSingleSwitchOnOff` and does not use the callback.
            byte[] params = {(byte) index, (byte) status};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x01, params, resultCallBack);
        } else {
            controlSingleSwitchOnOff(index, status);
        }

    }

    private void controlSingleSwitchOnOff(int index, int status) {
        // Index 0 maps to "onoff1" and index 7 to "onoff8"; any other index is only logged.
        String[] setKeys = {"onoff1", "onoff2", "onoff3", "onoff4", "onoff5", "onoff6", "onoff7", "onoff8"};
        if (index >= 0 && index <= 7) {
            DeviceHelper.getInstance().control(modelId, setKeys[index], status);
        } else {
            LogUtil.e(TAG, "controlSingleSwitchOnOff()  error called with: index = [" + index + "], status = [" + status + "]");
        }
    }

    @Override
    public void controlPanelLightness(int lightness, ResultCallBack resultCallBack) {

        // Clamped to 0 to 100. Unlike `controlLightness`, the mesh path sends the percentage as
        // one byte without 16-bit scaling, and the cache stores the percentage for both
        // transports.
        if (lightness < 0) {
            lightness = 0;
        }
        if (lightness > 100) {
            lightness = 100;
        }
        if (isBleMeshDevice) {
            byte[] params = {(byte) lightness};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x4d, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness", lightness, false, resultCallBack);
        }
        mCurrentDeviceState.setLightness(lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);


    }

    @Override
    public void setMotorVibrateMode(int index, int mode, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            // The mesh payload is index then mode; the non-mesh path sends only the mode.
            byte[] params = {(byte) index, (byte) mode};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x48, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_motor_shake_mode", mode, resultCallBack);
        }
    }

    @Override
    public void getDeviceMcuFWVersion(final ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            // The mesh request is addressed by the device's mesh local address from `mModel`. Both
            // branches forward results unchanged, so the callback must not be null.
            SYSdk.getSigMeshInstance().getMcuVersionInfo(mModel.getLocaDid(), new ResultCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    resultCallBack.onSuccess(s);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }

            });

        } else {


            SYSdk.getDeviceInstance().getMcuVersion(modelId, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    resultCallBack.onSuccess(s);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }
            });


        }
    }

    @Override
    public void setSwitchButtonType(int index, int type, ResultCallBack resultCallBack) {

        if (isBleMeshDevice) {

            byte[] params = {(byte) index, (byte) type};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x4c, params, resultCallBack);

        } else {
            // Builds a 16-bit mask: bit (index + 8) marks which key is set, and bit index carries
            // type 1. Index 1 with type 1 gives 0x0200 | 0x0002 = 0x0202 (514); with type 0 it
            // gives 0x0200 (512).
            short param = 0;

            param = (short) (param | (short) (0x01 << (index + 8)));
            if (type == 1) {
                param = (short) (param | (short) (0x01 << index));
            }

            DeviceHelper.getInstance().control(modelId, "set_type", param, resultCallBack);

        }
    }

    /**
     * Runs the mask computation of `setSwitchButtonType` for index 1 and type 1, and logs 514 as
     * binary 1000000010, octal 1002 and hex 202.
     */
    public static void main(String[] args) {
        int index = 1;
        int type = 1;
        short param = 0;
        param = (short) (param | (short) (0x01 << (index + 8)));

        if (type == 1) {

            param = (short) (param | (short) (0x01 << index));
        }

        LogUtil.v(TAG, "validIdx=" + param + " 二进制:" + Integer.toBinaryString(param));
        LogUtil.v(TAG, "validIdx=" + param + " 八进制:" + Integer.toOctalString(param));
        LogUtil.v(TAG, "validIdx=" + param + " 十六进制:" + Integer.toHexString(param));
    }

    @Override
    public void setPlusButtonIndex(int indexOfPlusButton, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] params = {(byte) indexOfPlusButton};
            // Plus and minus button indexes use separate mesh opcodes, 0x4f and 0x50, but the same
            // one-byte payload.
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x4f, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_plus_index", indexOfPlusButton, resultCallBack);
        }
    }

    @Override
    public void setMinusButtonIndex(int indexOfMinusButton, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] params = {(byte) indexOfMinusButton};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x50, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_minus_index", indexOfMinusButton, resultCallBack);
        }
    }

    @Override
    public void setPlusButton(ResultCallBack resultCallBack) {

        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) 0x01
            };
            // One step up is the byte 0x01. `setMinusButton` sends 0xff, which is -1 as a signed
            // byte, matching the "1" and "-1" strings of the non-mesh path.
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x53, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_by_step", "1", resultCallBack);
        }
    }

    @Override
    public void setMinusButton(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) 0xff
            };
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x53, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_by_step", "-1", resultCallBack);
        }
    }

    @Override
    public void setLedOnLum(int lum, ResultCallBack resultCallBack) {
        // A luminance of 0 is raised to 1; negatives are passed through.
        if (lum == 0) {
            lum = 1;
        }

        if (isBleMeshDevice) {
            // On-state and off-state luminance share mesh opcode 0x43; the first byte is 1 here
            // and 0 in `setLedOffLum`.
            byte[] params = {
                    (byte) 0x01,
                    (byte) lum
            };
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x43, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_on_lum", lum, resultCallBack);
        }
    }

    @Override
    public void setLedOffLum(int lum, ResultCallBack resultCallBack) {
        if (lum == 0) {
            lum = 1;
        }

        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) 0x00,
                    (byte) lum
            };
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x43, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_off_lum", lum, resultCallBack);
        }
    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) mode,
            };
            // The on and off LED modes use different mesh opcodes, 0x55 here and 0x45 in
            // `setLedOffMode`.
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x55, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_on_mode", mode, resultCallBack);

        }

    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] params = {
                    (byte) mode,
            };
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x45, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_off_mode", mode, resultCallBack);

        }
    }

    @Override
    public void controlCWRgbLightWorkMode(int workMode) {
        //切换工作模式时按当前状态重新下发：1 色温，2 彩光
        if (workMode == 1) {
            // Mode 1 re-sends the cached lightness and temperature. With no cached temperature it
            // uses 10400, the midpoint of the 800 to 20000 range from `controlTemp`, whereas
            // `controlLightness` falls back to 800.
            int cct = getCurrentDeviceState().getTemp();
            if (cct == 0) {
                cct = 10400;
            }
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), cct, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Only a successful mesh reply records the work mode and clears the scene;
                        // the non-mesh branch leaves the cache unchanged.
                        mCurrentDeviceState.setMode(1);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
            } else {
                int lightTemp = (mCurrentDeviceState.getLightness() << 16) | cct;
                DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightTemp);
            }
        } else if (workMode == 2) {
            // Mode 2 re-sends the cached HSL string; the mesh path parses it back into an array.
            // Any work mode other than 1 or 2 sends nothing.
            String hslString = getCurrentDeviceState().getHsl();

            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlHsl(modelId, ColorUtils.parseHslToHslArray(hslString), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mCurrentDeviceState.setMode(2);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
            } else {
                DeviceHelper.getInstance().control(modelId, "set_hsl", hslString);
            }
        }
    }

    /**
     * 是否是HSLV设备
     *
     * @return 是否是HSLV设备
     */
    @Override
    public boolean isHslvDevice() {
        try {
            // Recomputed on every call from the product id: characters 8 to 12 give the subtype
            // and 12 to 14 a hex version. Subtype "000E" qualifies for versions 1 to 3 and "0011"
            // for versions 1 and 2. Other ids, or a parse failure, give false.
            String subType = AppHelper.getSubHexString(mModel.getProductId(), 8, 12);
            int version = Integer.parseInt(AppHelper.getSubHexString(mModel.getProductId(), 12, 14), 16);
            if (subType.equalsIgnoreCase("000E")) {
                return version == 1 || version == 2 || version == 3;
            } else if (subType.equalsIgnoreCase("0011")) {
                return version == 1 || version == 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取HSL的亮度
    @Override
    public int getHslLightness() {
        // HSLV devices return the stored value as is, mesh devices return the raw HSL lightness,
        // and others scale from 16 bits to percent: 32768 gives 32768*100/65535.0 ≈ 50.0,
        // truncated to 50.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_lightness();
        }
        if (isBleMeshDevice) {
            return mCurrentDeviceState.getHsl_L();
        } else {
            return (int) (mCurrentDeviceState.getHsl_L() * 100 / 65535.0);
        }
    }

    //获取HSL的饱和度
    @Override
    public int getHslSaturation() {
        // Same three-way split as `getHslLightness`, applied to saturation.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_Saturation();
        }
        if (isBleMeshDevice) {
            return mCurrentDeviceState.getHsl_S();
        } else {
            return (int) (mCurrentDeviceState.getHsl_S() * 100 / 65535.0);
        }
    }

    @Override
    public Map<String, String> getCustomColor(ResultCallBack resultCallBack) {

        return null;
    }


    @Override
    public void updateCustomColor(Map<String, String> params, ResultCallBack resultCallBack) {

    }


    //是否是彩光灯
    @Override
    public boolean isLightStrip() {

        // The type checks below all test the manifest class, so a null manifest makes every one of
        // them false.
        return mBaseDeviceManifest instanceof StripLightManifest;
    }

    //是否是吸顶灯
    @Override
    public boolean isTopLight() {
        return mBaseDeviceManifest instanceof TopLightManifest;
    }

    public boolean isNVCTopLight() {
        // Five manifest classes are grouped as one family; `getModeItemBeans` and
        // `isModelEditEnable` treat them alike.
        return mBaseDeviceManifest instanceof NVCTopLightManifest || mBaseDeviceManifest instanceof NVCEuropeLightManifest
                || mBaseDeviceManifest instanceof NVCFanLightManifest || mBaseDeviceManifest instanceof NVCChandelierLightManifest
                || mBaseDeviceManifest instanceof NVCPanelLightManifest;
    }

    public boolean isLDWSTopLight() {
        return mBaseDeviceManifest instanceof LDWSTopLightManifest;
    }

    public boolean isLDWSDeskLight() {
        return mBaseDeviceManifest instanceof LDWSDeskLampManifest;
    }

    @Override
    public boolean isNightLightGateway() {

        return mBaseDeviceManifest instanceof NightLightGatewayManifest;
    }

    @Override
    public List<ItemBean> getModeItemBeans() {
        // Checked in this order: strip, top, the grouped manifests, the two other manifest
        // classes, then gateway, with the CW/RGB list as the fallback. Strip lists need the edit
        // bit and a non-member of the current home; gateway and fallback lists need only the
        // non-member check.
        if (isLightStrip()) {

            return AppHelper.getLightStripModes(getDeviceManifest(),
                    isModelEditEnable()&&!AppHelper.isCurrentHomeMember()
            );

        } else if (isTopLight()) {
            return AppHelper.getTopLightModes(getDeviceManifest());
        } else if (isNVCTopLight()) {
            return AppHelper.getNvcTopLightModes(getDeviceManifest());
        } else if (isLDWSTopLight()) {
            return AppHelper.getLDWSTopLightModes(getDeviceManifest());
        } else if (isLDWSDeskLight()) {
            return AppHelper.getLDWSDeskLightModes(getDeviceManifest());
        }
        else {

            if (isNightLightGateway()) {

                return AppHelper.getRGBLightModes(getDeviceManifest(),
                        !AppHelper.isCurrentHomeMember());
            } else {
                return AppHelper.getCWRGBLightModes(getDeviceManifest(),
                        !AppHelper.isCurrentHomeMember());
            }

        }
    }

    //是否可以编辑
    @Override
    public boolean isModelEditEnable() {
        // Strip and top lights depend on the device attribute, so `mModel` must be non-null here;
        // for example, attribute 0x200 (512) has bit 9 set and is editable. The grouped and two
        // other manifest types are never editable, and all remaining types always are.
        if (isLightStrip() || isTopLight()) {
            //bit是从0开始算起，取第9位
            return BitUtil.get(mModel.getAttribute(), 9) == 1;
        } else {
            if (isNVCTopLight() || isLDWSTopLight() || isLDWSDeskLight()) {
                return false;
            }
            return true;
        }

    }


    //返回属性
    @Override
    public int getAttributeByIndex(int index) {

        // Reads any zero-based bit of the device attribute, the same extraction
        // `isModelEditEnable` uses for bit 9.
        return BitUtil.get(mModel.getAttribute(), index);
    }

    //判断设备是否是管理员
    @Override
    public boolean isAdmin() {
        // Null-safe, unlike the other `mModel` getters.
        return mModel != null && mModel.isAdmin();
    }

    @Override
    public void control8KeyAllOpen() {
        if (isBleMeshDevice) {
            // Mesh turns everything on at once; only the non-mesh path filters keys by type.
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            // Key types come for keys 0 to 3; writing to `values[i + 8]` requires at most 8
            // entries. For example, types {0, 1, 0, 0} set positions 0, 2, 3, 8, 10 and 11, giving
            // "1011000010110000".
            int[] keyType = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);
            int[] values = new int[16];
            //只控制类型为0的按键：前8位标记按键，后8位为开关值
            for (int i = 0; i < keyType.length; i++) {
                if (keyType[i] == 0) {
                    values[i] = 1;
                    values[i + 8] = 1;
                }

            }

            // The 16 flags are joined as a string of '0' and '1' characters in position order.
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                value.append(values[i]);
            }
            DeviceHelper.getInstance().controlOnoffMulti(modelId, value.toString());
        }
    }

    @Override
    public void control8KeyAllClose() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);

                }
            });
        } else {

            // Same mask as in `control8KeyAllOpen`, but the value half stays 0; types {0, 1, 0, 0}
            // give "1011000000000000".
            int[] keyType = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);
            int[] values = new int[16];

            //只控制类型为0的按键：前8位标记按键，后8位为开关值
            for (int i = 0; i < keyType.length; i++) {
                if (keyType[i] == 0) {
                    values[i] = 1;
                    values[i + 8] = 0;
                }

            }

            StringBuilder value = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                value.append(values[i]);
            }
            DeviceHelper.getInstance().controlOnoffMulti(modelId, value.toString());
        }

    }


    @Override
    public String toString() {
        return "DeviceControlModel{" +
                "modelId=" + modelId +

                "DeviceState=" + mCurrentDeviceState +

                '}';
    }


    /**
     * WIFI 吸顶灯亮度
     *
     * @param progress 亮度，最小为1
     */
    @Override
    public void controlLeiYunWifiTopLightBrightness(int progress) {
        // Sent as a percentage with a minimum of 1, and cached and filtered as lightness.
        int lightness = (progress < 1) ? 1 : progress;

        DeviceHelper.getInstance().control(modelId, "set_brightness", lightness);

        mCurrentDeviceState.setLightness(lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);

    }

    /**
     * WIFI 吸顶灯色温
     *
     * @param progress 色温进度 ->色温数值
     */
    @Override
    public void controlLeiYunWifiTopLightTemp(int progress) {
        // Maps onto 0 to 255 with integer division before the `* 1.0`. With a level count of 100,
        // progress 50 gives 12750/100 = 127; this 0 to 255 value is what lands in the cached
        // temperature.
        int cct = (int) (progress * 255  / AppHelper.getCWTopLightTempLevel() * 1.0);
        LogUtil.d(TAG, "controlTemp() called with: cct = [" + cct + "]");
        DeviceHelper.getInstance().control(modelId, "set_cct", cct);

        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }


    /**
     * 控制模式
     *
     * @param mode             模式值
     * @param controlParams    如果是额外的控制参数可以加进来
     * @param resultCallBack   结果回调
     */
    @Override
    public void controlModeWithCallback(int mode, LinkedHashMap<String, String> controlParams, final ResultCallBack resultCallBack) {
        DeviceHelper.getInstance().controlMode(modelId, mode);
    }

    /**
     * 控制单色模式
     *
     * @param singleMode       单色模式ID,彩光灯RGB
     * @param controlParams    如果是额外的控制参数可以加进来
     * @param resultCallBack   是否需要回调
     */
    @Override
    public void controlSingleMode(int singleMode, LinkedHashMap<String, String> controlParams, ResultCallBack resultCallBack) {
        // Sends only the single-mode id, with the caller's callback.
        DeviceHelper.getInstance().control(modelId, "set_single_mode", singleMode, resultCallBack);
    }

    /**
     * 控制色条单色模式下的颜色
     */
    @Override
    public void controlColorFulLightStripSingleModeHSL(final int singleMode, int color, final int speed, LinkedHashMap<String, String> controlParams) {
        // Converts the color to HSV and delegates to the float overload with a new empty parameter
        // map.
        float[] hsv = new float[3];
        //设置线的总颜色
        Color.colorToHSV(color, hsv);
        controlColorFulLightStripSingleModeHSL(singleMode,hsv, speed, new LinkedHashMap<String, String>());

    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(final int singleMode, float[] hsv, final int speed, LinkedHashMap<String, String> controlParams) {
        // Updates the single-mode color fields, not the main hue fields. The mode key is added
        // after the color and speed keys, so it is last in insertion order.
        String hsbString = getHSBfloatString(hsv);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        LinkedHashMap<String, String> map = getSingleHSBMap(hsv, speed);
        map.put("set_single_mode", String.valueOf(singleMode));

        mCurrentDeviceState.setSingleModeHue(hsv[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsv[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsv[2]);

        DeviceHelper.getInstance().control(modelId, map);
    }

    @Override
    public void controlColorFulLightStripHSL(float[] hsv, LinkedHashMap<String, String> controlParams) {

        // Same as the overload with a mode and speed, but without either key; only the three
        // single-mode color values are sent.
        String hsbString = getHSBfloatString(hsv);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);

        LinkedHashMap<String, String> map = getSingleHSBMap(hsv);

        mCurrentDeviceState.setSingleModeHue(hsv[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsv[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsv[2]);

        DeviceHelper.getInstance().control(modelId, map);
    }


    /**
     * 控制单色模式速度
     *
     * @param speed            速度
     * @param controlParams    如果是额外的控制参数可以加进来
     * @param resultCallBack   结果回调
     */
    @Override
    public void controlSingleSpeed(final int speed, LinkedHashMap<String, String> controlParams, ResultCallBack resultCallBack) {
        // Sent before the cache is updated; the cache and filter are updated whatever the result.
        DeviceHelper.getInstance().control(modelId, "set_s_mode_speed", speed, resultCallBack);
        mCurrentDeviceState.setSingleModeSpeed(speed);
        addControlParamToFilterQueue(DeviceStateAttrKey.S_MODE_SPEED, speed);

    }


    /**
     * 特调模式按步进控制
     *
     * @param type 1为加一步，其它为减一步
     */
    @Override
    public void controlMixModeByStep(int type, LinkedHashMap<String, String> controlParams, EmptyResultCallback emptyResultCallback) {

        // Type 1 sends "1" and any other type sends "-1".
        if (type == 1) {
            DeviceHelper.getInstance().control(modelId, "set_m_mode_step", String.valueOf(1), emptyResultCallback);

        } else {
            DeviceHelper.getInstance().control(modelId, "set_m_mode_step", String.valueOf(-1), emptyResultCallback);
        }
    }

    /**
     * 特调模式
     *
     * @param mixMode 模式
     */
    @Override
    public void controlMixMode(final int mixMode, LinkedHashMap<String, String> controlParams, EmptyResultCallback emptyResultCallback) {

        // Sends the mix mode, then caches and filters it.
        DeviceHelper.getInstance().control(modelId, "set_mix_mode", mixMode, emptyResultCallback);
        mCurrentDeviceState.setMixMode(mixMode);
        addControlParamToFilterQueue(DeviceStateAttrKey.MIX_MODE, mixMode);
    }

    /**
     * 控制情景模式
     * @param diyMode SceneBean
     */
    @Override
    public void controlDiyMode(final DIYSceneBean diyMode, final ResultCallBack resultCallBack, boolean isControlDIYSpeedOrLightness) {
        // A null scene still switches the device to mode 4, with the caller's callback, and sends
        // nothing else.
        if(diyMode == null) {
            DeviceHelper.getInstance().control(modelId, "set_mode", 4, resultCallBack);
            return;
        }
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_mode", String.valueOf(4));

        // When only speed or lightness is being changed, the scene id is left out so the device
        // keeps its current DIY scene.
        if(!isControlDIYSpeedOrLightness) {
            map.put("set_d_mode", String.valueOf(diyMode.getMode()));
        }
        // Lightness is sent as a fraction with two decimals, so 80 becomes "0.80"; `getMode_parms`
        // must not be null.
        map.put("set_d_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", diyMode.getMode_parms().getLightness() / 100.0));
        map.put("set_d_mode_speed", String.valueOf(diyMode.getMode_parms().getSpeed()));


        DeviceHelper.getInstance().control(modelId, map, resultCallBack);
    }

    /**
     * 批量控制情景模式
     *
     * @param dMode 模式
     * @param bri 亮度
     * @param speed 速度
     */
    @Override
    public void controlDiyMode(int dMode, int bri, int speed) {
        // A value of -1 means "leave unchanged" and its key is left out; if all three are -1, an
        // empty map is sent.
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (dMode != -1) {
            map.put("set_d_mode", String.valueOf(dMode));
        }
        if (bri != -1) {
            map.put("set_d_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri / 100.0));
        }
        if (speed != -1) {
            map.put("set_d_mode_speed", String.valueOf(speed));
        }
        DeviceHelper.getInstance().control(modelId, map, new EmptyResultCallback());
    }

    /**
     * 控制饱和度和 亮度
     *
     * @param sat               饱和度
     * @param bri               亮度
     * @param speed             速度
     */
    @Override
    public void controlSVS(float sat, float bri, int speed, LinkedHashMap<String, String> controlParams) {
        // The filter queue gets the combined saturation, brightness and speed string; the cache
        // gets the three values separately.
        String svs = getSVSfloatString(sat, bri, speed);
        LogUtil.d(TAG, "controlSVS() called with: svs = [" + svs + "]");
        addControlParamToFilterQueue("FILTER_SVS_KEY", svs);

        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", sat));
        map.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri));

        map.put("set_m_mode_speed", String.valueOf(speed));
        mCurrentDeviceState.setMixModeSat(sat);
        mCurrentDeviceState.setMixModeLig(bri);
        mCurrentDeviceState.setMixModeSpeed(speed);
        DeviceHelper.getInstance().control(modelId, map);
    }

    /**
     * 控制特调模式饱和度和 亮度，值为-1的参数不下发
     *
     * @param sat               饱和度
     * @param bri               亮度
     * @param speed             速度
     */
    @Override
    public void controlSVSV2(float sat, float bri, int speed, LinkedHashMap<String, String> controlParams) {
        // Compares each float exactly with -1, so only an exact -1 skips a value; unlike
        // `controlSVS`, nothing is filtered.
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (sat != -1) {
            map.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", sat));
            mCurrentDeviceState.setMixModeSat(sat);
        }
        if (bri != -1) {
            map.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri));
            mCurrentDeviceState.setMixModeLig(bri);
        }
        if (speed != -1) {
            map.put("set_m_mode_speed", String.valueOf(speed));
            mCurrentDeviceState.setMixModeSpeed(speed);

        }

        DeviceHelper.getInstance().control(modelId, map);
    }

    @Override
    public void controlStripLen(int len, int rgb_type, int mcu_type, ResultCallBack callBack) {
        // Length, RGB type and MCU type go out together in one command with the caller's callback.
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_strip_len", String.valueOf(len));
        map.put("set_rgb_type", String.valueOf(rgb_type));
        map.put("set_mcu_type", String.valueOf(mcu_type));
        DeviceHelper.getInstance().control(modelId, map, callBack);
    }

    @Override
    public void controlThermostatTemperature(double temperature, int speed, final int mode) {
        if (isBleMeshDevice) {
            // Mesh splits the value into integer and first decimal digit: 23.5 gives the integer
            // 23 and formats as "23.5", so the payload is {1, 23, 5}. Any exception is only
            // printed. The non-mesh path sends the value's string form.
            int a = (int) temperature;
            try {
                String d = ("" + AppHelper.format(Locale.ENGLISH, "%.1f", temperature)).split("\\.")[1];
                int decimal = Integer.parseInt(d);
                int key = 1;
                byte[] params = {(byte) key, (byte) a, (byte) decimal};
                MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, modelId, 0x0b, params, new EmptyResultCallback());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DeviceHelper.getInstance().control(modelId, "set_temperature", String.valueOf(temperature), new EmptyResultCallback());
        }

    }


    @Override
    public void controlThermostatByStep(int type, int direct) {
        if (isBleMeshDevice) {
            // Thermostat settings share mesh opcode 0x0b and differ by the first byte: 1 for
            // temperature, 2 for lightness, 4 for child lock and 9 for step control.
            byte[] params = {
                    (byte) 9,
                    (byte) type,
                    (byte) direct
            };
            MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, modelId, 0x0b, params, new EmptyResultCallback());
        } else {
            // The non-mesh path packs direction into the high byte and type into the low byte:
            // direction 1 and type 2 give 0x0102, sent as "258".
            short step = (short) ((direct << 8) | type);
            DeviceHelper.getInstance().control(modelId, "set_param_step", String.valueOf(step), new EmptyResultCallback());
        }
    }

    @Override
    public void controlThermostatLightness(int lightness, ResultCallBack resultCallBack) {

        if (isBleMeshDevice) {
            byte[] params = {
                    2,
                    (byte) lightness,
            };
            MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, modelId, 0x0b, params, resultCallBack);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness", String.valueOf(lightness), resultCallBack);
        }
    }

    @Override
    public void controlThermostatChildLock(boolean lock) {
        // Lock is 1 and unlock is 0 on both transports.
        byte value = (byte) ((lock) ? 1 : 0);

        if (isBleMeshDevice) {
            byte[] params = {
                    4,
                    value};
            MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, modelId, 0x0b, params, new EmptyResultCallback());
        } else {
            DeviceHelper.getInstance().control(modelId, "set_child_lock", String.valueOf(value), new EmptyResultCallback());
        }

    }

    @Override
    public void controlShowMode(int mode, int circleTime, int interval, int times) {

    }

    @Override
    public void controlSingleAttr(String key, String value, EmptyResultCallback callback) {
        // Passes any key and value straight to the device without touching the cache or filter
        // queue.
        DeviceHelper.getInstance().control(modelId, key, value, callback);

    }

    //遥控设置
    @Override
    public void setBleRemoteControl(int type, int[] ids, ResultCallBack emptyResultCallback) {
        // Mesh payload: a count byte, then two bytes per id holding its mesh address low byte
        // first. For example, addresses 0x0102 and 0x0304 give {2, 0x02, 0x01, 0x04, 0x03}; an
        // empty array sends just {0}.
        int num = ids.length;
        if (isBleMeshDevice) {
            byte[] params = new byte[num * 2 + 1];
            params[0] = (byte) num;
            int localAddress = 0;
            int index = 0;
            int serverType = 0;
            for (int i = 0; i < num; i++) {
                localAddress = 0;
                try {
                    // Type 2 looks up device addresses (mesh server type 2); anything else looks
                    // up group addresses (server type 3). A failed lookup leaves 0 for that slot
                    // and does not set the server type.
                    if (type == 2) {
                        localAddress = SYSdk.getCacheInstance().getDeviceForId(ids[i]).getLocaDid();
                        serverType = 2;
                    } else {
                        localAddress = SYSdk.getCacheInstance().getGroupForId(ids[i]).getGroupLocalId();
                        serverType = 3;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Pre-increment makes the first write land at position 1, right after the count
                // byte.
                params[++index] = (byte) (localAddress);
                params[++index] = (byte) (localAddress >> 8);

            }
            final int finalServerType = serverType;
            MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, modelId, 0x0C, params, new ResultCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] bytes) {
                    // Only after the mesh write succeeds is the binding registered with the SDK;
                    // errors from either step reach the caller.
                    SYSdk.getDeviceInstance().bindDeviceOrGroup(ids, finalServerType, "", modelId, new ResultCallBack<String>() {
                        @Override
                        public void onSuccess(String o) {
                            emptyResultCallback.onSuccess(o);
                        }

                        @Override
                        public void onError(String s, String s1) {
                            emptyResultCallback.onError(s, s1);

                        }
                    });
                }

                @Override
                public void onError(String s, String s1) {

                    emptyResultCallback.onError(s, s1);
                }
            });
        } else {
            int serverType;
            // The non-mesh path uses server type 0 for devices and 1 for groups, not the 2 and 3
            // of the mesh path.
            if (type == 2) {
                serverType = 0;
            } else {
                serverType = 1;
            }

            SYSdk.getDeviceInstance().bindDeviceOrGroup(ids, serverType, "", modelId, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String o) {
                    emptyResultCallback.onSuccess(o);

                }

                @Override
                public void onError(String s, String s1) {
                    emptyResultCallback.onError(s, s1);

                }
            });

        }
    }

    /**
     * 控制VRV的空调 操作
     * value 为控制的内容
     */
    @Override
    public void controlVrvACControl(String setKey, long addr, int val, ResultCallBack emptyResultCallback) {
        LogUtil.d(TAG, "controlVrvACControl() called with: setKey = [" + setKey + "], addr = [" + addr + "], value = [" + val + "], emptyResultCallback = [" + emptyResultCallback + "]");

        byte a = (byte) val;
        // The decimal digits of `addr` are re-read as hex, then the value byte is OR-ed into the
        // low bits. For example, addr 1200 and val 5 give 0x1200 | 5 = 0x1205, sent as
        // "0000000000001205".
        long vv = (Long.parseLong(String.valueOf(addr), 16) | a);
        String valueString = String.format(Locale.ENGLISH, "%016x", vv);
        DeviceHelper.getInstance().control(modelId, setKey, valueString, emptyResultCallback);
    }

    @Override
    public void deleteDIYScene(int gyId, ResultCallBack callBack) {

    }

    @Override
    public void updateDIYScene(Map<String, Object> params, ResultCallBack callBack) {

    }


    @Override
    public void controlMixDiyMode(MixDIYBean mixDIYBean, EmptyResultCallback callback) {
        // Unlike `controlDiyMode`, a null bean sends nothing at all.
        if (mixDIYBean == null) {
            LogUtil.e(TAG, "controlMixDiyMode: moded is null ,send nothing");
            return;
        }
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Switches to mode 4 and selects the mixed DIY scene in one command; lightness is sent as
        // a fraction, so 80 becomes "0.80".
        map.put("set_mode", String.valueOf(4));
        map.put("set_mdiy_mode", String.valueOf(mixDIYBean.getMode()));
        map.put("set_d_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", mixDIYBean.getLightness() / 100.0));
        map.put("set_d_mode_speed", String.valueOf(mixDIYBean.getSpeed()));

        DeviceHelper.getInstance().control(modelId, map, callback);
    }

    @Override
    public void controlMixDiyMode(int mMode, int bri, int speed, EmptyResultCallback callback) {
        // As in `controlDiyMode`, -1 leaves a value out; here the scene key is the mixed DIY one.
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (mMode != -1) {
            map.put("set_mdiy_mode", String.valueOf(mMode));
        }
        if (bri != -1) {
            map.put("set_d_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri / 100.0));
        }
        if (speed != -1) {
            map.put("set_d_mode_speed", String.valueOf(speed));
        }
        DeviceHelper.getInstance().control(modelId, map, callback);
    }

    @Override
    public void controlMusicMode(final int musicMode, EmptyResultCallback callback) {
        // The mode switch and the music sub-mode go in one map, so the device receives both in a
        // single command.
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_mode", String.valueOf(3));//音乐模式为3
        map.put("set_music_mode", String.valueOf(musicMode));
        DeviceHelper.getInstance().control(modelId, map, callback);
    }

    @Override
    public void controlRadarLight(final boolean control, EmptyResultCallback callback) {
        // The radar settings share one mesh call with 15 and a selector byte: 8 for the light, 4
        // for sleep delay, 5 for radar, 6 for linkage and 7 for road linkage. Only a successful
        // mesh reply updates the cached status; the non-mesh path reuses `controlOnoff`.
        if (isBleMeshDevice) {
            byte on_off = (byte) (control ? 1 : 0);
            byte[] params = {8, on_off};
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 15, params, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    mCurrentDeviceState.setStatus(control ? 1 : 0);

                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff(modelId, control);
        }
    }

    @Override
    public void controlSleep(final int delay, EmptyResultCallback callback) {
        if (isBleMeshDevice) {
            // Only the low 8 bits go out on mesh, so 300 becomes 44, while the non-mesh path sends
            // "300" as text.
            byte sleep_delay = (byte) (delay);
            byte[] params = {4, sleep_delay};
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 15, params, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    mCurrentDeviceState.setSleepDelay(delay);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_sleep_delay", String.valueOf(delay));
            DeviceHelper.getInstance().control(modelId, map, callback);
        }
    }

    @Override
    public void controlRadar(final boolean control, EmptyResultCallback callback) {
        if (isBleMeshDevice) {
            byte radar_eable = (byte) (control ? 1 : 0);
            byte[] params = {5, radar_eable};
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 15, params, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The cached radar flag changes only after a successful mesh reply; the
                    // non-mesh path leaves the cache unchanged.
                    mCurrentDeviceState.setRadar(control);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_radar", String.valueOf(control ? 1 : 0));
            DeviceHelper.getInstance().control(modelId, map, callback);
        }
    }

    @Override
    public void controlLinkage(boolean control, EmptyResultCallback callback) {
        if (isBleMeshDevice) {
            byte radar_eable = (byte) (control ? 1 : 0);
            byte[] params = {6, radar_eable};
            // The mesh result is dropped into a no-op callback; the caller's callback is used only
            // on the non-mesh path, as in `controlRoadLinkage`.
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
        } else {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_link", String.valueOf(control ? 1 : 0));
            DeviceHelper.getInstance().control(modelId, map, callback);
        }
    }

    @Override
    public void controlRoadLinkage(boolean control, EmptyResultCallback callback) {
        if (isBleMeshDevice) {
            byte road_eable = (byte) (control ? 1 : 0);
            byte[] params = {7, road_eable};
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
        } else {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_cross_link", String.valueOf(control ? 1 : 0));
            DeviceHelper.getInstance().control(modelId, map, callback);
        }
    }
}
