/*
 * Builds the OkHttp request bodies the app sends to its cloud API. Every public method except
 * updateUserIcon and getWeatherBody collects its arguments into an org.json object or array and
 * passes it to getRequestJsonBody. That method nests the payload under "hG" in a fixed envelope of
 * header fields, adds the token as "hC" when one is given, and hands the text to getBody, which
 * makes an application/json body. Bean arguments are serialized with Gson and parsed back with
 * org.json, so they nest as objects rather than as quoted strings. The timer builders share
 * RepeatManager, BitUtil and the getTimeInfoJson helpers to turn a repeat value and "h:m" or
 * five-part time strings into nested time objects. No mutable state is kept here, so each call
 * builds a fresh body stamped with the current time.
 */
package com.dradafen.smart.manager.retrofit.sy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.VirtualUpdate;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.AutoAdd;
import com.dradafen.smart.bean.request.DeviceAdd;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.RepeatManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.io.File;
import java.util.ArrayList;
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

/**
 * Holds only static builders and the log tag. Every JSON builder prints the stack trace and
 * returns null when org.json throws JSONException, so callers must treat a null RequestBody as a
 * build failure. Other runtime exceptions are not caught and reach the caller: a null list gives
 * NullPointerException, a non-numeric time part gives NumberFormatException, and a wrongly typed
 * map value gives ClassCastException.
 */
public class RequestBodyManagerSY {

    /**
     * Used only by getBody's log call. It does not match the class name, so a log filter must use
     * this exact string.
     */
    private static final String TAG = "RequestBodyManager";

    /**
     * wid is a long and gid an int, and both go in as JSON numbers in one flat object. key becomes
     * the envelope token "hC"; a null key leaves "hC" out rather than sending null.
     */
    public static RequestBody getAutoGroupDeviceList(long wid, int gid, String key) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", gid);
            body.put("wid", wid);
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * dids is copied element by element into a JSON array, so int[]{4, 9} is sent as [4,9].
     * linkType and the two strings sit beside it at the top level of the payload.
     */
    public static RequestBody getGroupMeshAddress(String token, String groupName,String groupPid, int linkType,int[] dids) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(dids);
            body.put("groupName", groupName);
            body.put("groupPid", groupPid);
            body.put("groupPid", groupPid);
            body.put("dids", jsonArray);
            body.put("linkType", linkType);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the addresses as one comma-joined string, not as a JSON array. For example
     * ["AA","BB","CC"] becomes "AA,BB,CC".
     */
    public static RequestBody getMeshDeviceConfig(String token, List<String> macList) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < macList.size(); i++) {
                stringBuilder.append(macList.get(i));
                // The comma is skipped after the last element, so there is no trailing separator.
                // An empty list gives "", and a null list throws NullPointerException before the
                // try block can catch anything.
                if (i != macList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            JSONObject body = new JSONObject();
            body.put("deviceAddress", stringBuilder.toString());
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The payload is an empty object, so the request carries only the envelope fields and the
     * token. Several other builders below produce exactly the same body.
     */
    public static RequestBody userGetMessageInfos(String token) {
        JSONObject body = null;
        try {
            body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * status is passed through as an int with no range check; whatever the caller gives is what
     * the server sees.
     */
    public static RequestBody userSetIgnoreMessage(String token, int status) {
        try {
            JSONObject body = new JSONObject();
            body.put("status", status);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each Long id is added in list order and keeps its full 64-bit value in the array. Note that
     * msgType is sent under the key "deleteType", not "msgType".
     */
    public static RequestBody userBatchDeleteMessage(String token, int msgType, List<Long> msgIds) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Long msgId : msgIds) {
                jsonArray.put(msgId);
            }
            JSONObject body = new JSONObject();
            body.put("deleteType", msgType);
            body.put("msgIds", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Here "msgType" holds an array of the requested types, while userBatchDeleteMessage sends a
     * single type as "deleteType". An empty list sends [], and a null list throws
     * NullPointerException.
     */
    public static RequestBody userGetMessageList(String token, ArrayList<Integer> messageTypes,
                                                 int pageNum, int pageSize) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Integer messageType : messageTypes) {
                jsonArray.put(messageType);
            }
            body.put("msgType", jsonArray);
            body.put("pageNum", pageNum);
            body.put("pageSize", pageSize);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * hid, messageId and hRelationStatus are flat siblings. messageId is a long, so large message
     * ids are not narrowed.
     */
    public static RequestBody acceptInvitations(String token, int hid, long messageId, int hRelationStatus) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("messageId", messageId);
            body.put("hRelationStatus", hRelationStatus);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same payload shape as homeMemberDetails, {"hid","userId"}; only the endpoint the caller
     * posts to tells the two requests apart.
     */
    public static RequestBody deleteHomeMember(String token, int hid, int userId) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("userId", userId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any of the string fields may be null. org.json's put drops a key whose value is null, so a
     * null memberName is left out rather than sent as null.
     */
    public static RequestBody updateHomeMember(String token, int hid, int userId, String memberName, int userType) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("userId", userId);
            body.put("memberName", memberName);
            body.put("userType", userType);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody homeMemberDetails(String token, int hid, int userId) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("userId", userId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identifies the new member by account string rather than by userId, unlike the update and
     * delete builders above.
     */
    public static RequestBody addHomeShareMember(String token, int hid, String memberAccount, String memberName, int userType) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("memberAccount", memberAccount);
            body.put("memberName", memberName);
            body.put("userType", userType);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * homeShareDeviceList, switchHome, deleteHome and homeDetails all send the identical payload
     * {"hid": hid}.
     */
    public static RequestBody homeShareDeviceList(String token, int hid) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody switchHome(String token, int hid) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody deleteHome(String token, int hid) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null homeLocation or name is dropped by put instead of clearing the field, so this body
     * cannot send an explicit null.
     */
    public static RequestBody updateHomeInfo(String token, int hid, String homeLocation, String name) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("homeLocation", homeLocation);
            body.put("name", name);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody homeDetails(String token, int hid) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the home together with its initial rooms in one request, each room reduced to its
     * name and icon.
     */
    public static RequestBody addHome(String token, String homeLocation, String name, String timeZone, String homeWallpaper, List<RoomModel> rooms) {
        try {
            JSONArray jsonArray = new JSONArray();
            // A null rooms list still sends "room": [], because the array is created before the
            // check. Only roomName and roomIcon are copied from each RoomModel.
            if (rooms != null) {
                for (RoomModel room : rooms) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomName", room.getRoomName());
                    jsonObject.put("roomIcon", room.getRoomIcon());
                    jsonArray.put(jsonObject);
                }
            }
            JSONObject body = new JSONObject();
            body.put("homeLocation", homeLocation);
            body.put("name", name);
            body.put("room", jsonArray);
            // The wallpaper is left out only when it is null; an empty string is still sent.
            if (homeWallpaper != null) {
                body.put("homeWallpaper", homeWallpaper);
            }
            // The time zone is left out when it is null or empty, and it is sent under the
            // lowercase key "timezone". The register builder uses "timeZone" for the same value.
            if (timeZone != null && !timeZone.equals("")) {
                body.put("timezone", timeZone);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null token is allowed here; the envelope then has no "hC", the same as for the pre-login
     * builders.
     */
    public static RequestBody appVersion(String platformAppId, String regionCode, String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", platformAppId);
            body.put("serviceRegionCode", regionCode);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests a check code for an account. It can optionally attach a verification result that
     * the caller passes in as a JSON string.
     */
    public static RequestBody getEmailCheckCodeBody(String account, String codeType,
                                                    String serviceRegionCode, String jsonStr, String scene) {
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("codeType", codeType);
            object.put("serviceRegionCode", serviceRegionCode);
            // Runs only when jsonStr is non-null and non-empty. Fields are renamed on the way:
            // "sessionid" becomes "sessionId", "nc_token" becomes "token", and "sig" keeps its
            // name. The caller's scene is added to the same nested object under "authenticateSig".
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = JsonDataParse.getObject(jsonStr);
                JSONObject data = new JSONObject();
                data.put("sessionId", JsonDataParse.parseString("sessionid", json));
                data.put("sig", JsonDataParse.parseString("sig", json));
                data.put("token", JsonDataParse.parseString("nc_token", json));
                data.put("scene", scene);
                object.put("authenticateSig", data);
            }
            // A null token means the envelope carries no "hC" field.
            return getRequestJsonBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Account and password go in plain inside "hG". getBody logs only the length of the body,
     * never its text.
     */
    public static RequestBody getUserLoginBody(String account, String pwd) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("password", pwd);
            return getRequestJsonBody(null, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same payload as getUserLoginBody plus "serviceRegionCode" as a string.
     */
    public static RequestBody getUserLoginWithServiceRegionCodeBody(String account, String pwd, String regionCode) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("password", pwd);
            body.put("serviceRegionCode", regionCode);
            return getRequestJsonBody(null, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Login variant that also carries the client id and a mesh-initialisation flag.
     */
    public static RequestBody getUserLoginWithClientbody(String account, String pwd,
                                                         String regionCode, String clientId, boolean is2GMesh) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("password", pwd);
            // A null or empty regionCode is replaced by the integer 86. The field is therefore a
            // JSON number in that case and a JSON string otherwise.
            body.put("serviceRegionCode", TextUtils.isEmpty(regionCode) ? 86 : regionCode);
            body.put("clientId", clientId);
            // The flag is inverted: is2GMesh true sends isInitMesh 0, and false sends 1.
            body.put("isInitMesh", is2GMesh ? 0 : 1);
            return getRequestJsonBody(null, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registration without a client id. Unlike getUserClientRegisterBody, the region code is sent
     * as given, even when it is null.
     */
    public static RequestBody getUserRegisterBody(String code, String account, String regionCode, String pwd) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("password", pwd);
            body.put("checkCode", code);
            body.put("serviceRegionCode", regionCode);
            return getRequestJsonBody(null, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Registration with a client id. The argument order differs from getUserRegisterBody: pwd
     * comes before regionCode here.
     */
    public static RequestBody getUserClientRegisterBody(String code, String account, String pwd, String regionCode, String clientId,String timeZone) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("password", pwd);
            body.put("checkCode", code);
            body.put("clientId", clientId);
            body.put("serviceRegionCode", regionCode);
            // "timeZone" is left out only when it is null, so an empty string is still sent;
            // addHome uses a different key and also skips empty values.
            if (timeZone != null) {
                body.put("timeZone", timeZone);
            }
            return getRequestJsonBody(null, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Same empty payload as getEmptyBodyWithToken.
     */
    public static RequestBody getHomeList(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Use this when the endpoint needs only the token; the payload is {} and "hC" is set when the
     * token is non-null.
     */
    public static RequestBody getEmptyBodyWithToken(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //token不用传
    public static RequestBody getEmptyBody() {
        try {
            JSONObject object = new JSONObject();
            return getRequestJsonBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The home id goes under the generic key "id". getRoomList builds the identical body.
     */
    public static RequestBody getDeviceList(int homeId, String key) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", homeId);
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Byte-for-byte the same body as getDeviceList for the same arguments; only the endpoint
     * differs.
     */
    public static RequestBody getRoomList(int homeId, String key) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", homeId);
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * userInfo is sent as a string, so the caller formats whatever identifies the target user.
     */
    public static RequestBody userAddDeviceShare(String key, String userInfo, int deviceId) {
        try {
            JSONObject body = new JSONObject();
            body.put("userInfo", userInfo);
            body.put("deviceId", deviceId);
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the shares of a single device, keyed by "deviceId".
     */
    public static RequestBody userShareList(String key, int deviceId) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", deviceId);
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes a share identified by both the user and nudId; both go in as ints.
     */
    public static RequestBody userDeleteDeviceShare(String key, int userId, int nudId) {
        try {
            JSONObject body = new JSONObject();
            body.put("userId", userId);
            body.put("nudId", nudId);
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Wraps the single entry in a new one-element list and delegates to addDeviceList. The
     * resulting body is identical to calling addDeviceList with that list.
     */
    public static RequestBody addDevice(int addType, int homeId, int roomId, String wifiSSID, String token, DeviceAdd.AddDeviceDTOListBean addDeviceDTOList) {
        List<DeviceAdd.AddDeviceDTOListBean> list = new ArrayList<>();
        list.add(addDeviceDTOList);

        return addDeviceList(addType, homeId, roomId, wifiSSID, token, list);
    }

    /**
     * Sends only the "addDeviceDTOList" array. Unlike addDeviceList, no home, room, classification
     * or Wi-Fi fields are added.
     */
    public static RequestBody addDeviceNew(String token, List<DeviceAddNew> addList) {
        String str = new Gson().toJson(addList);
        try {
            // Gson writes the list to text and org.json parses it back, so the list nests as a
            // real JSON array rather than as a quoted string.
            JSONArray jsonAddList = new JSONArray(str);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("addDeviceDTOList", jsonAddList);
            return getRequestJsonBody(token, jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Field names in this body come from DeviceAdd's Gson mapping, not from this method. addType
     * is stored through setClassification.
     */
    public static RequestBody addDeviceList(int addType, int homeId, int roomId, String wifiSSID, String token, List<DeviceAdd.AddDeviceDTOListBean> addDeviceDTOList) {
        DeviceAdd bean = new DeviceAdd();
        bean.setId(homeId);
        bean.setRoomId(roomId);
        bean.setClassification(addType);
        bean.setDeviceWifiSSID(wifiSSID);
        bean.setAddDeviceDTOList(addDeviceDTOList);
        // The Gson text is parsed into a JSONObject so the bean nests as an object under "hG".
        // Putting the string directly would send it as one escaped string value.
        String str = new Gson().toJson(bean);
        try {
            JSONObject object = new JSONObject(str);
            return getRequestJsonBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Removes one device by "id". The list version uses a separate "devices" array instead.
     */
    public static RequestBody deleteDevice(String token, int deviceId) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", deviceId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Ids are added one by one under "devices". The three-argument overload sends ids under
     * "deviceIds" together with a "reset" flag.
     */
    public static RequestBody deleteDeviceList(String token, List<Integer> deviceIds) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Integer deviceId : deviceIds) {
                jsonArray.put(deviceId);
            }
            body.put("devices", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each SortData is serialized by Gson, so the element field names follow that class. A null
     * list makes Gson emit "null", and new JSONArray then throws JSONException, which returns
     * null.
     */
    public static RequestBody updateDeviceAndGroupSort(String token, List<SortData> list) {
        try {
            String json = new Gson().toJson(list);
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(json);
            body.put("sortList", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends the AutoAdd bean as the whole payload. Unlike the WisdomModel overload, no bound ids
     * are merged in first.
     */
    public static RequestBody addAuto(String token, AutoAdd autoAdd) {
        try {
            String json = new Gson().toJson(autoAdd);
            JSONObject body = new JSONObject(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the AutoAdd overload, this one edits the model before serializing it.
     */
    public static RequestBody addAuto(String token, WisdomModel wisdomModel) {
        try {
            // This has to run before Gson serializes the model, because it writes the joined ids
            // into the model's wisdom object. Fields set after toJson would never reach the body.
            paddingBindWids(wisdomModel);
            String json = new Gson().toJson(wisdomModel);
            JSONObject body = new JSONObject(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mutates the model in place by appending ids from its implements to two comma lists on the
     * wisdom object. For example, with empty lists and implements 5 (type 1), 8 (type 1) and 9
     * (type 2), relationWids becomes "5,8" and bindWids becomes "9". A second call on the same
     * model appends the ids again, giving "5,8,5,8".
     */
    private static void paddingBindWids(WisdomModel wisdomModel) {
        for (WisdomImplement implement : wisdomModel.getWisdomImplements()) {
            // Type 1 ids go to relationWids and type 2 ids go to bindWids; implements of any other
            // type are skipped.
            if (implement.getBindWisdomType() == 1) {
                int wid = implement.getId();
                String relationWids = wisdomModel.getWisdom().getRelationWids();
                // A null or empty list starts without a leading comma: empty plus 7 gives "7",
                // while "3" plus 7 gives "3,7".
                if (TextUtils.isEmpty(relationWids)) {
                    relationWids = String.valueOf(wid);
                } else {
                    relationWids += "," + wid;
                }
                wisdomModel.getWisdom().setRelationWids(relationWids);
            } else if (implement.getBindWisdomType() == 2) {
                int wid = implement.getId();
                String bindWids = wisdomModel.getWisdom().getBindWids();
                if (TextUtils.isEmpty(bindWids)) {
                    bindWids = String.valueOf(wid);
                } else {
                    bindWids += "," + wid;
                }
                wisdomModel.getWisdom().setBindWids(bindWids);
            }
        }
    }

    /**
     * Builds a flat object from the map in the map's own iteration order, converting array values
     * into JSON arrays.
     */
    public static RequestBody getDeviceAutoList(Map<String, Object> params, String key) {
        try {
            JSONObject body = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Any array value is cast to int[]. An Integer[] or String[] therefore throws
                // ClassCastException, which the JSONException handler does not catch.
                if (entry.getValue() != null && entry.getValue().getClass().isArray()) {
                    JSONArray jsonArray = new JSONArray();
                    int[] array = (int[]) entry.getValue();
                    for (int i = 0; i < array.length; i++) {
                        jsonArray.put(array[i]);
                    }
                    body.put(entry.getKey(), jsonArray);
                } else {
                    // A null value reaches JSONObject.put, which removes the key instead of
                    // storing null. Null entries are therefore left out of the body.
                    body.put(entry.getKey(), entry.getValue());
                }
            }
            return getRequestJsonBody(key, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This overload is chosen by its argument types and sends only {"deviceId": did}.
     */
    public static RequestBody getDeviceAutoList(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same body as getDeviceAutoList(token, did); only the endpoint separates them.
     */
    public static RequestBody getBindBleDevcieList(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the device id is required; each version field is added only when it has a value.
     */
    public static RequestBody updateBleDeviceVersion(String token, int did, String version, String bleMcuVersion, int bleAttribute) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", did);
            // A null version is left out, so the server keeps its stored value instead of
            // receiving null.
            if (version != null) {
                body.put("firmwareVersion", version);
            }
            if (bleMcuVersion != null) {
                body.put("bleMcuVersion", bleMcuVersion);
            }
            // Zero counts as "not set" and is left out, so this body cannot send a bleAttribute of
            // 0.
            if (bleAttribute != 0) {
                body.put("bleAttribute", bleAttribute);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Here the automation id is sent as "wisdomId"; deleteAuto and setAutoOnOff use "id", and
     * setAutoName uses "wid".
     */
    public static RequestBody getAuto(String token, int wid) {
        try {
            JSONObject body = new JSONObject();
            body.put("wisdomId", wid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * supportHomePage is always the constant 1 here; setAutoNameAndSupportHomepage lets the caller
     * choose the value.
     */
    public static RequestBody getSupportHomePageAuto(String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("supportHomePage", 1);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The last known update number is sent as "updateNum" with no check, so 0 is passed through as
     * it is.
     */
    public static RequestBody getSimpleProductList(String token, int lastProductLibUpdateNum) {
        try {
            JSONObject body = new JSONObject();
            body.put("updateNum", lastProductLibUpdateNum);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * productShowId is a string id, not an int like the device ids elsewhere in this class.
     */
    public static RequestBody getProductInfo(String token, String productShowId) {
        try {
            JSONObject body = new JSONObject();
            body.put("productShowId", productShowId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * wid is a long and is sent under "id".
     */
    public static RequestBody deleteAuto(String token, long wid) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", wid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The boolean becomes 1 for on and 0 for off. setTimingOnOff maps false to a different value.
     */
    public static RequestBody setAutoOnOff(String token, long wid, boolean status) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", wid);
            body.put("status", status ? 1 : 0);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds the same payload as addAuto(AutoAdd); the endpoint alone decides between create and
     * update.
     */
    public static RequestBody updateAuto(String token, AutoAdd autoAdd) {
        try {
            String json = new Gson().toJson(autoAdd);
            JSONObject body = new JSONObject(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Goes through the same in-place id padding as addAuto(WisdomModel), with the same effect if
     * the model is reused.
     */
    public static RequestBody updateAuto(String token, WisdomModel wisdomModel) {
        try {
            paddingBindWids(wisdomModel);
            String json = new Gson().toJson(wisdomModel);
            JSONObject body = new JSONObject(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "id" here is the home the room is added to, while updateRoomInfo puts the room's own id
     * under the same key.
     */
    public static RequestBody addRoom(String token, int homeId, String roomName, String roomIcon) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", homeId);
            body.put("name", roomName);
            body.put("roomIcon", roomIcon);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates a room and assigns devices to it in one request.
     */
    public static RequestBody addRoomAndDevice(String token, int homeId, String roomName, String roomIcon, List<Integer> deviceIds) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", homeId);
            body.put("name", roomName);
            body.put("roomIcon", roomIcon);
            StringBuffer stringBuffer = new StringBuffer();
            // The device ids go as one comma-joined string, not as a JSON array. [3, 7] becomes
            // "3,7", and an empty list becomes "".
            for (int i = 0; i < deviceIds.size(); i++) {
                stringBuffer.append(deviceIds.get(i));
                if (i != deviceIds.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            body.put("deviceIds", stringBuffer.toString());
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Same three keys as addRoom, but "id" now identifies the room itself.
     */
    public static RequestBody updateRoomInfo(String token, int roomId, String roomName, String roomIcon) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", roomId);
            body.put("name", roomName);
            body.put("roomIcon", roomIcon);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies each string key and Integer value into the nested object "sortMap". A null value is
     * dropped by put, so that room gets no sort entry.
     */
    public static RequestBody updateRoomSort(String token, Map<String, Integer> sortMap) {
        try {
            JSONObject sortMapJson = new JSONObject();
            for (Map.Entry<String, Integer> stringIntegerEntry : sortMap.entrySet()) {
                sortMapJson.put(stringIntegerEntry.getKey(), stringIntegerEntry.getValue());
            }

            JSONObject body = new JSONObject();
            body.put("sortMap", sortMapJson);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes one room; batchDelete sends an array under "roomIds" instead.
     */
    public static RequestBody deleteRoom(String token, int roomId) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", roomId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Room ids are added in array order; an empty array sends [].
     */
    public static RequestBody batchDelete(String token, int[] roomIds) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int roomId : roomIds) {
                jsonArray.put(roomId);
            }
            body.put("roomIds", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one object per room from the map, giving each its devices as a comma string. For
     * example {5: [1, 2]} gives [{"deviceIds":"1,2","id":5}]. A room mapped to a null list throws
     * NullPointerException.
     */
    public static RequestBody addRoomDevice(String token, Map<Integer, List<Integer>> roomDeviceMap) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Integer roomId : roomDeviceMap.keySet()) {
                List<Integer> deviceIds = roomDeviceMap.get(roomId);
                JSONObject jsonObject = new JSONObject();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < deviceIds.size(); i++) {
                    stringBuffer.append(deviceIds.get(i));
                    if (i != deviceIds.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                jsonObject.put("deviceIds", stringBuffer.toString());
                jsonObject.put("id", roomId);
                jsonArray.put(jsonObject);
            }
            // The array itself becomes "hG", with no wrapping object, which differs from most
            // builders here.
            return getRequestJsonBody(token, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Simple on/off timer. The start time switches on and the end time switches off.
     */
    public static RequestBody addTiming(String token, int modelId, int repeat, String timingName, String startTime, String endTime) {
        LinkedHashMap<String, String> startTimeTrigger = null;
        LinkedHashMap<String, String> endTimeTrigger = null;

        // A start time gets the trigger {"onoff":"1"} and an end time gets {"onoff":"0"}. A null
        // time gets no trigger map, which later turns into an empty trigger object.
        if (startTime != null) {
            startTimeTrigger = new LinkedHashMap<>();
            startTimeTrigger.put("onoff", "1");
        }

        if (endTime != null) {
            endTimeTrigger = new LinkedHashMap<>();
            endTimeTrigger.put("onoff", "0");
        }

        // Passes null for obj, and through the nine-argument overload sends modelType 0.
        return addTiming(token, modelId, repeat, timingName, startTime, startTimeTrigger, endTime, endTimeTrigger, null);
    }

    /**
     * Start-only variant. endTime and its trigger are null, so endInfo carries the default time
     * and an empty trigger.
     */
    public static RequestBody addTiming(String token, int modelId, int modelType, int repeat, String timingName, String startTime, LinkedHashMap<String, String> startTimeTrigger, String obj) {
        return addTiming(token, modelId, modelType, repeat, timingName, startTime, startTimeTrigger, null, null, obj);
    }

    /**
     * Fills in modelType 0, which the full builder sends as "dtType".
     */
    public static RequestBody addTiming(String token, int modelId, int repeat, String timingName, String startTime, LinkedHashMap<String, String> startTimeTrigger, String endTime, LinkedHashMap<String, String> endTimeTrigger, String obj) {
        return addTiming(token, modelId, 0, repeat, timingName, startTime, startTimeTrigger, endTime, endTimeTrigger, obj);
    }

    /**
     * Every addTiming overload ends here. The repeat value becomes a mode string and a day string,
     * and the times become nested objects.
     */
    public static RequestBody addTiming(String token, int modelId, int modelType, int repeat, String timingName,
                                        String startTime, LinkedHashMap<String, String> startTimeTrigger,
                                        String endTime, LinkedHashMap<String, String> endTimeTrigger, String obj) {
        try {
            JSONObject body = new JSONObject();
            int repeatIndex = RepeatManager.getInstance().getRepeatIndex(repeat);
            // If getRepeatIndex returns -1, meaning the repeat is not in the table, the last entry
            // of getTimeRepeatStrings is used. With a five-entry table that is index 4.
            repeatIndex = repeatIndex == -1 ? RepeatManager.getInstance().getTimeRepeatStrings().length - 1 : repeatIndex;
            String repeatIndexStr = RepeatManager.getInstance().getTimeRepeatStrings()[repeatIndex];
            // The cast keeps only the low eight bits of repeat, so 0x17F and 0x7F give the same
            // dtDays. The first character of BitUtil's string is then dropped.
            body.put("dtDays", BitUtil.bitToString((byte) repeat).substring(1));
            body.put("dtMode", repeatIndexStr);
            body.put("dtName", timingName);
            body.put("id", modelId);
            // startInfo and endInfo are always present. A null time still produces the default
            // date and time, and a null trigger produces {}.
            body.put("startInfo", getTimeInfoJson(startTime, startTimeTrigger));
            body.put("endInfo", getTimeInfoJson(endTime, endTimeTrigger));
            body.put("dtType", modelType);
            // obj must be JSON object text. Invalid text throws JSONException, and the method then
            // returns null.
            if (obj != null) {
                JSONObject jsonObject = new JSONObject(obj);
                body.put("obj", jsonObject);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same trigger defaults as the simple addTiming, but it keeps the caller's obj.
     */
    public static RequestBody updateTiming(String token, int id, int timingId, int repeat, String timingName, String startTime, String endTime, String obj) {
        LinkedHashMap<String, String> startTimeTrigger = null;
        LinkedHashMap<String, String> endTimeTrigger = null;

        if (startTime != null) {
            startTimeTrigger = new LinkedHashMap<>();
            startTimeTrigger.put("onoff", "1");
        }

        if (endTime != null) {
            endTimeTrigger = new LinkedHashMap<>();
            endTimeTrigger.put("onoff", "0");
        }

        // Passes both ids and all trigger maps through to the full builder.
        return updateTiming(token, id, timingId, repeat, timingName, startTime, startTimeTrigger, endTime, endTimeTrigger, obj);
    }

    /**
     * Start-only update. endInfo gets the default time and an empty trigger.
     */
    public static RequestBody updateTiming(String token, int id, int timingId, int repeat, String timingName, String startTime, LinkedHashMap<String, String> startTimeTrigger, String obj) {
        return updateTiming(token, id, timingId, repeat, timingName, startTime, startTimeTrigger, null, null, obj);
    }

    /**
     * The status is 1 when on and 9 when off. setAutoOnOff uses 0 for off instead.
     */
    public static RequestBody setTimingOnOff(String token, int timingId, boolean status) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", timingId);
            body.put("status", status ? 1 : 9);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every updateTiming overload ends here. It builds the same time fields as addTiming, but
     * without "dtType".
     */
    public static RequestBody updateTiming(String token, int id, int timingId, int repeat, String timingName,
                                           String startTime, LinkedHashMap<String, String> startTimeTrigger,
                                           String endTime, LinkedHashMap<String, String> endTimeTrigger, String obj) {
        try {
            JSONObject body = new JSONObject();
            int repeatIndex = RepeatManager.getInstance().getRepeatIndex(repeat);
            repeatIndex = repeatIndex == -1 ? RepeatManager.getInstance().getTimeRepeatStrings().length - 1 : repeatIndex;
            String repeatIndexStr = RepeatManager.getInstance().getTimeRepeatStrings()[repeatIndex];
            // "id" carries the owning model id and "dtId" the timer being changed; addTiming sends
            // only "id".
            body.put("id", id);
            body.put("dtId", timingId);
            body.put("dtDays", BitUtil.bitToString((byte) repeat).substring(1));
            body.put("dtMode", repeatIndexStr);
            body.put("dtName", timingName);
            body.put("startInfo", getTimeInfoJson(startTime, startTimeTrigger));
            body.put("endInfo", getTimeInfoJson(endTime, endTimeTrigger));
            if (obj != null) {
                JSONObject jsonObject = new JSONObject(obj);
                body.put("obj", jsonObject);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps one time and its trigger as {"time": {...}, "trigger": {...}}. Both are built fresh on
     * each call.
     */
    private static JSONObject getTimeInfoJson(String time, LinkedHashMap<String, String> trigger) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("time", getTimeInfoJson(time));
        jsonObject.put("trigger", getTimeTriggerJson(trigger));
        return jsonObject;
    }

    /**
     * Copies each trigger entry as a string value. A null map gives an empty object, so "trigger"
     * is never missing.
     */
    private static JSONObject getTimeTriggerJson(LinkedHashMap<String, String> timeTrigger) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (timeTrigger != null) {
            for (String s : timeTrigger.keySet()) {
                jsonObject.put(s, timeTrigger.get(s));
            }
        }
        return jsonObject;
    }

    // A time string with fewer than five parts is treated as "hour:min"
    private static JSONObject getTimeInfoJson(String timeStr) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A missing time falls back to five parts, giving year 2018, month 1, date 1, hour 1 and
        // min 1.
        if (timeStr == null) {
            timeStr = "2018:01:01:01:01";
        }
        // "07:30" splits into two parts, and "2020:05:06:07:30" into five. Only exactly five parts
        // use all the keys, starting at "year".
        String[] time = timeStr.split(":");
        String[] mode = new String[]{"year", "month", "date", "hour", "min"};
        for (int i = 0; i < time.length; i++) {
            int pos = i;
            // For any other count, index i maps to key i+3, and the loop stops at "min". So
            // "07:30" gives hour 7 and min 30, "7" gives only hour, and a third part is ignored.
            if (mode.length != time.length) {
                pos = i + 3;
                if (pos >= mode.length) {
                    break;
                }
            }
            // Leading zeros parse away ("07" gives 7). A non-numeric part throws
            // NumberFormatException, which the callers' JSONException handlers do not catch.
            jsonObject.put(mode[pos], Integer.valueOf(time[i]));
        }

        return jsonObject;
    }

    /**
     * Deletes a device timer by its id; wisdom timers use deleteWisdomTiming with "wtId".
     */
    public static RequestBody deleteTiming(String token, int timingId) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", timingId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The modelDc argument is sent as "dtType", the same key addTiming fills from modelType.
     */
    public static RequestBody getTimingList(String token, int modelId, int modelDc) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", modelId);
            body.put("dtType", modelDc);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The remark is sent under the key "remarkes", spelled as the server expects. A null icon or
     * remark is dropped by put.
     */
    public static RequestBody updateDeviceInfo(String token, int deviceId, String deviceIcon, String remark) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", deviceId);
            body.put("deviceIcon", deviceIcon);
            body.put("remarkes", remark);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pages device logs by "pageNum" only; unlike getLoggerList, no page size is sent.
     */
    public static RequestBody getDeviceLog(String token, int pageNum, int deviceId) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", deviceId);
            body.put("pageNum", pageNum);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Both passwords go in plain in the payload; only the body length is written to the log.
     */
    public static RequestBody updatePwd(String token, String newPwd, String oldPwd) {
        try {
            JSONObject body = new JSONObject();
            body.put("newPassword", newPwd);
            body.put("oldPassword", oldPwd);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sent without a token, since it uses the check code instead; the envelope has no "hC".
     */
    public static RequestBody resetPwd(String account, String checkCode, String pwd, String regionCode) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("checkCode", checkCode);
            body.put("password", pwd);
            body.put("serviceRegionCode", regionCode);
            return getRequestJsonBody(null, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads the icon file as a multipart form, with the header values as separate form fields.
     * It bypasses getRequestJsonBody entirely.
     */
    public static RequestBody updateUserIcon(String token, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // These text parts reuse the envelope names, but "hE" is "1" here, while the JSON envelope
        // sends 3. There are no "hJ" or "hI" parts.
        builder.addFormDataPart("hA", String.valueOf(10000));
        builder.addFormDataPart("hB", String.valueOf(System.currentTimeMillis()));
        builder.addFormDataPart("hE", String.valueOf(1));
        builder.addFormDataPart("hH", "0.0.1");
        // The token is added unconditionally, whereas the JSON envelope simply leaves out "hC"
        // when the token is null.
        builder.addFormDataPart("hC", token);
        builder.addFormDataPart("hF", String.valueOf(0));
        // OkHttp reads the file when the body is written during the upload, not here. The file
        // must therefore still exist when the request runs.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("userIcon", file.getName(), body);
        return builder.build();
    }

    /**
     * Alternative to the multipart upload: only the key of an already uploaded object is sent.
     */
    public static RequestBody updateUserIconUserOssObjectKey(String token, String objectKey) {
        try {
            JSONObject body = new JSONObject();
            body.put("objectKey", objectKey);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The int array is copied element for element into "didList"; an empty array sends [].
     */
    public static RequestBody updateUserCommonDevice(String token, int[] dids) {
        try {
            JSONArray jsonArray = new JSONArray(dids);
            JSONObject body = new JSONObject();
            body.put("didList", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flat {"deviceId": did} body, the same shape as getDeviceAutoList(token, did).
     */
    public static RequestBody getLampSwitchData(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the display name can be changed here; a null name is dropped by put.
     */
    public static RequestBody updateUserInfo(String token, String name) {
        try {
            JSONObject body = new JSONObject();
            body.put("name", name);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Plain contact and text fields. addFeedback sends a richer payload with title and picture.
     */
    public static RequestBody setFeedback(String token, String contactWay, String feedbackContent) {
        try {
            JSONObject body = new JSONObject();
            body.put("contactWay", contactWay);
            body.put("feedbackContent", feedbackContent);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * brand_id is a fixed string and keeps its leading zeros because it is put as text.
     */
    public static RequestBody getProductList(String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("brand_id", "0001");
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The long automation id is sent as "wid" together with the new name.
     */
    public static RequestBody setAutoName(String token, long wid, String name) {
        try {
            JSONObject body = new JSONObject();
            body.put("wid", wid);
            body.put("wisdomName", name);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as setAutoName, plus "supportHomePage" taken from the caller.
     */
    public static RequestBody setAutoNameAndSupportHomepage(String token, long wid, String name, int supportHomepage) {
        try {
            JSONObject body = new JSONObject();
            body.put("wid", wid);
            body.put("wisdomName", name);
            body.put("supportHomePage", supportHomepage);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * updateDevice, getDeviceUpgradeInfo, getDeviceUpgradeInfoNew and updateDeviceMcu all send the
     * identical payload {"did": id}.
     */
    public static RequestBody updateDevice(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDeviceUpgradeInfo(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * All six values sit flat in the payload, and dids becomes a JSON array in its original order.
     */
    public static RequestBody addGroup(String token, int[] dids, String groupName, String groupPid, int groupType, int showType, int linkType) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(dids);
            body.put("dids", jsonArray);
            body.put("groupName", groupName);
            body.put("groupPid", groupPid);
            body.put("groupType", groupType);
            body.put("showType", showType);
            body.put("linkType", linkType);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends the members to add and the members to remove in one request, together with the group
     * name and update type.
     */
    public static RequestBody updateGroup(String token, int groupId, int[] addDids, int[] deleteDids, String groupName, int updateType) {
        try {
            JSONObject body = new JSONObject();
            // Null arrays become empty ones, so "addDids" and "delDids" are always present as []
            // and never missing.
            if (addDids == null) {
                addDids = new int[]{};
            }
            JSONArray jsonArrayAdd = new JSONArray(addDids);
            body.put("addDids", jsonArrayAdd);
            if (deleteDids == null) {
                deleteDids = new int[]{};
            }
            JSONArray jsonArrayDel = new JSONArray(deleteDids);
            body.put("delDids", jsonArrayDel);
            body.put("groupId", groupId);
            body.put("groupName", groupName);
            body.put("updateType", updateType);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reports each device's per-device result after a mesh group operation. Mesh addresses are
     * mapped to cloud device ids through DeviceDataManager.
     */
    public static RequestBody syncGroupDevice(String token, List<GroupSubTask.GroupSub> meshList, int groupId) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (GroupSubTask.GroupSub groupSub : meshList) {
                JSONObject jsonObject = new JSONObject();
                // DeviceDataManager resolves the id from its current device list, so the devices
                // must be loaded before this is called.
                int deviceId = DeviceDataManager.getInstance().getDeviceIdForMeshId(groupSub.meshAddress);
                int statue;
                // For subType 0, success gives 1, failure with the MESH_ERROR_5 code gives 5, and
                // any other failure gives 2.
                if (groupSub.subType == 0) {
                    statue = groupSub.subResult ? 1 : (groupSub.errorCode == com.dradafen.sdk.common.Error.MESH_ERROR_5.getCode() ? 5 : 2);
                } else {
                    // For any other subType, success gives 1 and any failure gives 4, whatever the
                    // error code.
                    statue = groupSub.subResult ? 1 : 4;
                }
                jsonObject.put("did", deviceId);
                jsonObject.put("groupDeviceStatus", statue);
                jsonArray.put(jsonObject);
            }
            // The result list goes first, then the groupId of the group being synced.
            body.put("syncGroupDeviceList", jsonArray);
            body.put("groupId", groupId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes a single group; deleteGroupList sends an array under "groupIdList" instead.
     */
    public static RequestBody deleteGroup(String token, int groupId) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", groupId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is copied into a JSON array in list order.
     */
    public static RequestBody deleteGroupList(String token, List<Integer> gidList) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(gidList);
            body.put("groupIdList", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The shared envelope. It adds fixed header fields, a send time, SDK attribute and language,
     * and the optional token, then nests the payload under "hG".
     */
    private static RequestBody getRequestJsonBody(String token, Object body) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // These are fixed values, the same for every request.
        jsonObject.put("hA", 10000);
        // hB is the time this body is built, in milliseconds, not the time it is sent.
        jsonObject.put("hB", System.currentTimeMillis());
        jsonObject.put("hE", 3);
        jsonObject.put("hH", "0.0.1");
        jsonObject.put("hF", 0);
        // The payload can be a JSONObject or a JSONArray. It is nested as one value, so its keys
        // never mix with the header keys.
        jsonObject.put("hG", body);
        jsonObject.put("hJ", SYSdk.getSdkAttribute());
        // Language is added in its own try block. If that put fails, the error is printed and the
        // body is still built without "hI".
        try {
            jsonObject.put("hI", SYSdk.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null token leaves "hC" out; the login, registration and reset builders rely on this.
        if (token != null) {
            jsonObject.put("hC", token);
        }
        // The replace runs over the whole serialized text, header and payload alike, removing
        // every backslash. That includes the ones org.json adds when it writes / as \/.
        return getBody(jsonObject.toString().replace("\\", ""));
    }

    /**
     * Same envelope as getRequestJsonBody, but without "hJ" and "hI", and the text is sent with
     * its backslashes kept.
     */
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
        return getBody(jsonObject.toString());
    }

    /**
     * The single place that turns envelope text into an OkHttp body, always with the media type
     * application/json;charset=UTF-8.
     */
    private static RequestBody getBody(String str) {
        // The body carries tokens and passwords, so only its size is logged
        LogUtil.d(TAG, "getRequestGsonBody() called with: length = [" + str.length() + "]");
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }


    /**
     * Returns query parameters rather than a RequestBody, with no envelope or token. The language
     * is fixed to "zh" and the unit to "m".
     */
    public static HashMap<String, String> getWeatherBody(String city, String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("location", city);
        map.put("key", key);
        map.put("lang", "zh");
        map.put("unit", "m");
        return map;
    }

    /**
     * Empty-payload request; the token alone selects what the server returns.
     */
    public static RequestBody getFeedList(String token) {
        try {
            JSONObject object = new JSONObject();
            return getRequestJsonBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches one feed item by its "id".
     */
    public static RequestBody getFeedDetails(String token, int id) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", id);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * getQuestionList and helpList both send an empty payload with the token.
     */
    public static RequestBody getQuestionList(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * questionNum is passed through unchecked as the number of top questions to ask for.
     */
    public static RequestBody getQuestionTopList(String token, int questionNum) {
        try {
            JSONObject body = new JSONObject();
            body.put("questionNum", questionNum);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up a question by "questionId", not by the generic "id".
     */
    public static RequestBody getQuestionDetail(String token, int questionId) {
        try {
            JSONObject body = new JSONObject();
            body.put("questionId", questionId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty payload, the same as getQuestionList.
     */
    public static RequestBody helpList(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty payload; only the token identifies the caller.
     */
    public static RequestBody getMesh(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same body as getDeviceUpgradeInfo; only the endpoint differs.
     */
    public static RequestBody getDeviceUpgradeInfoNew(String token, int id) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", id);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Identical {"did": id} payload as updateDevice.
     */
    public static RequestBody updateDeviceMcu(String token, int id) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", id);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts "did" and "type" first, then merges every attribute into the same flat object.
     */
    public static RequestBody updateDeviceAttrs(String token, int id, int devicePid, Map<String, String> attrsMap) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", id);
            body.put("type", devicePid);
            // Entries are applied after "did" and "type", so an attribute named "did" or "type"
            // overwrites those values. An entry with a null value removes its key.
            for (String key : attrsMap.keySet()) {
                String value = attrsMap.get(key);
                body.put(key, value);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Group counterpart of updateDeviceAttrs, with "groupId" in place of "did".
     */
    public static RequestBody updateGroupAttrs(String token, int groupId, int groupType, Map<String, String> attrsMap) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", groupId);
            body.put("type", groupType);
            // Attributes are applied last, so a key "groupId" or "type" in the map overrides the
            // arguments.
            for (String key : attrsMap.keySet()) {
                String value = attrsMap.get(key);
                body.put(key, value);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * appId is sent as a string with no other filter.
     */
    public static RequestBody getBrandList(String token, String appId) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * repairGroup and getGroupCustomScene both send only {"groupId": groupId}.
     */
    public static RequestBody repairGroup(String token, int groupId) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", groupId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The same single-key payload as repairGroup.
     */
    public static RequestBody getGroupCustomScene(String token, int groupId) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", groupId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The map is serialized with the shared Gson and parsed back. Nested maps and lists therefore
     * arrive as JSON objects and arrays, not strings.
     */
    public static RequestBody setGroupCustomScene(String token, int groupId, Map<String, Object> map) {
        try {
            String json = GsonUtils.getGson().toJson(map);
            JSONObject body = new JSONObject(json);
            // groupId is put after parsing, so it replaces any "groupId" already in the map.
            body.put("groupId", groupId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The display list is serialized by Gson, so its element fields follow DisplayData. code is
     * sent as "dataType".
     */
    public static RequestBody setSmartScreenDisplay(String token, int did, int code, List<DisplayData> dataList) {
        try {
            String str = GsonUtils.getGson().toJson(dataList);
            JSONArray data = new JSONArray(str);
            JSONObject body = new JSONObject();
            body.put("did", did);
            body.put("dataType", code);
            body.put("dataList", data);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads what setSmartScreenDisplay wrote, using the same "did" and "dataType" keys.
     */
    public static RequestBody getSmartScreenDisplay(String token, int did, int code) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", did);
            body.put("dataType", code);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The history query type goes under "queryType".
     */
    public static RequestBody getSmartScreenHistory(String token, int did, int type) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", did);
            body.put("queryType", type);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends the password under "devicePasswd"; addAuthorDevice2 is otherwise identical but uses
     * "devicePwd".
     */
    public static RequestBody addAuthorDevice(String token, String mac, String pwd, String deviceToken, String pid) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceAddress", mac);
            body.put("devicePasswd", pwd);
            body.put("deviceToken", deviceToken);
            body.put("pid", pid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Differs from addAuthorDevice only in the password key, "devicePwd".
     */
    public static RequestBody addAuthorDevice2(String token, String mac, String pwd, String deviceToken, String pid) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceAddress", mac);
            body.put("devicePwd", pwd);
            body.put("deviceToken", deviceToken);
            body.put("pid", pid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The camera code goes under "serialNo", while getCameraInfo sends it as "cameraCode".
     */
    public static RequestBody addCamera(String token, String cameraCode, String validateCode) {
        try {
            JSONObject body = new JSONObject();
            body.put("serialNo", cameraCode);
            // A null validateCode is left out, so the request then carries only the serial number.
            if (validateCode != null) {
                body.put("validateCode", validateCode);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queries by "cameraCode"; the same value is called "serialNo" when adding the camera.
     */
    public static RequestBody getCameraInfo(String token, String cameraCode) {
        try {
            JSONObject body = new JSONObject();
            body.put("cameraCode", cameraCode);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Asks for a home share QR code for one home, or for no specific home.
     */
    public static RequestBody getHomeShareQRCode(String token, int hid) {
        try {
            JSONObject body = new JSONObject();
            // A hid of 0 is treated as "no home" and left out, giving an empty payload.
            if (hid != 0) {
                body.put("hid", hid);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The scanned text is sent unchanged as "qrCode".
     */
    public static RequestBody scanQRCodeJoinHome(String token, String qrcode) {
        try {
            JSONObject body = new JSONObject();
            body.put("qrCode", qrcode);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pages with both "pageNum" and "pageSize" as passed, with no bounds check.
     */
    public static RequestBody getLoggerList(String token, int currentPage, int pageSize) {
        try {
            JSONObject body = new JSONObject();
            body.put("pageNum", currentPage);
            body.put("pageSize", pageSize);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Wisdom timer. It uses the same repeat and time conversion as addTiming, but nests it under
     * "timeInfo" with the keys "days", "model" and "time".
     */
    public static RequestBody addWisdomTiming(String token, int wid, int repeat, String time) {
        try {
            JSONObject body = new JSONObject();
            body.put("wid", wid);

            JSONObject timeInfo = new JSONObject();
            // An unknown repeat again falls back to the last table entry.
            int repeatIndex = RepeatManager.getInstance().getRepeatIndex(repeat);
            repeatIndex = repeatIndex == -1 ? RepeatManager.getInstance().getTimeRepeatStrings().length - 1 : repeatIndex;
            String repeatIndexStr = RepeatManager.getInstance().getTimeRepeatStrings()[repeatIndex];
            timeInfo.put("days", BitUtil.bitToString((byte) repeat).substring(1));
            timeInfo.put("model", repeatIndexStr);
            // A null time gives the default five-part date; "08:15" gives hour 8 and min 15. A
            // non-numeric part throws NumberFormatException, which is not caught here.
            timeInfo.put("time", getTimeInfoJson(time));
            body.put("timeInfo", timeInfo);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same timeInfo block as addWisdomTiming, but addresses the timer itself by "wtId" instead of
     * the automation's "wid".
     */
    public static RequestBody updateWisdomTiming(String token, int wtId, int repeat, String time) {
        try {
            JSONObject body = new JSONObject();
            body.put("wtId", wtId);

            JSONObject timeInfo = new JSONObject();
            int repeatIndex = RepeatManager.getInstance().getRepeatIndex(repeat);
            repeatIndex = repeatIndex == -1 ? RepeatManager.getInstance().getTimeRepeatStrings().length - 1 : repeatIndex;
            String repeatIndexStr = RepeatManager.getInstance().getTimeRepeatStrings()[repeatIndex];
            timeInfo.put("days", BitUtil.bitToString((byte) repeat).substring(1));
            timeInfo.put("model", repeatIndexStr);
            timeInfo.put("time", getTimeInfoJson(time));
            body.put("timeInfo", timeInfo);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes a wisdom timer by "wtId"; device timers use deleteTiming with "id".
     */
    public static RequestBody deleteWisdomTiming(String token, int wtId) {
        try {
            JSONObject body = new JSONObject();
            body.put("wtId", wtId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * status is passed as a raw int, unlike setAutoOnOff, which converts a boolean.
     */
    public static RequestBody changeWisdomTimingStatus(String token, int wtId, int status) {
        try {
            JSONObject body = new JSONObject();
            body.put("wtId", wtId);
            body.put("status", status);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists timers by the owning automation's "wid".
     */
    public static RequestBody getWisdomTimingList(String token, int wid) {
        try {
            JSONObject body = new JSONObject();
            body.put("wid", wid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same bean serves new and existing feedback. Optional fields are added only when set.
     */
    public static RequestBody addFeedback(String token, FeedbackBean feedbackBean) {
        try {
            JSONObject body = new JSONObject();
            // A feedbackId of 0 means new feedback, so the key is left out and the server creates
            // an entry.
            if (feedbackBean.getFeedbackId() != 0) {
                body.put("feedbackId", feedbackBean.getFeedbackId());
            }
            // Null or empty pictures are left out. Title, content and contact are put
            // unconditionally, and put drops any of them that are null.
            if (!TextUtils.isEmpty(feedbackBean.getFdPicture())) {
                body.put("fdPicture", feedbackBean.getFdPicture());
            }
            body.put("feedbackTitle", feedbackBean.getFeedbackTitle());
            body.put("fdContent", feedbackBean.getFdContent());
            body.put("contactWay", feedbackBean.getContactWay());
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty payload; the token identifies whose feedback to list.
     */
    public static RequestBody getFeedbackList(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Marks several entries as read in one call via "feedbackIds".
     */
    public static RequestBody readFeedbackStatus(String token, int[] ids) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(ids);
            body.put("feedbackIds", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * solveStatus is passed through as an int with no check.
     */
    public static RequestBody solveFeedbackStatus(String token, int feedbackId, int solveStatus) {
        try {
            JSONObject body = new JSONObject();
            body.put("feedbackId", feedbackId);
            body.put("solveStatus", solveStatus);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Fetches one feedback entry by "feedbackId".
     */
    public static RequestBody getFeedbackDetails(String token, int feedbackId) {
        try {
            JSONObject body = new JSONObject();
            body.put("feedbackId", feedbackId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Argument names and keys differ: type goes to "updateType", code to "bleType" and version to
     * "firmwareVersion".
     */
    public static RequestBody syncBleUpgrade(String token, int did, int type, int code, String version) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", did);
            body.put("updateType", type);
            body.put("firmwareVersion", version);
            body.put("bleType", code);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each setting becomes a top-level string field of the payload. Null values are dropped by
     * put.
     */
    public static RequestBody setAppSetting(String token, Map<String, String> settingMap) {
        try {
            JSONObject body = new JSONObject();
            for (String key : settingMap.keySet()) {
                String value = settingMap.get(key);
                body.put(key, value);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Empty payload, which reads back what setAppSetting stored.
     */
    public static RequestBody getAppSetting(String token) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the app id and current version for the server to compare against.
     */
    public static RequestBody checkAppVersion(String token, String appId, String currentVersion) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("appVersion", currentVersion);
            // The current time is sent as a string of milliseconds, not as a number like the
            // envelope's "hB".
            body.put("date", System.currentTimeMillis() + "");
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks for version information for a list of devices.
     */
    public static RequestBody checkDeviceVersion(String token, List<Integer> deviceIds) {
        try {
            JSONObject body = new JSONObject();
            // A null list leaves "didList" out and sends {}, whereas an empty list sends [].
            if (deviceIds != null) {
                JSONArray jsonArray = new JSONArray(deviceIds);
                body.put("didList", jsonArray);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The wallpaper string is sent as given; a null value is dropped by put.
     */
    public static RequestBody setHomeWallPaper(String token, int hid, String wallpaper) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            body.put("homeWallpaper", wallpaper);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Starts or cancels OTA for several devices at once, each paired with its upgrade type.
     */
    public static RequestBody wifiDeviceListOTA(String token, Map<Integer, Integer> upgradeList, int isCancelUpgrade) {
        try {
            JSONObject body = new JSONObject();
            JSONArray dataList = new JSONArray();

            // Each map entry becomes one object: {12: 2} gives [{"did":12,"type":2}]. Order
            // follows the map's iteration order.
            for (Integer did : upgradeList.keySet()) {
                JSONObject object = new JSONObject();
                object.put("did", did);
                object.put("type", upgradeList.get(did));
                dataList.put(object);
            }
            body.put("upgradeDeviceList", dataList);
            body.put("isCancelUpgrade", isCancelUpgrade);

            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pages a device's status records with optional time and type filters.
     */
    public static RequestBody getDeviceStatusRecord(String token, int deviceId, int pageNum, long startTime, long endTime, int selectMsyType) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", deviceId);
            body.put("pageNum", pageNum);
            // A value of 0 means "no filter" for startTime, endTime and the message type. Those
            // keys are then left out, so 0 cannot be sent as a real bound.
            if (startTime != 0) {
                body.put("startTime", startTime);
            }
            if (endTime != 0) {
                body.put("endTime", endTime);
            }
            if (selectMsyType != 0) {
                body.put("msgType", selectMsyType);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Here token is a field of the payload, not the envelope token, and the envelope has no "hC".
     */
    public static RequestBody testAliCheck(String sessionId, String sig, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("sig", sig);
            object.put("token", token);
            return getRequestJsonBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The edge device id goes under "edgeDeviceId" and the devices to move under "dids".
     */
    public static RequestBody switchEdge(String token, int did, int[] dids) {
        try {
            JSONObject body = new JSONObject();
            body.put("edgeDeviceId", did);
            JSONArray jsonArray = new JSONArray(dids);
            body.put("dids", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the devices attached to one edge device.
     */
    public static RequestBody getEdgeDeviceList(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("edgeDeviceId",did);
            return getRequestJsonBody(token,body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * deviceType is sent under "configType"; the version and pid are strings.
     */
    public static RequestBody getDeviceConfigList(String token, String version, String deviceType, String pid) {
        try {
            JSONObject body = new JSONObject();
            body.put("version", version);
            body.put("configType", deviceType);
            body.put("pid", pid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getGroupShow and getGroupMixShow differ only in the id key, "showId" versus "mixShowId".
     */
    public static RequestBody getGroupShow(String token, int gid, int showId) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", gid);
            body.put("showId", showId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The mixed-show variant of getGroupShow.
     */
    public static RequestBody getGroupMixShow(String token, int gid, int showId) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", gid);
            body.put("mixShowId", showId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same body as getRequestJsonObject(String, Object) for any bean.
     */
    public static RequestBody getRequestToObject(String token, Object t) {
        try {
            String json = new Gson().toJson(t);
            JSONObject body = new JSONObject(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The room list is serialized by Gson and becomes "hG" as a bare array.
     */
    public static RequestBody setRoomDevices(String token, List<RoomData> roomDataList) {
        try {
            String json = new Gson().toJson(roomDataList);
            JSONArray body = new JSONArray(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the Gson-serialized queries in an object under "queryList".
     */
    public static RequestBody getDeviceStatusRecordCount(String token, List<DeviceQuery> list) {
        try {
            String json = new Gson().toJson(list);
            JSONArray jsonArray = new JSONArray(json);
            JSONObject body = new JSONObject();
            body.put("queryList", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Raw List: any element type is serialized by Gson, and the array becomes "hG" directly.
     */
    public static RequestBody getRequestToArray(String token, List list) {
        try {
            String json = new Gson().toJson(list);
            JSONArray body = new JSONArray(json);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * bindIds becomes a JSON array, and the pid string and device id sit beside it.
     */
    public static RequestBody bindDeviceOrGroup(String token, int[] bindIds, int bindType, String pid, int did) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(bindIds);
            body.put("bindIds", jsonArray);
            body.put("bindType", bindType);
            body.put("pid", pid);
            body.put("deviceId", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same {"id": id} payload as getRequestToId.
     */
    public static RequestBody getBindDeviceOrGroup(String token, int id) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", id);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Generic single-id payload for endpoints that take only "id".
     */
    public static RequestBody getRequestToId(String token, int id) {
        try {
            JSONObject body = new JSONObject();
            body.put("id", id);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * IR support list filtered by device type only.
     */
    public static RequestBody getIRSupportListForVersion(String token, int deviceType) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceType", deviceType);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IR support list filtered by city only.
     */
    public static RequestBody getIRSupportListForCity(String token, int cityId) {
        try {
            JSONObject body = new JSONObject();
            body.put("cityId", cityId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The ids are sent as "remoteIds", together with a type selector.
     */
    public static RequestBody getIRCode(String token, List<Integer> ids, int type) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(ids);
            body.put("remoteIds", jsonArray);
            body.put("type", type);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody addIRRemoteControl(String token, VirtualDevice device) {
        try {
            JSONObject body = new JSONObject();
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies only the id, room, name, remote id and the custom buttons' names and pulses into a
     * VirtualUpdate, then serializes it.
     */
    public static RequestBody updateIRRemoteControl(String token, VirtualDevice device) {
        try {
            VirtualUpdate irRemoteControl = new VirtualUpdate();
            irRemoteControl.setId(device.getVirtualId());
            irRemoteControl.setRoomId(device.getRoomId());
            irRemoteControl.setDeviceName(device.getDeviceName());
            irRemoteControl.setRemoteId(device.getRemoteId());
            List<VirtualUpdate.CustomizeInfoListBean> customizeInfoList = new ArrayList<>();
            // A null button list still sends an empty customizeInfoList, never a missing one.
            if (device.getCustomizeInfoList() != null) {
                for (IRButton irButton : device.getCustomizeInfoList()) {
                    VirtualUpdate.CustomizeInfoListBean listBean = new VirtualUpdate.CustomizeInfoListBean();
                    listBean.setButtonName(irButton.getButtonName());
                    listBean.setPulse(irButton.getPulse());
                    customizeInfoList.add(listBean);
                }
            }
            irRemoteControl.setCustomizeInfoList(customizeInfoList);
            // The Gson round trip makes the VirtualUpdate nest as an object under "hG".
            String str = new Gson().toJson(irRemoteControl);
            JSONObject body = new JSONObject(str);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each filter set to 0 is left out, so only the non-zero criteria are sent. Note the key
     * spelling "brandID".
     */
    public static RequestBody getIRRemoteControlIds(String token, int brandId, int deviceType, int spId, int cityId) {
        try {
            JSONObject body = new JSONObject();
            if (brandId != 0) {
                body.put("brandID", brandId);
            }
            if (deviceType != 0) {
                body.put("deviceType", deviceType);
            }
            if (spId != 0) {
                body.put("spId", spId);
            }

            if (cityId != 0) {
                body.put("cityId", cityId);
            }
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads device modes for a home by "hid".
     */
    public static RequestBody getDeviceMode(String token, int hid) {
        try {
            JSONObject body = new JSONObject();
            body.put("hid", hid);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each DeviceMode is serialized separately with the shared Gson and added to "deviceModeList"
     * in list order.
     */
    public static RequestBody setDeviceMode(String token, List<DeviceMode> deviceMode) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // A null list throws NullPointerException before any JSON is built.
            for (DeviceMode mode : deviceMode) {
                String str = GsonUtils.getGson().toJson(mode);
                JSONObject jsonObject = new JSONObject(str);
                jsonArray.put(jsonObject);
            }
            body.put("deviceModeList", jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Lists a group's DIY scenes by "groupId".
     */
    public static RequestBody getGroupDIYSceneList(String token, int groupId) {
        try {
            JSONObject body = new JSONObject();
            body.put("groupId", groupId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole scene bean becomes the payload, so its keys follow GroupDIYScene's Gson mapping.
     */
    public static RequestBody updateGroupDIYScene(String token, GroupDIYScene groupDIYScene) {
        try {
            String s = new Gson().toJson(groupDIYScene);
            JSONObject body = new JSONObject(s);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads a remote panel's bindings by "did"; setRemotePanelBindList writes them.
     */
    public static RequestBody getRemotePanelBindList(String token, int did) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", did);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Deletes a DIY scene by "gyId"; mixed scenes use "gmId".
     */
    public static RequestBody deleteGroupDIYScene(String token, int gyId) {
        try {
            JSONObject body = new JSONObject();
            body.put("gyId", gyId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same round trip as updateGroupDIYScene, applied to GroupMixDIY.
     */
    public static RequestBody updateGroupDIYMixScene(String token, GroupMixDIY groupDIYScene) {
        try {
            String s = new Gson().toJson(groupDIYScene);
            JSONObject body = new JSONObject(s);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes a mixed DIY scene by "gmId".
     */
    public static RequestBody deleteGroupDIYMixScene(String token, int gmId) {
        try {
            JSONObject body = new JSONObject();
            body.put("gmId", gmId);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The getters' values go in as they are. "isDC" is whatever remoteBind.isDC() returns, and the
     * two id lists are wrapped in JSON arrays.
     */
    public static RequestBody setRemotePanelBindList(String token, RemoteBind remoteBind) {
        try {
            JSONObject body = new JSONObject();
            body.put("did", remoteBind.getDid());
            body.put("rcId",remoteBind.getRcId());
            body.put("name",remoteBind.getName());
            body.put("addDids", new JSONArray(remoteBind.getAddDids()));
            body.put("delDids", new JSONArray(remoteBind.getDelDids()));
            body.put("isDC",remoteBind.isDC());
            return getRequestJsonBody(token,body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Batch delete that sends the ids under "deviceIds" with the boolean "reset" flag. The
     * two-argument overload uses "devices" and no flag.
     */
    public static RequestBody deleteDeviceList(String token, List<Integer> deviceIds, boolean content) {
        try {
            JSONObject body = new JSONObject();
            JSONArray jsonArray = new JSONArray(deviceIds);
            body.put("deviceIds", jsonArray);
            body.put("reset", content);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Pairs each device with its local id by position under the new main device.
     */
    public static RequestBody switchGateway(String token, int mainDeviceId, int[] dids, int[] localIds) {
        try {
            JSONObject body = new JSONObject();
            body.put("mainDeviceId", mainDeviceId);
            JSONArray jsonArray = new JSONArray();
            // The loop runs over dids, so localIds must be at least as long. Extra localIds are
            // ignored, and a shorter array throws ArrayIndexOutOfBoundsException, which is not
            // caught.
            for (int i = 0; i < dids.length; i++) {
                JSONObject dev = new JSONObject();
                dev.put("did",dids[i]);
                dev.put("localId",localIds[i]);
                jsonArray.put(dev);
            }
            body.put("entities",jsonArray);
            return getRequestJsonBody(token,body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Copies the string map straight into a JSONObject, with no Gson step.
     */
    public static RequestBody getRequestJsonMap(String token, Map<String,String> map) {

        try {
            JSONObject body = new JSONObject(map);
            return getRequestJsonBody(token,body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A call whose static argument type is a Map picks this overload over the Object one, so the
     * map is copied directly rather than serialized by Gson.
     */
    public static RequestBody getRequestJsonObject(String token, Map<String,Object> map) {

        try {
            JSONObject body = new JSONObject(map);
            return getRequestJsonBody(token,body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any other object is serialized by Gson and parsed back, the same as getRequestToObject.
     */
    public static RequestBody getRequestJsonObject(String token, Object obj) {
        try {
            String json = new Gson().toJson(obj);
            JSONObject body = new JSONObject(json);
            return getRequestJsonBody(token,body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a device id with a list of wisdom settings, each serialized separately.
     */
    public static RequestBody setMusicWisdomList(String token, int did, List<WisdomSet> wisdomSets) {

        try {
            JSONObject body = new JSONObject();
            body.put("did", did);

            JSONArray jsonArray = new JSONArray();
            // Each WisdomSet goes through the shared Gson and into "list" in order. A null list
            // throws NullPointerException.
            for (WisdomSet wisdomSet : wisdomSets) {
                String str = GsonUtils.getGson().toJson(wisdomSet);
                JSONObject jsonObject = new JSONObject(str);
                jsonArray.put(jsonObject);
            }
            body.put("list",jsonArray);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
