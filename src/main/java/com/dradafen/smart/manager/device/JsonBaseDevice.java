/*
 * Builds JSON command strings, one static method per command, addressed to a device, a group or
 * another target. Each public method assembles a body JSONObject, sometimes through
 * JsonDataPackage helpers or JsonDataParse.getObject, and passes it to normal. normal adds a
 * header from the shared transfer type, packet type and version plus the current user id and home
 * key, adds an append block, and packages all three into the returned string. Subtopic "d/"
 * addresses a device id, "g/" a group id, and event uses "w/". JSON errors are mostly printed and
 * the partly filled body is still sent; get returns an empty string instead.
 */
package com.dradafen.smart.manager.device;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.cmd.JsonDataPackage;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.bean.Append;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.cmd.type.PacketType;
import com.dradafen.smart.manager.cmd.type.TransferType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBaseDevice
{

    private static final String TAG = "JsonBaseDevice";

    /**
     * These three values go into every header built by normal and normalMaxSeqId. They are
     * protected and non-final, so reassigning one changes every later message from every method
     * here.
     */
    protected static TransferType transferType = TransferType.TRANSFER_TRANSPARENCY;
    protected static PacketType   packetType   = PacketType.REQUEST;
    protected static String version = "0.0.3";

    /** 按属性名获取（type 为 0 发往设备，否则发往群组） */
    public static String get(int type, int  did, String[] strings)
    {
        try
        {
            // The body takes the shape {"parmNames":{"delayTime":[names]}}; for example, strings
            // {"onoff","level"} give {"parmNames":{"delayTime":["onoff","level"]}}.
            JSONObject paramterNamesBody = new JSONObject();
            JSONArray jsonArray = new JSONArray(strings);
            JSONObject delayObj = new JSONObject();
            delayObj.put("delayTime", jsonArray);
            paramterNamesBody.put("parmNames", delayObj);
            if (type == 0)
            {
                return normal("d/", did, ActionType.GET, paramterNamesBody);
            } else
            {
                return normal("g/", did, ActionType.GET, paramterNamesBody);
            }

        } catch (Exception e)
        {
            // Any exception, from building the body or from packaging, is printed, and the empty
            // string below is returned.
            e.printStackTrace();
        }
        return "";
    }

    public static String heartBeat(int did)
    {
        // The HEARTBEAT action alone carries the meaning, so the body stays empty.
        JSONObject emptyBody = new JSONObject();
        return normal("d/", did, ActionType.HEARTBEAT, emptyBody);
    }

    protected static String getAll(int did)
    {
        // Requests every attribute with the "all" names body; getStatus also goes through here.
        JSONObject namesBodys = JsonDataPackage.packageBodyNames("all",null);
        return normal("d/", did, ActionType.GET, namesBodys);
    }

    /** 以固定的大消息序号发送 clear 请求 */
    public static String clearSeqId(int did)
    {
        // Same request shape as getAll with "clear", but routed through normalMaxSeqId, so only
        // the sequence number differs from a normal message.
        JSONObject namesBodys = JsonDataPackage.packageBodyNames("clear",null);
        return normalMaxSeqId("d/", did, ActionType.GET, namesBodys);
    }

    protected static String set(int did, JSONObject mapBodys) {
        // This variant is device-only: the map is wrapped by packageBodyParmMaps and sent as SET
        // to "d/". The three-argument overload picks the subtopic from type instead.
        JSONObject mapBody = JsonDataPackage.packageBodyParmMaps(mapBodys);
        return normal("d/", did, ActionType.SET, mapBody);
    }

    /** type 为 0 发往设备，否则发往群组 */
    public static String set(int type, int saveId, JSONObject mapBodys) {
        JSONObject mapBody = JsonDataPackage.packageBodyParmMaps(mapBodys);
        if(type == 0)
            return normal("d/", saveId, ActionType.SET, mapBody);
        else
            return normal("g/", saveId, ActionType.SET, mapBody);
    }

    public static String common(int type, int saveId, ActionType actionType, JSONObject mapBody) {
        // Routed like set, but with any action type, and the body is passed as given instead of
        // through packageBodyParmMaps.
        if(type == 0)
            return normal("d/", saveId, actionType, mapBody);
        else
            return normal("g/", saveId, actionType, mapBody);
    }

    /** 自定义情景 */
    public static String setCustomScene(int did, Map<String, Object> triggerMaps){
        // The map is serialised with Gson and parsed again into org.json, because set takes a
        // JSONObject. If parsing fails, triggerMapBodys stays null and null is passed on to set.
        String json = GsonUtils.getGson().toJson(triggerMaps);
        JSONObject triggerMapBodys = null;
        try {
            triggerMapBodys = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return set(did, triggerMapBodys);
    }

    /** 彩灯 自定义情景 */
    public static String setColorfulLightDIYScene(int type, int did, Map<String, Object> triggerMaps){
        // Same conversion as setCustomScene, but the type argument then chooses device or group
        // routing.
        String json = GsonUtils.getGson().toJson(triggerMaps);
        JSONObject triggerMapBodys = null;
        try {
            triggerMapBodys = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return set(type, did, triggerMapBodys);
    }

    /** 获取网关 mesh 信息 */
    public static String getGatewayMesh(int did)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the body {"getUnicast":1} with the GET_BLE_MESH_INFO action.
            jsonObject.put("getUnicast",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.GET_BLE_MESH_INFO, jsonObject);
    }

    /** 取蓝牙模块版本 */
    public static String getBleVersion(int did)
    {
        JSONObject jsonObject = new JSONObject();
        // Empty body; the action type alone selects the version query, as in getBleAttr.
        return normal("d/", did, ActionType.GET_BLE_VER, jsonObject);
    }

    /** 取蓝牙模块属性 */
    public static String getBleAttr(int did)
    {
        JSONObject jsonObject = new JSONObject();
        return normal("d/", did, ActionType.GET_BLE_ATTR, jsonObject);
    }

    /** 主动查询蓝牙设备状态 */
    public static String queryGattDev(int did, SwitchTask taskBean)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The target did is sent as a string built by concatenation, for example 15 becomes
            // "15".
            jsonObject.put("did", "" + taskBean.getDid());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.QUERY_GATT_DEV, jsonObject);
    }

    /** 增加gatt设备运行信息 */
    public static String addGattDevInfo(int did, SwitchTask taskBean)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The ids go out as strings, isLowPower maps to "1" or "0", and elementCnt and pid are
            // written as their getters return them.
            jsonObject.put("did", String.valueOf(taskBean.getDid()));
            jsonObject.put("mac", taskBean.getMac());
            jsonObject.put("lowerPower", taskBean.isLowPower() ? "1" : "0");
            jsonObject.put("elementCnt", taskBean.getEleNum());
            jsonObject.put("pid", taskBean.getPid());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.ADD_GATT_DEV_INFO, jsonObject);
    }

    /** 获取自定义情景信息 */
    public static String getCustomScene(int did, int scene){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectScene = new JSONObject();
        try {
            // Builds {"customScene":{"scene":n}} and then wraps it with packageBodyParmNames. An
            // exception leaves whatever was already put.
            jsonObjectScene.put("scene",scene);
            jsonObject.put("customScene", jsonObjectScene);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.GET, JsonDataPackage.packageBodyParmNames(jsonObject));
    }

    /** 获取彩灯 自定义情景信息 */
    public static String getColorfulLightDIYScene(int did, int mode, int type){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectScene = new JSONObject();
        try {
            // For example, mode 2 and type 1 give {"DIYMode":{"mode":2,"type":1}} before wrapping.
            jsonObjectScene.put("mode",mode);
            jsonObjectScene.put("type",type);
            jsonObject.put("DIYMode", jsonObjectScene);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.GET, JsonDataPackage.packageBodyParmNames(jsonObject));
    }

    /** 获取 VRV 空调信息 */
    public static String getVrvAcInfo(int did, String addr){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectAddr = new JSONObject();
        try {
            // Builds {"acInfo":{"addr":addr}} and wraps it like the other parameter-name queries.
            jsonObjectAddr.put("addr",addr);
            jsonObject.put("acInfo", jsonObjectAddr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.GET, JsonDataPackage.packageBodyParmNames(jsonObject));
    }

    /** 情景开关 */
    public static String setFunction(int did, String functionName, Map<String, String> triggerMaps) {
        JSONObject jsonObject = new JSONObject();
        try {
            // setFunction and getFunction build the same {"name", "functionMaps"} body and differ
            // only in their action type.
            jsonObject.put("name",functionName);
            jsonObject.put("functionMaps", JsonDataPackage.getTriggerMap(triggerMaps));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.SET_FUNCTION, jsonObject);
    }

    /** 获取情景 */
    public static String getFunction(int did, String functionName, Map<String, String> triggerMaps) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name",functionName);
            jsonObject.put("functionMaps", JsonDataPackage.getTriggerMap(triggerMaps));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.GET_FUNCTION, jsonObject);
    }

    public static String control(int did, Map<String, String> map) {
        JSONObject mapBody = JsonDataPackage.packageBodyMap(map);
        return normal("d/", did, ActionType.CONTROL, mapBody);
    }

    public static String control(int did, String key, String value) {
        // Wraps the single pair in a fresh map so it shares the body format of the map overload.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        JSONObject mapBody = JsonDataPackage.packageBodyMap(map);
        return normal("d/", did, ActionType.CONTROL, mapBody);
    }

    public static String control(int did, String port, Map<String, String> map) {
        JSONObject mapBody = JsonDataPackage.packageBodyMap(map);
        // The port string is used verbatim as the subtopic, whereas the other overloads fix it to
        // "d/".
        return normal(port, did, ActionType.CONTROL, mapBody);
    }

    /**
     * addObject, deleteObject and queryObject are the device-only senders used by the timer
     * methods below.
     */
    protected static String addObject(int did, JSONObject mapBody) {
        return normal("d/", did, ActionType.ADD_OBJECT, mapBody);
    }

    protected static String deleteObject(int did, JSONObject mapBody) {
        return normal("d/", did, ActionType.DELETE_OBJECT, mapBody);
    }
    protected static String queryObject(int did, JSONObject mapBody) {
        return normal("d/", did, ActionType.QUERY_OBJECT, mapBody);
    }

    public static String event(long wid, int uid){
        JSONObject mapBody = JsonDataPackage.packageBodyEvent(wid, uid);
        // The (int) cast keeps only the low 32 bits of wid for the destination id; for example,
        // 4294967297 becomes 1. packageBodyEvent still receives the full long.
        return normal("w/", (int) (wid), ActionType.EVENT, mapBody);
    }
    /** scan bluetooth device */
    public static String scanBle(int did, String bluetoothDeviceType) {
        // The caller's string is converted by JsonDataParse.getObject and sent as the whole body;
        // startBleConfig nests the same conversion under "reqInfo".
        return normal("d/", did, ActionType.SCAN_BLE, JsonDataParse.getObject(bluetoothDeviceType));
    }

    /** startBleConfig bluetooth device */
    public static String startBleConfig(int did, String bluetoothDeviceType) {
        JSONObject startConfigObject = new JSONObject();
        try {
            startConfigObject.put("reqInfo", JsonDataParse.getObject(bluetoothDeviceType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.START_BLE_CONFIG, startConfigObject);
    }

    /** polling bluetooth device */
    public static String queryBle(int did, String bindBluetoothDevice) {
        // Same pattern as scanBle, with the polling action.
        return normal("d/", did, ActionType.POLLING_BLE, JsonDataParse.getObject(bindBluetoothDevice));
    }

    /** setBlePwd bluetooth device */
    public static String setBlePwd(int did, String securityInfo) {
        return normal("d/", did, ActionType.SET_BLE_PASSWORD, JsonDataParse.getObject(securityInfo));
    }

    /**get all ble当前网关关联的蓝牙设备 */
    public static String getAllBle(int did) {
        return normal("d/", did, ActionType.GET_ALL_BLE, new JSONObject());
    }

    /**add bluetooth device */
    public static String addBle(int did, String mac,String pid,String did2,String addr) {
        // did is the destination gateway, while did2 goes into the body as "did"; all four fields
        // are strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("pid",pid);
            jsonObject.put("did",did2);
            jsonObject.put("addr",addr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.ADD_BLE, jsonObject);
    }

    /** get mcuinfo */
    public static String getMcuInfo(int did) {
        return normal("d/", did, ActionType.MCU_INFO, new JSONObject());
    }

    /** query gateway ble onLine  */
    public static String queryGatewayBleOnline(int did) {
        return normal("d/", did, ActionType.QUERY_BLE_ONLINE, new JSONObject());
    }


    public static String getDaylight(int did) {
        return normal("d/", did, ActionType.GET_DAYLIGHT,new JSONObject());
    }

    public static String setDaylight(int did, DayLight daylight) {
        JSONObject jsonObject = new JSONObject();
        // A null daylight still sends SET_DAYLIGHT with an empty body.
        if (daylight != null) {
            try {
                jsonObject.put("enable", daylight.getEnable());
                jsonObject.put("mode", daylight.getMode());
                // The timezone is the only field converted to a string; the others are written as
                // their getters return them.
                jsonObject.put("timezone", String.valueOf(daylight.getTimezone()));
                jsonObject.put("offsetTime", daylight.getOffsetTime());

                JSONObject startdate = new JSONObject();
                startdate.put("month", daylight.getStartDate().getMonth());
                startdate.put("date", daylight.getStartDate().getDate());
                startdate.put("hour", daylight.getStartDate().getHour());
                startdate.put("min", daylight.getStartDate().getMin());
                startdate.put("weekcount", daylight.getStartDate().getWeekCount());
                startdate.put("weekday", daylight.getStartDate().getWeekday());

                JSONObject enddate = new JSONObject();
                enddate.put("month", daylight.getEndDate().getMonth());
                enddate.put("date", daylight.getEndDate().getDate());
                enddate.put("hour", daylight.getEndDate().getHour());
                enddate.put("min", daylight.getEndDate().getMin());
                enddate.put("weekcount", daylight.getEndDate().getWeekCount());
                enddate.put("weekday", daylight.getEndDate().getWeekday());

                // startDate and endDate are attached only after both are built. If, for example,
                // getStartDate returns null, the resulting NullPointerException is caught below
                // and the body keeps only enable, mode, timezone and offsetTime.
                jsonObject.put("startDate", startdate);
                jsonObject.put("endDate", enddate);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return normal("d/", did, ActionType.SET_DAYLIGHT, jsonObject);
    }

    public static String setBleDid(int did, String mac,String pid,String did2) {
        // Same body as addBle without addr, sent with SET_BLE_DID.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("pid",pid);
            jsonObject.put("did",did2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return normal("d/", did, ActionType.SET_BLE_DID, jsonObject);
    }

    public static String removeDevice(int did) {
        // The FACTORY_RESET action with an empty body.
        return normal("d/", did, ActionType.FACTORY_RESET, new JSONObject());
    }

    private static String normal(String destSubtopic, int destId, ActionType actionType, JSONObject jsonObject)
    {
        // The user id and home key are read on every call, so each message reflects the SDK's
        // current values.
        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        String key = GoodTimeSmartSDK.getInstance().getHomeKey();

        Header header = JsonDataPackage.packageHeader(transferType, packetType, actionType, userId, destSubtopic, destId, version, key);
        Append append = JsonDataPackage.packageAppend();
        return JsonDataPackage.packager(header, jsonObject, append);
    }

    private static String normalMaxSeqId(String destSubtopic, int destId, ActionType actionType, JSONObject jsonObject)
    {
        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        String key = GoodTimeSmartSDK.getInstance().getHomeKey();
        Header header = JsonDataPackage.packageHeader(transferType, packetType, actionType, userId, destSubtopic, destId, version, key);
        // This assignment comes after packageHeader, so it replaces whatever sequence number the
        // header was given.
        header.msgSeqId = 2147483637;// 使用固定的大消息序号
        Append append = JsonDataPackage.packageAppend();
        return JsonDataPackage.packager(header, jsonObject, append);
    }


    /*---------------------------------------Timed task----------------------------------------------------------------*/

    /** 查询 */
    public static String getStatus(int did) {
        return JsonBaseDevice.getAll(did);
    }

    /** 定时任务 */
    public static String setTimer(int did, String timerMapId, Map<String, String> triggerMaps) {
        // The body comes from packageBodyTimer(did, timerMapId, triggerMaps) and is sent as
        // ADD_OBJECT to the same did.
        JSONObject jsonObject = JsonDataPackage.packageBodyTimer(did,timerMapId,triggerMaps);
        return JsonBaseDevice.addObject(did, jsonObject);
    }

    public static String setTimer(int did, String timerMapId, boolean onoff) {
        Map<String, String> stringMap = new HashMap<>();
        // The boolean becomes the single entry {"onoff":"1"} or {"onoff":"0"} and then follows the
        // map overload's path.
        stringMap.put("onoff", onoff ? "1" : "0");
        JSONObject jsonObject = JsonDataPackage.packageBodyTimer(did,timerMapId,stringMap);
        return JsonBaseDevice.addObject(did, jsonObject);
    }

    /** 定时任务关闭  */
    public static String stopTimer(int did) {
        // Sent as DELETE_OBJECT with the body packageBodyDeleteTimer builds from did.
        JSONObject jsonObject = JsonDataPackage.packageBodyDeleteTimer(did);
        return JsonBaseDevice.deleteObject(did, jsonObject);
    }

    /** 查询定时任务 */
    public static String queryTimer(int did) {
        // Sent as QUERY_OBJECT, and the body needs no argument.
        JSONObject jsonObject = JsonDataPackage.packageBodyQueryTimer();
        return JsonBaseDevice.queryObject(did, jsonObject);
    }
    /*---------------------------------------Timer task----------------------------------------------------------------*/
}
