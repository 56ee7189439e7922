/*
 * Decodes frames laid out like SYConfigCmd.getCMD output: a 4-byte flag, direction, total length
 * and command code, followed by a body. The header readers return -1 for frames under 16 bytes,
 * and parseDataGetContent cuts out the body text using the length field. That text goes to
 * parseDeviceInfo, parseSetPwdResult or parseSetRouterInfoResult, which map the JSON into model
 * objects. They return null when the expected key is missing or the JSON does not parse.
 */
package com.dradafen.smart.manager.device.syconfig;

import com.google.gson.Gson;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.SYDeviceInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SYConfigDataParse {

    private final static String TAG = "SYConfigDataParse";

    /**
     * 解析数据返回类型
     * -1 无效
     */
    public static int parseDataGetType(byte[] data) {
        // Returns 1 for the broadcast flag, 2 for point-to-point and -1 otherwise, comparing the
        // first four bytes with SYConfigCmd's arrays.
        if (data.length < 16) return -1;
        byte[] tag = new byte[4];
        System.arraycopy(data, 0, tag, 0, tag.length);

        if (Arrays.equals(tag, SYConfigCmd.flagBroadcast)) {
            return 1;
        } else if (Arrays.equals(tag, SYConfigCmd.flagP2P)) {
            return 2;
        } else {
            return -1;
        }
    }

    public static int parseDataGetDirection(byte[] data) {
        if (data.length < 16) return -1;
        byte[] bType = new byte[4];
        System.arraycopy(data, 4, bType, 0, bType.length);

        // The four bytes are passed to BitUtil.bytesToInt in reverse order, so the result depends
        // on that helper's byte order.
        return BitUtil.bytesToInt(new byte[]{bType[3], bType[2], bType[1], bType[0]});
    }


    /**
     * Reads the command code at offsets 12-15, using the same byte reversal as the direction.
     */
    public static int parseDataGetCMDType(byte[] data) {
        if (data.length < 16) return -1;

        byte[] bType = new byte[4];
        System.arraycopy(data, 12, bType, 0, bType.length);

        return BitUtil.bytesToInt(new byte[]{bType[3], bType[2], bType[1], bType[0]});
    }

    public static String parseDataGetContent(byte[] data) {
        // A frame shorter than 12 bytes makes the copy throw, and the catch turns that into an
        // empty string.
        try {
            byte[] b_len = new byte[4];
            System.arraycopy(data, 8, b_len, 0, b_len.length);

            int len = BitUtil.bytesToInt(new byte[]{b_len[3], b_len[2], b_len[1], b_len[0]});
            // The length field counts the header too, so the body is len minus 16. A field
            // claiming less than 16, or more than the frame holds, returns "". For example, 40
            // received bytes with len 32 give a 16-byte body, and the trailing 8 bytes are
            // ignored.
            int content_len = len - 16;
            if (content_len < 0 || content_len > data.length - 16) {
                LogUtil.d(TAG, "数据长度异常: len=" + len + ", data.length=" + data.length);
                return "";
            }
            byte[] content = new byte[content_len];
            System.arraycopy(data, 16, content, 0, content.length);
            // Decoded with the platform default charset, the same one getBytes() uses in
            // SYConfigCmd.
            return new String(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static DeviceScanInfo parseDeviceInfo(String content, String deviceIp) {
        DeviceScanInfo deviceScanInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A body without a deviceInfo key gives null; the device IP comes from the caller, not
            // from the body.
            if (jsonObject.has("deviceInfo")) {
                String deviceInfo = jsonObject.getString("deviceInfo");
                SYDeviceInfo syDeviceInfo = new Gson().fromJson(deviceInfo, SYDeviceInfo.class);
                deviceScanInfo = syDeviceInfo.toDeviceScanInfo();
                deviceScanInfo.setDeviceIp(deviceIp);
            } else {
                LogUtil.d(TAG, "旧设备协议不支持");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceScanInfo;
    }

    public static SetPwdResult parseSetPwdResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("errorCode")) {
                // getString turns a numeric errorCode into text before parsing; a missing token
                // throws JSONException and yields null.
                String errorCode = jsonObject.getString("errorCode");
                int code = Integer.parseInt(errorCode);
                String token = jsonObject.getString("token");
                return new SetPwdResult(code, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SetRouterInfoResult parseSetRouterInfoResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("errorCode")) {
                String errorCode = jsonObject.getString("errorCode");
                int code = Integer.parseInt(errorCode);
                // A routerInfo object with ssid and password is required; if any of them is
                // missing, the JSONException is caught and null is returned.
                JSONObject routerInfoJSON = jsonObject.getJSONObject("routerInfo");
                String ssid = routerInfoJSON.getString("ssid");
                String password = routerInfoJSON.getString("password");
                SetRouterInfoResult.RouterInfo routerInfo = new SetRouterInfoResult.RouterInfo(ssid, password);
                return new SetRouterInfoResult(code, routerInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
