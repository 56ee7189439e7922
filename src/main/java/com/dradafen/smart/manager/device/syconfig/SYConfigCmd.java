/*
 * Builds the binary command frames the app sends to devices while discovering, binding and
 * configuring them. Each public builder picks a command code and encodes a body, which is empty,
 * zero bytes, a raw string, or JSON text from the private helpers built with org.json. It hands
 * that body to getCMD, which puts a 16-byte header of flag, direction, total length and command
 * code in front of it. The three discovery queries use the broadcast flag and every other builder
 * uses the point-to-point flag; SYConfigDataParse matches these same public flag arrays in
 * incoming frames. The public getSecurityBody, getReqBody and getBleConfigBody methods return JSON
 * text without framing it.
 */
package com.dradafen.smart.manager.device.syconfig;

import android.text.TextUtils;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; apart from its arguments, getCMD reads only the static flag and
 * direction arrays.
 */
@SuppressWarnings("WeakerAccess")
public class SYConfigCmd {

    /**
     * Values written under the "target" key by getTargetBody; TARGET_ALL goes out without a
     * reqInfo object, while the other two carry an SSID filter or a QR filter.
     */
    public static final String TARGET_ALL = "all";
    public static final String TARGET_SSID = "specificSsidBind";
    public static final String TARGET_QR = "specificQrCodeBind";

    private final static String TAG = "SYConfigCmd";
    /**
     * Serial number that getQRJson sends when the scanned SN is empty or is the text null.
     */
    private static final String DEFAULT_SN = "0000000000000";

    // 广播包标志
    public static byte[] flagBroadcast = new byte[]{(byte) 0xfe, (byte) 0x5a, (byte) 0xa5, (byte) 0xef};
    // 点对点包标志
    public static byte[] flagP2P = new byte[]{(byte) 0xfd, (byte) 0x5a, (byte) 0xa5, (byte) 0xdf};

    // 下行交互方向
    private static byte[] direction = new byte[]{0, 0x20, 0, 0x02};
    // 上行交互回复
    public static byte[] DIRECTION_RESP = new byte[]{0, 0x10, 0, 0x01};

    //获取设备信息
    public final static int CMD_GET_DEVICE_INFO = 0x00000001;

    //设置设备id/密码
    public final static int CMD_SET_DEVICE_PWD = 0x00000002;

    //设置路由信息
    public final static int SET_ROUTER_INFO = 0x00000008;

    //获取调试信息
    public final static int GET_DEBUG_INFO = 0x0000000B;

    /**
     * 获取设备调试信息
     */
    public static byte[] getDeviceDebugInfo() {
        int cmdType = GET_DEBUG_INFO;

        // An empty body makes the frame header-only, so its length field becomes 16 (00 00 00 10).
        byte[] body = new byte[]{};

        LogUtil.i("setDeviceId", "getDeviceDebugInfo");

        return getCMD(flagP2P, cmdType, body);
    }

    /**
     * 获取设备信息
     */
    public static byte[] getDeviceInfo() {
        int cmdType = CMD_GET_DEVICE_INFO;

        // Sixteen zero bytes form the body, so the finished frame is 32 bytes and its length field
        // reads 00 00 00 20.
        byte[] body = new byte[16];

        return getCMD(flagP2P, cmdType, body);
    }

    /**
     * 自动配网时连接设备,设置设备id
     */
    public static byte[] setDeviceId(String deviceId) {
        int cmdType = CMD_SET_DEVICE_PWD;

        LogUtil.i("setDeviceId", deviceId);

        // The id is sent as raw bytes in the platform default charset, not wrapped in JSON like
        // the other bodies.
        byte[] body = deviceId.getBytes();
        return getCMD(flagP2P, cmdType, body);
    }

    /**
     * 获取所有设备信息
     */
    public static byte[] getAllDeviceInfo() {
        int cmdType = CMD_GET_DEVICE_INFO;
        // With a null reqInfo the body is just {"target":"all"}.
        byte[] body = getTargetBody(TARGET_ALL, null).getBytes();
        return getCMD(flagBroadcast, cmdType, body);
    }

    /**
     * 根据SSID获取设备信息
     */
    public static byte[] getSSIDDeviceInfo(final String SSID) {
        int cmdType = CMD_GET_DEVICE_INFO;

        JSONObject reqInfo = getSSIDJson(SSID);
        LogUtil.i(TAG, "设备信息=" + reqInfo.toString());
        // The body becomes {"target":"specificSsidBind","reqInfo":{"ssid":...}} and is sent with
        // the broadcast flag.
        byte[] body = getTargetBody(TARGET_SSID, reqInfo).getBytes();

        return getCMD(flagBroadcast, cmdType, body);
    }

    /**
     * 根据二维码获取设备信息
     */
    public static byte[] getQRDeviceInfo(QRInfo qrInfo) {
        int cmdType = CMD_GET_DEVICE_INFO;
        JSONObject reqInfo = getQRJson(qrInfo);
        LogUtil.i(TAG, "查询设备信息 = " + reqInfo.toString());

        // reqInfo carries vendor, type, subtype and sn from the QR code, under target
        // specificQrCodeBind.
        byte[] body = getTargetBody(TARGET_QR, reqInfo).getBytes();

        return getCMD(flagBroadcast, cmdType, body);
    }

    /**
     * 绑定设备 设置设备密码
     */
    public static byte[] setDevicePwd(String did, String uid, String devicePassword) {
        int cmdType = CMD_SET_DEVICE_PWD;
        // If JSON building fails, getSecurityBody returns an empty string, which yields a
        // header-only frame.
        byte[] body = getSecurityBody(did, uid, devicePassword).getBytes();
        return getCMD(flagP2P, cmdType, body);
    }


    /**
     * 绑定设备 设置设备密码
     */
    public static byte[] setDevicePwd(String did, String uid, String devicePassword, String timezone, MqttInfo mqttInfo) {
        int cmdType = CMD_SET_DEVICE_PWD;
        // Every backslash is removed from the serialized JSON before encoding; Android's org.json
        // writes "/" as "\/", so an address written as "a\/b" goes out as "a/b".
        byte[] body = getSecurityBody(did, uid, devicePassword, timezone, mqttInfo).replace("\\", "").getBytes();
        return getCMD(flagP2P, cmdType, body);
    }

    /**
     * 设置路由信息
     */
    public static byte[] setRouterInfo(String ssid, String password) {
        int cmdType = SET_ROUTER_INFO;

        byte[] body = getSetRouterInfoBody(ssid, password).getBytes();
        return getCMD(flagP2P, cmdType, body);
    }

    /**
     * Wraps the credentials as {"routerInfo":{"ssid":...,"password":...}} and logs only the SSID.
     * If JSON building throws, this returns null rather than the empty string the other helpers
     * return.
     */
    private static String getSetRouterInfoBody(String ssid, String password) {
        try {
            JSONObject routerInfo = new JSONObject();
            routerInfo.put("ssid", ssid);
            routerInfo.put("password", password);

            JSONObject json = new JSONObject();
            json.put("routerInfo", routerInfo);

            LogUtil.d(TAG, "getSetRouterInfoBody() called with: [ssid=" + ssid + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject getSSIDJson(String ssid) {
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject getQRJson(QRInfo qrInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("vendor", qrInfo.getM());
            json.put("type", qrInfo.getTYPE());
            json.put("subtype", qrInfo.getSUBTYPE());
            // An absent SN, or the text null in any letter case with surrounding spaces, is
            // replaced with DEFAULT_SN; for example " NULL " trims to "NULL" and matches.
            if (TextUtils.isEmpty(qrInfo.getSN()) || "null".equalsIgnoreCase(qrInfo.getSN().trim())) {
                json.put("sn", DEFAULT_SN);
            } else {
                json.put("sn", qrInfo.getSN());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Produces {"securityInfo":{"deviceId","userId","password","secKey"}}, with secKey taken from
     * the SDK singleton's home key. It returns an empty string if JSON building throws, and the
     * log line leaves out the password and the key.
     */
    public static String getSecurityBody(String did, String uid, String pwd) {
        try {
            JSONObject securityInfo = new JSONObject();
            securityInfo.put("deviceId", did);
            securityInfo.put("userId", uid);
            securityInfo.put("password", pwd);
            securityInfo.put("secKey", GoodTimeSmartSDK.getInstance().getHomeKey());

            JSONObject json = new JSONObject();
            json.put("securityInfo", securityInfo);

            LogUtil.d(TAG, "getSecurityBody() called with: [deviceId=" + did + ", userId=" + uid + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same securityInfo as the three-argument overload, plus an mqtt object and a timezone stored
     * inside securityInfo.
     */
    public static String getSecurityBody(String did, String uid, String pwd, String timezone, MqttInfo mqttInfo) {
        try {
            JSONObject securityInfo = new JSONObject();
            securityInfo.put("deviceId", did);
            securityInfo.put("userId", uid);
            securityInfo.put("password", pwd);
            securityInfo.put("secKey", GoodTimeSmartSDK.getInstance().getHomeKey());

            JSONObject json = new JSONObject();
            json.put("securityInfo", securityInfo);

            JSONObject mqtt = new JSONObject();
            // When mqttInfo is null or fails check(), an empty "mqtt":{} is still sent rather than
            // the key being left out.
            if (mqttInfo != null && mqttInfo.check()) {
                mqtt.put("addr", mqttInfo.getAddr());
                mqtt.put("port", mqttInfo.getPort());
                mqtt.put("username", mqttInfo.getUsername());
                mqtt.put("password", mqttInfo.getPassword());
                mqtt.put("type", mqttInfo.getType());
            } else {
                LogUtil.e(TAG, "--------------getSecurityBody-----------------" + "mqttInfo参数异常,不需要更改mqtt信息" + mqttInfo);
            }
            // securityInfo is already nested in json, but JSONObject.put stores the reference, so
            // these later additions still appear in json.toString().
            securityInfo.put("mqtt", mqtt);
            securityInfo.put("timezone", timezone);
            LogUtil.d(TAG, "getSecurityBody() called with: [deviceId=" + did + ", userId=" + uid + ", timezone=" + timezone + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the flat request {"reqInfo":{vendorId,type,subtype,mac}} as text; getCMD does not
     * frame it here.
     */
    public static String getReqBody(String vendorId, String type, String subtype, String mac) {
        try {
            JSONObject reqInfo = new JSONObject();
            reqInfo.put("vendorId", vendorId);
            reqInfo.put("type", type);
            reqInfo.put("subtype", subtype);
            reqInfo.put("mac", mac);

            JSONObject json = new JSONObject();
            json.put("reqInfo", reqInfo);

            LogUtil.d(TAG, "getReqBody() called with: [" + json.toString() + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Vendor ids become a JSON array in list order, so an empty list yields "vendorIds":[].
     */
    public static String getReqBody(List<String> vendorIds, String type, String subtype, String mac) {
        try {
            JSONObject reqInfo = new JSONObject();
            JSONArray vendorIdsJson = new JSONArray();
            for (String vendorId : vendorIds) {
                vendorIdsJson.put(vendorId);
            }

            reqInfo.put("vendorIds", vendorIdsJson);
            reqInfo.put("type", type);
            reqInfo.put("subtype", subtype);
            reqInfo.put("mac", mac);

            JSONObject json = new JSONObject();
            json.put("reqInfo", reqInfo);

            LogUtil.d(TAG, "getReqBody() called with: [" + json.toString() + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as the list variant, with an extra integer typeCheck field in reqInfo.
     */
    public static String getReqBody(List<String> vendorIds, String type, String subtype, String mac, int typeCheck) {
        try {
            JSONObject reqInfo = new JSONObject();
            JSONArray vendorIdsJson = new JSONArray();
            for (String vendorId : vendorIds) {
                vendorIdsJson.put(vendorId);
            }

            reqInfo.put("vendorIds", vendorIdsJson);
            reqInfo.put("type", type);
            reqInfo.put("subtype", subtype);
            reqInfo.put("mac", mac);
            reqInfo.put("typeCheck", typeCheck);

            JSONObject json = new JSONObject();
            json.put("reqInfo", reqInfo);

            LogUtil.d(TAG, "getReqBody() called with: [" + json.toString() + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts like the list getReqBody, copying the vendor ids into a JSON array in list order.
     */
    public static String getBleConfigBody(List<String> vendorIds, String type, String subtype, String mac) {
        try {
            JSONObject reqInfo = new JSONObject();
            JSONArray vendorIdsJson = new JSONArray();
            for (String vendorId : vendorIds) {
                vendorIdsJson.put(vendorId);
            }
            reqInfo.put("vendorIds", vendorIdsJson);
            reqInfo.put("type", type);
            reqInfo.put("subtype", subtype);
            reqInfo.put("mac", mac);
            reqInfo.put("scanTimeout", mac);
            reqInfo.put("configTimeout", mac);
            reqInfo.put("typeCheck", mac);
            reqInfo.put("uid", mac);
            JSONObject json = new JSONObject();
            json.put("scanTimeout", reqInfo);
            LogUtil.d(TAG, "getSecurityBody() called with: [" + json.toString() + "]");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取消息内容
     */
    private static String getTargetBody(String target, JSONObject reqInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("target", target);
            if (reqInfo != null) {
                json.put("reqInfo", reqInfo);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取协议命令
     */
    private static byte[] getCMD(byte[] flag, int cmdType, byte[] body) {
        // The length field counts the whole frame, header included: a 20-byte body gives len 36
        // (00 00 00 24).
        int len = body.length + 16;

        byte[] b_len = intToByteArray(len);
        byte[] b_cmdType = intToByteArray(cmdType);

        byte[] data = new byte[len];

        // index advances by each piece's length, so flag, direction, length and command land at
        // offsets 0, 4, 8 and 12 and the body at 16. This layout holds only while flag is 4 bytes.
        int index = 0;
        //0-3 flag
        System.arraycopy(flag, 0, data, index, flag.length);
        index += flag.length;
        //4-7 direction
        System.arraycopy(direction, 0, data, index, direction.length);
        index += direction.length;
        //8-11 len = total length
        System.arraycopy(b_len, 0, data, index, b_len.length);
        index += b_len.length;
        //12-15 cmdType
        System.arraycopy(b_cmdType, 0, data, index, b_cmdType.length);
        index += b_cmdType.length;
        //16-n
        System.arraycopy(body, 0, data, index, body.length);
        return data;
    }

    /**
     * Big-endian: command 0x0B becomes {00,00,00,0B} and 300 becomes {00,00,01,2C}.
     */
    private static byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        //高位在前，低位在后（大端）
        b[0] = (byte) ((value >> 24) & 0xff);
        b[1] = (byte) ((value >> 16) & 0xff);
        b[2] = (byte) ((value >> 8) & 0xff);
        b[3] = (byte) (value & 0xff);
        return b;
    }
}
