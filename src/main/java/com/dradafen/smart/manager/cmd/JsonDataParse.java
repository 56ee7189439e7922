/*
 * Reads incoming JSON commands split into header, body and append sections. getObject turns raw
 * text into a JSONObject. The parseObject, parseInt and parseString helpers pull single fields and
 * return null or a default instead of throwing. Header and append are mapped to beans with Gson,
 * and the body is handed to field-specific parsers for names, maps, BLE ids, day/light data and
 * countdown tasks.
 */
package com.dradafen.smart.manager.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.manager.cmd.bean.Append;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.CountDownModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理数据上返的json  数据 包含了了header和body的解析
 */

public class JsonDataParse {

    /**
     * 解析header
     *
     * @param jsonObject
     * @return
     */
    public static Header parseHeader(JSONObject jsonObject) {

        // Returns null when the object is null or has no header object; otherwise Gson maps the
        // header text onto the Header bean.
        JSONObject jsonHeader = parseObject(JsonKey.JSON_HEADER, jsonObject);

        if (jsonHeader != null) {

            String jsonStr = jsonHeader.toString();
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, Header.class);
        }
        return null;
    }

    /**
     * 解析tokenId
     *
     * @param cmd
     * @return
     */
    public static int parseTokenId(String cmd) {
        JSONObject jsonObject = JsonDataParse.getObject(cmd);

        JSONObject jsonHeader = parseObject(JsonKey.JSON_HEADER, jsonObject);

        if (jsonHeader != null) {
            String jsonStr = jsonHeader.toString();
            Gson gson = new Gson();
            Header header = gson.fromJson(jsonStr, Header.class);

            if (header != null) {
                return header.tokenId;
            }
        }
        // 0 means the command did not parse or had no header.
        return 0;
    }

    //获取body
    public static JSONObject parseBody(JSONObject jsonObject) {

        return parseObject(JsonKey.JSON_BODY, jsonObject);
    }


    /**
     * 关联的设备响应的信息
     *
     * @param mac 关联的设备
     * @return
     */
    public static int parseResponseDeviceId(String response, String mac) {

        JSONObject jsonObject = JsonDataParse.getObject(response);
        // Looks up the mac key at the top level of the response, not inside its body, and gives -1
        // when that key is absent or not an int.
        return parseInt(mac, jsonObject);
    }

    //获取append
    public static Append parseAppend(JSONObject jsonObject) {
        JSONObject jsonHeader = parseObject(JsonKey.JSON_APPEND, jsonObject);
        if (jsonHeader != null) {
            String jsonStr = jsonHeader.toString();
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, Append.class);
        }
        return null;
    }

    /**
     * 获得参数名字的集合
     *
     * @param body
     * @return
     */

    public static String[] parseParameterNames(JSONObject body) {

        try {
            if (body != null && body.has(JsonKey.JSON_PARAMETER_NAMES)) {
                JSONArray jsonArray = body.getJSONArray(JsonKey.JSON_PARAMETER_NAMES);
                String[] names = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    names[i] = jsonArray.getString(i);
                }
                return names;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得参数映射的集合
     *
     * @param body
     * @return
     */
    public static Map<String, String> parseParameterMaps(JSONObject body) {

        try {
            // Reads attrMaps, not the parmMaps key that JsonDataPackage writes for outgoing
            // bodies.
            if (body != null && body.has(JsonKey.JSON_ATTR_MAPS)) {
                JSONObject jsonMap = body.getJSONObject(JsonKey.JSON_ATTR_MAPS);
                return parseMaps(jsonMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析白天黑夜
     *
     * @param data
     * @return
     */
    public static DayLight parseDayLight(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject jsonBody = JsonDataParse.parseBody(obj);
            // A missing body makes this line throw; the catch below turns that and any other error
            // into null.
            String jsonDayLight = jsonBody.toString();

            Gson gson = new Gson();
            return gson.fromJson(jsonDayLight, DayLight.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 解析时间任务
     *
     * @param body
     * @return
     */
    public static CountDownModel parseCdTask(JSONObject body) {

        try {

            if (body != null && body.has(JsonKey.JSON_OBJ)) {
                JSONObject cdTask = body.getJSONObject(JsonKey.JSON_OBJ);
                // The time object must be inside obj; trigger is looked up inside obj first and
                // then at body level.
                JSONObject timeBody = cdTask.getJSONObject(JsonKey.JSON_TIME);
                JSONObject trigger = null;

                if (cdTask.has(JsonKey.JSON_TRIGGER)) {
                    trigger = cdTask.getJSONObject(JsonKey.JSON_TRIGGER);
                } else if (body.has(JsonKey.JSON_TRIGGER)) {
                    trigger = body.getJSONObject(JsonKey.JSON_TRIGGER);
                }

                int id = parseInt(JsonKey.JSON_ID, cdTask);
                int hour = parseInt(JsonKey.JSON_HOUR, timeBody);
                int min = parseInt(JsonKey.JSON_MIN, timeBody);
                int sec = parseInt(JsonKey.JSON_SEC, timeBody);

                //将倒计时的时分秒换算为结束时间戳
                long time = ((hour * 60 + min) * 60 + sec) * 1000;//毫秒
                long endTime = time + System.currentTimeMillis();

                return new CountDownModel(id, endTime, trigger.toString());
            }
        } catch (Exception e) {
            // Any failure, including a missing time object, ends here and the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    //解析蓝牙id
    public static String[] parseBleIds(JSONObject body) {

        try {
            if (body != null && body.has(JsonKey.JSON_BLEIDS)) {
                JSONArray jsonArray = body.getJSONArray(JsonKey.JSON_BLEIDS);
                String[] bleIds = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    bleIds[i] = jsonArray.getString(i);
                }
                return bleIds;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    //解析返回码错误
    public static int parseBodyCode(JSONObject body) {
        return parseInt(JsonKey.JSON_CODE, body);
    }

    //解析产品类
    public static String parseProductClass(JSONObject body) {
        return parseString(JsonKey.JSON_PRODUCT_CLASS, body);
    }

    //解析重传次数
    public static int parseRetryCount(JSONObject body) {
        return parseInt(JsonKey.JSON_RETRY_COUNT, body);
    }

    /**
     * 解析成Maps
     *
     * @param jsonMap
     * @return
     */
    public static LinkedHashMap<String, String> parseMaps(JSONObject jsonMap) {
        // A LinkedHashMap keeps the keys in the order they appear in the JSON.
        Type type = new TypeToken<LinkedHashMap<String, String>>() {
        }.getType();
        return new Gson().fromJson(jsonMap.toString(), type);
    }

    /**
     * 解析类型
     *
     * @param name
     * @param jsonObject
     * @return
     */
    public static String parseString(String name, JSONObject jsonObject) {

        try {
            if (jsonObject != null && jsonObject.has(name)) {
                return jsonObject.getString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static List<Integer> parseArray(String name, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has(name)) {
                JSONArray jsonArray = jsonObject.getJSONArray(name);
                List<Integer> integers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an int throws, and the method then returns null
                    // instead of a partial list.
                    integers.add(jsonArray.getInt(i));
                }
                return integers;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析类型
    public static int parseInt(String name, JSONObject jsonObject, int def) {
        try {
            if (jsonObject != null && jsonObject.has(name)) {
                return jsonObject.getInt(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return def;
    }

    //解析类型
    public static int parseInt(String name, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has(name)) {
                return jsonObject.getInt(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Callers cannot tell a stored -1 apart from a missing key.
        return -1;//默认为-1
    }

    //解析类型
    public static JSONObject parseObject(String name, String json) {

        try {
            // Both a null string and unparseable text leave jsonObject null, so this method
            // returns null.
            JSONObject jsonObject = JsonDataParse.getObject(json);

            if (jsonObject != null && jsonObject.has(name)) {

                return jsonObject.getJSONObject(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析类型
    public static JSONObject parseObject(String name, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has(name)) {
                return jsonObject.getJSONObject(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null input or invalid JSON; the parse error is only printed.
     */
    public static JSONObject getObject(String cmd) {
        JSONObject jsonObject = null;
        try {

            if (cmd != null) {
                jsonObject = new JSONObject(cmd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;

    }
}
