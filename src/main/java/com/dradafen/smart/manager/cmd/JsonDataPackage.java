/*
 * Builds the JSON command strings the app sends, as one object holding a header, a body and an
 * append part. packageHeader fills the header with routing ids, a random token, a fresh sequence
 * number, a timestamp and a nonce. The packageBody methods build the different bodies, and
 * packager joins the three parts into the final string. getSeq keeps one rising sequence number
 * under the SPUtil key data_header_seq, which packageHeader and getReCmd both draw from.
 */
package com.dradafen.smart.manager.cmd;

import com.google.gson.Gson;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.cmd.bean.Append;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.cmd.type.PacketType;
import com.dradafen.smart.manager.cmd.type.TransferType;

import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App给设备下发指令
 */

public class JsonDataPackage {

    /**
     * Holds the last number handed out by getSeq; each call rewrites it from the SPUtil value
     * rather than counting on its own.
     */
    private static volatile int seqId = 0;
    private static final String TAG = "JsonDataPackage";

    /**
     * 参数目标值
     */
    public static final String ATTR_TARGET_ALL = "all";//全部设置
    public static final String ATTR_TARGET_SPECIFIC = "specific";//局部设置
    public static final String ATTR_TARGET_CLEAR = "clear";//清空设置的数据

    /**
     * 端口字符串
     */
    public static final String PORT_APP = "u/";
    /**
     * Port strings are prefixes joined to numeric ids. With PORT_DEVICE and id 7, packageHeader's
     * destId becomes "d/7".
     */
    public static final String PORT_DEVICE = "d/";
    public static final String PORT_SERVICE = "s/";
    public static final String PORT_GROUP = "g/";
    public static final String PORT_WISDOM = "w/";

    /**
     * 发送数据的组包
     *
     * @param header
     * @param body
     * @param append
     * @return
     */
    public static String packager(Header header, JSONObject body, Append append) {

        JSONObject jsonCmd = new JSONObject();
        try {
            // Gson turns the header and append beans into JSON text, which is parsed back into
            // JSONObjects so all three parts sit in one org.json tree.
            String sHeader = new Gson().toJson(header);
            String sAppend = new Gson().toJson(append);
            jsonCmd.put(JsonKey.JSON_HEADER, new JSONObject(sHeader));
            jsonCmd.put(JsonKey.JSON_BODY, body);
            jsonCmd.put(JsonKey.JSON_APPEND, new JSONObject(sAppend));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every backslash is removed from the output, including the "\/" escapes org.json puts
        // before slashes, so "u\/12" goes out as "u/12".
        return jsonCmd.toString().replace("\\", "");

    }

    /**
     * 利用透传返回的信息 重新组回包命令
     *
     * @param cmd
     * @return
     */
    public static String getReCmd(String cmd) {
        if (cmd != null) {
            // Only msgSeqId in the existing header is replaced, so a command can be sent again
            // with a new sequence number and its other fields kept.
            JSONObject jsonObject = JsonDataParse.getObject(cmd);
            JSONObject header = JsonDataParse.parseObject(JsonKey.JSON_HEADER, jsonObject);
            try {
                header.put("msgSeqId", getSeq());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString().replace("\\", "");
        }
        // A null command yields an empty string, not null.
        return "";
    }

    /**
     * 组包头
     *
     * @param transferType
     * @param packetType
     * @param actionType
     * @param uid
     * @param dest
     * @param destId
     * @param version
     * @param secKey
     * @return
     */
    public static Header packageHeader(TransferType transferType,
                                       PacketType packetType,
                                       ActionType actionType,
                                       int uid,
                                       String dest,
                                       int destId,
                                       String version,
                                       String secKey) {
        Header header = new Header();
        header.transferType = transferType.getIndex();
        header.packetType = packetType.getIndex();
        // A random int from 0 up to Integer.MAX_VALUE; it can be read back from a reply with
        // JsonDataParse.parseTokenId.
        header.tokenId = getRandomInt();
        // Uid 12 gives sourceId "u/12".
        header.sourceId = PORT_APP + uid;
        header.destId = dest + destId;
        header.encryptType = 0;
        // Each header takes the next number from getSeq, so building a header also moves the
        // stored counter forward.
        header.msgSeqId = getSeq();
        header.timestamp = String.valueOf(System.currentTimeMillis());
        header.version = version;
        header.actionType = actionType.getName();
        header.secKey = secKey;
        // The UUID text has its dashes removed, which leaves 32 hex characters, so the whole
        // string is used.
        header.nonce = getUUIDForIndex(32);

        return header;
    }

    /**
     * 组包body
     *
     * @param jsonParams Json数据
     */
    public static JSONObject packageBodyParmMaps(JSONObject jsonParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonKey.JSON_PARAMETER_MAPS, jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 组包body
     *
     * @param jsonParams Json数据
     */
    public static JSONObject packageBodyParmNames(JSONObject jsonParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonKey.JSON_PARAM_NAMES, jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 组包body
     *
     * @param map 数据
     */
    public static JSONObject packageBodyMap(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonKey.JSON_PARAMETER_MAPS, getTriggerMap(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     *组包body
     * @param target 目标
     * @param names 名称
     */
    public static JSONObject packageBodyNames(String target, String[] names) {

        JSONObject jsonObject = new JSONObject();
        try {

            // attrTarget is always written, but names are added only for the specific target. A
            // null target throws at equals.
            jsonObject.put(JsonKey.JSON_ATTR_TARGET, target);

            if (target.equals(ATTR_TARGET_SPECIFIC) && names != null) {

                JSONArray jsonArray = new JSONArray();
                for (String name : names) {
                    jsonArray.put(name);
                }
                jsonObject.put(JsonKey.JSON_PARAMETER_NAMES, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject packageBodyEvent(long wid, int uid) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The event code joins the app port, the uid and the wid; uid 12 and wid 345 give
            // "u/12,345".
            jsonObject.put(JsonKey.JSON_EVNET_CODE, PORT_APP + uid + "," + wid);
            jsonObject.put(JsonKey.JSON_SATUS, "arrive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 添加时间任务
     *
     * @param did
     * @param times
     * @param map
     */
    public static JSONObject packageBodyTimer(int did, String times, Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {

            // The timer body names "cd" as its role and carries the task in obj. The delete body
            // carries only the task id, and the query body only the role.
            JSONObject cdTask = getCdTask(did, times, map);

            jsonObject.put(JsonKey.JSON_ROLE, "cd");
            jsonObject.put(JsonKey.JSON_UPDATE_NUM, 2);
            jsonObject.put(JsonKey.JSON_OBJ, cdTask);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject getCdTask(int did, String times, Map<String, String> map) throws JSONException {
        JSONObject cdTask = new JSONObject();
        cdTask.put(JsonKey.JSON_ID, did);//区分不同时间任务
        cdTask.put(JsonKey.JSON_TIME, getTime(times));//倒计时时间
        cdTask.put(JsonKey.JSON_TRIGGER, getTriggerMap(map));
        return cdTask;
    }

    private static JSONObject getTime(String times) throws JSONException {
        JSONObject timeBody = new JSONObject();

        // Expects "hour:minute", so "01:30" gives hour 1, min 30 and sec 0. A missing minute part
        // or text that is not a number throws an unchecked exception, which packageBodyTimer's
        // JSONException handler does not catch.
        String[] strs = times.split(":");

        timeBody.put(JsonKey.JSON_HOUR, Integer.valueOf(strs[0]));
        timeBody.put(JsonKey.JSON_MIN, Integer.valueOf(strs[1]));
        timeBody.put(JsonKey.JSON_SEC, 0);
        return timeBody;
    }

    public static JSONObject getTriggerMap(Map<String, String> map) throws JSONException {
        JSONObject trigger = new JSONObject();
        // Copies each map entry as a string value; a null map throws at keySet.
        for (String key : map.keySet()) {
            trigger.put(key, map.get(key));
        }
        return trigger;
    }

    /**
     * 删除时间任务
     *
     * @param did
     */
    public static JSONObject packageBodyDeleteTimer(int did) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject cdTask = new JSONObject();
            cdTask.put(JsonKey.JSON_ID, did);

            jsonObject.put(JsonKey.JSON_ROLE, "cd");
            jsonObject.put(JsonKey.JSON_OBJ, cdTask);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查询时间任务
     */
    public static JSONObject packageBodyQueryTimer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonKey.JSON_ROLE, "cd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 附加包
     *
     * @return
     */
    public static Append packageAppend() {
        return new Append();
    }

    /**
     * 获得一个随机数
     */
    private static int getRandomInt() {
        // Math.random is below 1, so the result runs from 0 to Integer.MAX_VALUE - 1.
        double d = Math.random() * Integer.MAX_VALUE;
        return (int) d;
    }

    /**
     * 获得指定长度的字符串
     */
    public static String getUUIDForIndex(int index) {
        // The dashless UUID is 32 characters long, so an index above 32 throws and 32 returns all
        // of it.
        return UUID.randomUUID().toString().replace("-", "").substring(0, index);
    }


    /**
     * 获得当前序列号
     */
    private static int getSeq() {
        // On a first run, with nothing stored, the default 1 makes the first number handed out 2.
        int seq = (int) SPUtil.get("data_header_seq", 1);
        // Wraps back to 1 once the stored value comes within 1000 of Integer.MAX_VALUE, so the
        // later +1 can never overflow.
        if (seq > Integer.MAX_VALUE - 1000) {
            seqId = 1;
        } else {
            seqId = seq+1;
        }
        SPUtil.put("data_header_seq", seqId);

        return seqId;
    }
}
