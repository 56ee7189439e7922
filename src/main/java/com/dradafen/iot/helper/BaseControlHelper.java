/*
 * Sends named control commands to devices through the SDK's device instance. The convenience
 * methods turn a boolean into 1 or 0, or pass an int or string through, under a fixed command key.
 * They all funnel into the control overloads, which build a CmdParameter with buildCmd and pass it
 * to SYSdk.getDeviceInstance().control. Subclasses supply only the destination type through
 * getCMDDest, which every buildCmd overload stamps on the parameter. Overloads without a callback
 * check connectivity first and drop the command with a toast when offline, while callback
 * overloads skip that check and hand the SDK result to the caller.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseControlHelper {

    private static final String TAG = "BaseControlHelper";

    /**
     * The caller's string goes out unchanged under onoff_multi, with no boolean conversion,
     * through the network-checked path.
     */
    public void controlOnoffMulti(int did, String value) {
        control(did, "onoff_multi", value);
    }

    public void controlOnoffAll(int did, boolean onoff) {
        control(did, "onoff_all", onoff ? 1 : 0);
    }

    /**
     * The plain and numbered onoff keys share the same 1/0 encoding; e.g. controlOnoff2(7, true)
     * sends onoff2="1" to device 7 once String.valueOf turns the int into text.
     */
    public void controlOnoff(int did, boolean onoff) {
        control(did, "onoff", onoff ? 1 : 0);
    }

    public void controlOnoff1(int did, boolean onoff) {
        control(did, "onoff1", onoff ? 1 : 0);
    }

    public void controlOnoff2(int did, boolean onoff) {
        control(did, "onoff2", onoff ? 1 : 0);
    }

    public void controlOnoff3(int did, boolean onoff) {
        control(did, "onoff3", onoff ? 1 : 0);
    }

    public void controlOnoff4(int did, boolean onoff) {
        control(did, "onoff4", onoff ? 1 : 0);
    }

    /**
     * These callback overloads go straight to the SDK without the connectivity check, and the SDK
     * result reaches the given callback.
     */
    public void controlOnoff(int did, boolean onoff, ResultCallBack callBack) {
        control(did, "onoff", onoff ? 1 : 0, callBack);
    }

    public void controlOnoff1(int did, boolean onoff, ResultCallBack callBack) {
        control(did, "onoff1", onoff ? 1 : 0, callBack);
    }

    public void controlOnoff2(int did, boolean onoff, ResultCallBack callBack) {
        control(did, "onoff2", onoff ? 1 : 0, callBack);
    }

    public void controlOnoff3(int did, boolean onoff, ResultCallBack callBack) {
        control(did, "onoff3", onoff ? 1 : 0, callBack);
    }

    public void controlOnoff4(int did, boolean onoff, ResultCallBack callBack) {
        control(did, "onoff4", onoff ? 1 : 0, callBack);
    }

    /**
     * zip only chooses between the ir_ctl_zip and ir_ctl keys; cmd is forwarded unchanged as the
     * value.
     */
    public void controlIR(int did, String cmd, boolean zip, ResultCallBack callBack) {
        if (zip) {
            control(did, "ir_ctl_zip", cmd, callBack);
        } else {
            control(did, "ir_ctl", cmd, callBack);
        }
    }

    /**
     * start chooses between ir_add_start and ir_add_stop; both send the fixed value "0".
     */
    public void addIR(int did, boolean start, ResultCallBack callBack) {
        if (start) {
            control(did, "ir_add_start", "0", callBack);
        } else {
            control(did, "ir_add_stop", "0", callBack);
        }
    }

    /**
     * Integer setters pass the number through unchanged, and control turns it into decimal text,
     * e.g. 45 becomes "45".
     */
    public void controlMode(int did, int mode) {
        control(did, "set_mode", mode);
    }

    public void controlBrightness(int did, int brightness) {
        control(did, "set_brightness", brightness);
    }

    public void controlCCT(int did, int cct) {
        control(did, "set_cct", cct);
    }

    public String controlSrgbrgb(int did, int color) {
        return "";
    }

    /**
     * DeviceHelper overrides this and setAromaLightColor to build, send and return the srgbrgb
     * string.
     */
    public String setAromaLightSaturation(int did, int saturation, int color) {
        return "";
    }

    public String setAromaLightColor(int did, int color) {
        return "";
    }

    /**
     * type is sent unchanged as set_ctrl_status, and controlPercent likewise sends its int as
     * set_ctrl_percent.
     */
    public void controlCurtain(int did, int type) {
        control(did, "set_ctrl_status", type);
    }

    public void controlPercent(int did, int temp) {
        control(did, "set_ctrl_percent", temp);
    }

    public void controlReboot() {

    }

    public void setColorLightColor(int did, int color) {

    }

    public void setColorLightC(int did, int color) {

    }

    public void setColorLightW(int did, int color) {

    }

    /**
     * Public single-pair entry without a callback; it delegates with filtering off.
     */
    public void control(int did, String cmdName, Object cmdValue) {
        LogUtil.d(TAG, "control() called with: modelId = [" + did + "], controlKey = [" + cmdName + "], controlValue = [" + cmdValue + "]");
        control(did, cmdName, cmdValue, false);
    }

    private void control(int did, String cmdName, Object cmdValue, boolean isFilter) {
        LogUtil.d(TAG, "control() called with: modelId = [" + did + "], controlKey = [" + cmdName + "], controlValue = [" + cmdValue + "]");
        // When offline the network-error toast is shown and nothing is built or sent, so the
        // command is dropped rather than queued.
        if (!NetStatusUtil.isConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        }
        // String.valueOf accepts any object, so an Integer 1 becomes "1" and a null cmdValue
        // becomes the text "null".
        CmdParameter cmdParameter = buildCmd(did, cmdName, String.valueOf(cmdValue), isFilter);
        // The outcome is not passed back on this path; callers that need it must use an overload
        // that takes a ResultCallBack.
        SYSdk.getDeviceInstance().control(cmdParameter, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(String code, String error) {

            }

        });
    }

    public void control(int did, LinkedHashMap<String, String> attrs) {
        control(did, attrs, false);
    }

    /**
     * Connectivity is checked before the map; a null or empty map is only logged, and nothing is
     * sent.
     */
    public void control(int did, LinkedHashMap<String, String> attrs, boolean isFilter) {
        if (!NetStatusUtil.isConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        }
        if (attrs == null || attrs.size() == 0) {
            LogUtil.d(TAG, "control() called with: modelId = [" + did + "], params = [" + attrs + "]");
            return;
        }
        // Logs every pair in insertion order, e.g. {onoff=1} logs as "[key = onoffvalue=1]".
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            builder.append("[key = ").append(entry.getKey()).append("value=").append(entry.getValue()).append("]");
        }
        LogUtil.d(TAG, "control() called with: modelId = [" + did + "], params = [" + builder.toString() + "]");
        CmdParameter cmdParameter = buildCmd(did, attrs, isFilter);
        SYSdk.getDeviceInstance().control(cmdParameter, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(String code, String error) {

            }

        });
    }

    public void control(int did, String cmdName, Object cmdValue, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(did, cmdName, String.valueOf(cmdValue));
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    public void control(int did, String cmdName, Object cmdValue, boolean isFilter, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(did, cmdName, String.valueOf(cmdValue), isFilter);
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    /**
     * attrs must be non-null here, since buildCmd iterates its entries and this path has no
     * empty-map guard.
     */
    public void control(int did, LinkedHashMap<String, String> attrs, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(did, attrs);
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    public void control(int did, LinkedHashMap<String, String> attrs, boolean isFilter, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(did, attrs, isFilter);
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }


    /**
     * Every command gets channel 0, space 300, timeout 5000 and retry count 0, the same settings
     * as the map form, so the two forms differ only in how command pairs are added.
     */
    public CmdParameter buildCmd(int did, String cmdName, String cmdValue, boolean isFilter) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        return builder.setDestId(did)
                .putCmd(cmdName, cmdValue)
                .setDestType(getCMDDest())
                .setChannel(0)
                .setSpace(300L)
                .setFilter(isFilter)
                .setTimeout(5000L)
                .setRetryCount(0)
                .create();
    }

    /**
     * Filtering defaults to off, as it does in the other overloads that omit isFilter.
     */
    public CmdParameter buildCmd(int did, String cmdName, String cmdValue) {
        return buildCmd(did, cmdName, cmdValue, false);
    }

    /**
     * 获取命令目标类型
     *
     * @return 命令目标类型
     */
    public abstract int getCMDDest();


    /**
     * Settings are applied first, then putCmd adds each pair in the LinkedHashMap's insertion
     * order, so the caller's key order is kept in multi-key commands.
     */
    public CmdParameter buildCmd(int did, LinkedHashMap<String, String> attrs, boolean isFilter) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setDestId(did)
                .setDestType(getCMDDest())
                .setChannel(0)
                .setSpace(300L)
                .setFilter(isFilter)
                .setTimeout(5000L)
                .setRetryCount(0);
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            builder.putCmd(entry.getKey(), entry.getValue());
        }
        return builder.create();
    }

    public CmdParameter buildCmd(int did, LinkedHashMap<String, String> attrs) {
        return buildCmd(did, attrs, false);
    }


    /**
     * Only type 2, a toggle, acts; any other type returns without sending, and a null state is
     * logged as an error and ignored.
     */
    public void controlOnOff(int type, int did, BaseDeviceState mDeviceState) {
        if (mDeviceState == null) {
            LogUtil.e(TAG, "controlOnOff: baseDeviceState=null");
            return;
        }
        if (type == 2) {
            // toggle: switch off when currently on
            boolean isOn = true;
            // Status 1 counts as on, so the target becomes off; any other status, including 0,
            // targets on.
            if (mDeviceState.getStatus() == 1) {
                isOn = false;
            }
            // Mesh devices go through MeshDeviceHelper, which hands failures to
            // processBleErrorCode; other devices use the DeviceHelper singleton's callback-less
            // onoff, which includes the network check.
            if (AppHelper.isBleMeshDevice(did)) {
                MeshDeviceHelper.getInstance().controlOnOff(did, isOn, new ResultCallBack() {

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String error) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }

                });
            } else {
                DeviceHelper.getInstance().controlOnoff(did, isOn);
            }
        }
    }
}
