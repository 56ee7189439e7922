/*
 * Sends BLE mesh commands to single devices and reads their status back. getDeviceStatus picks a
 * route from the device's product id. One specific pid is read in two steps: lightness and colour
 * temperature first, then the scene 150 ms later on the main thread. Every other device gets a
 * single custom status request. Version and state queries build a command with buildCmd and pass
 * the SDK's reply straight to the caller's callback. The instance is a lazily created singleton,
 * and in the custom app build its constructor sets the CCT and scene transition times to 5.
 */
package com.dradafen.iot.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class MeshDeviceHelper extends BaseMeshHelper {

    private static final String TAG = "BleDeviceHelper";

    public MeshDeviceHelper() {
        if (AppHelper.isSYKJCustomApp()) {
            TRANS_TIME_CCT = 5;
            TRANS_TIME_SCENE = 5;
        }
    }

    private static volatile MeshDeviceHelper instance = null;
    /**
     * Bound to the main looper, so the delayed getScene call in getDeviceStatus runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static MeshDeviceHelper getInstance() {
        if (instance == null) {
            synchronized (MeshDeviceHelper.class) {
                if (instance == null)
                    instance = new MeshDeviceHelper();
            }
        }
        return instance;
    }

    @Override
    public int getCMDDest() {
        return 2;
    }


    public void getDeviceStatus(int modelId, final ResultCallBack resultCallback) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        // The product id must be non-empty and at least 14 characters long; otherwise the method
        // returns without calling either callback method.
        if (deviceModel == null || TextUtils.isEmpty(deviceModel.getProductId())
                || deviceModel.getProductId().length() < 14)
            return;
        // The pid compared below is the slice from 0 to 12 that AppHelper.getSubHexString returns
        // for the product id.
        String pid = AppHelper.getSubHexString(deviceModel.getProductId(), 0, 12);
        // 如果是天猫的设备直接调用 获取亮度和色温 的接口, 而不是获取自定义透传时的数据
        if (isTianmaoDevice(pid)) {
            // 获取亮度和色温，成功之后延迟150毫秒请求 scene 状态
            MeshDeviceHelper.getInstance().getLightnesAndCCT(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.d("BleDeviceHelper", "getDeviceStatus  getLightnesAndCCT onSuccess() called with: o = [" + data + "]");
                    // The caller's onSuccess comes from getScene and not from this step, because
                    // the lightness and CCT data is only logged. The scene request starts 150 ms
                    // after this one succeeds.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getScene(modelId, resultCallback);
                        }
                    }, 150);
                }

                @Override
                public void onError(String code, String message) {
                    LogUtil.d("BleDeviceHelper", "getDeviceStatus getLightnesAndCCT onError() called with: s = [" + code + "], s1 = [" + message + "]");
                    resultCallback.onError(code, message);
                }
            });
        } else {
            LogUtil.d("BleDeviceHelper", "筒灯类查询状态 getDeviceStatus() called with: modelId = [" + modelId + "], resultCallback = [" + resultCallback + "]");
            // Both outcomes are forwarded unchanged to the caller.
            getInstance().getCustomStatus(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    resultCallback.onSuccess(data);
                }

                @Override
                public void onError(String code, String message) {
                    resultCallback.onError(code, message);
                }
            });
        }
    }

    /**
     * Parses the product type and subtype from the pid as hex numbers. Returns true for the light
     * type with one of the listed subtypes, or for type 0x09 with subtype 5. A non-hex string
     * makes Integer.parseInt throw NumberFormatException.
     */
    private boolean isSYLightDevice(String pid) {
        List<Integer> bleLights = new ArrayList<>();
        bleLights.add(0x04);
        bleLights.add(0x09);
        bleLights.add(0x11);
        bleLights.add(0x12);
        bleLights.add(0x0E);
        bleLights.add(0x13);
        int type = Integer.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(pid), 16);
        int subType = Integer.parseInt(SYSdk.getResourceManager().getSubTypeStringNo0x(pid), 16);
        if ((type == ProductType.LIGHT.getIndex() && bleLights.contains(subType)) || (type == 0x09 && subType == 5)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same hex parsing as isSYLightDevice and matches the wall-switch type with subtypes
     * 1 to 3.
     */
    private boolean isSYWallSwitchDevice(String pid) {
        List<Integer> bleLights = new ArrayList<>();
        bleLights.add(0x03);
        bleLights.add(0x02);
        bleLights.add(0x01);
        int type = Integer.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(pid), 16);
        int subType = Integer.parseInt(SYSdk.getResourceManager().getSubTypeStringNo0x(pid), 16);
        if (type == ProductType.WALL_SWITCH.getIndex() && bleLights.contains(subType)) {
            return true;
        }
        return false;
    }

    private boolean isTianmaoDevice(String pid) {
        return "000102040001".equals(pid);
    }

    public void getVersionInfo(int deviceId, ResultCallBack resultCallBack) {
        // The reply goes straight to resultCallBack, and nothing is cached here.
        MeshCommandParameter commandParameter = buildCmd(deviceId, 0x01B6, 0x02B6, new byte[]{0x00}, 1);
        SYSdk.getSigMeshInstance().controlCommand(commandParameter, resultCallBack);
    }

    /**
     * 获取设备状态
     */
    public void getDeviceStates(int deviceId, ResultCallBack resultCallBack) {
        // As in getVersionInfo, the command is sent once and its result is handed to the callback.
        MeshCommandParameter commandParameter = buildCmd(deviceId, 0x0211E3, 0x0211E4, new byte[]{(byte) 0xE4, 0x00}, 1);
        SYSdk.getSigMeshInstance().controlCommand(commandParameter, resultCallBack);
    }
}
