package com.dradafen.smart.manager.retrofit.sy;

import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.BindResult;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.home.VirtualDataManager;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Each method builds a request body with the current token, enqueues it, and turns the raw String
 * response into a ResultCallBack result. A non-null Throwable always leads to onError(response,
 * errorMsg).
 */
public class HttpManagerSY {

    /**
     * Delete infrared remote control
     *
     * @param vid
     * @param callBack
     */
    public void deleteIRRemoteControl(int vid, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().deleteIRRemoteControl(RequestBodyManagerSY.getRequestToId(getToken(), vid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        //把本地更新
                        VirtualDataManager.getInstance().deleteData(vid);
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
     * Get the infrared remote control index
     *
     * @param brandID
     * @param deviceType
     * @param spId
     * @param cityId
     * @param callBack
     */
    public void getIRRemoteControlIds(int brandID, int deviceType, int spId, int cityId, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getIRRemoteControlIds(RequestBodyManagerSY.getIRRemoteControlIds(getToken(), brandID, deviceType, spId, cityId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject json = new JSONObject(response);
                        // getJSONArray throws if "remoteIdList" is absent. That ends in the catch
                        // below with no callback at all, whereas an empty array gives an empty
                        // list.
                        JSONArray jsonArray = json.getJSONArray("remoteIdList");
                        List<Integer> integers = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            integers.add(jsonArray.getInt(i));
                        }
                        callBack.onSuccess(integers);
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
     * Device / Group Binding Scene
     *
     * @param bindIds
     * @param bindType
     * @param pid
     * @param did
     * @param callBack
     */
    public void bindDeviceOrGroup(int[] bindIds, int bindType, String pid, int did, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().bindDeviceOrGroup(RequestBodyManagerSY.bindDeviceOrGroup(getToken(), bindIds, bindType, pid, did));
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

    /**
     * Get device / group binding scene
     *
     * @param did
     * @param callBack
     */
    public void getBindDeviceOrGroup(int did, ResultCallBack<BindResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getBindDeviceOrGroup(RequestBodyManagerSY.getBindDeviceOrGroup(getToken(), did));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The full response body is mapped straight to BindResult, with no wrapper
                        // field unwrapped first.
                        BindResult result = GsonUtils.getGson().fromJson(response, BindResult.class);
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

    public void setDeviceMode(List<DeviceMode> deviceModes, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().setDeviceMode(RequestBodyManagerSY.setDeviceMode(getToken(), deviceModes));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                // There is no try here, so an exception thrown by the callback propagates out of
                // this method. The same is true for setMusicWisdomList, addMeshWisdom and
                // switchGateway.
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void getDeviceMode(int hid, ResultCallBack<List<DeviceMode>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceMode(RequestBodyManagerSY.getDeviceMode(getToken(), hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // When "deviceModeList" is absent, onSuccess receives null, not an empty
                        // list.
                        List<DeviceMode> data = null;
                        if (jsonObject.has("deviceModeList")) {
                            String jsonList = jsonObject.getString("deviceModeList");
                            data = GsonUtils.getGson().fromJson(jsonList, new TypeToken<List<DeviceMode>>() {
                            }.getType());
                        }
                        callBack.onSuccess(data);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getDeviceStatusRecordCount(List<DeviceQuery> deviceQueries, ResultCallBack<List<DeviceStatusCount>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceStatusRecordCount(RequestBodyManagerSY.getDeviceStatusRecordCount(getToken(), deviceQueries));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // "recordCount" is required. It is turned back into a string so that Gson
                        // can map it to typed objects.
                        JSONArray jsonArray = jsonObject.getJSONArray("recordCount");
                        String jsonList = jsonArray.toString();
                        List<DeviceStatusCount> data = GsonUtils.getGson().fromJson(jsonList, new TypeToken<List<DeviceStatusCount>>() {
                        }.getType());
                        callBack.onSuccess(data);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getGroupDIYSceneList(int groupId, ResultCallBack<GroupMixDIYScene> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupDIYSceneList(RequestBodyManagerSY.getGroupDIYSceneList(getToken(), groupId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The TypeToken wraps a non-generic class here, so it acts the same as
                        // passing GroupMixDIYScene.class.
                        GroupMixDIYScene data = GsonUtils.getGson().fromJson(response, new TypeToken<GroupMixDIYScene>() {
                        }.getType());
                        callBack.onSuccess(data);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateGroupDIYScene(GroupDIYScene saveGroupDIYScene, ResultCallBack<String> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateGroupDIYScene(RequestBodyManagerSY.updateGroupDIYScene(getToken(), saveGroupDIYScene));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The raw response string is passed through to the caller without being
                        // parsed.
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteGroupDIYScene(GroupDIYScene deleteGroupDIYScene, ResultCallBack<String> callBack) {
        // Only the gyId of the scene is sent. A null scene throws on the caller's thread, before
        // the call is enqueued.
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroupDIYScene(RequestBodyManagerSY.deleteGroupDIYScene(getToken(), deleteGroupDIYScene.getGyId()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateGroupDIYMixScene(GroupMixDIY saveScene, ResultCallBack<String> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateGroupDIYMixScene(RequestBodyManagerSY.updateGroupDIYMixScene(getToken(), saveScene));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteGroupDIYMixScene(GroupMixDIY deleteScene, ResultCallBack<String> callBack) {
        // Only the gmId is sent; the rest of deleteScene is not used.
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroupDIYMixScene(RequestBodyManagerSY.deleteGroupDIYMixScene(getToken(), deleteScene.getGmId()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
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
     * Set mobile phone to bind remote control bound VID
     *
     * @param remoteBind
     * @param callBack
     */
    public void setRemotePanelBindList(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().setRemotePanelBindList(RequestBodyManagerSY.setRemotePanelBindList(getToken(), remoteBind));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The whole response body is mapped to a new RemoteBind. The passed-in
                        // remoteBind is not updated.
                        RemoteBind remoteBindResult = GsonUtils.getGson().fromJson(response, RemoteBind.class);
                        callBack.onSuccess(remoteBindResult);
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
     * Get the list of DIDs bound by the phone remote control
     *
     * @param vid
     * @param callBack
     */
    public void getRemotePanelBindList(int vid, ResultCallBack<List<RemoteBind>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getRemotePanelBindList(RequestBodyManagerSY.getRemotePanelBindList(getToken(), vid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if "rcBindingInfoList" is missing, so the caller gets
                        // no callback in that case.
                        String jsonList = jsonObject.getString("rcBindingInfoList");
                        List<RemoteBind> dids = GsonUtils.getGson().fromJson(jsonList, new TypeToken<List<RemoteBind>>() {
                        }.getType());
                        callBack.onSuccess(dids);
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
     * Transfer home administrator
     * 房主转移接口
     *
     * @param transfereeUid Receiver uid
     * @param hid           Home hid
     * @param callBack
     */
    public void setHomeAdmin(int transfereeUid, int hid, ResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The JSON map builder takes String values, so the ints are converted to text first. For
        // example, hid 12 is sent as "12".
        params.put("transfereeUid", transfereeUid + "");
        params.put("hid", hid + "");

        Call<String> call = RetrofitManager.getInstance().getService().setHomeAdmin(RequestBodyManagerSY.getRequestJsonMap(getToken(), params));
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


    /**
     * Third-party account login
     *
     * @param openId      openId
     * @param board       Board number represents different third-party platforms
     * @param securityKey third party token
     * @param callBack
     */
    public void thirdPartyLogin(String openId, String board, String securityKey, ResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("board", board);
        params.put("securityKey", securityKey);
        Call<String> call = RetrofitManager.getInstance().getService().thirdPartyLogin(RequestBodyManagerSY.getRequestJsonMap(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The raw response is returned as is; the caller is left to parse it.
                        callBack.onSuccess(response);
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
     * Third-party account binding
     *
     * @param openId
     * @param board
     * @param unionId
     * @param callBack
     */
    public void thirdPartyBind(String openId, String board, String unionId, Object attrs, ResultCallBack callBack) {
        // The map holds Object values because attrs can be any object, so getRequestJsonObject is
        // used instead of getRequestJsonMap.
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("board", board);
        // The parameter named unionId is sent under the key "uid".
        params.put("uid", unionId);
        params.put("attrs", attrs);
        Call<String> call = RetrofitManager.getInstance().getService().thirdPartyBind(RequestBodyManagerSY.getRequestJsonObject(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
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
     * Third-party account unbinding
     *
     * @param board
     * @param unionId
     * @param callBack
     */
    public void thirdPartyUnBind(String board, String unionId, ResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("board", board);
        // The server receives unionId under the key "uid", the same key thirdPartyBind uses.
        params.put("uid", unionId);
        Call<String> call = RetrofitManager.getInstance().getService().thirdPartyUnBind(RequestBodyManagerSY.getRequestJsonMap(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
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
     * Xiaomi product list
     *
     * @param callBack
     */
    public void getMiProductList(ResultCallBack callBack) {
        // The map is left empty, so the request carries only the token.
        Map<String, String> params = new HashMap<>();
        Call<String> call = RetrofitManager.getInstance().getService().getMiProductList(RequestBodyManagerSY.getRequestJsonMap(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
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
     * Query the uid list of the third-party account
     *
     * @param unionId
     * @param callBack
     */
    public void getThirdPartyList(int unionId, ResultCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // The int is placed as a number, not as a string, because this builder takes Object
        // values.
        params.put("uid", unionId);
        Call<String> call = RetrofitManager.getInstance().getService().getThirdPartyList(RequestBodyManagerSY.getRequestJsonObject(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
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
     * 获取音乐智慧列表
     *
     * @param hid
     * @param did
     * @param callBack
     */
    public void getMusicWisdomList(int hid, int did, ResultCallBack<List<WisdomModel>> callBack) {
        Map<String, Object> params = new HashMap<>();
        // When did is 0, neither did nor hid is sent, so hid only reaches the server together with
        // a non-zero did.
        if (did != 0) {
            params.put("did", did);
            params.put("id", hid);
        }
        Call<String> call = RetrofitManager.getInstance().getService().getMusicWisdomList(RequestBodyManagerSY.getRequestJsonObject(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<List<WisdomModel>>() {
                    }.getType();
                    // The body is read as a bare JSON array, while most other list calls here
                    // unwrap a named field first. There is no try around this, so a
                    // JsonSyntaxException from Gson escapes the callback.
                    List<WisdomModel> infoList = GsonUtils.getGson().fromJson(response, type);
                    callBack.onSuccess(infoList);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void setMusicWisdomList(int did, List<WisdomSet> list, ResultCallBack callBack) {

        Call<String> call = RetrofitManager.getInstance().getService().setMusicWisdomList(RequestBodyManagerSY.setMusicWisdomList(getToken(), did, list));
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

    /**
     * 添加Mesh智慧
     *
     * @param autoModel
     * @param callBack
     */
    public void addMeshWisdom(AutoMesh autoModel, ResultCallBack callBack) {
        // The AutoMesh object itself is passed to the body builder as the request content.
        Call<String> call = RetrofitManager.getInstance().getService().addMeshWisdom(RequestBodyManagerSY.getRequestJsonObject(getToken(), autoModel));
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

    public void getMeshWisdomList(int localId, ResultCallBack<List<AutoMesh>> callBack) {
        Map<String, Object> params = new HashMap<>();
        // A localId of 0 leaves the key out of the request instead of sending 0.
        if (localId != 0) {
            params.put("localId", localId);
        }
        Call<String> call = RetrofitManager.getInstance().getService().getMeshWisdomList(RequestBodyManagerSY.getRequestJsonObject(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    List<AutoMesh> infoList = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String meshList = jsonObject.getString("list");
                        Type type = new TypeToken<List<AutoMesh>>() {
                        }.getType();
                        infoList = GsonUtils.getGson().fromJson(meshList, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // onSuccess is reached whenever t is null, even if "list" was missing or could
                    // not be parsed.
                    callBack.onSuccess(infoList);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void switchGateway(SwitchTask switchTask, ResultCallBack callBack) {
        // A single did and localId are each wrapped in a one-element array. A null switchTask
        // throws on the caller's thread before any request is made.
        Call<String> call = RetrofitManager.getInstance().getService().switchGateway(RequestBodyManagerSY.switchGateway(getToken(), switchTask.getGatewayId(), new int[]{switchTask.getDid()}, new int[]{switchTask.getLocalId()}));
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

    /**
     * 设置手机绑定遥控器绑定列表V2
     *
     * @param remoteBind
     * @param callBack
     */
    public void setRemotePanelBindListV2(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack) {
        // This uses the same request body builder as the first version. Only the endpoint and the
        // handling of the response differ.
        Call<String> call = RetrofitManager.getInstance().getService().setRemotePanelBindListV2(RequestBodyManagerSY.setRemotePanelBindList(getToken(), remoteBind));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        List<Integer> did = new ArrayList<>();
                        List<Integer> fails = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("list")) {
                                JSONArray list = jsonObject.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    // The cast needs each entry to be stored as Integer. Any other
                                    // type throws ClassCastException, and setList is then skipped,
                                    // so remoteBind keeps its earlier list.
                                    did.add((Integer) list.get(i));
                                }
                                remoteBind.setList(did);
                            }
                            // The failList is read only when the bind is not isDC(); for a DC bind
                            // any failDids already on remoteBind stay as they were.
                            if (jsonObject.has("failList") && !remoteBind.isDC()) {
                                JSONArray list = jsonObject.getJSONArray("failList");
                                for (int i = 0; i < list.length(); i++) {
                                    fails.add((Integer) list.get(i));
                                }
                                remoteBind.setFailDids(fails);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The result is the caller's own RemoteBind, changed in place. Unlike
                        // setRemotePanelBindList, no new object is built from the response.
                        callBack.onSuccess(remoteBind);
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
     * 获取绑定远程列表V2
     *
     * @param vid
     * @param callBack
     */
    public void getRemotePanelBindListV2(int vid, ResultCallBack<List<RemoteBind>> callBack) {
        // This uses the same body builder and reads the same "rcBindingInfoList" field as
        // getRemotePanelBindList; only the endpoint differs.
        Call<String> call = RetrofitManager.getInstance().getService().getRemotePanelBindListV2(RequestBodyManagerSY.getRemotePanelBindList(getToken(), vid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        String jsonList = jsonObject.getString("rcBindingInfoList");
                        List<RemoteBind> list = GsonUtils.getGson().fromJson(jsonList, new TypeToken<List<RemoteBind>>() {
                        }.getType());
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
}
