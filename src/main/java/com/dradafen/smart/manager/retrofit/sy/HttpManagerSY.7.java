package com.dradafen.smart.manager.retrofit.sy;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.VirtualDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Wraps the requests of the shared Retrofit service. Every method except getBaidu enqueues its
 * call and returns at once, and the outcome arrives through the given ResultCallBack. Where a
 * method also updates a local data manager, it does so before onSuccess, so the listener already
 * sees the new cached state.
 */
public class HttpManagerSY {

    public void checkAppVersion(String type, String version, ResultCallBack<AppVersionInfo> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().checkAppVersion(
                RequestBodyManagerSY.checkAppVersion(getToken(), type, version));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    // A null throwable is the success path. Otherwise onError gets the raw
                    // response text and the error message unchanged.
                    if (t == null) {
                        Gson gson = new Gson();
                        // The whole response body is parsed as one AppVersionInfo.
                        AppVersionInfo appVersionInfo = gson.fromJson(response, new TypeToken<AppVersionInfo>() {
                        }.getType());
                        callBack.onSuccess(appVersionInfo);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkDeviceVersion(List<Integer> dids, ResultCallBack<Map<String, List<UpdateInfoBean>>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().checkDeviceVersion(
                RequestBodyManagerSY.checkDeviceVersion(getToken(), dids));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // The update info is nested under the "map" key and re-parsed with Gson.
                        // The result maps each string key to its list of UpdateInfoBean. A body
                        // without "map" throws JSONException here and lands in the catch below.
                        String map = jsonObject.getString("map");
                        Gson gson = new Gson();
                        Map<String, List<UpdateInfoBean>> updateInfoBeanHashMap = gson.fromJson(map, new TypeToken<Map<String, List<UpdateInfoBean>>>() {
                        }.getType());
                        callBack.onSuccess(updateInfoBeanHashMap);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setHomeWallPaper(int hid, String homeWallpaper, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().setHomeWallPaper(
                RequestBodyManagerSY.setHomeWallPaper(getToken(), hid, homeWallpaper));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The cached home is updated and saved only if it exists locally.
                        // onSuccess(null) is called either way, so a caller can't tell from the
                        // callback whether the cache changed.
                        HomeModel curHomeModel = HomeDataManager.getInstance().getHomeForId(hid);
                        if (curHomeModel != null) {
                            curHomeModel.setHomeWallpaper(homeWallpaper);
                            HomeDataManager.getInstance().updateHome(curHomeModel);
                        }
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void wifiDeviceListOTA(boolean status, Map<Integer, Integer> didOTAMap, ResultCallBack<List<OTATask>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().wifiDeviceListOTA(
                RequestBodyManagerSY.wifiDeviceListOTA(getToken(), didOTAMap, status ? 1 : 0));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // The OTA tasks are read from the "results" array. They are turned back
                        // into text because Gson parses the list from a JSON string.
                        if (jsonObject.has("results")) {
                            JSONArray results = jsonObject.getJSONArray("results");
                            Type type = new TypeToken<List<OTATask>>() {
                            }.getType();
                            List<OTATask> otaTasks = GsonUtils.getGson().fromJson(results.toString(), type);
                            callBack.onSuccess(otaTasks);
                        }
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getDeviceStatusRecord(int did, int page, long start, long end, int keyNum, ResultCallBack<StatusInfo> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceStatusRecord(
                RequestBodyManagerSY.getDeviceStatusRecord(getToken(), did, page, start, end, keyNum));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole response body is parsed as one StatusInfo. The page, time
                        // range and key count are only sent in the request.
                        StatusInfo statusInfo = new Gson().fromJson(response, StatusInfo.class);
                        callBack.onSuccess(statusInfo);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设备配置参数
     *
     * @param version
     * @param configType
     * @param pid
     */
    public void getDeviceConfigList(String version, String configType, String pid, ResultCallBack<ConfigInfo> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceConfigList(
                RequestBodyManagerSY.getDeviceConfigList(getToken(), version, configType, pid));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole response body is parsed as one ConfigInfo.
                        ConfigInfo configInfo = new Gson().fromJson(response, ConfigInfo.class);
                        callBack.onSuccess(configInfo);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换设备的网关
     * edgeDeviceId 为 -1 时，成功后将这些设备本地记录的网关 id 清为 0
     *
     * @param did      设备did
     * @param callBack 结果回调
     */
    public void switchEdgeDevice(int edgeDeviceId, int[] did, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().switchEdge(
                RequestBodyManagerSY.switchEdge(getToken(), edgeDeviceId, did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // An edgeDeviceId of -1 is the only value with a local side effect. Each
                    // listed did gets its cached edge id set to 0. For any other edgeDeviceId the
                    // local records are left as they are, and the caller only gets onSuccess.
                    if (edgeDeviceId == -1) {
                        // The loop runs once per did in the array. An empty array clears nothing
                        // but still reports success.
                        for (int d : did) {
                            DeviceDataManager.getInstance().updateDeviceEdgeId(d, 0);
                        }
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * This only logs the outcome and has no callback. Unlike the other requests, its token is
     * supplied by the caller and is not read through getToken.
     */
    public void testAliCheck(String sessionId, String sig, String token) {
        Call<String> call = RetrofitManager.getInstance().getService().testAliCheck(
                RequestBodyManagerSY.testAliCheck(sessionId, sig, token));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                Log.d("HttpManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
            }
        });
    }

    /**
     * 测试是否有网
     *
     * @return true 有网络；false 无网络
     */
    public boolean getBaidu() {
        // This is the only synchronous call in the class. execute() blocks the calling thread
        // until the response arrives or an IOException is thrown. On Android it must not run on
        // the main thread.
        Call<String> currentCall = RetrofitManager.getInstance().getService().getBaidu();
        try {
            Response<String> response = currentCall.execute();
            // Only an HTTP 200 counts as online. Any other status code, or an IOException, returns
            // false.
            if (response.code() == 200) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 网关下绑定了的子设备
     *
     * @param edgeDeviceId 网关id
     * @param callBack     结果回调
     */
    public void getEdgeDeviceList(int edgeDeviceId, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getEdgeDeviceList(
                RequestBodyManagerSY.getEdgeDeviceList(getToken(), edgeDeviceId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole body is parsed into an EdgeResult, and its device list is
                        // walked before the listener is called.
                        EdgeResult edgeResult = new Gson().fromJson(response, EdgeResult.class);
                        for (EdgeResult.EdgeDevice edgeDevice : edgeResult.getDeviceList()) {
                            // Only a sub-device with connectType 1 and switchStatus 0 has its
                            // cached edge id overwritten with the one the server reports. Devices
                            // in any other state keep their current local edge id, though the
                            // whole result still goes to onSuccess.
                            if (edgeDevice.getConnectType() == 1 && edgeDevice.getSwitchStatus() == 0) {
                                DeviceDataManager.getInstance().updateDeviceEdgeId(edgeDevice.getDeviceId(), edgeDevice.getEdgeDeviceId());
                            }
                        }
                        callBack.onSuccess(edgeResult);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void addGroupShow(GroupShow groupShow, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addGroupShow(
                RequestBodyManagerSY.getRequestToObject(getToken(), groupShow));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateGroupShow(GroupShow groupShow, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateGroupShow(
                RequestBodyManagerSY.getRequestToObject(getToken(), groupShow));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteGroupShow(int groupId, int showId, ResultCallBack callBack) {
        // Delete and get share one request body, built from the group id and the show id.
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroupShow(
                RequestBodyManagerSY.getGroupShow(getToken(), groupId, showId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getGroupShow(int groupId, int showId, ResultCallBack<GroupShow> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupShow(
                RequestBodyManagerSY.getGroupShow(getToken(), groupId, showId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole body is parsed as one GroupShow.
                        GroupShow groupShow = GsonUtils.getGson().fromJson(response, GroupShow.class);
                        callBack.onSuccess(groupShow);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void addGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callBack) {
        // Add and update of a mix show send the whole GroupMixShow object the same way. Only the
        // endpoint differs.
        Call<String> call = RetrofitManager.getInstance().getService().addGroupMix(
                RequestBodyManagerSY.getRequestToObject(getToken(), groupMixShow));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateGroupMix(
                RequestBodyManagerSY.getRequestToObject(getToken(), groupMixShow));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteGroupMixShow(int groupId, int groupMixShowId, ResultCallBack callBack) {
        // Delete and get of a mix show share one request body, built from the group id and the
        // mix-show id.
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroupMixShow(
                RequestBodyManagerSY.getGroupMixShow(getToken(), groupId, groupMixShowId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getGroupMixShow(int groupId, int groupMixShowId, ResultCallBack<GroupMixShow> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupMixShow(
                RequestBodyManagerSY.getGroupMixShow(getToken(), groupId, groupMixShowId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole body is parsed as one GroupMixShow.
                        GroupMixShow groupMixShow = GsonUtils.getGson().fromJson(response, GroupMixShow.class);
                        callBack.onSuccess(groupMixShow);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getGroupMixAndShow(int groupId, ResultCallBack<GroupMixAndShow> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupMixAndShow(
                RequestBodyManagerSY.deleteGroup(getToken(), groupId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole body is parsed as one GroupMixAndShow.
                        GroupMixAndShow groupMixAndShow = GsonUtils.getGson().fromJson(response, GroupMixAndShow.class);
                        callBack.onSuccess(groupMixAndShow);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRoomDevices(List<RoomData> roomDataList, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().operatingRoom(
                RequestBodyManagerSY.setRoomDevices(getToken(), roomDataList));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        List<RoomData.RoomDevice> roomDeviceList;
                        DeviceModel deviceModel;
                        GroupModel groupModel;
                        RoomModel roomModel;
                        for (RoomData roomData : roomDataList) {
                            // Only entries of type 2 change the local cache. Name and icon are
                            // written onto the cached RoomModel in place, and no separate update
                            // call is made for the room, group or device models here. If a room is
                            // not cached, the entries for its groups and devices are still
                            // applied.
                            if (roomData.getType() == 2) {
                                roomModel = RoomDataManager.getInstance().getRoomForId(roomData.getId());
                                if (roomModel != null) {
                                    roomModel.setRoomName(roomData.getName());
                                    roomModel.setRoomIcon(roomData.getRoomIcon());
                                }
                                roomDeviceList = roomData.getRoomInDevices();
                                for (RoomData.RoomDevice roomDevice : roomDeviceList) {
                                    // A moveType of 1 means moveId is a group id. Every other
                                    // value is taken as a device id, so a new move type would be
                                    // applied to devices unless a branch is added here.
                                    if (roomDevice.getMoveType() == 1) {
                                        groupModel = GroupDataManager.getInstance().getGroupForId(roomDevice.getMoveId());
                                        if (groupModel != null) {
                                            groupModel.setRoomId(roomData.getId());
                                        }
                                    } else {
                                        deviceModel = DeviceDataManager.getInstance().getDeviceForId(roomDevice.getMoveId());
                                        if (deviceModel != null) {
                                            deviceModel.setRoomId(roomData.getId());
                                        }
                                    }
                                }
                            }
                        }
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取遥控器设备列表
     *
     * @param did      红外设备did
     * @param callBack 结果回调
     */
    public void getIRDeviceList(int did, ResultCallBack<List<VirtualDevice>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getIRDeviceList(
                RequestBodyManagerSY.getRequestToId(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        List<VirtualDevice> list = GsonUtils.getGson().fromJson(response, new TypeToken<List<VirtualDevice>>() {
                        }.getType());
                        // The received list is handed to the virtual device cache before
                        // onSuccess, so the listener reads the updated data.
                        VirtualDataManager.getInstance().updateDataList(list);
                        callBack.onSuccess(list);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取版本遥控器列表
     *
     * @param callBack 结果回调
     */
    public void getIRSupportList(int type, ResultCallBack<IRSupportResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getIRSupportList(
                RequestBodyManagerSY.getIRSupportListForVersion(getToken(), type));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole body is parsed as one IRSupportResult. The type argument is
                        // only sent in the request.
                        IRSupportResult result = GsonUtils.getGson().fromJson(response, IRSupportResult.class);
                        callBack.onSuccess(result);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 运营商列表
     *
     * @param city     城市
     * @param callBack 结果回调
     */
    public void getIROperatorList(int city, ResultCallBack<IptvResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getIROperatorList(
                RequestBodyManagerSY.getIRSupportListForCity(getToken(), city));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole body is parsed as one IptvResult. The city argument is only
                        // sent in the request.
                        IptvResult result = GsonUtils.getGson().fromJson(response, IptvResult.class);
                        callBack.onSuccess(result);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取遥控器码组
     *
     * @param remoteIds 遥控器（id/组合的ids）
     * @param type      类型
     * @param callBack  结果回调
     */
    public void getIRCode(List<Integer> remoteIds, int type, ResultCallBack<IRCodeResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getIRCode(
                RequestBodyManagerSY.getIRCode(getToken(), remoteIds, type));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        IRCodeResult result = GsonUtils.getGson().fromJson(response, IRCodeResult.class);
                        // The fetched code groups are stored in the virtual device cache before
                        // the listener is called.
                        VirtualDataManager.getInstance().addIRCode(result);
                        callBack.onSuccess(result);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 增加遥控器设备
     *
     * @param device   红外设备
     * @param callBack 结果回调
     */
    public void addIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addIRRemoteControl(
                RequestBodyManagerSY.getRequestToObject(getToken(), device));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The local device shadows the method parameter, so what is cached and
                        // passed to onSuccess is the copy parsed from the server response, not the
                        // object the caller sent.
                        VirtualDevice device = GsonUtils.getGson().fromJson(response, VirtualDevice.class);
                        // The new remote is added to the local cache before onSuccess.
                        VirtualDataManager.getInstance().addData(device);
                        callBack.onSuccess(device);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param device   红外设备信息
     * @param callBack 回调
     */
    public void updateIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateIRRemoteControl(
                RequestBodyManagerSY.updateIRRemoteControl(getToken(), device));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // As in addIRRemoteControl, the parsed response shadows the parameter. An
                        // update is also stored through addData, so the cache holds the server's
                        // copy after a successful update.
                        VirtualDevice device = GsonUtils.getGson().fromJson(response, VirtualDevice.class);
                        VirtualDataManager.getInstance().addData(device);
                        callBack.onSuccess(device);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
