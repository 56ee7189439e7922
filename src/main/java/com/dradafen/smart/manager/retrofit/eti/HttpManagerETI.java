/*
 * Sends account, home, room, device, timing, sharing and automation requests to the ETI service
 * and mirrors successful results into local state. Each public method builds a request body with
 * RequestBodyManagerETI, usually with the token from getToken, and enqueues a Retrofit call. The
 * reply comes back in a RequestCallback whose callback gets a null Throwable on success. On
 * success most methods parse the reply string with Gson or org.json, update stores such as DB,
 * HomeDataManager, RoomDataManager and DeviceDataManager, and then call the caller's
 * ResultCallBack. On failure the raw response and error message go to onError. The shared instance
 * keeps no per-request fields; login state is held by GoodTimeSmartSDK and SPUtil.
 */
package com.dradafen.smart.manager.retrofit.eti;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.SharedResultBean;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.result.FeedResult;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.HomeInfoResult;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.oss.OSSImageUploadTask;
import com.dradafen.smart.manager.home.oss.OSSManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RequestResultCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HttpManagerETI {
    /**
     * Log tag passed to LogUtil by getHomeList and addDevice.
     */
    private static final String TAG = "HttpManager";
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it,
     * another thread could read a reference to an object whose construction it cannot yet see.
     */
    private static volatile HttpManagerETI instance = null;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private HttpManagerETI() {
    }

    /**
     * Double-checked locking. The first null test avoids taking the class lock once the instance
     * exists. The second test, made inside the lock, stops two threads that both passed the first
     * test from each creating an instance.
     */
    public static HttpManagerETI getInstance() {
        if (instance == null) {
            synchronized (HttpManagerETI.class) {
                if (instance == null) {
                    instance = new HttpManagerETI();
                }
            }
        }
        return instance;
    }

    /**
     * Registers an account with the email check code. On a usable reply it logs the new user in
     * locally in the same way as login, apart from the product-list and OSSManager steps.
     */
    public void register(String account, String password, String checkCode, String regionCode, final ResultCallBack<UserModel> callBack) {
        // RequestBodyManagerETI.getUserRegisterBody takes the check code first, so its argument
        // order differs from this method's parameter order.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().userRegister(RequestBodyManagerETI.getUserRegisterBody(checkCode, account, password, regionCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    UserModel userModel = new Gson().fromJson(response, UserModel.class);
                    // A reply that parses but has no login token counts as a failure and goes to
                    // onError with the raw response, so no session state is written for it.
                    if (userModel != null && userModel.getLoginToken() != null) {
                        // Account, user id and token are stored in GoodTimeSmartSDK before the
                        // user is saved to DB and before the caller is told, so code running in
                        // onSuccess already sees the new session.
                        GoodTimeSmartSDK.getInstance().setAccount(userModel.getEmail());
                        GoodTimeSmartSDK.getInstance().setUserId(userModel.getUserId());
                        GoodTimeSmartSDK.getInstance().setToken(userModel.getLoginToken());
                        DB.getInstance().saveUser(userModel);
                        // The returned instance is discarded. The call runs for the effect of
                        // obtaining that singleton, and it comes after the user id and token have
                        // been set.
                        GoodtimeWifiDevice.getInstance();
                        if (callBack != null) {
                            callBack.onSuccess(userModel);
                        }
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    /**
     * Logs in with account, password and region code. A reply counts as success only when it
     * parses into a UserModel with a non-null login token.
     */
    public void login(String account, String password, String regionCode, final ResultCallBack<UserModel> callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().userLogin(RequestBodyManagerETI.getUserLoginWithServiceRegionCodeBody(account, password, regionCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    UserModel userModel = new Gson().fromJson(response, UserModel.class);
                    // The same acceptance rule as in register: a missing token sends the raw
                    // response to onError and leaves the session state untouched.
                    if (userModel != null && userModel.getLoginToken() != null) {
                        GoodTimeSmartSDK.getInstance().setAccount(userModel.getEmail());
                        GoodTimeSmartSDK.getInstance().setUserId(userModel.getUserId());
                        GoodTimeSmartSDK.getInstance().setToken(userModel.getLoginToken());
                        DB.getInstance().saveUser(userModel);
                        GoodtimeWifiDevice.getInstance();

                        // The product list is requested with a null callback, after the session is
                        // stored and before the caller's onSuccess runs. No completion signal for
                        // it reaches this method's caller.
                        ProductDataManager.getInstance().getProductList(null);

                        callBack.onSuccess(userModel);
                        // OSSManager's singleton is obtained only after the caller's onSuccess has
                        // returned; its result is discarded.
                        OSSManager.getInstance();
                    } else {
                        callBack.onError(response, errorMsg);

                    }
                } else {
                    callBack.onError(response, errorMsg);

                }
            }
        });
    }

    /**
     * Logs out on the server using the stored token. Local app data is cleared only when the
     * request succeeds, so a failed logout leaves the local session in place.
     */
    public void logout(final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().userLogout(RequestBodyManagerETI.RequestBodyManager(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // clearAppData runs before onSuccess, so the caller's success handler already
                    // sees the cleared state.
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    /**
     * Resets the password with an emailed check code. Nothing local is updated.
     */
    public void resetPassword(String account, String password, String checkCode, final ResultCallBack callBack) {
        // RequestBodyManagerETI.resetPwd takes account, checkCode, password, which is a different
        // order from this method's parameters.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().resetPwd(RequestBodyManagerETI.resetPwd(account, checkCode, password));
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
     * Requests an email check code for registration. It differs from getEmailForgetCheckCode only
     * in the second body argument: "1" here, "2" there.
     */
    public void getEmailRegisterCheckCode(String account, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().getEmailCheckCode(RequestBodyManagerETI.getEmailCheckCodeBody(account, "1"));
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


    public void getEmailForgetCheckCode(String account, final ResultCallBack callBack) {
        // Same request as getEmailRegisterCheckCode, but with "2" as the second body argument.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().getEmailCheckCode(RequestBodyManagerETI.getEmailCheckCodeBody(account, "2"));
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
     * Renames the user on the server, then writes the new name into the DB copy of the current
     * user.
     */
    public void updateUserName(final String name, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateUserInfo(RequestBodyManagerETI.updateUserInfo(getToken(), name));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    // The user is looked up by the SDK's current user id when the reply arrives,
                    // not when the request was sent.
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    UserModel curUser = DB.getInstance().getUser(uid);
                    curUser.setUserName(name);
                    // The user record is saved before onSuccess, and listeners are notified after
                    // it, so both see the new name in DB.
                    DB.getInstance().saveUser(curUser);
                    callBack.onSuccess(null);
                    ListenerManager.getInstance().onUserInfoChanged();
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }


    /**
     * Changes the user's icon in three asynchronous steps. First OSSManager checks its token. Then
     * OSSImageUploadTask uploads the file. Finally uploadImageObjectKey sends the resulting object
     * key to the server, which replies with the icon URL stored in DB.
     */
    public void updateUserIcon(final File file, final ResultCallBack callBack) {
        OSSManager.getInstance().checkTokenValid(new OSSManager.ValidCallback() {
            @Override
            public void onSuccess() {
                OSSImageUploadTask task = new
                        OSSImageUploadTask(new OSSImageUploadTask.OSSImageUploadCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        // The object key from the upload is passed on to the server. The caller
                        // hears about success only after this second request has also succeeded.
                        HttpManagerETI.getInstance().uploadImageObjectKey(objectKey,new RequestResultCallback<Boolean>(){

                            @Override
                            public void onSuccess(Boolean response) {
                                // onSuccess is called before onUserInfoChanged, so listeners fire
                                // after the caller has been told.
                                callBack.onSuccess(null);
                                ListenerManager.getInstance().onUserInfoChanged();
                            }

                            @Override
                            public void onError(String code, String errorMsg) {
                                callBack.onError(code,errorMsg);
                            }

                        });
                    }

                    @Override
                    public void onFailure() {
                        // A failed upload has no server reply, so it is reported with the
                        // ERROR_100 code and hint.
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
                    }
                });
                // The upload starts here, after its callback object is built. It is given
                // "user/image/" and the local file's path, and its result comes back in onSuccess
                // with an object key or in onFailure.
                task.uploadImage("user/image/", file.getPath());
            }
        });
    }

    /**
     * Changes the password. The body builder takes the token, the new password and then the old
     * one, which is the reverse of this method's parameter order.
     */
    public void updateUserPassword(String oldPassword, String password, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updatePwd(RequestBodyManagerETI.updatePwd(getToken(),password,oldPassword));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }




    /**
     * Sends user feedback. The body builder takes contactWay before content, the reverse of this
     * method's parameters.
     */
    public void setFeedback(String content, String contactWay, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().setFeedback(RequestBodyManagerETI.setFeedback(getToken(),contactWay, content));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t== null){
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }


    /**
     * Fetches the user's feedback entries.
     */
    public void getFeedback( final ResultCallBack<List<FeedbackInfo>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().feedList(RequestBodyManagerETI.getFeedList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    // The whole reply is parsed as a FeedResult, and only its feedback data list
                    // is passed to the caller.
                    FeedResult result =new Gson().fromJson(response,new TypeToken<FeedResult>(){}.getType());


                    callBack.onSuccess(result.getFeedbackDataList());
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }


    /**
     * Creates a home with its initial rooms. The body builder takes location before name, the
     * reverse of this method's parameters.
     */
    public void createHome(String name, String location, List<RoomModel> roomList, final ResultCallBack callBack){
        Call<String> call = RetrofitManager.getInstance().getServiceETI().createHome(
                RequestBodyManagerETI.addHome(getToken(),location,name,roomList));//location,name,roomList
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    // The reply is the created home. It is saved locally through saveNewHome
                    // before the caller is told, but the caller receives null, not the new home.
                    HomeInfo result =new Gson().fromJson(response,new TypeToken<HomeInfo>(){}.getType());
                    HomeDataManager.getInstance().saveNewHome(result);
                    callBack.onSuccess(null);

                    GoodTimeSmartSDK.getInstance().getHomeId();
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });

    }

    /**
     * Fetches all homes of the logged-in user. It refreshes the home list and each home's rooms
     * and devices locally, and returns the homes as HomeModel objects.
     */
    public void getHomeList(final ResultCallBack<List<HomeModel>> callBack){
        // The user id is captured when the request is sent so the reply can be checked against
        // whoever is logged in when it arrives.
        final int requestUid = GoodTimeSmartSDK.getInstance().getUserId();
        Call<String> call = RetrofitManager.getInstance().getServiceETI().getHomeList(RequestBodyManagerETI.getHomeList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    // A user id of 0 on arrival is logged and the reply dropped without calling
                    // callBack, so no local store is written.
                    if(uid==0){
                        LogUtil.e(TAG, "callback() called uid =0 ，未登录，不处理");
                        return;
                    }else if(requestUid!=uid){
                        LogUtil.e(TAG, "callback() called requestUid 已过时，不处理");
                        return;
                    }
                    // The region code and the uid are stamped on every HomeModel and passed to the
                    // room and device processing below.
                    int countryCode=GoodTimeSmartSDK.getInstance().getCountryCodeInt();
                    HomeInfoResult result =new Gson().fromJson(response,new TypeToken<HomeInfoResult>(){}.getType());
                    List<HomeInfo> infoList = result.getHomeInfoList();
                    List<HomeModel> list =new ArrayList<>();
                    // First pass: turns each HomeInfo into a HomeModel. Room and device counts are
                    // set only when the matching list is non-null; otherwise they keep whatever
                    // toHomeModel produced.
                    for (HomeInfo homeInfo : infoList) {
                        HomeModel homeModel = new HomeModel().toHomeModel(homeInfo);
                        homeModel.setRegionCode(countryCode);
                        homeModel.setUserId(uid);
                        // The model is added before its counts are set, which is fine because the
                        // list holds the same object.
                        list.add(homeModel);
                        if(homeInfo.getRoomInfoList()!=null){
                            homeModel.setRoomCount(homeInfo.getRoomInfoList().size());
                        }
                        if(homeInfo.getDeviceInfoList()!=null){
                            homeModel.setDeviceCount(homeInfo.getDeviceInfoList().size());
                        }
                    }

                    // The home list is stored before the rooms and devices of any home are
                    // processed.
                    HomeDataManager.getInstance().updateHomeList(list);
                    //init room and device
                    for (HomeInfo homeInfo : infoList) {
                        // A second HomeModel is built from the same HomeInfo only to read its
                        // current flag and its home id.
                        HomeModel homeModel = new HomeModel().toHomeModel(homeInfo);
                        // roomList starts empty and is the list stored below. It stays empty when
                        // the home has no room list, so that home's stored rooms are replaced by
                        // an empty list.
                        List<RoomModel>roomList=new ArrayList<>();
                        if(homeInfo.getRoomInfoList()!=null){
                            HomeDataManager.getInstance().processRoomData(uid, countryCode, homeInfo, roomList);
                        }
                        List<DeviceModel> deviceModels =new ArrayList<>();
                        if(homeInfo.getDeviceInfoList()!=null){
                            HomeDataManager.getInstance().processDeviceData(uid, countryCode, homeInfo, deviceModels);
                        }

                        // The home flagged with Constant.HOME_CURRENT becomes the SDK's home id,
                        // and its rooms and devices replace the current lists. Every other home's
                        // data is stored keyed by its home id. If two homes carry the flag, the
                        // one later in the reply sets the home id last.
                        if(homeModel.getHomeCurrent()==Constant.HOME_CURRENT){
                            //保存当前家庭ID，
                            GoodTimeSmartSDK.getInstance().setHomeId(homeModel.getHomeId());

                            RoomDataManager.getInstance().updateRoomList(roomList);//保存当前家庭房间数据，
                            DeviceDataManager.getInstance().updateDeviceList(deviceModels);//保存当前家庭设备数据
                        }else{
                            RoomDataManager.getInstance().updateRoomListNotCurrentHome(roomList, homeModel.getHomeId());
                            DeviceDataManager.getInstance().updateDeviceListNotCurrentHome(deviceModels, homeModel.getHomeId());
                        }

                    }

                    // The caller gets a new ArrayList holding the same HomeModel objects that were
                    // stored, not copies of them.
                    List<HomeModel> beanList =new ArrayList<>();
                    for (HomeModel homeModel : list) {
                        beanList.add(homeModel);
                    }
                    callBack.onSuccess(beanList);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }

    /**
     * Renames or relocates a home. The local copy is updated with hid, name and location only
     * after the server accepts the change.
     */
    public void updateHomeInfo(final int hid, final String name, String location, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateHomeInfo( RequestBodyManagerETI.updateHomeInfo(getToken(),hid,location,name));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    HomeDataManager.getInstance().updateHomeInfo(hid,name,location);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }

    /**
     * Adds a room to home hid. The server replies with the new room id as plain text, which is
     * used to build the local RoomModel.
     */
    public void addRoom(final int hid, final String name, final String icon, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().addRoom( RequestBodyManagerETI.addRoom(getToken(),hid,name,icon));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    // The home's room count goes up by 1 before the reply is parsed.
                    HomeDataManager.getInstance().updateRoomCount(hid,1);
                    // The reply body itself is the room id. For example, a reply of "57" gives rid
                    // 57.
                    int rid = Integer.parseInt(response);
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    // The caller is told before the RoomModel is added to RoomDataManager, so code
                    // inside onSuccess cannot yet find the new room there.
                    callBack.onSuccess(null);

                    RoomModel roomModel = new RoomModel();
                    roomModel.setUserId(uid);
                    roomModel.setHomeId(hid);
                    roomModel.setRoomId(rid);
                    roomModel.setRoomName(name);
                    roomModel.setRoomIcon(icon);
                    // System.nanoTime is not wall-clock time. Its values can only be compared with
                    // each other within one run of the JVM.
                    roomModel.setCreateTime(System.nanoTime());
                    roomModel.setRoomType(2);
                    RoomDataManager.getInstance().addRoom(roomModel);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }


    /**
     * Fetches the rooms of home hid. The reply is a JSON array of RoomInfo, which is stored
     * through RoomDataManager and then converted for the caller.
     */
    public void getRoomList(final int hid, final ResultCallBack<List<RoomModel>> callBack){
        Call<String> call = RetrofitManager.getInstance().getServiceETI().getRoomList( RequestBodyManagerETI.getRoomList(hid,getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    //todo 未对roomList进行排序

                    List<RoomInfo> infoList = new Gson().fromJson(response,new TypeToken<List<RoomInfo>>(){}.getType());
                    // The local room data is updated before the conversion, so the stored data and
                    // the returned list come from the same parsed array.
                    RoomDataManager.getInstance().updateRoomInfo(infoList);


                    List<RoomModel> beanList =new ArrayList<>();
                    for (RoomInfo roomInfo : infoList) {
                        beanList.add( new RoomModel().toRoomModel(roomInfo));
                    }

                    callBack.onSuccess(beanList);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }

    /**
     * 更新房间信息
     * @param rid
     * @param name
     * @param icon
     * @param callBack
     */
    public void updateRoomInfo(final int rid, final String name, final String icon, final ResultCallBack callBack) {
        // The request carries rid, name and icon. The local room changes only after the server
        // accepts it.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateRoomInfo( RequestBodyManagerETI.updateRoomInfo(getToken(),rid,name,icon));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    //更新本地房间信息
                    RoomDataManager.getInstance().updateRoomInfo(rid,name,icon);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }

    /**
     * 添加设备到对应的房间
     * @param hid
     * @param rid
     * @param dids
     * @param callBack
     */
    public void addRoomDevices(final int hid, final int rid, final List<Integer> dids, final ResultCallBack callBack) {
        // The body builder takes a map from room id to device ids, so this one room becomes a
        // single entry. For example, rid 3 with dids [10, 11] becomes {3=[10, 11]}.
        Map<Integer,List<Integer>> roomDeviceMap =new HashMap<>();
        roomDeviceMap.put(rid,dids);
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateRoomDevice( RequestBodyManagerETI.addRoomDevice(getToken(),roomDeviceMap));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    //更新device对应的房间
                    for (Integer did : dids) {
                        // Each device is moved locally to rid only after the server has accepted
                        // the whole list.
                        DeviceDataManager.getInstance().updateDeviceToRoom(did,rid);
                    }
                    callBack.onSuccess(null);

                    // The room-device listener fires after onSuccess, with the room that received
                    // the devices.
                    ListenerManager.getInstance().onRoomDeviceChanged(rid);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }

    /**
     * 删除房间
     * @param hid
     * @param rid
     * @param callBack
     */
    public void deleteRoom(final int hid, final int rid, final ResultCallBack callBack) {
        // Deletes room rid from home hid. The server replies with the id of the room that the
        // deleted room's devices now belong to.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().deleteRoom( RequestBodyManagerETI.deleteRoom(getToken(),rid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    // The room count is lowered on the HomeModel that HomeDataManager returns for
                    // hid.
                    HomeModel model = HomeDataManager.getInstance().getHomeForId(hid);
                    model.setRoomCount(model.getRoomCount()-1);
                    //通过回调的rid 更新设备 toRoomId
                    int roomId = Integer.parseInt(response);
                    // Devices are moved out of rid before the room is deleted locally. In the
                    // example above, devices of home hid in room 5 move to room 1.
                    DeviceDataManager.getInstance().updateRoomDeviceToNewRoom(hid, rid, roomId);

                    RoomDataManager.getInstance().deleteRoom(rid);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }

    /**
     * Second step of updateUserIcon: registers the uploaded object key as the user's icon. The
     * server's reply carries the icon URL, which is written into the DB copy of the current user.
     */
    private void uploadImageObjectKey(String objectKey, final RequestResultCallback<Boolean> requestCallback) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateUserIcon(RequestBodyManagerETI.updateUserIconUserOssObjectKey(getToken(),objectKey));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    UserModel curUser = DB.getInstance().getUser(uid);
                    JSONObject jsonObject = JsonDataParse.getObject(response);
                    // The reply is a JSON object whose "iconUrl" field becomes the user's stored
                    // URL.
                    String iconUrl = JsonDataParse.parseString("iconUrl", jsonObject);
                    curUser.setUrl(iconUrl);
                    DB.getInstance().saveUser(curUser);
                    requestCallback.onSuccess(true);
                }else {
                    // On failure the code passed on is an empty string, and the raw response is
                    // not passed on.
                    requestCallback.onError("",errorMsg);
                }
            }
        });
    }

    /**
     * Fetches upload credentials for OSSManager. The Call is returned as well as enqueued, so the
     * caller keeps a handle to the running request.
     */
    public Call<String> requestOssToken( final RequestResultCallback<Boolean> callback) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().getAliOssToken(RequestBodyManagerETI.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if(t==null){
                    OssInfo info = new Gson().fromJson(response,new TypeToken<OssInfo>(){}.getType());
                    // When Gson yields null, for example for an empty reply, nothing is stored,
                    // yet onSuccess(true) is still called below.
                    if(info!=null){
                        // The raw reply string is kept in SPUtil under "DATA_USER_OSS_TOKEN", and
                        // the parsed OssInfo is handed to OSSManager.
                        SPUtil.put("DATA_USER_OSS_TOKEN", response );
                        OSSManager.getInstance().setOssInfo(info);
                    }
                    // The callback may be null. In that case the reply is only stored, and
                    // failures are not reported anywhere.
                    if(callback!=null){
                        callback.onSuccess(true);
                    }
                }else {
                    if(callback!=null){
                        callback.onError(response,errorMsg);
                    }
                }
            }
        });
        return call;
    }



    /**
     * Reads the stored login token from SPUtil under "data_user_token". The default is an empty
     * string, so callers never get null from here.
     */
    private String getToken(){
        return (String) SPUtil.get("data_user_token","");
    }

    //<editor-fold desc="timing" defaultstate="collapsed">
    /**
     * 获取定时列表
     *
     * @param deviceId       设备id
     * @param resultCallBack 结果回调
     */
    public void getDeviceTimingList(final int deviceId, final ResultCallBack<ArrayList<Timing>> resultCallBack) {
        // The try block covers only building and enqueuing the call. An exception there is
        // printed, and no callback is called.
        try {
            Call<String> call = RetrofitManager.getInstance().getServiceETI()
                    .getTimingList(RequestBodyManagerETI.getTimingList(getToken(), deviceId));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        java.lang.reflect.Type type = new TypeToken<ArrayList<Timing>>() {
                        }.getType();
                        ArrayList<Timing> timings = new Gson().fromJson(response, type);
                        // With a null callback the timings are pushed to
                        // ListenerManager.onTimingChanged for this device. So the same method
                        // serves both a direct request and a refresh that goes to listeners.
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(timings);
                        } else {
                            ListenerManager.getInstance().onTimingChanged(deviceId, timings);
                        }
                    } else {
                        // With a null callback, a failure is dropped silently.
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加定时
     *
     * @param deviceId       设备id
     * @param name           定时名称
     * @param repeat         重复
     * @param time           时间 hh:mm
     * @param actions        动作
     * @param resultCallBack 结果回调
     */
    public void addTiming(int deviceId, String name, String repeat, String time, LinkedHashMap<String, String> actions, final ResultCallBack resultCallBack) {
        try {
            // repeat is a string of binary digits parsed in base 2. For example, "1111100" becomes
            // 124. A string with any other character throws NumberFormatException; the catch below
            // prints it and reports it through resultCallBack.onError.
            Call<String> call = RetrofitManager.getInstance().getServiceETI().addTiming(RequestBodyManagerETI.addTiming(getToken(), deviceId, Integer.parseInt(repeat, 2), name, time, actions));
            // Success carries no data to the caller; any reply body is ignored.
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request, such as an invalid repeat string, is
            // reported with the ERROR_100 code and hint.
            if (resultCallBack != null) {
                resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
            }
        }
    }

    /**
     * 更新定时
     *
     * @param deviceId       设备id
     * @param timingId       定时id
     * @param name           定时名称
     * @param repeat         重复
     * @param time           时间 hh:mm
     * @param actions        动作
     * @param resultCallBack 结果回调
     */
    public void updateTiming(int deviceId, int timingId, String name, String repeat, String time, LinkedHashMap<String, String> actions, final ResultCallBack resultCallBack) {
        try {
            // Same base-2 parsing of repeat as in addTiming. An invalid string ends in the catch,
            // which reports it through resultCallBack.onError.
            Call<String> call = RetrofitManager.getInstance().getServiceETI().updateTiming(RequestBodyManagerETI.updateTiming(getToken(), deviceId, timingId, Integer.parseInt(repeat, 2), name, time, actions));
            // Success carries no data; the reply body is ignored.
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building the request are reported with the ERROR_100 code and hint,
            // as in addTiming.
            if (resultCallBack != null) {
                resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
            }
        }
    }

    /**
     * 删除定时
     *
     * @param timingId       定时id
     * @param resultCallBack 结果回调
     */
    public void deleteTiming(int timingId, final ResultCallBack resultCallBack) {
        // Deletes a timing by its id. An exception while building the call is printed, and no
        // callback is called.
        try {
            Call<String> call = RetrofitManager.getInstance().getServiceETI().deleteTiming(RequestBodyManagerETI.deleteTiming(getToken(), timingId));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新定时开关
     *
     * @param timingId       定时id
     * @param status         0 关闭，1 打开
     * @param resultCallBack 结果回调
     */
    public void updateTimingStatus(int timingId, int status, final ResultCallBack resultCallBack) {
        try {
            // Only status 1 sends true. 0 and every other value, for example 2, send false.
            Call<String> call = RetrofitManager.getInstance().getServiceETI().setTimingOnOff(RequestBodyManagerETI.setTimingOnOff(getToken(), timingId, status == 1));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the call is printed, and no callback is called.
            e.printStackTrace();
        }
    }
//</editor-fold>

    //<editor-fold desc="share"  defaultstate="collapsed">

    /**
     * 获取设备分享列表
     *
     * @param did
     * @param resultCallBack
     */
    public void getDeviceSharedList(int did, final ResultCallBack<List<ShareItemBean>> resultCallBack) {
        // Exceptions while building the call are printed only.
        try {
            Call<String> call = RetrofitManager.getInstance().getServiceETI().userShareList(RequestBodyManagerETI.userShareList(getToken(), did));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        // The reply is parsed as a SharedResultBean, and only its share list is
                        // passed on.
                        SharedResultBean result = new Gson().fromJson(response, new TypeToken<SharedResultBean>() {
                        }.getType());
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(result.getShareList());
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareDeviceToUser(int did, String account, final ResultCallBack resultCallBack) {
        try {
            // Shares device did with another account. The body builder takes account before did,
            // the reverse of this method's parameters.
            Call<String> call = RetrofitManager.getInstance().getServiceETI().userAddDeviceShare(RequestBodyManagerETI.userAddDeviceShare(getToken(), account, did));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeDeviceShare(ShareItemBean item, final ResultCallBack resultCallBack) {
        try {
            // The share to remove is identified by the item's user id and nud id.
            Call<String> call = RetrofitManager.getInstance().getServiceETI().userDeleteDeviceShare(RequestBodyManagerETI.userDeleteDeviceShare(getToken(), item.getUserId(), item.getNudId()));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception here, including one raised while reading item, is printed, and no
            // callback is called.
            e.printStackTrace();
        }
    }
//</editor-fold>


    public void deviceOTA(int did, final ResultCallBack callBack) {
        // Asks the server to start an update of device did. Nothing local changes on success.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateDevice(RequestBodyManagerETI.updateDevice(getToken(),did));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t==null){
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void getDeviceUpgradeInfo(int did, final ResultCallBack<UpdateInfoBean> callBack) {
        Call<String> call = RetrofitManager.getInstance().getServiceETI().getDeviceUpgradeInfo(RequestBodyManagerETI.getDeviceUpgradeInfo(getToken(),did));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The reply is parsed into an UpdateInfoBean and passed to the caller.
                    UpdateInfoBean bean = new Gson().fromJson(response,UpdateInfoBean.class);
                    callBack.onSuccess(bean);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void deleteDevice(int did, final ResultCallBack callBack) {
        // Deletes device did on the server. The local copy is removed only after success, before
        // the caller's onSuccess.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().deleteDevice(RequestBodyManagerETI.deleteDevice(getToken(), did));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    //更新家庭设备列表
                    DeviceDataManager.getInstance().deleteDevice(did);
                    // The device has already been removed from DeviceDataManager when onSuccess
                    // runs.
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    public void updateDeviceInfo(final int did, final String name, final String deviceIcon, final ResultCallBack callBack) {

        // Renames device did or changes its icon. The body builder takes the icon before the name,
        // the reverse of this method's parameters.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateDeviceInfo(RequestBodyManagerETI.updateDeviceInfo(getToken(), did, deviceIcon, name));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {

                    // The local device is updated with the same values only after the server
                    // accepts them.
                    DeviceDataManager.getInstance().updateDeviceInfo(did,deviceIcon,name);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });

    }

    /**
     * Adds or removes one device in the user's common-device list by sending the whole resulting
     * list of ids to the server. For example, with [4, 7, 9], adding 12 sends [4, 7, 9, 12] and
     * removing 7 sends [4, 9].
     */
    public void updateCommonDevice(final int did, final boolean isCommon, final ResultCallBack  callBack) {

        // The current common devices come from DeviceDataManager. Their order decides the order of
        // ids sent.
        List<DeviceModel> commonDeviceList = DeviceDataManager.getInstance().getCommonDeviceList();
        int size = commonDeviceList.size();
        // The array size is the current count plus 1 when adding, and minus 1 only when did is
        // present when removing. Removing an absent id 20 from [4, 7, 9] keeps size 3 and sends
        // [4, 7, 9].
        if(isCommon){
            size++;
        }else{
            for (DeviceModel m : commonDeviceList) {
                if(m.getDeviceId()==did){
                    size--;
                    break;
                }
            }
        }
        int[] dids =new int[size];
        if(isCommon){
            // When adding, the new id goes in the last slot and the others keep their order.
            // Adding an id already in the list sends it twice, for example [4, 7, 9, 7].
            for (int i = 0; i < dids.length; i++) {
                if(i==dids.length-1){
                    dids[i]=did;
                }else{
                    dids[i]=commonDeviceList.get(i).getDeviceId();
                }
            }
        }else{
            // The loop keeps the last index whose id matches did, and -1 when none does.
            int removeIndex=-1;
            for (int i = 0; i < commonDeviceList.size(); i++) {
                if(commonDeviceList.get(i).getDeviceId()==did){
                    removeIndex=i;
                }
            }
            if(removeIndex!=-1){
                // removeIndex is an int, so remove(int) removes by position, not by value. This
                // changes the list object returned by getCommonDeviceList.
                commonDeviceList.remove(removeIndex);
            }
            // After the removal the list has exactly size entries, so every slot of dids is filled
            // in list order.
            for (int i = 0; i < dids.length; i++) {
                dids[i]=commonDeviceList.get(i).getDeviceId();
            }

        }


        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateUserCommonDevice(RequestBodyManagerETI.updateUserCommonDevice(getToken(), dids));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Local common state changes only after the server accepts the new list.
                    DeviceDataManager.getInstance().updateCommonDevice(did, isCommon);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void updateCommonOnce(final int did, final boolean isCommon, final ResultCallBack callBack) {
        // Sends a single device id and its flag instead of the whole list. After success the same
        // local update is applied as in updateCommonDevice.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateUserCommonDeviceOnce(RequestBodyManagerETI.updateOnceCommonDevice(getToken(), did, isCommon));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    DeviceDataManager.getInstance().updateCommonDevice(did, isCommon);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 更新常用设备列表
     * @param dids
     * @param callBack
     */
    public void updateCommonDeviceList(final int[] dids, final ResultCallBack callBack) {
        // Replaces the whole common-device list with dids. The local list follows only after the
        // server accepts it.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateUserCommonDevice(RequestBodyManagerETI.updateUserCommonDevice(getToken(), dids));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    DeviceDataManager.getInstance().updateCommonDeviceList(dids);
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void addWisdom(WisdomModel model, final ResultCallBack<WisdomModel> callBack) {

        // Creates an automation from model. Nothing local is stored here.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().addAuto( RequestBodyManagerETI.addAuto(getToken(),model));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The caller gets the object parsed from the server's reply, not the model
                    // that was passed in.
                    WisdomModel wisdomModel = new Gson().fromJson(response,WisdomModel.class);
                    callBack.onSuccess(wisdomModel);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }



    public void deleteWisdom(long wid,  final ResultCallBack callBack) {

        // Deletes automation wid on the server only. No local store is touched.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().deleteAuto( RequestBodyManagerETI.deleteAuto(getToken(),wid));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    public void getWisdomList( final ResultCallBack<List<WisdomModel>> callBack) {

        Call<String> call = RetrofitManager.getInstance().getServiceETI().getAutoList( RequestBodyManagerETI.getDeviceAutoList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The reply is a JSON array parsed straight into WisdomModel objects.
                    java.lang.reflect.Type type = new TypeToken<List<WisdomModel>>() {}.getType();
                    List<WisdomModel> infoList =new Gson().fromJson(response,type);
                    callBack.onSuccess(infoList);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void switchWisdom(long wid, boolean onoff, final ResultCallBack callBack) {

        // Turns automation wid on or off on the server only. Nothing local changes.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().setAutoOnOff(RequestBodyManagerETI.setAutoOnOff(getToken(), wid,onoff));

        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void updateWisdom(WisdomModel model, final ResultCallBack callBack) {
        // Sends the edited model. Success carries no data back.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().updateAuto(RequestBodyManagerETI.updateAuto(getToken(), model));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void updateWisdomInfo(long wid, String wisdomName, final ResultCallBack callBack) {
        // Renames automation wid on the server only.
        Call<String> call = RetrofitManager.getInstance().getServiceETI().setAutoName(RequestBodyManagerETI.setAutoName(getToken(), wid, wisdomName));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(null);
                }else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Registers one locally found device with the server. The reply lists which ids were added and
     * into which rooms, and which ids were rejected.
     */
    public void addDevice(final DeviceModel deviceModel, final ResultCallBack callBack) {
        List<DeviceAddNew> addDeviceList =new ArrayList<>();
        // The body builder takes a list, so the single device is wrapped as a one-element list of
        // its add form.
        addDeviceList.add(deviceModel.toAddModel());
        Call<String> currentCall = RetrofitManager.getInstance().getServiceETI().addDeviceNew(RequestBodyManagerETI.addDeviceNew(getToken(), addDeviceList));
        currentCall.enqueue(new RequestCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // After the base class's own failure handling runs, a transport failure is
                // reported with code "-1" and an empty message.
                super.onFailure(call, t);
                callBack.onError("-1","");
            }

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                // Logs the whole reply, including any Throwable.
                LogUtil.d(TAG, "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                if(t==null){
                    try {
                        // The reply is expected to hold "successAddList" (an array of ids),
                        // "deviceList" (an object mapping id strings to room ids) and
                        // "errorAddList" (an array of objects with "did"). For example,
                        // {"successAddList":[42],"deviceList":{"42":3},"errorAddList":[]}
                        // registers device 42 into room 3.
                        JSONObject jsonObject =new JSONObject(response);
                        JSONArray sucList = jsonObject.getJSONArray("successAddList");
                        JSONObject deviceList = jsonObject.getJSONObject("deviceList");
                        for (int i = 0; i < sucList.length(); i++) {
                            int did = sucList.getInt(i);
                            // Each accepted id is marked as registered locally before the device
                            // entry is rebuilt.
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);

                            // deviceList is keyed by the id as a string, so did is turned into
                            // text for the lookup.
                            int rid = deviceList.getInt(did+"");

                            // The entry stored under deviceModel's id is removed and deviceModel
                            // is added back through addDeviceAndOnline. Only then is the device
                            // placed into room rid.
                            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);

                            DeviceDataManager.getInstance().updateDeviceToRoom(did,rid);
                        }
                        // Ids the server rejected are read from the objects' "did" field.
                        JSONArray errorList = jsonObject.getJSONArray("errorAddList");
                        for (int i = 0; i < errorList.length(); i++) {
                            int did = errorList.getJSONObject(i).getInt("did");
                            // Each rejected id is marked as illegal in DeviceDataManager.
                            DeviceDataManager.getInstance().setIllegalDevice(did);
                        }
                        // A JSONException thrown above is printed and reported through
                        // callBack.onError.
                        callBack.onSuccess(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is reported with the ERROR_100 code and hint. Local
                        // changes made before the failing field stay in place.
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
                    }

                }else {
                    // Server-side failures pass the raw response and message through unchanged.
                    callBack.onError(response,errorMsg);
                }
            }
        });
    }
}
