package com.dradafen.smart.manager.retrofit.sy;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.HttpLockManager;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RequestResultCallback;
import com.dradafen.smart.manager.retrofit.RequestRetryCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HttpManagerSY {

    public void getHomeList(final ResultCallBack<List<HomeModel>> callBack) {
        Log.d("HttpManager", "getHomeList() called with: callBack = [" + callBack + "]");
        Call<String> call = RetrofitManager.getInstance().getService().getHomeList2(RequestBodyManagerSY.getHomeList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Parsing and the status queries run on a new thread. Only onSuccess is handed
                    // to Platform's executor.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The user id is read when the response arrives, not when the
                                // request was sent.
                                int requestUid = GoodTimeSmartSDK.getInstance().getUserId();
                                List<HomeModel> beanList = HomeDataManager.getInstance().getHomeModels(response, requestUid);
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(beanList);
                                    }
                                });
                                // The status queries are sent after onSuccess is queued, so the
                                // callback does not wait for them. Their replies are ignored.
                                for (DeviceModel deviceModel : DeviceDataManager.getInstance().getDeviceList()) {
                                    // This version skips BLE devices. It queries only non-BLE
                                    // devices whose status is 0.
                                    if (!deviceModel.isBleDevice() && deviceModel.getDeviceStatus() == 0) {
                                        LogUtil.e("HttpManager","getStatus to device " + deviceModel.getDeviceId());
                                        SendManager.getInstance().getStatus(deviceModel.getDeviceId(), 1, new ParseManager.onMsgCallBack() {
                                            @Override
                                            public void callback(String msgContent, int resultCode) {

                                            }
                                        });
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void getHomeListTask(final ResultCallBack<List<HomeModel>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getHomeList2(RequestBodyManagerSY.getHomeList(getToken()));
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int requestUid = GoodTimeSmartSDK.getInstance().getUserId();
                                List<HomeModel> beanList = HomeDataManager.getInstance().getHomeModels(response, requestUid);
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(beanList);
                                    }
                                });
                                for (DeviceModel deviceModel : DeviceDataManager.getInstance().getDeviceList()) {
                                    // Unlike getHomeList, this queries every device with status 0,
                                    // including BLE devices.
                                    if (deviceModel.getDeviceStatus() == 0) {
                                        LogUtil.e("HttpManager","getStatus to device " + deviceModel.getDeviceId());
                                        SendManager.getInstance().getStatus(deviceModel.getDeviceId(), 1, new ParseManager.onMsgCallBack() {
                                            @Override
                                            public void callback(String msgContent, int resultCode) {

                                            }
                                        });
                                    }
                                }

                            }
                        }).start();

                    } else {
                        callBack.onError(response, errorMsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The call is not enqueued here. It is handed to HttpLockManager together with its
        // callback.
        HttpLockManager.getInstance().add(call, requestCallback);
    }


    public void getDeviceList(int hid, final ResultCallBack<List<DeviceModel>> callBack) {
        Log.d("HttpManager", "getHomeList() called with: callBack = [" + callBack + "]");
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceList(RequestBodyManagerSY.getDeviceList(hid, getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Any parse failure is caught here, and then neither the cache nor the
                    // listeners are updated.
                    try {
                        List<DeviceData> result = new Gson().fromJson(response, new TypeToken<List<DeviceData>>() {
                        }.getType());
                        List<DeviceModel> deviceModels = new ArrayList<>();
                        List<Integer> changeList = new ArrayList<>();
                        for (DeviceData deviceData : result) {
                            DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);

                            if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
                                JSONObject jsonStateInfo = JsonDataParse.parseObject("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
                                // Status attributes are applied only when the device status is
                                // non-zero. A status-0 device keeps no attrMaps here.
                                if (jsonStateInfo != null && 0 != deviceModel.getDeviceStatus()) {
                                    LinkedHashMap<String, String> map = JsonDataParse.parseMaps(jsonStateInfo);
                                    deviceModel.setDeviceAttrs(map);
                                }
                            }

                            // Attrs are stored as the device property map, separately from the
                            // status attributes above.
                            if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
                                JSONObject jsonObject = JsonDataParse.getObject(deviceData.getAttrs());
                                Map<String, String> map = JsonDataParse.parseMaps(jsonObject);
                                deviceModel.setDeviceProperty(map);
                            }
                            deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
                            deviceModel.setHomeId(hid);
                            deviceModel.setRegionCode(GoodTimeSmartSDK.getInstance().getCountryCodeInt());
                            deviceModels.add(deviceModel);
                            // The changed ids are collected in the same order as the server
                            // response.
                            changeList.add(deviceData.getDeviceInfo().getDeviceId());
                        }
                        // The cache is replaced before listeners are told, so listeners that read
                        // DeviceDataManager see the new list.
                        DeviceDataManager.getInstance().updateDeviceList(deviceModels);
                        ListenerManager.getInstance().onDeviceListStatusChanged(changeList, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void uploadImageObjectKey(String objectKey, final RequestResultCallback<Boolean> requestCallback) {
        Call<String> call = RetrofitManager.getInstance().getService().updateUserIcon(RequestBodyManagerSY.updateUserIconUserOssObjectKey(getToken(), objectKey));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // On success, the iconUrl from the response is written to the current user and
                    // saved before the caller is told.
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    UserModel curUser = DB.getInstance().getUser(uid);
                    JSONObject jsonObject = JsonDataParse.getObject(response);
                    String iconUrl = JsonDataParse.parseString("iconUrl", jsonObject);
                    curUser.setUrl(iconUrl);
                    DB.getInstance().saveUser(curUser);
                    requestCallback.onSuccess(true);
                } else {
                    // The error code passed here is always an empty string.
                    requestCallback.onError("", errorMsg);
                }
            }
        });
    }
    /**
     * The token is read from SPUtil each time, and an empty string is returned when none is
     * stored.
     */
    private String getToken() {
        return (String) SPUtil.get("data_user_token", "");
    }

    public void updateCommonDevice(int did, boolean isCommon, final ResultCallBack callBack) {
        List<DeviceModel> commonDeviceList = DeviceDataManager.getInstance().getCommonDeviceList();
        int size = commonDeviceList.size();
        if (isCommon) {
            size++;
        } else {
            size--;
        }

        // The new array is one longer when adding and one shorter when removing. For example, with
        // 3 common devices, adding gives 4 slots and removing gives 2.
        int[] dids = new int[size];
        if (isCommon) {
            // When adding, the new device goes in the last slot after the current order. For
            // example, [4, 7, 9] plus did 12 sends [4, 7, 9, 12].
            for (int i = 0; i < dids.length; i++) {
                if (i == (dids.length - 1)) {
                    dids[i] = did;
                } else {
                    dids[i] = commonDeviceList.get(i).getDeviceId();
                }
            }

        } else {
            // If the id appears more than once, the last match is the one removed.
            int removeIndex = -1;
            for (int i = 0; i < commonDeviceList.size(); i++) {
                if (commonDeviceList.get(i).getDeviceId() == did) {
                    removeIndex = i;
                }
            }
            // This removes the entry from the list returned by getCommonDeviceList and then copies
            // what remains. For example, removing 7 from [4, 7, 9] sends [4, 9].
            if (removeIndex != -1) {
                commonDeviceList.remove(removeIndex);
                for (int i = 0; i < dids.length; i++) {
                    dids[i] = commonDeviceList.get(i).getDeviceId();
                }
            }
        }
        Call<String> call = RetrofitManager.getInstance().getService().updateUserCommonDevice(RequestBodyManagerSY.updateUserCommonDevice(getToken(), dids));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Local common-device state changes only after the server accepts the new
                    // list.
                    DeviceDataManager.getInstance().updateCommonDevice(did, isCommon);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });

    }


    public void updateCommonDeviceList(int[] dids, final ResultCallBack callBack) {
        // This sends the caller's order as given and does not change local common-device state.
        Call<String> call = RetrofitManager.getInstance().getService().updateUserCommonDevice(RequestBodyManagerSY.updateUserCommonDevice(getToken(), dids));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    public void switchDeviceWifi(DeviceModel deviceModel, String mqttUsername, String mqttPassword, String timestamp, final ResultCallBack callBack) {
        List<DeviceAddNew> addDeviceList = new ArrayList<>();
        addDeviceList.add(deviceModel.toAddModel(mqttUsername, mqttPassword, timestamp));
        // The request body is built the same way as in addDevice, but it is sent to
        // switchDeviceWifi.
        Call<String> currentCall = RetrofitManager.getInstance().getService().switchDeviceWifi(RequestBodyManagerSY.addDeviceNew(getToken(), addDeviceList));
        currentCall.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The stored SSID comes from the model passed in, not from the server
                    // response.
                    DeviceDataManager.getInstance().updateWifi(deviceModel.getDeviceId(), deviceModel.getDeviceWifiSSID());
                    callBack.onSuccess(deviceModel);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void addDevice(DeviceModel deviceModel, final ResultCallBack callBack) {
        // This overload sends no MQTT credentials or timestamp, passing null for all three.
        addDevice(deviceModel, null, null, null, callBack);
    }


    public void addDevice(DeviceModel deviceModel, String mqttUsername, String mqttPassword, String timestamp, final ResultCallBack callBack) {
        List<DeviceAddNew> addDeviceList = new ArrayList<>();
        addDeviceList.add(deviceModel.toAddModel(mqttUsername, mqttPassword, timestamp));
        Call<String> currentCall = RetrofitManager.getInstance().getService().addDeviceNew(RequestBodyManagerSY.addDeviceNew(getToken(), addDeviceList));
        // This is the only call here that uses RequestRetryCallback instead of RequestCallback.
        currentCall.enqueue(new RequestRetryCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                LogUtil.d("HttpManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray sucList = jsonObject.getJSONArray("successAddList");
                        // Every id in successAddList re-adds the same deviceModel with the default
                        // room. The server's id, not the model's, is marked as locally registered.
                        for (int i = 0; i < sucList.length(); i++) {
                            int did = sucList.getInt(i);
                            deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);
                        }

                        // Each failed entry marks its did as illegal.
                        JSONArray errorList = jsonObject.getJSONArray("errorAddList");
                        for (int i = 0; i < errorList.length(); i++) {
                            JSONObject object = errorList.getJSONObject(i);
                            int did = object.getInt("did");
                            DeviceDataManager.getInstance().setIllegalDevice(did);
                        }
                        // If any device failed, the whole call reports an error, even when others
                        // were added.
                        if (errorList.length() > 0) {
                            callBack.onError(response, errorMsg);
                        } else {
                            callBack.onSuccess(deviceModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void addGroup(final int[] dids, final String name, final String groupPid, int groupType, int showType, int linkType, final ResultCallBack<GroupModel> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addGroup(RequestBodyManagerSY.addGroup(getToken(), dids, name, groupPid, groupType, showType, linkType));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The local group is built from the request arguments plus the groupId the
                        // server returned. The stored model is then passed back to the caller.
                        int gid = jsonObject.getInt("groupId");
                        GroupDataManager.getInstance().addGroup(gid, dids, name, groupPid, 0);
                        callBack.onSuccess(GroupDataManager.getInstance().getGroupForId(gid));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });

    }

    public void addGroup(final int[] dids, final String name, String groupPid, int groupType, int showType, final ResultCallBack<GroupModel> callBack) {
        // This overload uses linkType 0.
        addGroup(dids, name, groupPid, groupType, showType, 0, callBack);
    }

    public void addGroup(final int[] dids, final String name, final String groupPid, final ResultCallBack<GroupModel> callBack) {
        // This overload uses groupType 1 and showType 0.
        addGroup(dids, name, groupPid, 1, 0, callBack);
    }

    public void requestUpdateGroup(final int gid, final int[] addDids, final int[] delDids, final String name, final UpdateType updateType, final ResultCallBack callBack) {
        // This sends the update but leaves local group data untouched. updateGroup below also
        // updates the cache.
        Call<String> call = RetrofitManager.getInstance().getService().updateGroup(RequestBodyManagerSY.updateGroup(getToken(), gid, addDids, delDids, name, updateType.getCodeType()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    public void syncGroupDevice(int gid, int syncType, List<GroupSubTask.GroupSub> meshList, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().syncGroupDevice(RequestBodyManagerSY.syncGroupDevice(getToken(), meshList, gid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    List<Integer> addList = new ArrayList<>();
                    List<Integer> delList = new ArrayList<>();
                    boolean repairResult = true;
                    // Only successful subtasks change group membership. subType 0 means added and
                    // subType 1 means removed, and mesh addresses are mapped back to device ids.
                    for (GroupSubTask.GroupSub sub : meshList) {
                        if (sub.subResult && sub.subType == 0) {
                            int did = DeviceDataManager.getInstance().getDeviceIdForMeshId(sub.meshAddress);
                            addList.add(did);
                        } else if (sub.subResult && sub.subType == 1) {
                            int did = DeviceDataManager.getInstance().getDeviceIdForMeshId(sub.meshAddress);
                            delList.add(did);
                        }
                        // A single failed subtask marks the whole repair as failed.
                        if (!sub.subResult) {
                            repairResult = false;
                        }
                    }

                    // Local membership is updated with the successful changes whatever the
                    // syncType.
                    GroupDataManager.getInstance().updateGroupDevice(gid, getListToInts(addList), getListToInts(delList));
                    // With syncType 0, success is reported even if some subtasks failed. With
                    // syncType 1, any failure is reported as ERROR_106.
                    if (syncType == 0) {
                        callBack.onSuccess(null);
                    } else if (syncType == 1) {
                        if (repairResult) {
                            callBack.onSuccess(null);
                        } else {
                            callBack.onError(com.dradafen.sdk.common.Error.ERROR_106.getCodeStr(),
                                    com.dradafen.sdk.common.Error.ERROR_106.getHint());
                        }
                    }


                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    /**
     * A null list gives a null array, and an empty list gives an array of length 0.
     */
    public int[] getListToInts(List<Integer> list) {
        int[] data = null;
        if (list != null) {
            data = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                data[i] = list.get(i);
            }
        }
        return data;
    }

    public void updateGroup(final int gid, final int[] addDids, final int[] delDids, final String name, final UpdateType updateType, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateGroup(RequestBodyManagerSY.updateGroup(getToken(), gid, addDids, delDids, name, updateType.getCodeType()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The server's device list is used when the response carries one.
                        // Otherwise addDids and delDids are applied locally.
                        GroupModel groupModel = GsonUtils.getGson().fromJson(response, GroupModel.class);
                        switch (updateType) {
                            case UPDATE_ALL:
                                GroupDataManager.getInstance().updateGroupName(gid, name);
                                if (groupModel != null && groupModel.getGroupDeviceList() != null) {
                                    GroupDataManager.getInstance().updateGroupDeviceList(gid, groupModel.getGroupDeviceList());
                                } else {
                                    GroupDataManager.getInstance().updateGroupDevice(gid, addDids, delDids);
                                }
                                break;
                            // An info-only update renames the group and leaves its members alone.
                            case UPDATE_INFO:
                                GroupDataManager.getInstance().updateGroupName(gid, name);
                                break;
                            case UPDATE_DEVICE:
                                if (groupModel != null && groupModel.getGroupDeviceList() != null) {
                                    GroupDataManager.getInstance().updateGroupDeviceList(gid, groupModel.getGroupDeviceList());
                                } else {
                                    GroupDataManager.getInstance().updateGroupDevice(gid, addDids, delDids);
                                }
                                break;
                        }
                        // onSuccess runs after the local update. An exception while parsing or
                        // updating is caught and then no callback runs.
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

    public void deleteGroup(final int gid, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroup(RequestBodyManagerSY.deleteGroup(getToken(), gid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The local group is removed only after the server confirms the delete.
                    GroupDataManager.getInstance().deleteGroup(gid);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void deleteGroupList(final List<Integer> gidList, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroupList(RequestBodyManagerSY.deleteGroupList(getToken(), gidList));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Every id in gidList is removed locally only after the whole batch succeeds
                    // on the server.
                    GroupDataManager.getInstance().deleteGroupList(gidList);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    //排序相关
    public void updateRoomSort(final int hid, final Map<String, Integer> map, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateRoomSort(RequestBodyManagerSY.updateRoomSort(getToken(), map));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The local room order follows the same map only after the server accepts it.
                    RoomDataManager.getInstance().updateRoomSort(map);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }
}
