/*
 * Adapts the generic control-model interface to a group of devices identified by a group id.
 * initWithModelId loads the group from the SDK cache, picks a device manifest from the group's pid
 * and decides whether the group is a Bluetooth mesh group. Most control methods then branch on
 * that flag: mesh groups go through MeshGroupHelper with mesh-scale values or small byte parameter
 * arrays, and other groups go through GroupHelper with named set_ keys. Many control methods also
 * update mCurrentDeviceState, a local mirror of the last commanded values, and notifyStateChange
 * persists that mirror to the group cache and posts an EventGroup so other screens can refresh.
 * initWithModelId must run before anything else, because modelId, the manifest and the mesh flag
 * are only assigned there.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCChandelierLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCTopLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupControlModel implements IControlModel<GroupModel> {


    /**
     * Snapshot of the group taken in initWithModelId and refreshed only by resetControlModel;
     * isOn, isOnline, getName, getPid and the member lookups all read this snapshot, while
     * getControlModel and isModelExist query the SDK cache afresh.
     */
    private GroupModel mModel;
    /**
     * Mirror of the values this model last sent; it is replaced by the group's cached state during
     * initWithModelId when one exists, and it is what notifyStateChange and saveDeviceState write
     * back to the cache.
     */
    private DeviceState mCurrentDeviceState = new DeviceState();
    /**
     * Set only by initWithModelId, and true only when the SDK cache returned a group for the id.
     */
    private boolean initSuccess;
    /**
     * The group id; it is the target of every control call and the key for the state cache, the
     * custom-scene cache and the on/off cache.
     */
    private int modelId;
    private static final String TAG = "GroupControlModel";
    /**
     * Manifest chosen from the group's pid; isLightStrip, isTopLight, isNVCTopLight and
     * isNightLightGateway test its class, and controlScene reads scene details from it.
     */
    private AbstractDeviceManifest mBaseDeviceManifest;
    /**
     * Selects the transport for nearly every control method: true sends through MeshGroupHelper,
     * false through GroupHelper.
     */
    private boolean isBleMeshGroup;


    @Override
    public boolean initWithModelId(int modelId) {
        // Any exception from the lookups is caught and printed, so the method returns whatever
        // initSuccess held when the failure happened, which is false on a fresh instance.
        try {
            this.modelId = modelId;
            mModel = SYSdk.getCacheInstance().getGroupForId(modelId);
            // An empty pid is kept when the group is missing, so the manifest lookup further down
            // still runs with that empty value.
            String pid = "";
            if (mModel != null) {
                pid = mModel.getGroupPid();
            }
            LogUtil.d(TAG, "initWithModelId() called with: modelId = [" + modelId + "] mModel.pid=" + pid);
            initSuccess = mModel != null;
            mCurrentDeviceState.setModelType(1);//设置模组类型,1分组，2设备
            mCurrentDeviceState.setModelId(modelId);
            // A cached state replaces the fresh object entirely, so lightness, temperature, colour
            // and mode set by an earlier instance for the same group carry over.
            DeviceState cachedState = DeviceState.getGroupCachedState(modelId);
            if (cachedState != null) {
                mCurrentDeviceState = cachedState;
                LogUtil.d(TAG, "initWithModelId() called with: getGroupCachedState = [" + cachedState + "]"+" attrs="+cachedState.getAttrs());
            } else {
                LogUtil.d(TAG, "initWithModelId() called with: getGroupCachedState = [" + null + "]");
            }
            mBaseDeviceManifest = AppHelper.getDeviceManifest(pid); //初始化配置
            isBleMeshGroup = AppHelper.isBleMeshGroup(mModel); //是否是蓝牙mesh分组
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initSuccess;
    }

    @Override
    public String getName() {
        // Both a missing group and a failed init give an empty name rather than null.
        if (mModel == null) {
            return "";
        }
        if (initSuccess) {
            return mModel.getGroupName();
        }
        return "";
    }

    @Override
    public DeviceState getCachedDeviceState() {
        // Reads the persisted copy, which can lag behind getCurrentDeviceState until
        // saveDeviceState or notifyStateChange writes the mirror back.
        return DeviceState.getGroupCachedState(modelId);
    }

    @Override
    public void saveDeviceState() {
        DeviceState.saveGroupCacheStatus(this.modelId, this.mCurrentDeviceState);
    }



    @Override
    public boolean isOn() {
        // Evaluated against the mModel snapshot, so it reflects the group as it stood at init or
        // at the last resetControlModel.
        return GroupHelper.isOnOff(mModel);
    }

    @Override
    public boolean isOnline() {
        return GroupHelper.isOnLine(mModel);
    }

    @Override
    public Class getSettingPageClass() {
        return GroupSettingActivity.class;
    }

    @Override
    public boolean showOfflineDialog() {
        return false;
    }

    @Override
    public boolean showTimingButton() {
        // Timing is offered only for groups that are not mesh groups, and the BLE check dialog
        // below is offered only for mesh groups, so exactly one of the two applies to any group.
        return !isBleMeshGroup;
    }

    @Override
    public boolean showCountDownButton() {
        return false;
    }

    @Override
    public boolean showBleCheckDialog() {
        return isBleMeshGroup;
    }

    @Override
    public boolean showColorButton() {
        // Relies on initWithModelId having set mBaseDeviceManifest; the answer comes from the
        // manifest's device config, not from the group members.
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack resultCallBack) {

    }

    @Override
    public void controlOnoff() {
        // Toggles by sending the opposite of isOn; unlike the per-channel switches, this path does
        // not touch mCurrentDeviceState or call notifyStateChange.
        boolean isOnoff = !isOn();
        controlOnoff(isOnoff);
    }

    @Override
    public void controlOnoff(boolean open) {
        // Mesh failures are handed to processBleErrorCode with the error code and success is
        // ignored; the GroupHelper path takes no callback at all.
        if(isBleMeshGroup){
            MeshGroupHelper.getInstance().controlOnOff(this.modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        }else {
            GroupHelper.getInstance().controlOnoff(this.modelId, open);
        }
    }

    @Override
    public void controlOnoff1(boolean open) {
        if(isBleMeshGroup){
            MeshGroupHelper.getInstance().controlOnOff1(this.modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        }else {
            GroupHelper.getInstance().controlOnoff1(this.modelId, open);
        }
        // The local status is written even when the mesh call later reports an error, since the
        // callback only forwards the error code.
        mCurrentDeviceState.setStatus1(open?1:0);
        notifyStateChange();
    }

    @Override
    public void controlOnoff2(boolean open) {
        if(isBleMeshGroup){
            MeshGroupHelper.getInstance().controlOnOff2(this.modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        }else {
            GroupHelper.getInstance().controlOnoff2(this.modelId, open);
        }
        mCurrentDeviceState.setStatus2(open?1:0);
        notifyStateChange();
    }

    @Override
    public void controlOnoff3(boolean open) {
        if(isBleMeshGroup){
            MeshGroupHelper.getInstance().controlOnOff3(this.modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        }else {
            GroupHelper.getInstance().controlOnoff3(this.modelId, open);
        }
        mCurrentDeviceState.setStatus3(open?1:0);
        notifyStateChange();
    }

    @Override
    public void controlOnoff4(boolean open) {
        if(isBleMeshGroup){
            MeshGroupHelper.getInstance().controlOnOff4(this.modelId, open, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        }else {
            GroupHelper.getInstance().controlOnoff4(this.modelId, open);
        }
        mCurrentDeviceState.setStatus4(open?1:0);
        notifyStateChange();
    }

    @Override
    public void controlOnoffByIndex(int index, boolean on) {
        // Index is zero-based, so 0 drives channel 1 and 3 drives channel 4; any other index
        // matches no case and nothing is sent.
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

    @Override
    public void controlLightness(int progress) {
        // Clamps the percentage to at least 1, so a slider at 0 still sends the lowest lightness
        // rather than zero.
        progress = progress < 1 ? 1 : progress;
        int lightness = progress;
        if (isBleMeshGroup) {
            // The mesh command carries lightness and colour temperature together, so a stored
            // temperature of 0 is replaced with 10400 and that default is also written into the
            // state before sending.
            int cct = mCurrentDeviceState.getTemp();
            if(cct==0){
                cct = 10400;
                mCurrentDeviceState.setTemp(cct);
                LogUtil.d(TAG, "controlLightness() called with: setTemp("+cct+") ");
            }
            // Scales the percentage to the 0..65535 mesh range; for example 50 gives 65535 * 50 /
            // 100.0 = 32767.5, truncated to 32767.
            lightness = (int) (65535 * progress / 100.0);
            MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            // Packs the percentage into the upper 16 bits and the stored temperature into the
            // lower 16; for example lightness 50 and temperature 4000 give 3276800 | 4000 =
            // 3280800, and this only separates cleanly while the temperature fits in 16 bits.
            progress = lightness << 16;
            progress = progress | mCurrentDeviceState.getTemp();
            GroupHelper.getInstance().control(modelId, "set_lightness_temp", progress);
        }
        // Scene is reset to 0 because a manual lightness change replaces any active scene; the
        // stored lightness is in the scale of the path taken (0..65535 on mesh, percent
        // otherwise), and this method does not call notifyStateChange.
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setLightness(lightness);

    }

    @Override
    public void controlTemp(int progress) {
        // Maps the slider to kelvin as progress * 19200 / tempLevel + 800, with integer division
        // done before the * 1.0; for example with a level count of 100, progress 50 gives 960000 /
        // 100 = 9600, plus 800 = 10400, and the full range runs from 800 to 20000. A level count
        // of 0 would make the integer division throw.
        int tempLevel = AppHelper.getCWLightTempLevel();
        int temp;
         temp = (int) (progress * 19200 / tempLevel * 1.0) + 800;
        if (isBleMeshGroup) {
            // Sends the stored lightness unchanged, so on mesh it must already be in the 0..65535
            // scale that controlLightness stores on that path.
            MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), temp, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            // Same packing as controlLightness, with lightness in the upper 16 bits and the newly
            // computed temperature in the lower 16.
            progress = mCurrentDeviceState.getLightness() << 16;
            progress = progress | temp;
            GroupHelper.getInstance().control(modelId, "set_lightness_temp", progress);
        }
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setTemp(temp);
    }

    @Override
    public String controlHsl(int color) {
        // Convenience overload that discards the result by passing an EmptyResultCallback.
        return controlHsl(color, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(int color, ResultCallBack resultCallBack) {
        // The integer HSL array is only used by the mesh call, while the packed hsl string is both
        // stored and, for non-mesh groups, sent under set_hsl.
        int[] hsls = ColorUtils.packHslIntFromColor(color);
        String hsl = "";
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlHsl(modelId, hsls, resultCallBack);
            hsl = ColorUtils.packHsl(color);
            mCurrentDeviceState.setHsl(hsl);
            // A colour picked this way is recorded at full saturation and lightness, and the full
            // value depends on the path: 65535 on mesh, 100 for percent-based groups; this
            // overload does not call notifyStateChange.
            mCurrentDeviceState.setHsl_lightness(65535);
            mCurrentDeviceState.setHsl_Saturation(65535);
        } else {
            hsl = ColorUtils.packHsl(color);
            GroupHelper.getInstance().control(modelId, "set_hsl", hsl, resultCallBack);
            mCurrentDeviceState.setHsl(hsl);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
        }
        return hsl;
    }

    @Override
    public String controlHsl(float[] rgbs) {
        return controlHsl(rgbs, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(float[] rgbs, ResultCallBack resultCallBack) {

        // The array is read as hue, saturation, lightness at indexes 0, 1 and 2, which is how the
        // stored saturation and lightness are taken from it below.
        int[] hsls = ColorUtils2.packHslIntArrayByRgbFloat(rgbs);
        String hsl = "";
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlHsl(modelId, hsls, resultCallBack);
            hsl = ColorUtils.packHsl(hsls);
            mCurrentDeviceState.setHsl(hsl);
            mCurrentDeviceState.setHsl_lightness(hsls[2]);
            mCurrentDeviceState.setHsl_Saturation(hsls[1]);
        } else {
            hsl = ColorUtils.packHsl(hsls);
            GroupHelper.getInstance().control(modelId, "set_hsl", hsl, resultCallBack);
            mCurrentDeviceState.setHsl(hsl);
            // Converts the 0..65535 components to percent for non-mesh groups; for example 32768 *
            // 100.0 / 65535 = 50.0007, truncated to 50.
            mCurrentDeviceState.setHsl_lightness((int) (hsls[2] * 100.0 / 65535));
            mCurrentDeviceState.setHsl_Saturation((int) (hsls[1] * 100.0 / 65535));
        }
        // Setting a colour also writes true into the group's on/off entry in MMKV, under the same
        // key that controlHslLightness and controlRadarLight use.
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(this.modelId), true);
        notifyStateChange();
        return hsl;
    }

    @Override
    public void controlHslLightness(int progress) {
        // Convenience overload that discards the result by passing an EmptyResultCallback.
        controlHslLightness(progress, new EmptyResultCallback());
    }

    @Override
    public void controlHslLightness(int progress, ResultCallBack resultCallBack) {
        // Clamps to at least 1 percent; on mesh, 100 becomes 65535 and 1 becomes 655 (655.35
        // truncated).
        progress = progress < 1 ? 1 : progress;
        int lightness = progress;
        if (isBleMeshGroup) {
            lightness = (int) ((progress) * 65535 / 100.0);
            MeshGroupHelper.getInstance().controlLightness(modelId, lightness, resultCallBack);
        } else {

            // Non-mesh groups receive lightness and the stored saturation together in one ordered
            // map, so the saturation is resent with every lightness change.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_hsl_lightness", String.valueOf(progress));
            map.put("set_hsl_saturation", String.valueOf(mCurrentDeviceState.getHsl_Saturation()));
            GroupHelper.getInstance().control(modelId, map, resultCallBack);

        }
        // The stored lightness is in the scale of the path taken, and the group's on/off cache
        // entry is set to true; no notifyStateChange follows.
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setHsl_lightness(lightness);
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(this.modelId), true);
        LogUtil.d(TAG, "cwrglight controlHslLightness() called with: lightness = [" + lightness + "]");
    }


    @Override
    public void controlHslSaturation(int progress) {
        controlHslSaturation(progress, new EmptyResultCallback());
    }

    @Override
    public void controlHslSaturation(int progress, ResultCallBack resultCallBack) {
        // Mirror of controlHslLightness: clamped to at least 1, scaled to 0..65535 on mesh, and
        // sent alongside the stored lightness for non-mesh groups.
        progress = progress < 1 ? 1 : progress;

        int saturation = progress;
        if (isBleMeshGroup) {
            saturation = (int) ((progress) * 65535 / 100.0);
            MeshGroupHelper.getInstance().controlSaturation(modelId, saturation, resultCallBack);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_hsl_lightness", String.valueOf(mCurrentDeviceState.getHsl_lightness()));
            map.put("set_hsl_saturation", String.valueOf(progress));
            GroupHelper.getInstance().control(modelId, map, resultCallBack);
        }
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setHsl_Saturation(saturation);

        LogUtil.d(TAG, "cwrglight controlHslSaturation() called with: saturation = [" + saturation + "]");
    }

    private void notifyStateChange(){
        // Saves before posting, so listeners that read the group cache on event code 80002 for
        // this group id see the new values.
        DeviceState.saveGroupCacheStatus(this.modelId, this.mCurrentDeviceState);
        EventBus.getDefault().post(new EventGroup(80002).append(this.modelId));
    }


    @Override
    public void controlModeShowDialog(Context context) {

    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // Light strips track the current selection in the mode field and all other groups in the
        // scene field, so the dialog highlights from whichever one applies.
        int curScene;
        if (isLightStrip()) {
            curScene = mCurrentDeviceState.getMode();
        } else {
            curScene = mCurrentDeviceState.getScene();
        }
        MenuListDialog menuListDialog = new MenuListDialog(context, getModeItemBeans(), isModelEditEnable(), curScene, new MenuListDialog.ListDialogListener() {
            @Override
            public void onItemClick(MenuListDialog listDialog, int itemInt, CustomScene customScene) {
                // A preset entry arrives without a CustomScene, so its item number is wrapped in a
                // new one so that controlLightSceneOrMode always receives the same shape.
                if(customScene==null){
                    customScene = new CustomScene();
                    customScene .setScene(itemInt);
                }

                AppHelper.playSound();
                controlLightSceneOrMode(customScene);
            }
        });
        menuListDialog.setIControlModel(this);
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        return menuListDialog;
    }

    @Override
    public void controlLightSceneOrMode(CustomScene scene){
        // A null scene sends nothing and leaves the state untouched.
        if(scene==null){
            return;
        }
        // Light strips and top lights treat the number as a mode and go through
        // controlLightStripMode; other lights store it as the scene with mode 3.
        if (isLightStrip()||isTopLight()) {
            controlLightStripMode(scene.getScene());
        } else {
            mCurrentDeviceState.setScene(scene.getScene());
            mCurrentDeviceState.setMode(3);
            // A custom scene goes over mesh only when the group is mesh-controllable, editing is
            // enabled, the scene number is above 6 and the scene carries hsl values; anything else
            // falls back to the preset scene command.
            if(isMeshControlable()&&isModelEditEnable()&&scene.getScene()>6&&scene.getScene_parms()!=null&&scene.getScene_parms().getHsls()!=null){
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(modelId,scene,new EmptyResultCallback());
            }else {
                controlScene(mCurrentDeviceState.getScene());
            }

            // Only this branch saves and broadcasts; the strip and top-light branch leaves that to
            // the caller.
            notifyStateChange();
        }
    }

    @Override
    public void controlMode(int mode) {
        // Goes through GroupHelper for mesh and non-mesh groups alike and does not call
        // notifyStateChange.
        mCurrentDeviceState.setMode(mode);
        GroupHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
    }

    @Override
    public void controlScene(int scene) {
        mCurrentDeviceState.setScene(scene);
        SceneState sceneState = null;
        // A manifest without details for this scene, or a failing lookup, leaves sceneState null,
        // and the scene is still sent without updating lightness or temperature.
        try {
            sceneState = mBaseDeviceManifest.getSceneDetailsMap().get(scene);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(isBleMeshGroup){
            MeshGroupHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
            if(sceneState!=null){
                // The mesh path stores the manifest lightness as it stands and sets mode 3, while
                // the other path converts to percent and leaves the mode unchanged.
                mCurrentDeviceState.setLightness(sceneState.getLightness());
                mCurrentDeviceState.setTemp(sceneState.getTemp());
            }
            mCurrentDeviceState.setMode(3);
        }else {
            GroupHelper.getInstance().control(modelId, "set_scene", mCurrentDeviceState.getScene());
            if(sceneState!=null){
                // Converts the 0..65535 scene lightness to percent after adding 1; for example
                // 65534 gives 65535 * 100 / 65535.0 = 100, and 32767 gives 50.0007, truncated to
                // 50.
                mCurrentDeviceState.setLightness((int)((sceneState.getLightness()+1)*100/65535.0));
                mCurrentDeviceState.setTemp(sceneState.getTemp());
            }
        }
    }

    @Override
    public void setPlusButton(ResultCallBack resultCallBack) {

    }

    @Override
    public void setMinusButton(ResultCallBack resultCallBack) {

    }

    @Override
    public void controlCurtain(int ctlNum) {
        // The control number is recorded before sending; on mesh only its low 8 bits fit in the
        // first parameter byte.
        mCurrentDeviceState.setCtrl_status(ctlNum);
        if(isBleMeshGroup){
            // Opcode 8 carries four bytes, and this call fills only the first; 0xff sits in the
            // other positions, the same filler that controlMotorReverse and controlPercent use for
            // the bytes they do not set.
            byte[] params = new byte[]{(byte)ctlNum,(byte)0xff, (byte) 0xff, (byte) 0xff};
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId,8, params, new EmptyResultCallback());
        }else {
            GroupHelper.getInstance().control(modelId, "set_ctrl_status", ctlNum);
        }
    }

    @Override
    public void controlMotorReverse(boolean status, ResultCallBack resultCallBack) {
        // Exceptions from either path are caught and printed, and in that case the callback is not
        // called.
        try{
            if(isBleMeshGroup){
                // The reverse flag goes in the third byte of the opcode 8 parameters as 1 or 0.
                byte[] params = new byte[]{(byte)0xff,(byte)0xff, status?(byte)01:(byte)00, (byte) 0xff};
                MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId,8, params, resultCallBack);
            }else {
                // For non-mesh groups the reverse flag travels as channel 1 of the on/off
                // switches, and the callback is not passed on.
                GroupHelper.getInstance().controlOnoff1(modelId, status);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void controlPercent(int i) {
        mCurrentDeviceState.setCtrl_percent(i);
        if(isBleMeshGroup){
            // The percentage goes in the second byte; casting to byte keeps only its low 8 bits.
            byte[] params = new byte[]{(byte)0xFF,(byte)i, (byte) 0xff, (byte) 0xff};
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId,8, params, new EmptyResultCallback());
        }else {
            GroupHelper.getInstance().control(modelId, "set_ctrl_percent", i);
        }
    }

    @Override
    public int controlLightStripLightness(int progress) {

        // Maps the slider to an HSV value as (progress + 30) / 100, so 0 gives 0.3 and 70 gives
        // 1.0.
        float lightness = (progress + 30) * 1.0f / 100.0f;

        float hue = mCurrentDeviceState.getHue();
        float saturation = mCurrentDeviceState.getSaturation();


        float[] hsb = {hue, saturation, lightness};
        // The formatted string is not used here, and hsb is passed through unchanged, so the
        // stored hue, saturation and brightness equal the values read just above except for the
        // new brightness.
        getHSBfloatString(hsb);
        mCurrentDeviceState.setHue(hsb[0]);
        mCurrentDeviceState.setSaturation(hsb[1]);
        mCurrentDeviceState.setBrightnessFloat(hsb[2]);

        LinkedHashMap<String, String> map = getHSLMap(hsb);
        // Strip lightness is sent through GroupHelper for every group with no mesh branch, and no
        // notifyStateChange follows.
        GroupHelper.getInstance().control(modelId, map);
        // The returned ARGB colour is for display; Color.HSVToColor pins components outside their
        // range, so a value above 1.0 shows as full brightness while the map still carries the raw
        // figure.
        return Color.HSVToColor(hsb);
    }


    private String getHSBfloatString(float[] f) {
        return AppHelper.format(Locale.ENGLISH, "%.2f", f[0]) +
                AppHelper.format(Locale.ENGLISH, "%.2f", f[1]) +
                AppHelper.format(Locale.ENGLISH, "%.2f", f[2]);
    }


    @Override
    public void controlLightStripHSL(int color) {

        float[] hsv = new float[3];
        // Color.colorToHSV yields hue in 0..360 and saturation and value in 0..1; the float
        // overload sends without notifying, so this overload adds the notifyStateChange.
        Color.colorToHSV(color, hsv);
        controlLightStripHSL(hsv);

        notifyStateChange();
    }

    @Override
    public void controlLightStripHSL(float[] hsv) {
        mCurrentDeviceState.setHue(hsv[0]);
        mCurrentDeviceState.setSaturation(hsv[1]);
        mCurrentDeviceState.setBrightnessFloat(hsv[2]);

        LinkedHashMap<String, String> map = getHSLMap(hsv);
        GroupHelper.getInstance().control(modelId, map);
    }

    private LinkedHashMap<String, String> getHSLMap(float[] hsv) {
        // Each component is written with two decimals under set_hue, set_saturation and
        // set_brightness, in that insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_hue", AppHelper.format(Locale.ENGLISH, "%.2f", hsv[0]));
        map.put("set_saturation", AppHelper.format(Locale.ENGLISH, "%.2f", hsv[1]));
        map.put("set_brightness", AppHelper.format(Locale.ENGLISH, "%.2f", hsv[2]));
        return map;
    }

    @Override
    public boolean isHslvDevice() {
        return false;
    }


    @Override
    public void controlLightSpeed(int progress) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + progress + "]");
        // The slider is inverted before storing and sending, so progress 3 is stored and sent as
        // 10 and progress 13 as 0.
        mCurrentDeviceState.setSpeed(13 - progress);
        GroupHelper.getInstance().control(modelId, "set_speed", mCurrentDeviceState.getSpeed());
    }

    @Override
    public void controlLightStripMode(int scene) {
        // Strip modes are stored in the mode field and sent with GroupHelper.controlMode for any
        // group, with no mesh branch and no notifyStateChange.
        mCurrentDeviceState.setMode(scene);
        GroupHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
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
    public void getCountDown() {

    }

    @Override
    public GroupModel getControlModel() {
        // Reads the SDK cache on every call and does not refresh mModel; a missing group is logged
        // and replaced by a new empty GroupModel, so callers get an object rather than null.
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(this.modelId);
        if (groupModel != null) {
            return groupModel;
        }
        LogUtil.e(TAG, "getControlModel:GroupModel=null" + " modelId=" + this.modelId);
        return new GroupModel();
    }

    @Override
    public int getControlModelId() {
        return this.modelId;
    }

    @Override
    public boolean isMeshControlable() {
        return isBleMeshGroup;
    }

    @Override
    public String getPid() {
        // Falls back to an empty pid when the group was not found at init.
        if (mModel == null) {
            return "";
        }
        return mModel.getGroupPid();
    }

    @Override
    public boolean isDevice() {
        return false;
    }

    @Override
    public void processDeviceStateInform() {

    }

    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }

    @Override
    public boolean isModelExist() {
        // A lookup that throws is treated as the group not existing.
        try {
            return SYSdk.getCacheInstance().getGroupForId(this.modelId) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public AbstractDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }

    @Override
    public void getCustomScene(int scene, ResultCallBack<CustomScene> callBack) {

    }

    @Override
    public void setCustomScene(int scene, boolean isNeedControl, Map<String, Object> sceneMap, ResultCallBack callBack) {

    }

    @Override
    public void saveCustomScene(int scene,CustomScene customScene) {
        // A scene without parameters or without hsl values is not cached at all, so a later
        // getCacheCustomScene for that slot keeps whatever was stored before.
        if (customScene == null || customScene.getScene_parms() == null || customScene.getScene_parms().getHsls() == null) {
            return;
        }
        // Serialised with Gson and stored in SharedPreferences under a key built from the group id
        // and scene number, so each group keeps its own set of custom scenes.
        String cache = GsonUtils.getGson().toJson(customScene);
        LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + scene + "], cache = [" + cache + "]");
        SPUtil.put(App.getApp(), CacheKeys.getGroupCustomSceneCacheKey(this.modelId,scene), cache);
    }

    @Override
    public CustomScene getCacheCustomScene(int scene) {
        // An absent entry defaults to an empty string, which returns null; a cached scene that
        // parses without parameters or hsl values is also returned as null.
        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getGroupCustomSceneCacheKey(this.modelId,scene), "");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cache + "]");
        if (!TextUtils.isEmpty(cache)) {
            CustomScene customScene = GsonUtils.fromJson(cache, CustomScene.class);
            if (customScene == null || customScene.getScene_parms() == null || customScene.getScene_parms().getHsls() == null) {
                return null;
            }
            return customScene;
        }
        return null;
    }



    @Override
    public int getControlType() {
        // Returns 1, the same group type code written into the state at init and passed to
        // ControlModelCreateFactory.removeModel in destroy.
        return 1;
    }




    @Override
    public String getStateDescription() {
        // Counts the online members of the group; for example two of three online gives the
        // localised online label followed by ":2/3".
        List<DeviceModel> deviceModels = AppHelper.getDevicesInGroup(mModel);
        int onLine = 0;
        for (DeviceModel deviceModel : deviceModels) {
            if (AppHelper.isDeviceOnLine(deviceModel)) {
                onLine++;
            }
        }
        return App.getApp().getResources().getString(R.string.device_power_online) + ":" + onLine + "/" + deviceModels.size();
    }

    @Override
    public String getStateHint() {
        return "";
    }

    @Override
    public void resetControlModel() {
        // Refreshes only the group snapshot; the manifest and the mesh flag keep the values from
        // initWithModelId.
        mModel = SYSdk.getCacheInstance().getGroupForId(modelId);
    }

    @Override
    public void destroy() {
        // Removes this model from the factory under the group type code 1.
        ControlModelCreateFactory.removeModel(this.modelId,1);
    }

    @Override
    public void controlAllOpen() {
        if (isBleMeshGroup) {
            // Mesh errors here go to MeshGroupHelper.processBleErrorCode, whereas the
            // single-channel switches use MeshDeviceHelper.
            MeshGroupHelper.getInstance().controlOnOffAll(this.modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshGroupHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoffAll(this.modelId, true);
        }
        // Only statuses 1 to 3 are set locally, status 4 is left as it was, and the result is
        // saved and broadcast.
        mCurrentDeviceState.setStatus1(1);
        mCurrentDeviceState.setStatus2(1);
        mCurrentDeviceState.setStatus3(1);
        notifyStateChange();
    }

    @Override
    public void controlAllClose() {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOffAll(this.modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshGroupHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoffAll(this.modelId, false);
        }
        // As with controlAllOpen, statuses 1 to 3 are cleared locally and status 4 is left
        // unchanged.
        mCurrentDeviceState.setStatus1(0);
        mCurrentDeviceState.setStatus2(0);
        mCurrentDeviceState.setStatus3(0);
        notifyStateChange();
    }

    @Override
    public void controlLightnessTemp(int lightnessT, int temp) {
        // Only an exact 0 lightness is raised to 1; the temperature uses the same slider-to-kelvin
        // formula as controlTemp.
        lightnessT = lightnessT == 0 ? 1 : lightnessT;


        int tempLevel = AppHelper.getCWLightTempLevel();
        temp = (int) (temp * 19200 / tempLevel * 1.0) + 800;

        // Packs lightness into the upper 16 bits and kelvin into the lower 16, always through
        // GroupHelper, without updating the local state.
        lightnessT = lightnessT << 16;
        temp = lightnessT | temp;
        GroupHelper.getInstance().control(modelId, "set_lightness_temp", temp);
    }

    @Override
    public void controlHSLV(int rgbColor, int s, int v) {

        String hslv = "";
        if (isBleMeshGroup) {
            // On mesh the helper receives the RGB colour and both slider values as given; neither
            // path updates mCurrentDeviceState.
            MeshGroupHelper.getInstance().setColorLightHSLV(modelId, rgbColor, s, v, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            String hsl = ColorUtils.packHsl(rgbColor);
            // Appends the literal "64", then s and v as two-digit lowercase hex with 0 replaced by
            // 1; for example s 50 and v 255 add "6432ff" to the packed hsl.
            hslv = hsl + AppHelper.format(Locale.ENGLISH, "64%02x%02x", s == 0 ? 1 : s, v == 0 ? 1 : v);
            GroupHelper.getInstance().control(modelId, "set_hslv", hslv);
        }
    }

    @Override
    public void controlSingleSwitch(int singleLoop, int onOff, ResultCallBack resultCallBack) {

    }

    @Override
    public void controlPanelLightness(int lightness, ResultCallBack resultCallBack) {

    }

    @Override
    public void setMotorVibrateMode(int vibrateMode, int motorIndex, ResultCallBack resultCallBack) {

    }

    @Override
    public void getDeviceMcuFWVersion(ResultCallBack resultCallBack) {

    }

    @Override
    public void setSwitchButtonType(int index, int type, ResultCallBack resultCallBack) {

    }

    @Override
    public void setPlusButtonIndex(int indexOfPlusButton, ResultCallBack resultCallBack) {

    }

    @Override
    public void setMinusButtonIndex(int indexOfMinusButton, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOnLum(int ledOnLum, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOffLum(int ledOffLum, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOnMode(int ledOnMode, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOffMode(int ledOffMode, ResultCallBack resultCallBack) {

    }

    @Override
    public void controlCWRgbLightWorkMode(int workMode) {
        // The mode is stored first and then overwritten by the branch below, which stores 1 for
        // white light or 2 for any other value, so a workMode of 3 is recorded as 2.
        mCurrentDeviceState.setMode(workMode);
        if (workMode == 1) {//跳回白光模式，且将亮度值设上次白光模式的亮度值
            // Resends the stored temperature and lightness in the scale of the current path,
            // restoring the last white-light setting rather than taking new values.
            int temp_value = getCurrentDeviceState().getTemp();
            if (isBleMeshGroup) {
                MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), temp_value, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            } else {
                int lightnessTemp = mCurrentDeviceState.getLightness() << 16;
                lightnessTemp = lightnessTemp | temp_value;
                GroupHelper.getInstance().control(modelId, "set_lightness_temp", lightnessTemp);
            }

            mCurrentDeviceState.setScene(0);
            mCurrentDeviceState.setTemp(temp_value);
            mCurrentDeviceState.setMode(1);
        } else {//跳回彩光模式且将颜色值设为上次彩光模式的颜色值
            if (isBleMeshGroup) {
                // The stored packed hsl string is parsed back into an integer array for mesh
                // groups and sent as the string itself for other groups.
                int[] hsls = ColorUtils.parseHslToHslArray(getCurrentDeviceState().getHsl());
                MeshGroupHelper.getInstance().controlHsl(modelId, hsls, new EmptyResultCallback());
            } else {
                GroupHelper.getInstance().control(modelId, "set_hsl", getCurrentDeviceState().getHsl(), new EmptyResultCallback());
            }
            mCurrentDeviceState.setMode(2);
        }

        notifyStateChange();
    }


    @Override
    public int getHslLightness() {
        if (isBleMeshGroup) {
            // Mesh groups return the stored value as it stands; other groups convert it from
            // 0..65535 to percent, so 65535 gives 100 and 32768 gives 50.
            return mCurrentDeviceState.getHsl_L();
        } else {
            return (int) (mCurrentDeviceState.getHsl_L()*100/65535.0);
        }
    }

    @Override
    public int getHslSaturation() {
        if (isBleMeshGroup) {
            // Same conversion as getHslLightness, applied to the stored saturation.
            return mCurrentDeviceState.getHsl_S();
        } else {
            return (int) (mCurrentDeviceState.getHsl_S()*100/65535.0);
        }
    }

    @Override
    public Map<String, String> getCustomColor(ResultCallBack resultCallBack) {
        return null;
    }

    @Override
    public void updateCustomColor(Map<String, String> customColor, ResultCallBack resultCallBack) {

    }

    @Override
    public boolean isLightStrip() {
        // Uses instanceof, so any subclass of StripLightManifest also counts as a light strip.
        return mBaseDeviceManifest instanceof StripLightManifest;
    }

    @Override
    public List<ItemBean> getModeItemBeans() {
        // Checks run in order and the first match wins: strip, then top light, then the NVC
        // family, then the night-light gateway, with the CW/RGB list as the default.
        if (isLightStrip()) {
            // Editable entries are offered only when editing is enabled for the group and the user
            // is not a current home member.
            return AppHelper.getLightStripModes(getDeviceManifest(), isModelEditEnable()&&!AppHelper.isCurrentHomeMember());
        } else if (isTopLight()) {
            return AppHelper.getTopLightModes(getDeviceManifest());
        } else
        if(isNVCTopLight()){
            return AppHelper.getNvcTopLightModes(getDeviceManifest());
        }else if(isNightLightGateway()){
            return AppHelper.getRGBLightModes(getDeviceManifest(),!AppHelper.isCurrentHomeMember());
        }else {
            return AppHelper.getCWRGBLightModes(getDeviceManifest(), isModelEditEnable()&&!AppHelper.isCurrentHomeMember());
        }
    }


    @Override
    public boolean isModelEditEnable() {
        if (isLightStrip()) {
            // For light strips an empty group is not editable, and every member must report 1 from
            // BitUtil.get at position 9 on its own attribute.
            List<DeviceModel> deviceModels = AppHelper.getDevicesInGroup(mModel);
            if (deviceModels.isEmpty()) {
                return false;
            }
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                int attribute = deviceModel.getAttribute();
                if(BitUtil.get(attribute, 9)!=1){
                    return false;
                }

            }
            return true;

        } else {
            // Non-strip mesh groups are always editable without inspecting members.
            if (isMeshControlable()) {
                return true;
            }
            List<DeviceModel> deviceModels = AppHelper.getDevicesInGroup(mModel);
            // For other groups an empty member list leaves the loop unrun and returns true.
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                int attribute = 0;
                // A member with a main device id is judged by the main device's attribute; if that
                // device is not in the cache, the attribute stays 0 and is tested as is.
                if(deviceModel.getMainDeviceId()!=0){
                    DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                    if (mainDeviceModel != null) {
                        attribute = mainDeviceModel.getAttribute();
                    }
                }else {
                    attribute = deviceModel.getAttribute();
                }
                if(BitUtil.get(attribute, 9)!=1){
                    return false;
                }
            }
            return true;
        }

    }

    @Override
    public int getAttributeByIndex(int index) {
        // Every index reports attribute 1 for groups.
        return 1;
    }

    @Override
    public boolean isAdmin() {
        // Groups always report admin rights.
        return true;
    }

    @Override
    public void control8KeyAllOpen() {

    }

    @Override
    public void control8KeyAllClose() {

    }

    @Override
    public String toString() {
        return "GroupControlModel{" +
                "modelId=" + modelId +
                "DeviceState=" + mCurrentDeviceState +
                '}';
    }

    @Override
    public void controlLeiYunWifiTopLightBrightness(int brightness) {

    }

    @Override
    public void controlLeiYunWifiTopLightTemp(int temp) {

    }
    @Override
    public boolean isTopLight(){
        return mBaseDeviceManifest instanceof TopLightManifest;
    }

    @Override
    public void controlModeWithCallback(int mode, LinkedHashMap<String, String> controlParams, ResultCallBack resultCallBack) {
        // Sends only set_mode, ignores controlParams, and reports success at once with true rather
        // than waiting for a reply, so resultCallBack must not be null.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_mode", String.valueOf(mode));
        GroupHelper.getInstance().control(modelId, map);
        mCurrentDeviceState.setMode(mode);
        notifyStateChange();
        resultCallBack.onSuccess(true);
    }

    @Override
    public void controlSingleMode(int singleMode, LinkedHashMap<String, String> controlParams, ResultCallBack resultCallBack) {
        // The command's own result goes to an EmptyResultCallback, and the caller is told true
        // straight after sending.
        GroupHelper.getInstance().control(modelId, "set_single_mode", singleMode,new EmptyResultCallback());
        mCurrentDeviceState.setSingleMode(singleMode);
        notifyStateChange();
        resultCallBack.onSuccess(true);
    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int singleMode, int rgbColor, int speed, LinkedHashMap<String, String> controlParams) {
        float[] hsv = new float[3];
        // Converts the ARGB colour to HSV (hue 0..360, saturation and value 0..1) and delegates to
        // the float overload.
        Color.colorToHSV(rgbColor, hsv);
        controlColorFulLightStripSingleModeHSL(singleMode, hsv, speed,controlParams);
        notifyStateChange();
    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int singleMode, float[] hsv, int speed,LinkedHashMap<String, String> controlParams) {

        String hsbString = getHSBfloatString(hsv);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbString + "]");

        // The map keeps insertion order: hue, saturation, brightness and speed come first,
        // followed by set_mode 1 and the single-mode number.
        LinkedHashMap<String, String> map = getSingleHSBMap(hsv, speed);
        map.put("set_mode", String.valueOf(1));
        map.put("set_single_mode", String.valueOf(singleMode));
        // These values go into the single-mode fields, separate from the hue and saturation used
        // by controlLightStripHSL.
        mCurrentDeviceState.setSingleModeHue(hsv[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsv[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsv[2]);
        mCurrentDeviceState.setSpeed(speed);
        mCurrentDeviceState.setMode(1);
        mCurrentDeviceState.setSingleMode(singleMode);
        GroupHelper.getInstance().control(modelId, map);
        notifyStateChange();
    }

    @Override
    public void controlColorFulLightStripHSL(float[] hsv, LinkedHashMap<String, String> controlParams) {
        String hsbString = getHSBfloatString(hsv);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbString + "]");

        // Unlike the overload above, only the three colour keys are sent, yet mode 1 is still
        // recorded locally.
        LinkedHashMap<String, String> map = getSingleHSBMap(hsv);
        mCurrentDeviceState.setSingleModeHue(hsv[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsv[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsv[2]);
        mCurrentDeviceState.setMode(1);
        GroupHelper.getInstance().control(modelId, map);
        notifyStateChange();
    }

    @Override
    public void controlSingleSpeed(int speed, LinkedHashMap<String, String> controlParams, ResultCallBack resultCallBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Sends only the single-mode speed; the stored speed is left unchanged, mode 1 is
        // recorded, and resultCallBack is not called.
        map.put("set_s_mode_speed", String.valueOf(speed));
        GroupHelper.getInstance().control(modelId, map);
        mCurrentDeviceState.setMode(1);
        notifyStateChange();
    }

    @Override
    public void controlMixModeByStep(int mixType, LinkedHashMap<String, String> controlParams, EmptyResultCallback emptyResultCallback) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Copies just the set_mix_mode entry out of controlParams, so the caller must supply that
        // key.
        map.put("set_mix_mode", controlParams.get("set_mix_mode"));
        GroupHelper.getInstance().control(modelId, map, emptyResultCallback);
        notifyStateChange();
    }

    @Override
    public void controlMixMode(int mixMode, LinkedHashMap<String, String> controlParams, EmptyResultCallback emptyResultCallback) {
        // Sends the caller's map exactly as given and records only the mix-mode number locally.
        GroupHelper.getInstance().control(modelId, controlParams, emptyResultCallback);
        mCurrentDeviceState.setMixMode(mixMode);
        notifyStateChange();

    }

    @Override
    public void controlDiyMode(DIYSceneBean diySceneBean, ResultCallBack emptyResultCallback, boolean isControlDIYSpeedOrLightness) {
        // Without a bean, only set_mode 4 is sent, with no DIY scene data.
        if (diySceneBean == null) {
            GroupHelper.getInstance().control(modelId, "set_mode", 4,emptyResultCallback);
            notifyStateChange();
            return;
        }
        // Builds the scene map from the bean's foreground and background colours and sends it
        // through the SDK with the need flag set to true.
        SYSdk.getGroupInstance().setColorfulLightDIYScene(modelId, true, AppHelper.getSetDIYSceneMap(diySceneBean, diySceneBean.getMode_parms().getRgbs(), diySceneBean.getMode_parms().getBg_rgbs(),true), emptyResultCallback);
        notifyStateChange();

    }

    @Override
    public void controlDiyMode(int dId, int devauto_using, int from) {
    }

    @Override
    public void controlSVS(float sat, float bri, int spd, LinkedHashMap<String, String> controlParams) {
        // Records saturation, brightness and speed in the mix-mode fields and sends the caller's
        // controlParams to the group.
        String svs = getSVSfloatString(sat, bri, spd);
        LogUtil.d(TAG, "controlSVS() called with: svs = [" + svs + "]");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", sat));
        map.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri));
        map.put("set_m_mode_speed", String.valueOf(spd));
        mCurrentDeviceState.setMixModeSat(sat);
        mCurrentDeviceState.setMixModeLig(bri);
        mCurrentDeviceState.setMixModeSpeed(spd);
        GroupHelper.getInstance().control(modelId, controlParams);
        notifyStateChange();
    }

    @Override
    public void controlSVSV2(float sat, float bri, int spd, LinkedHashMap<String, String> controlParams) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A value of exactly -1 leaves that setting out of both the map and the state; for example
        // sat 0.8, bri -1 and spd 5 send only set_m_mode_sat "0.80" and set_m_mode_speed "5".
        if (sat != -1) {
            map.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", sat));
            mCurrentDeviceState.setMixModeSat(sat);
        }
        if (bri != -1) {
            map.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri));
            mCurrentDeviceState.setMixModeLig(bri);
        }
        if (spd != -1) {
            map.put("set_m_mode_speed", String.valueOf(spd));
            mCurrentDeviceState.setMixModeSpeed(spd);
        }
        GroupHelper.getInstance().control(modelId, map);
        notifyStateChange();
    }

    private String getSVSfloatString(float sat, float bri, int spd) {
        // Joins the values for logging; %3d pads the speed to three characters, so 0.5, 1.0 and 5
        // give "0.501.00  5".
        return AppHelper.format(Locale.ENGLISH, "%.2f", sat) +
                AppHelper.format(Locale.ENGLISH, "%.2f", bri) +
                AppHelper.format(Locale.ENGLISH, "%3d", spd);
    }


    /**
     * 获取单色的map
     */
    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsv, int speed) {
        // Keys for the three colour components come from DeviceStateSetKey, while the speed key is
        // a literal.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", hsv[0]));
        map.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", hsv[1]));
        map.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", hsv[2]));
        map.put("set_s_mode_speed", String.valueOf(speed));
        return map;
    }

    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsv) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", hsv[0]));
        map.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", hsv[1]));
        map.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", hsv[2]));
        return map;
    }

    public boolean isNVCTopLight() {
        // True for any of the three NVC manifest types.
        return (mBaseDeviceManifest instanceof NVCTopLightManifest||
                mBaseDeviceManifest instanceof NVCEuropeLightManifest||
                mBaseDeviceManifest instanceof NVCChandelierLightManifest);
    }

    @Override
    public boolean isNightLightGateway() {
        return (mBaseDeviceManifest instanceof NightLightGatewayManifest);
    }
    @Override
    public void controlStripLen(int stripLen, int mode, int mcuType, ResultCallBack resultCallBack) {
        // Sends only the strip length; mode and mcuType are not included, and the state is not
        // updated.
        GroupHelper.getInstance().control(modelId, "set_strip_len", stripLen,resultCallBack);
    }


    @Override
    public void controlThermostatTemperature(double temperature, int speed, int mode) {
        // -1 keeps the currently cached value
        if (temperature == -1.0) {
            temperature = mCurrentDeviceState.getTemperatureSet();
        }
        if (speed == -1) {
            speed = mCurrentDeviceState.getSpeed();
        }
        if (mode == -1) {
            mode = mCurrentDeviceState.getMode();
        }
        mCurrentDeviceState.setTemperatureSet(temperature);
        mCurrentDeviceState.setSpeed(speed);
        mCurrentDeviceState.setMode(mode);
        LogUtil.d(TAG, "controlThermostatTemperature() called with: temperature = [" + temperature + "], speed = [" + speed + "], mode = [" + mode + "]");
        // Splits the temperature into an integer part and the first decimal digit of its
        // one-decimal form; for example 23.5 gives a = 23 and decimal = 5, and Locale.ENGLISH
        // keeps the dot the split relies on.
        int a = (int)temperature;
        String temp = "";
        temp += AppHelper.format(Locale.ENGLISH, "%.1f", temperature);
        int decimal = Integer.parseInt(temp.split("\\.")[1]);
        LogUtil.d(TAG, "controlThermostatTemperature() called with: a = [" + a + "], decimal = [" + decimal + "]");

        // Builds a 16-bit flag word one bit per entry: bytes[i] is bit i, so bits 0, 12, 14 and 15
        // are set, bit 13 is clear, mode fills bits 2 to 4 and speed fills bits 5 to 7.
        byte[] bytes = new byte[16];
        bytes[12] = 1;
        bytes[13] = 0;
        bytes[14] = 1;
        bytes[15] = 1;
        bytes[0] = 1;
        bytes[2] = BitUtil.getBit(mode, 0);
        bytes[3] = BitUtil.getBit(mode, 1);
        bytes[4] = BitUtil.getBit(mode, 2);
        bytes[5] = BitUtil.getBit(speed, 0);
        bytes[6] = BitUtil.getBit(speed, 1);
        bytes[7] = BitUtil.getBit(speed, 2);

        StringBuilder stringBuilder = new StringBuilder();
        // Appends from index 15 down to 0, so the string reads most significant bit first and
        // parses as base 2; each getBit result becomes one digit, so the parse succeeds only when
        // every entry is 0 or 1.
        for (int i = bytes.length - 1; i >= 0; i--) {
            stringBuilder.append(bytes[i]);
        }
        int value = Integer.parseInt(stringBuilder.toString(), 2);
        if (isBleMeshGroup) {
            // With the bits for mode 2 and speed 1 (bits 3 and 5), the value is 53289, or 0xD029,
            // sent as low byte 0x29, high byte 0xD0, the integer part and the decimal digit under
            // opcode 10.
            byte[] params = new byte[]{(byte)value,(byte)(value>>8&0xff), (byte) a, (byte) decimal};
            LogUtil.d(TAG, "controlThermostatTemperature() called with: params = [" + Arrays.toString(params) +"] value="+value+" stringBuilder="+stringBuilder.toString());
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId, 10, params, new EmptyResultCallback());
        } else {
            // Packs decimal, integer part and flag word into one int; for 23.5 with the value
            // 53289 that gives (5 << 24) | (23 << 16) | 53289 = 85446697, sent as a decimal
            // string.
            GroupHelper.getInstance().control(modelId, "set_cmd_mult", String.valueOf((decimal << 24) | (a << 16) | (value)), new EmptyResultCallback());
        }
        notifyStateChange();

    }

    @Override
    public void controlThermostatByStep(int type, int step) {
        if(isBleMeshGroup){
            // Mesh step commands use opcode 11 with sub-command byte 9, followed by the type and
            // the step.
            byte[] thermostatParam = {9, (byte) type, (byte) step};
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId, 11, thermostatParam, new EmptyResultCallback());
        } else {
            // Packs the step above the type; for example type 1 and step 2 give (2 << 8) | 1 =
            // 513.
            short value = (short) ((step << 8) | type);
            GroupHelper.getInstance().control(modelId, "set_param_step", String.valueOf(value), new EmptyResultCallback());
        }
        notifyStateChange();
    }

    @Override
    public void controlThermostatLightness(int lightness, ResultCallBack resultCallBack) {
        mCurrentDeviceState.setLightness(lightness);
        if (isBleMeshGroup) {
            // Sub-command byte 2 under opcode 11; the lightness is cast to a byte, so only its low
            // 8 bits are sent.
            byte[] params = new byte[]{2, (byte) lightness};
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId, 11, params, new EmptyResultCallback());
        } else {
            GroupHelper.getInstance().control(modelId, "set_lightness", String.valueOf(lightness), new EmptyResultCallback());
        }
        notifyStateChange();

    }


    @Override
    public void controlThermostatChildLock(boolean isOpen) {
        // The lock state travels as 1 or 0, under sub-command byte 4 on mesh or set_child_lock
        // otherwise.
        byte isOpenState = (byte) (isOpen?1:0);
        mCurrentDeviceState.setChildLock(isOpen);
        if (isBleMeshGroup) {
            byte[] params = new byte[]{4, isOpenState};
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK,modelId, 11, params, new EmptyResultCallback());
        } else {
            GroupHelper.getInstance().control(modelId, "set_child_lock", String.valueOf(isOpenState), new EmptyResultCallback());
        }
        notifyStateChange();
    }

    @Override
    public void controlShowMode(int block, int colorType, int timeInterval, int fade) {
        LogUtil.d(TAG, "controlShowMode() called with: id = [" + block + "], type = [" + colorType + "], timeInterval = [" + timeInterval + "], circles = [" + fade + "]");
        // Packs the four settings in the order colour type, block, interval, fade, and sends the
        // resulting int as a decimal string under set_show for any group, without updating the
        // state.
        byte[] array = { (byte) colorType,(byte)block,(byte)timeInterval,(byte)fade};
        int value = ShowBean.byte2int(array);
        LogUtil.d(TAG, "controlShowMode() called with: value = [" + value + "]");
        LogUtil.d(TAG, "controlShowMode: values= "+ Arrays.toString(ShowBean.int2byte(value)));
        GroupHelper.getInstance().control(modelId, "set_show", String.valueOf(value), new EmptyResultCallback());

    }

    @Override
    public void controlSingleAttr(String setKey, String value, EmptyResultCallback emptyResultCallback) {
        // Sends any key and value as given; String.valueOf turns a null value into the text
        // "null".
        GroupHelper.getInstance().control(modelId, setKey, String.valueOf(value), new EmptyResultCallback());
    }

    @Override
    public void setBleRemoteControl(int groupId, int[] deviceIds, ResultCallBack resultCallBack) {

    }

    @Override
    public void controlVrvACControl(String setKey,long state, int bitIndex, ResultCallBack resultCallBack) {

    }

    @Override
    public void getDIYScene(int mode, int speed, ResultCallBack<DIYBean> callBack) {
        // Fetches the group's DIY modes and mix modes from the SDK; the mode and speed arguments
        // are not part of the request.
        SYSdk.getGroupInstance().getGroupDIYSceneList(modelId, new ResultCallBack<GroupMixDIYScene>() {
            @Override
            public void onSuccess(GroupMixDIYScene groupDIYSceneList) {
                if (groupDIYSceneList == null) {
                    // A null result still succeeds, with an empty DIYBean.
                    callBack.onSuccess(new DIYBean());
                } else {

                    DIYBean diyBean = new DIYBean();
                    List<DIYSceneBean> beans = new ArrayList<>();
                    // Each mode and mix mode is wrapped in its bean and stamped with the group id
                    // from the response; both lists must be non-null for the loops to run.
                    for (int i = 0; i < groupDIYSceneList.getModeList().size(); i++) {
                        DIYSceneBean diySceneBean = new DIYSceneBean(groupDIYSceneList.getModeList().get(i));
                        diySceneBean.setGroupId(groupDIYSceneList.getGroupId());
                        beans.add(diySceneBean);
                    }
                    diyBean.setList(beans);

                    List<MixDIYBean> mixDIYBeans = new ArrayList<>();
                    for (int i = 0; i < groupDIYSceneList.getMixModeList().size(); i++) {
                        MixDIYBean mixDIYBean = new MixDIYBean(groupDIYSceneList.getMixModeList().get(i));
                        mixDIYBean.setGid(groupDIYSceneList.getGroupId());
                        mixDIYBeans.add(mixDIYBean);
                    }
                    diyBean.setMixDIYList(mixDIYBeans);
                    diyBean.setGroupId(groupDIYSceneList.getGroupId());
                    callBack.onSuccess(diyBean);
                }
            }

            @Override
            public void onError(String code, String error) {
                callBack.onError(code, error);
            }
        });
    }

    @Override
    public void setDIYScene(boolean need, Map<String, Object> sceneMap, ResultCallBack callBack) {
        // Passes the map straight to the SDK for this group with the caller's need flag.
        SYSdk.getGroupInstance().setColorfulLightDIYScene(modelId,need, sceneMap, callBack);
    }

    private String[] getJsonArray(ArrayList<String> arrayList) {
        // Returns an empty array for a null list or a failed conversion, so the setters below
        // always receive an array.
        String[] rgbs = new String[0];
        try {
            if (arrayList != null) {
                rgbs = new String[arrayList.size()];
                rgbs = arrayList.toArray(rgbs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rgbs = new String[0];
        }
        return rgbs;

    }

    @Override
    public void deleteDIYScene(int id, ResultCallBack callBack) {
        // Only the DIY id is set on the request object before the SDK delete call.
        GroupDIYScene diyScene = new GroupDIYScene();
        diyScene.setGyId(id);
        SYSdk.getGroupInstance().deleteGroupDIYScene(diyScene, callBack);
    }

    @Override
    public void updateDIYScene(Map<String, Object> sceneMap, ResultCallBack callBack) {
        try{
            GroupDIYScene diyScene = new GroupDIYScene();
            diyScene.setGroupId(modelId);
            // Expects a DIYMode map holding mode and a mode_parms map with the listed keys, typed
            // as Integer, int[] and ArrayList of strings; a missing map or a wrong type throws and
            // is reported as onError with empty code and message.
            Map<String, Object> map = (Map<String, Object>) sceneMap.get("DIYMode");
            Map<String, Object> mode_parms = (Map<String, Object>) map.get("mode_parms");
            diyScene.setMode((Integer) map.get("mode"));
            diyScene.setDiyName((String) mode_parms.get("name"));
            diyScene.setDiyIcon((Integer) mode_parms.get("icon"));
            diyScene.setSingleMode((Integer) mode_parms.get("single_mode"));
            diyScene.setAnimation((Integer) mode_parms.get("animation"));
            diyScene.setLightness((Integer) mode_parms.get("lightness"));
            diyScene.setSpeed((Integer) mode_parms.get("speed"));
            diyScene.setPart((Integer) mode_parms.get("part"));
            diyScene.setDot((Integer) mode_parms.get("dot"));
            diyScene.setDisplayWay((Integer) mode_parms.get("display_way"));
            diyScene.setDirections((int[]) mode_parms.get("directions"));
            ArrayList<String> rgbs = (ArrayList<String>) mode_parms.get("rgbs");
            diyScene.setRgbs(getJsonArray(rgbs));
            ArrayList<String> bg_rgbs = (ArrayList<String>) mode_parms.get("bg_rgbs");
            diyScene.setBgRgbs(getJsonArray(bg_rgbs));
            SYSdk.getGroupInstance().updateGroupDIYScene(diyScene, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // After the update succeeds, the scene is applied to the group with the need
                    // flag set to false, its result is ignored, and the caller is told of the
                    // update's success.
                    SYSdk.getGroupInstance().setColorfulLightDIYScene(modelId, false,sceneMap, new EmptyResultCallback());
                    callBack.onSuccess(s);
                }

                @Override
                public void onError(String code, String error) {
                    callBack.onError(code, error);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callBack.onError("","");
        }

    }

    @Override
    public void controlMixDiyMode(MixDIYBean mixDIYBean, EmptyResultCallback emptyResultCallback) {
        // Builds the mix map from the bean's DIY modes, play counts and scene beans with the flag
        // set to false, and sends it with the need flag set to true.
        SYSdk.getGroupInstance().setColorfulLightDIYScene(modelId, true, AppHelper.getSetMixDIYMap(mixDIYBean, mixDIYBean.getModeParms().getDIY_modes(), mixDIYBean.getModeParms().getPlay_counts(), false,mixDIYBean.getDiySceneBeans()), emptyResultCallback);
        notifyStateChange();
    }

    @Override
    public void controlMixDiyMode(int gId, int dId, int devauto_using, EmptyResultCallback emptyResultCallback) {
    }

    @Override
    public void controlMusicMode(int musicMode, EmptyResultCallback emptyResultCallback) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("set_music_mode", String.valueOf(musicMode));
        GroupHelper.getInstance().control(modelId, map, emptyResultCallback);
        // Music mode is recorded as mode 3 along with the music-mode number.
        mCurrentDeviceState.setMode(3);
        mCurrentDeviceState.setMusicMode(musicMode);
        notifyStateChange();
    }

    @Override
    public void controlRadarLight(boolean status, EmptyResultCallback emptyResultCallback) {
        if (isBleMeshGroup) {
            // Radar-related mesh commands share opcode 15, with the first byte picking the
            // setting: 8 for the light here, and 4, 5, 6 and 7 in the methods below.
            byte[] params = new byte[]{8, (byte) (status ? 1 : 0)};
            MeshGroupHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
            // Only the mesh path writes the group's on/off cache entry; the other path switches
            // the group with a plain on/off command.
            MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(this.modelId), status);
        } else {
            GroupHelper.getInstance().controlOnoff(modelId, status);
        }
        mCurrentDeviceState.setStatus(status?1:0);
        notifyStateChange();
    }

    @Override
    public void controlSleep(int sleep, EmptyResultCallback emptyResultCallback) {
        if (isBleMeshGroup) {
            // Sub-command 0x04 carries the sleep delay, cast to a byte, so only its low 8 bits are
            // sent on mesh.
            byte[] params = new byte[]{0x04, (byte) sleep};
            MeshGroupHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_sleep_delay", String.valueOf(sleep));
            GroupHelper.getInstance().control(modelId, map, emptyResultCallback);
        }
        mCurrentDeviceState.setSleepDelay(sleep);
        notifyStateChange();
    }

    @Override
    public void controlRadar(boolean status, EmptyResultCallback emptyResultCallback) {
        if (isBleMeshGroup) {
            // Sub-command 0x05 switches the radar on mesh, and set_radar carries 1 or 0 otherwise.
            byte[] params = new byte[]{0x05, (byte) (status ? 1 : 0)};
            MeshGroupHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_radar", String.valueOf(status ? 1 : 0));
            GroupHelper.getInstance().control(modelId, map, emptyResultCallback);
        }
        mCurrentDeviceState.setRadar(status);
        notifyStateChange();
    }

    @Override
    public void controlLinkage(boolean status, EmptyResultCallback emptyResultCallback) {
        if (isBleMeshGroup) {
            // Sub-command 0x06 switches linkage on mesh, and set_link carries 1 or 0 otherwise.
            byte[] params = new byte[]{0x06, (byte) (status ? 1 : 0)};
            MeshGroupHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_link", String.valueOf(status ? 1 : 0));
            GroupHelper.getInstance().control(modelId, map, emptyResultCallback);
        }
        mCurrentDeviceState.setLink(status);
        notifyStateChange();
    }

    @Override
    public void controlRoadLinkage(boolean status, EmptyResultCallback emptyResultCallback) {
        if (isBleMeshGroup) {
            // Sub-command 0x07 switches road linkage on mesh, and set_cross_link carries 1 or 0
            // otherwise.
            byte[] params = new byte[]{0x07, (byte) (status ? 1 : 0)};
            MeshGroupHelper.getInstance().setRadarControl(modelId, 15, params, new EmptyResultCallback());
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_cross_link", String.valueOf(status ? 1 : 0));
            GroupHelper.getInstance().control(modelId, map, emptyResultCallback);
        }
        mCurrentDeviceState.setCrossLink(status);
        notifyStateChange();
    }

}
