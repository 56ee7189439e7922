package com.dradafen.smart.manager.retrofit.sy;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.CustomSceneResult;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.UpgradeInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.HeartManager;
import com.dradafen.smart.manager.HttpLockManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.oss.OSSManager;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RequestCallback2;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Wraps the server calls of this SDK. Each method builds its body with RequestBodyManagerSY, using
 * the current token except at login, and reports through ResultCallBack. In every callback a null
 * Throwable means success; otherwise response and errorMsg are forwarded to onError as received.
 */
public class HttpManagerSY {

    /**
     * Creates a room on the server and moves the given devices into it. Local state changes only
     * after the server returns roomId. The room count of home hid grows by one, the room is added,
     * and then each did is reassigned to it.
     */
    public void addRoomAndDevice(int hid, String roomName, String roomIcon, List<Integer> dids, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addRoomAndDevice(RequestBodyManagerSY.addRoomAndDevice(getToken(), hid, roomName, roomIcon,dids));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If roomId is missing or the body is not JSON, the exception is printed
                        // and neither onSuccess nor onError runs.
                        int rid = jsonObject.getInt("roomId");
                        int uid = GoodTimeSmartSDK.getInstance().getUserId();

                        HomeDataManager.getInstance().updateRoomCount(hid, 1);
                        RoomModel roomModel = new RoomModel();
                        roomModel.setUserId(uid);
                        roomModel.setHomeId(hid);
                        roomModel.setRoomId(rid);
                        roomModel.setRoomName(roomName);
                        roomModel.setRoomIcon(roomIcon);
                        roomModel.setCreateTime(System.nanoTime());
                        roomModel.setRoomType(2);
                        // The new room takes the value getMaxSortNum returns at this moment.
                        roomModel.setSortNum(RoomDataManager.getInstance().getMaxSortNum());

                        LogUtil.i("HttpManager", "addRoom  sortNum=" + roomModel.getSortNum());

                        RoomDataManager.getInstance().addRoom(roomModel);

                        for (Integer did : dids) {
                            DeviceDataManager.getInstance().updateDeviceToRoom(did, rid);
                        }
                        callBack.onSuccess(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getSimpleProductList(int tag, final ResultCallBack<ProductData> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getSimpleProductList(RequestBodyManagerSY.getSimpleProductList(getToken(), tag));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // Gson returns null for an empty body, and that null reaches onSuccess
                    // unchanged. The other plain Gson parsers in this class behave the same way.
                    ProductData curProductData = new Gson().fromJson(response, ProductData.class);
                    callBack.onSuccess(curProductData);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getProductDetail(String curProductId, final ResultCallBack<ProductItemBean> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getProductInfo(RequestBodyManagerSY.getProductInfo(getToken(), curProductId));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    ProductItemBean curProductData = new Gson().fromJson(response, ProductItemBean.class);
                    callBack.onSuccess(curProductData);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getHelpList(final ResultCallBack<ThirdServiceResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().helpList(RequestBodyManagerSY.helpList(getToken()));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    ThirdServiceResult result = new Gson().fromJson(response, ThirdServiceResult.class);
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getMesh(final ResultCallBack<MeshStorage> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getMesh(RequestBodyManagerSY.getMesh(getToken()));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // A parse failure is only printed, and no callback runs for it.
                    try {
                        MeshStorage result = new Gson().fromJson(response, MeshStorage.class);
                        callBack.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getMeshTask(final ResultCallBack<MeshStorage> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getMesh(RequestBodyManagerSY.getMesh(getToken()));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    try {
                        MeshStorage result = new Gson().fromJson(response, MeshStorage.class);
                        callBack.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        // This is the same request and parsing as getMesh, but the call and callback are handed to
        // HttpLockManager rather than enqueued here, so that manager controls dispatch.
        HttpLockManager.getInstance().add(call, curRequestCallback);
    }

    public void getMeshDeviceConfig(List<String> macList, final ResultCallBack<MeshConfigInfo> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getMeshDeviceConfig(RequestBodyManagerSY.getMeshDeviceConfig(getToken(), macList));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    MeshConfigInfo result = new Gson().fromJson(response, MeshConfigInfo.class);
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    /**
     * Login sends no token, and its success sets the token that every other method here sends.
     */
    public void clientLogin(final String account, String password, String countryCode, String clientId, final ResultCallBack<UserModel> callBack) {

        // The flag stays false until a login for this account has succeeded once, and it is sent
        // with the request. The key here is the bare account, without the server URL.
        boolean hasKnit = (boolean) SPUtil.get("DATA_INIT_MESH" + account, false);
        Call<String> call = RetrofitManager.getInstance().getService().userLoginNew(RequestBodyManagerSY.getUserLoginWithClientbody(account, password, countryCode, clientId, hasKnit));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // Set as soon as the transport succeeds and before the token is checked, so a
                    // reply without a token still flips the flag.
                    SPUtil.put("DATA_INIT_MESH" + account, true);
                    UserModel curUserModel = new Gson().fromJson(response, UserModel.class);
                    // A reply that parses but carries no login token goes to onError with the raw
                    // response.
                    if (curUserModel != null && curUserModel.getLoginToken() != null) {
                        // Token, account and user id are stored before the callback, so any
                        // request issued from onSuccess already uses the new token via getToken.
                        GoodTimeSmartSDK.getInstance().setToken(curUserModel.getLoginToken());
                        GoodTimeSmartSDK.getInstance().setAccount(curUserModel.getCellIphone());
                        GoodTimeSmartSDK.getInstance().setUserId(curUserModel.getUserId());
                        DB.getInstance().saveUser(curUserModel);
                        if (curUserModel.getMqttInfo() != null) {
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(curUserModel.getMqttInfo());
                        }
                        // These getInstance calls only make sure the singletons exist, and the
                        // returned instances are not kept. HeartManager is started on every
                        // successful login.
                        GoodtimeWifiDevice.getInstance();
                        HeartManager.getInstance().start();
                        OSSManager.getInstance();

                        callBack.onSuccess(curUserModel);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void encryptLogin(final String account, String password, String countryCode, String clientId, final ResultCallBack<UserModel> callBack) {
        boolean hasKnit = (boolean) SPUtil.get("DATA_INIT_MESH" + account, false);
        Call<String> call = RetrofitManager.getInstance().getService().userEncryptLogin(RequestBodyManagerSY.getUserLoginWithClientbody(account, password, countryCode, clientId, false));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // This key appends the server URL, so the flag is kept per account and per
                    // server. thirdPartyUserLogin reads this same key; clientLogin reads the
                    // bare-account key.
                    SPUtil.put("DATA_INIT_MESH" + account + GoodTimeSmartSDK.getInstance().getServerUrl(), true);
                    UserModel curUserModel = new Gson().fromJson(response, UserModel.class);
                    if (curUserModel != null && curUserModel.getLoginToken() != null) {
                        GoodTimeSmartSDK.getInstance().setToken(curUserModel.getLoginToken());
                        GoodTimeSmartSDK.getInstance().setAccount(curUserModel.getCellIphone());
                        GoodTimeSmartSDK.getInstance().setUserId(curUserModel.getUserId());
                        // The MQTT data is saved before the user record is written.
                        curUserModel.saveMqttData();
                        DB.getInstance().saveUser(curUserModel);
                        // MQTT info from getMqttInfo(true) wins, and getMqttInfo(false) is the
                        // fallback. If both are null, resetUserMqttInfo is not called.
                        if (curUserModel.getMqttInfo(true) != null) {
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(curUserModel.getMqttInfo(true));
                        } else if (curUserModel.getMqttInfo(false) != null) {
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(curUserModel.getMqttInfo(false));
                        }
                        GoodtimeWifiDevice.getInstance();
                        HeartManager.getInstance().start();
                        OSSManager.getInstance();

                        callBack.onSuccess(curUserModel);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void thirdPartyUserLogin(final String account, String password, String countryCode, final ResultCallBack<UserModel> callBack) {
        String clientId = GoodTimeSmartSDK.getInstance().getClientId();
        // clientId comes from the SDK rather than the caller. Both the read and the write of the
        // flag use the account-plus-server key.
        boolean hasKnit = (boolean) SPUtil.get("DATA_INIT_MESH" + account + GoodTimeSmartSDK.getInstance().getServerUrl(), false);
        Call<String> call = RetrofitManager.getInstance().getService().thirdPartyUserLogin(RequestBodyManagerSY.getUserLoginWithClientbody(account, password, countryCode, clientId, hasKnit));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    SPUtil.put("DATA_INIT_MESH" + account + GoodTimeSmartSDK.getInstance().getServerUrl(), true);
                    UserModel curUserModel = new Gson().fromJson(response, UserModel.class);
                    if (curUserModel != null && curUserModel.getLoginToken() != null) {
                        GoodTimeSmartSDK.getInstance().setToken(curUserModel.getLoginToken());
                        GoodTimeSmartSDK.getInstance().setAccount(curUserModel.getCellIphone());
                        GoodTimeSmartSDK.getInstance().setUserId(curUserModel.getUserId());
                        curUserModel.saveMqttData();
                        DB.getInstance().saveUser(curUserModel);
                        if (curUserModel.getMqttInfo(true) != null) {
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(curUserModel.getMqttInfo(true));
                        } else if (curUserModel.getMqttInfo(false) != null) {
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(curUserModel.getMqttInfo(false));
                        }
                        GoodtimeWifiDevice.getInstance();
                        HeartManager.getInstance().start();
                        OSSManager.getInstance();

                        callBack.onSuccess(curUserModel);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getGroupMeshAddress(String groupName, String meshName, int fastAdd, int[] childGroupIds, final ResultCallBack curResultCallBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupMeshAddress(RequestBodyManagerSY.getGroupMeshAddress(getToken(), groupName, meshName, fastAdd, childGroupIds));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // onSuccess receives int[]{groupLocalId, groupId} in this order. If either
                        // key is missing, the exception is printed and no callback runs.
                        int groupLocalId = jsonObject.getInt("groupLocalId");
                        int groupId = jsonObject.getInt("groupId");
                        curResultCallBack.onSuccess(new int[]{groupLocalId, groupId});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    curResultCallBack.onError(response, errorMsg);
                }

            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getDeviceUpgradeInfoNew(int did, final ResultCallBack<List<UpdateInfoBean>> curResultCallBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceUpgradeInfoNew(RequestBodyManagerSY.getDeviceUpgradeInfoNew(getToken(), did));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    UpgradeInfo upgradeInfo = new Gson().fromJson(response, UpgradeInfo.class);
                    // Only the upgrade list is handed on, not the UpgradeInfo wrapper.
                    curResultCallBack.onSuccess(upgradeInfo.getUpgradeInfoList());
                } else {
                    curResultCallBack.onError(response, errorMsg);
                }

            }
        };
        call.enqueue(curRequestCallback);
    }

    public void updateDeviceMcu(int did, final ResultCallBack<UpgradeInfo> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceMcu(RequestBodyManagerSY.updateDeviceMcu(getToken(), did));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // The response body is ignored, and onSuccess always gets null.
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void updateDeviceBle(int did, final ResultCallBack callBack) {
        // The body comes from the same builder as updateDeviceMcu; only the service endpoint
        // differs.
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceBle(RequestBodyManagerSY.updateDeviceMcu(getToken(), did));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void updateDeviceAttrs(int did, int cmdId, Map<String, String> params, final ResultCallBack curResultCallBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceAttrs(RequestBodyManagerSY.updateDeviceAttrs(getToken(), did, cmdId, params));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // The attributes echoed in the response are written to the local device cache
                    // before onSuccess, so the callback already sees the updated values.
                    JSONObject jsonObject = JsonDataParse.getObject(response);
                    Map<String, String> maps = JsonDataParse.parseMaps(jsonObject);
                    DeviceDataManager.getInstance().updateDeviceProperty(did, maps);
                    curResultCallBack.onSuccess(null);
                } else {
                    curResultCallBack.onError(response, errorMsg);
                }

            }
        };
        call.enqueue(curRequestCallback);
    }

    public void updateGroupAttrs(int gid, int cmdId, Map<String, String> params, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateGroupAttrs(RequestBodyManagerSY.updateGroupAttrs(getToken(), gid, cmdId, params));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // As with devices, the echoed attributes are applied to group gid in the cache
                    // before onSuccess runs.
                    JSONObject jsonObject = JsonDataParse.getObject(response);
                    Map<String, String> maps = JsonDataParse.parseMaps(jsonObject);
                    GroupDataManager.getInstance().updateGroupProperty(gid, maps);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }

            }
        };
        call.enqueue(curRequestCallback);
    }

    public void getBrandList(String callerCode, final ResultCallBack<BrandResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getBrandList(RequestBodyManagerSY.getBrandList(getToken(), callerCode));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    BrandResult brandRsult = new Gson().fromJson(response, BrandResult.class);
                    callBack.onSuccess(brandRsult);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(curRequestCallback);
    }

    public void repairGroup(int gid, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService(20).repairGroup(RequestBodyManagerSY.repairGroup(getToken(), gid));
        RequestCallback2 curRequestCallback = new RequestCallback2() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                // Set only after onSuccess or onError has returned. The catch below calls onError
                // only while this is still false, so a JSON failure before any callback still
                // reports an error.
                AtomicBoolean isCall = new AtomicBoolean();
                // On the error path a null response throws at the 10178 check. The catch then
                // reports onError with the original response and errorMsg.
                try {
                    if (null == t) {
                        // An empty body counts as success, and no device state changes.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject = JsonDataParse.getObject(response);
                            JSONArray repairSucDids = jsonObject.getJSONArray("repairSucDids");
                            for (int i = 0; i < repairSucDids.length(); i++) {
                                int did = repairSucDids.getInt(i);
                                // Each did in repairSucDids gets state 1 within group gid. Dids
                                // not in the list keep their state.
                                GroupDataManager.getInstance().updateGroupDeviceState(gid, did, 1);
                            }
                        }
                        callBack.onSuccess(null);
                        isCall.set(true);
                    } else {
                        // error code 10178: partial repair, errorMsg carries the repaired devices
                        if (response.equals("10178")) {
                            // For this code errorMsg holds JSON rather than readable text, so it
                            // is parsed here. The devices it lists get state 1 even though the
                            // call still ends in onError.
                            JSONObject jsonObject = JsonDataParse.getObject(errorMsg);
                            JSONArray repairSucDids = jsonObject.getJSONArray("repairSucDids");
                            for (int i = 0; i < repairSucDids.length(); i++) {
                                int did = repairSucDids.getInt(i);
                                GroupDataManager.getInstance().updateGroupDeviceState(gid, did, 1);
                            }
                            // errorMsg held the JSON body, so a fixed message is passed to the
                            // caller instead.
                            callBack.onError(response, "修复群组失败");
                        } else {
                            callBack.onError(response, errorMsg);
                        }
                        isCall.set(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isCall.get()) {
                        callBack.onError(response, errorMsg);
                    }
                }
            }
        };
        call.enqueue(curRequestCallback);
    }


    public void setGroupCustomSceneV2(int gid, Map<String, Object> params, final ResultCallBack<String> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().setGroupCustomScene(RequestBodyManagerSY.setGroupCustomScene(getToken(), gid, params));
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // The raw response string is passed on unparsed. getGroupCustomSceneV2 does
                    // the same.
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(requestCallback);
    }

    public void getGroupCustomSceneV2(int gid, final ResultCallBack<String> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupCustomScene(RequestBodyManagerSY.getGroupCustomScene(getToken(), gid));
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(requestCallback);
    }



    public void setGroupCustomScene(int gid, Map<String, Object> params, final ResultCallBack<CustomScene> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().setGroupCustomScene(RequestBodyManagerSY.setGroupCustomScene(getToken(), gid, params));
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    Type type = new TypeToken<CustomSceneResult.CustomModeDataListBean>() {
                    }.getType();
                    CustomSceneResult.CustomModeDataListBean bean = new Gson().fromJson(response, type);
                    // Only the customScene inside the parsed bean is returned.
                    // setGroupCustomSceneV2 sends the same request but returns the raw string.
                    callBack.onSuccess(bean.getCustomScene());
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(requestCallback);

    }

}
