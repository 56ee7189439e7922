/*
 * Builds the HTTP request bodies for the app's server calls, with one static factory per
 * operation. Each JSON factory fills a JSONObject or JSONArray with that operation's fields and
 * passes it to getRequestJsonBody. getRequestJsonBody wraps it under hG in a shared envelope, adds
 * hC only when a token is given, and turns the text into a RequestBody through getBody. If a
 * factory hits a JSONException, it prints the stack trace and returns null, so callers must handle
 * a null body. The class holds no mutable state; updateUserIcon builds a multipart form instead,
 * and getWeatherBody returns a plain parameter map.
 */
package com.dradafen.smart.manager.retrofit.eti;

import com.google.gson.Gson;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.RepeatManager;
import com.dradafen.smart.manager.model.RoomModel;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyManagerETI {

    /**
     * Used only as the tag for the log line in getBody; it is not the class's own name, so log
     * filters must match this string.
     */
    private static final String TAG = "RequestBodyManager";

    /**
     * Sent without a token, so the envelope has no hC key. A null account or codeType leaves that
     * key out, because org.json's put with a null value removes the key instead of storing null.
     */
    public static RequestBody getEmailCheckCodeBody(String account, String codeType) {

        try {
            JSONObject params = new JSONObject();
            params.put("account", account);
            params.put("codeType", codeType);
            return getRequestJsonBody(null, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Token-free login body with only account and password, both sent as given and never checked
     * or transformed here.
     */
    public static RequestBody getUserLoginBody(String account, String pwd) {

        try {
            JSONObject params = new JSONObject();
            params.put("account", account);
            params.put("password", pwd);
            return getRequestJsonBody(null, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same as getUserLoginBody plus serviceRegionCode, and still sent with no hC.
     */
    public static RequestBody getUserLoginWithServiceRegionCodeBody(String account, String pwd, String serviceRegionCode) {

        try {
            JSONObject params = new JSONObject();
            params.put("account", account);
            params.put("password", pwd);
            params.put("serviceRegionCode", serviceRegionCode);
            return getRequestJsonBody(null, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The code goes under checkCode and regionCode under serviceRegionCode; no token is passed, so
     * hC is absent.
     */
    public static RequestBody getUserRegisterBody(String code, String account, String pwd, String regionCode) {

        try {
            JSONObject params = new JSONObject();
            params.put("account", account);
            params.put("password", pwd);
            params.put("checkCode", code);
            params.put("serviceRegionCode", regionCode);
            return getRequestJsonBody(null, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static RequestBody addHome(String token, String homeLocation, String name, List<RoomModel> houseList) {

        try {
            JSONArray houseArr = new JSONArray();
            // A null houseList still sends room as an empty array, so the room key is always
            // present.
            if (houseList != null) {
                for (RoomModel bean : houseList) {
                    JSONObject houseItem = new JSONObject();
                    // Only getRoomName and getRoomIcon are read from each RoomModel, in list
                    // order.
                    houseItem.put("roomName", bean.getRoomName());
                    houseItem.put("roomIcon", bean.getRoomIcon());
                    houseArr.put(houseItem);
                }

            }
            JSONObject params = new JSONObject();
            params.put("homeLocation", homeLocation);
            params.put("name", name);
            params.put("room", houseArr);
            return getRequestJsonBody(token, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * The home id goes under hid here, while the device and room bodies put their ids under id.
     */
    public static RequestBody updateHomeInfo(String token,  int hid,String homeLocation,  String name) {

        try {
            JSONObject params = new JSONObject();
            params.put("hid", hid);
            params.put("homeLocation", homeLocation);
            params.put("name", name);
            return getRequestJsonBody(token, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The body is only the home id under id, with the token in hC.
     */
    public static RequestBody getDeviceList(int hid, String token) {

        try {
            JSONObject p = new JSONObject();
            p.put("id", hid);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Builds the same body as getDeviceList: the home id under id.
     */
    public static RequestBody getRoomList(int hid, String token) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", hid);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The account text is sent under userInfo, not account, next to the device id.
     */
    public static RequestBody userAddDeviceShare(String token, String account,int deviceId) {

        try {
            JSONObject p = new JSONObject();
            p.put("userInfo", account);
            p.put("deviceId", deviceId);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody userShareList(String token, int deviceId) {

        try {
            JSONObject p = new JSONObject();
            p.put("deviceId", deviceId);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both ids go in as plain ints under userId and nudId; no device id is sent.
     */
    public static RequestBody userDeleteDeviceShare(String token,int userId, int nudId) {

        try {
            JSONObject p = new JSONObject();
            p.put("userId", userId);
            p.put("nudId", nudId);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody addDeviceNew(String token, List<DeviceAddNew> addList) {


        // Gson's default settings leave out null fields. A null addList becomes the text null,
        // which the JSONArray constructor rejects with a JSONException, so the method returns
        // null.
        String jsonStr = new Gson().toJson(addList);
        try {
            // The Gson text is parsed back into an org.json array so it can sit under
            // addDeviceDTOList inside the org.json envelope.
            JSONArray jsonArray = new JSONArray(jsonStr);

            JSONObject addDevice = new JSONObject();
            addDevice.put("addDeviceDTOList",jsonArray);

            return getRequestJsonBody(token, addDevice);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return null;

    }


    public static RequestBody deleteDevice(String token, int did) {

        try {
            JSONObject p = new JSONObject();
            p.put("id", did);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody deleteDeviceList(String token, List<Integer> didList) {

        try {
            JSONObject p = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Ids are added in list order. A null didList throws NullPointerException here, which
            // the JSONException handler does not catch.
            for (Integer did :didList){
                jsonArray.put(did);
            }
            p.put("devices", jsonArray);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }






    public static RequestBody addAuto(String token, WisdomModel wisdomModel) {

        Gson gson = new Gson();
        // Gson drops null fields by default, so unset WisdomModel fields are absent from hG rather
        // than sent as null.
        String json = gson.toJson(wisdomModel);

        try {
            // Re-parsing puts the model's fields directly under hG. A null model gives the text
            // null, which makes this constructor throw a JSONException, so the method returns
            // null.
            JSONObject p = new JSONObject(json);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * This overload sends an empty object under hG, so the request carries only the token and the
     * envelope fields.
     */
    public static RequestBody getDeviceAutoList(String token) {
        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Adds deviceId to the otherwise empty body of the overload above.
     */
    public static RequestBody getDeviceAutoList(String token,int did) {
        try {
            JSONObject p = new JSONObject();
            p.put("deviceId", did);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same deviceId-only body as getDeviceAutoList(token, did).
     */
    public static RequestBody getBindBleDevcieList(String token,int did) {
        try {
            JSONObject p = new JSONObject();
            p.put("deviceId", did);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The id is a long under wisdomId here. deleteAuto and setAutoOnOff use id, and setAutoName
     * uses wid.
     */
    public static RequestBody getAuto(String token, long wid) {
        try {
            JSONObject p = new JSONObject();
            p.put("wisdomId", wid);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * supportHomePage is always 1; use setAutoNameAndSupportHomepage to send another value.
     */
    public static RequestBody getSupportHomePageAuto(String token) {
        try {
            JSONObject p = new JSONObject();
            p.put("supportHomePage", 1);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody deleteAuto(String token, long aid) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", aid);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static RequestBody setAutoOnOff(String token, long aid, boolean onoff) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", aid);
            // The flag becomes 1 for on and 0 for off.
            p.put("status", onoff ? 1 : 0);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same Gson round trip and null handling as addAuto; the two build identical bodies for the
     * same model.
     */
    public static RequestBody updateAuto(String token, WisdomModel wisdomModel) {

        Gson gson = new Gson();
        String json = gson.toJson(wisdomModel);
        try {
            JSONObject p = new JSONObject(json);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The home id goes under id here, next to the new room's name and icon.
     */
    public static RequestBody addRoom(String token, int hid, String roomName, String roomIcon) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", hid);
            p.put("name", roomName);
            p.put("roomIcon", roomIcon);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Here id holds the room id, not the home id as in addRoom.
     */
    public static RequestBody updateRoomInfo(String token,  int rid,String roomName,  String roomIcon) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", rid);
            p.put("name", roomName);
            p.put("roomIcon", roomIcon);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody deleteRoom(String token, int rid) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", rid);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Keys are visited in the map's own iteration order, so the array order follows the Map
     * implementation the caller passes.
     */
    public static RequestBody addRoomDevice(String token, Map<Integer, List<Integer>> addRoomDeviceMap) {

        try {
            JSONArray jsonArray = new JSONArray();
            for (Integer rid : addRoomDeviceMap.keySet()) {
                List<Integer> deviceList = addRoomDeviceMap.get(rid);

                JSONObject jsonObject = new JSONObject();

                // Device ids are sent as a comma-separated string
                StringBuffer ids = new StringBuffer();
                // For rid 5 mapped to [3, 8], the loop builds the string 3,8, because a comma
                // follows every element except the last. The object is then
                // {"deviceIds":"3,8","id":5}. A null list for a key throws NullPointerException at
                // size(), outside the JSONException handler.
                for (int i = 0; i < deviceList.size(); i++) {
                    ids.append(deviceList.get(i));
                    if (i != deviceList.size()-1){
                        ids.append(",");
                    }


                }
                jsonObject.put("deviceIds", ids.toString());
                jsonObject.put("id", rid);
                jsonArray.put(jsonObject);
            }

            // The array itself, not an object, becomes hG, because getRequestJsonBody accepts any
            // Object.
            return getRequestJsonBody(token, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static RequestBody addTiming(String token, int deviceId, int repeat, String timingName, String startTime, String endTime) {

        LinkedHashMap<String, String> startTrigger = null;
        LinkedHashMap<String, String> endTrigger = null;
        // A non-null startTime gets the trigger onoff 1 and a non-null endTime gets onoff 0. A
        // null time keeps its trigger null, and the full overload then sends an empty trigger
        // object for it.
        if (startTime != null) {
            startTrigger = new LinkedHashMap<>();
            startTrigger.put("onoff", "1");
        }
        if (endTime != null) {
            endTrigger = new LinkedHashMap<>();
            endTrigger.put("onoff", "0");
        }

        return addTiming(token, deviceId, repeat, timingName, startTime, startTrigger, endTime, endTrigger);
    }


    /**
     * Start-only overload: it passes a null end time and trigger, so endInfo carries the default
     * time and an empty trigger.
     */
    public static RequestBody addTiming(String token, int did, int repeat, String dtName, String startTime, LinkedHashMap<String, String> startTrigger) {

        return addTiming(token, did, repeat, dtName, startTime, startTrigger, null, null);
    }


    /**
     * id carries the device id and dtName the timing name. startInfo and endInfo are both always
     * present, even when a time is null.
     */
    public static RequestBody addTiming(String token, int did, int repeat, String dtName, String startInfoTime, LinkedHashMap<String, String> startTrigger, String endInfoTime, LinkedHashMap<String, String> endTrigger) {
        try {
            JSONObject p = new JSONObject();

            // The index from getRepeatIndex picks the dtMode string from getTimeRepeatStrings. A
            // result of -1 is replaced by the last index, so an unlisted repeat value still yields
            // a mode.
            int repeatIndex = RepeatManager.getInstance().getRepeatIndex(repeat);
            if (repeatIndex == -1) {
                repeatIndex = RepeatManager.getInstance().getTimeRepeatStrings().length - 1;
            }
            String dtMode = RepeatManager.getInstance().getTimeRepeatStrings()[repeatIndex];


            // The cast keeps only the low 8 bits of repeat, so 0x17F becomes 0x7F. substring(1)
            // then drops the first character of BitUtil's text for that byte before it is sent as
            // dtDays.
            String dtDays = BitUtil.bitToString((byte) repeat).substring(1);


            p.put("dtDays", dtDays);
            p.put("dtMode", dtMode);
            p.put("dtName", dtName);
            p.put("id", did);
            p.put("startInfo", getTimeInfoJson(startInfoTime, startTrigger));
            p.put("endInfo", getTimeInfoJson(endInfoTime, endTrigger));

            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same trigger rule as the simple addTiming: onoff 1 for a start time, 0 for an end time, and
     * none for a null time.
     */
    public static RequestBody updateTiming(String token, int did, int dtid, int repeat, String dtName, String startTime, String endTime) {
        LinkedHashMap<String, String> startTrigger = null;
        LinkedHashMap<String, String> endTrigger = null;
        if (startTime != null) {
            startTrigger = new LinkedHashMap<>();
            startTrigger.put("onoff", "1");
        }
        if (endTime != null) {
            endTrigger = new LinkedHashMap<>();
            endTrigger.put("onoff", "0");
        }
        return updateTiming(token, did, dtid, repeat, dtName, startTime, startTrigger, endTime, endTrigger);
    }

    /**
     * Start-only update: endInfo gets the default time and an empty trigger.
     */
    public static RequestBody updateTiming(String token, int did, int dtId, int repeat, String dtName, String startTime, LinkedHashMap<String, String> startTrigger) {
        return updateTiming(token, did, dtId, repeat, dtName, startTime, startTrigger, null, null);
    }

    public static RequestBody setTimingOnOff(String token, int dtId, boolean onoff) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", dtId);
            // The status is 1 when onoff is true and 9 when false, unlike the 0 that setAutoOnOff
            // sends for off.
            p.put("status", onoff ? 1 : 9);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Mirrors the full addTiming, except that id is the device and dtId is the existing timing.
     * The dtMode and dtDays steps are copied from there, so a change to one should be made in
     * both.
     */
    public static RequestBody updateTiming(String token, int did, int dtId, int repeat, String dtName, String startTime, LinkedHashMap<String, String> startTrigger, String endTime, LinkedHashMap<String, String> endTrigger) {
        try {
            JSONObject p = new JSONObject();

            int repeatIndex = RepeatManager.getInstance().getRepeatIndex(repeat);
            if (repeatIndex == -1) {
                repeatIndex = RepeatManager.getInstance().getTimeRepeatStrings().length - 1;
            }
            String dtMode = RepeatManager.getInstance().getTimeRepeatStrings()[repeatIndex];
            String dtDays = BitUtil.bitToString((byte) repeat).substring(1);

            p.put("id", did);
            p.put("dtId", dtId);
            p.put("dtDays", dtDays);
            p.put("dtMode", dtMode);
            p.put("dtName", dtName);
            p.put("startInfo", getTimeInfoJson(startTime, startTrigger));
            p.put("endInfo", getTimeInfoJson(endTime, endTrigger));

            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Wraps one side of a timing. The time comes from the string overload and the trigger from
     * getTimeTriggerJson, so null inputs still give an object with both keys.
     */
    private static JSONObject getTimeInfoJson(String infoTime, LinkedHashMap<String, String> infoTrigger) throws JSONException {
        JSONObject infoJson = new JSONObject();
        infoJson.put("time", getTimeInfoJson(infoTime));
        infoJson.put("trigger", getTimeTriggerJson(infoTrigger));
        return infoJson;
    }

    /**
     * Copies each trigger entry as a string value. A null map gives an empty object; the resulting
     * JSONObject does not promise to keep the LinkedHashMap's key order.
     */
    private static JSONObject getTimeTriggerJson(LinkedHashMap<String, String> endTrigger) throws JSONException {
        JSONObject timeTriggerJson = new JSONObject();
        if (endTrigger != null) {
            for (String key : endTrigger.keySet()) {
                timeTriggerJson.put(key, endTrigger.get(key));
            }
        }
        return timeTriggerJson;
    }

    /**
     * Splits the time on colons. Five parts fill year, month, date, hour and min in that order;
     * any other count is shifted onto hour and min. So 07:30 gives hour 7 and min 30, and a single
     * part fills only hour.
     */
    private static JSONObject getTimeInfoJson(String startTime) throws JSONException {


        JSONObject startTimeJson = new JSONObject();
        if (startTime == null) {
            // A null time is replaced by a fixed five-part default, so every path through here
            // yields all five keys or a shifted hour and min.
            startTime = "2018:01:01:01:01";
        }
        String[] startTimes = startTime.split(":");
        String[] timeKeys = new String[]{"year", "month", "date", "hour", "min"};
        for (int i = 0; i < startTimes.length; i++) {
            int timeKeysIndex = i;
            // A time without the full date is mapped onto hour and min
            if (timeKeys.length != startTimes.length) {
                // Shifting by 3 starts at hour. When a third part would land past min, the method
                // returns with just hour and min, so 9:15:45 gives hour 9 and min 15 and drops 45.
                timeKeysIndex = i + 3;
                if (timeKeysIndex >= timeKeys.length) {
                    return startTimeJson;
                }
            }
            // Leading zeros parse away, so 07 becomes 7. A non-numeric part such as 7h throws
            // NumberFormatException, which is not a JSONException, so it passes through the catch
            // in the timing builders to their caller.
            startTimeJson.put(timeKeys[timeKeysIndex], Integer.valueOf(startTimes[i]));
        }
        return startTimeJson;
    }

    /**
     * Only the timing id is sent, under id. getTimingList uses the same key for a device id.
     */
    public static RequestBody deleteTiming(String token, int dtid) {

        try {
            JSONObject p = new JSONObject();
            p.put("id", dtid);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static RequestBody getTimingList(String token, int did) {

        try {
            JSONObject p = new JSONObject();
            p.put("id", did);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The remark goes under the key remarkes exactly as spelled. A null icon or remark drops that
     * key from the body.
     */
    public static RequestBody updateDeviceInfo(String token, int deviceId, String deviceIcon, String remarkes) {

        try {
            JSONObject p = new JSONObject();

            p.put("id", deviceId);
            p.put("deviceIcon", deviceIcon);
            p.put("remarkes", remarkes);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * pageNum is passed through unchanged; nothing here fixes whether paging counts from 0 or 1.
     */
    public static RequestBody getDeviceLog(String token, int pageNum, int deviceId) {

        try {
            JSONObject p = new JSONObject();

            p.put("deviceId", deviceId);
            p.put("pageNum", pageNum);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both passwords go in as plain strings, with no local check that they differ.
     */
    public static RequestBody updatePwd(String token, String newPassword, String oldPassword) {
        try {
            JSONObject p = new JSONObject();

            p.put("newPassword", newPassword);
            p.put("oldPassword", oldPassword);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Token-free like the login bodies: the check code travels with the account and the new
     * password.
     */
    public static RequestBody resetPwd(String account, String checkCode, String password) {

        try {
            JSONObject p = new JSONObject();

            p.put("account", account);
            p.put("checkCode", checkCode);
            p.put("password", password);
            return getRequestJsonBody(null, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The text parts repeat the keys of getRequestJsonBody's envelope, but hE is 1 instead of 3,
     * hI is absent, and hC is added without a null check on the token.
     */
    public static RequestBody updateUserIcon(String token, File file) {

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        requestBodyBuilder.addFormDataPart("hA", String.valueOf(10000));
        requestBodyBuilder.addFormDataPart("hB",String.valueOf(System.currentTimeMillis()));
        requestBodyBuilder.addFormDataPart("hE",String.valueOf(1));
        requestBodyBuilder.addFormDataPart("hH",String.valueOf("0.0.1"));



        requestBodyBuilder.addFormDataPart("hC",token);
        requestBodyBuilder.addFormDataPart("hF",String.valueOf(0));

        // The file part is named userIcon and keeps the file's own name. OkHttp reads the file
        // when it writes the body, not here, so the file must still exist at send time.
        requestBodyBuilder.addFormDataPart("userIcon", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        return requestBodyBuilder.build();
    }

    public static RequestBody updateUserIconUserOssObjectKey(String token, String ossObjectKey) {
        try {
            JSONObject p = new JSONObject();
            p.put("objectKey", ossObjectKey);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The int array becomes a JSONArray of numbers under didList, in array order.
     */
    public static RequestBody updateUserCommonDevice(String user_token, int[] dids) {

        try {
            JSONArray jsonArray = new JSONArray(dids);
            JSONObject p = new JSONObject();
            p.put("didList", jsonArray);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * isCommon becomes status 1 or 0, and the device id goes under did rather than id.
     */
    public static RequestBody updateOnceCommonDevice(String user_token, int did, boolean isCommon) {

        try {
            JSONObject p = new JSONObject();
            p.put("did", did);
            p.put("status", isCommon ? 1 : 0);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getLampSwitchData(String user_token, int did) {

        try {
            JSONObject p = new JSONObject();
            p.put("deviceId", did);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody updateUserInfo(String user_token, String name) {
        try {
            JSONObject p = new JSONObject();
            p.put("name", name);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody setFeedback(String user_token, String contactWay, String feedbackContent) {
        try {
            JSONObject p = new JSONObject();
            p.put("contactWay", contactWay);
            p.put("feedbackContent", feedbackContent);


            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * brand_id is a fixed string set here, not taken from the caller. Because it is a string, its
     * leading zeros are kept.
     */
    public static RequestBody getProductList(String user_token) {
        try {
            JSONObject p = new JSONObject();
            p.put("brand_id", "0001");
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The automation id goes under wid here, with the new name under wisdomName.
     */
    public static RequestBody setAutoName(String token, long wid, String newAutoName) {
        try {
            JSONObject p = new JSONObject();
            p.put("wid", wid);
            p.put("wisdomName", newAutoName);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * supportHomePage is passed through as given, unlike getSupportHomePageAuto, which always
     * sends 1.
     */
    public static RequestBody setAutoNameAndSupportHomepage(String token, long wid, String newAutoName, int supportHomePage) {
        try {
            JSONObject p = new JSONObject();
            p.put("wid", wid);
            p.put("wisdomName", newAutoName);
            p.put("supportHomePage", supportHomePage);
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The device id goes under did; getDeviceUpgradeInfo builds the same body.
     */
    public static RequestBody updateDevice(String user_token, int did) {
        try {
            JSONObject p = new JSONObject();
            p.put("did", did);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getDeviceUpgradeInfo(String user_token, int did) {
        try {
            JSONObject p = new JSONObject();
            p.put("did", did);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty hG object, so only the token in hC and the envelope fields go out. getFeedList,
     * getQuestionList and getEmptyBodyWithToken build the same body.
     */
    public static RequestBody getHomeList(String user_token) {

        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getFeedList(String user_token) {
        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getFeedDetails(String user_token, int id) {
        try {
            JSONObject p = new JSONObject();
            p.put("id", id);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getQuestionList(String user_token) {
        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The page argument is sent under questionNum.
     */
    public static RequestBody getQuestionTopList(String user_token, int page) {
        try {
            JSONObject p = new JSONObject();
            p.put("questionNum", page);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getQuestionDetail(String user_token, int id) {
        try {
            JSONObject p = new JSONObject();
            p.put("questionId", id);
            return getRequestJsonBody(user_token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static RequestBody getEmptyBodyWithToken(String token) {
        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same body as getEmptyBodyWithToken: an empty hG plus hC.
     */
    public static RequestBody RequestBodyManager(String token) {
        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(token, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No token and an empty hG, so only the envelope fields are sent.
     */
    public static RequestBody getEmptyBody() {
        try {
            JSONObject p = new JSONObject();
            return getRequestJsonBody(null, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Puts any body, JSONObject or JSONArray, under hG. It adds fixed values for hA, hE, hH and
     * hF, the current time in milliseconds as hB, and SYSdk.getLanguage() as hI. hB is read when
     * the body is built, so a body built early and sent later carries the earlier time.
     */
    private static RequestBody getRequestJsonBody(String token, Object body) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("hA", 10000);
        jsonObject.put("hB", System.currentTimeMillis());
        jsonObject.put("hE", 3);
        jsonObject.put("hH", "0.0.1");
        jsonObject.put("hF", 0);

        jsonObject.put("hG", body);
        jsonObject.put("hI", SYSdk.getLanguage());

        // A null token leaves hC out entirely; this is how the login, register and reset bodies
        // are sent.
        if (token != null) {
            jsonObject.put("hC", token);
        }
        String json = jsonObject.toString();
        return getBody(json);
    }


    private static RequestBody getRequestJsonBody2(String token, Object body) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("hA", 10000);
        jsonObject.put("hB", System.currentTimeMillis());
        jsonObject.put("hE", 3);
        jsonObject.put("hH", "0.0.1");
        jsonObject.put("hF", 0);

        jsonObject.put("hG", body);

        if (token != null) {
            jsonObject.put("hC", token);
        }
        String json = jsonObject.toString();
        return getBody(json);
    }

    /**
     * The media type declares JSON in UTF-8, and OkHttp uses that charset to encode the string
     * into bytes.
     */
    private static RequestBody getBody(String str) {
        // The body carries tokens and passwords, so only its length is logged
        LogUtil.e(TAG, "getRequestGsonBody() called with: length = [" + (str == null ? 0 : str.length()) + "]");

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }

    /**
     * Returns a new mutable map of text parameters, not a RequestBody. lang and unit are fixed to
     * zh and m, while location and key come from the caller.
     */
    public static HashMap<String, String> getWeatherBody(String city, String key) {
        HashMap<String,String> map = new HashMap<>();
        map.put("location",city);
        map.put("key",key);
        map.put("lang","zh");
        map.put("unit","m");
        return map;
    }
}
