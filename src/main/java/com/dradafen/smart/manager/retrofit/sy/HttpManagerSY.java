package com.dradafen.smart.manager.retrofit.sy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.IdInfo;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.HeartManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.oss.OSSImageUploadTask;
import com.dradafen.smart.manager.home.oss.OSSManager;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RequestResultCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Singleton for account, home and room requests. Each method enqueues a Retrofit call. On success
 * it updates the SDK session, the DB or the data managers, then reports to the callback. On
 * failure it passes response and msg to onError unchanged.
 */
public class HttpManagerSY {
    public static final int SYNC_TYPE_ADD = 0;
    public static final int SYNC_TYPE_REPAIR = 1;
    public static final int BLE = 0;
    public static final int BLE_MCU = 1;

    public static final int UPGRADE_TYPE_FAIL = 0;
    public static final int UPGRADE_TYPE_SUCCESS = 1;
    public static final int UPGRADE_TYPE_RUNNING = 2;

    public static final int ROOM_TYPE_ADD = 1;
    public static final int ROOM_TYPE_UPDATE = 2;

    /**
     * 1:表示分组，2设备
     */
    public static final int MOVE_TYPE_GROUP = 1;
    public static final int MOVE_TYPE_DEVICE = 2;


    private static volatile HttpManagerSY instance = null;

    private static final String TAG = "HttpManager";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private HttpManagerSY() {
    }

    /**
     * Double-checked locking. Because instance is volatile, other threads never see a half-built
     * object.
     */
    public static HttpManagerSY getInstance() {
        if (instance == null) {
            synchronized (HttpManagerSY.class) {
                if (instance == null) {
                    instance = new HttpManagerSY();
                }
            }
        }
        return instance;
    }

    /**
     * 获取APP版本信息
     */
    public void getAppVersion(String platformAppId, String serviceRegionCode, ResultCallBack<AppVersionInfo> callback) {
        String accessToken = GoodTimeSmartSDK.getInstance().getToken();
        Call<String> call = RetrofitManager.getInstance().getService().appVersion(RequestBodyManagerSY.appVersion(platformAppId, serviceRegionCode, accessToken));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // An empty or null body gives a null AppVersionInfo, which is passed to
                    // onSuccess as is.
                    AppVersionInfo resultModel = new Gson().fromJson(response, new TypeToken<AppVersionInfo>() {
                    }.getType());
                    callback.onSuccess(resultModel);
                } else {
                    callback.onError(response, msg);
                }
            }
        });
    }

    /**
     * 登录操作
     */
    public void login(String account, String password, String globalRegionCode, ResultCallBack<UserModel> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().userLogin(RequestBodyManagerSY.getUserLoginWithServiceRegionCodeBody(account, password,
                globalRegionCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    UserModel userModel = new Gson().fromJson(response, UserModel.class);
                    // A body that parses but has no login token counts as a failure, so no session
                    // state is written with a null token.
                    if (userModel == null || userModel.getLoginToken() == null) {
                        callBack.onError(response, msg);
                    } else {
                        // The session fields are set first in this branch, so the user save, the
                        // MQTT reset and the singletons started below all run after the new
                        // account, user id and token are in place.
                        GoodTimeSmartSDK.getInstance().setAccount(userModel.getCellIphone());
                        GoodTimeSmartSDK.getInstance().setUserId(userModel.getUserId());
                        GoodTimeSmartSDK.getInstance().setToken(userModel.getLoginToken());
                        DB.getInstance().saveUser(userModel);

                        if (userModel.getMqttInfo() != null) {
                            //重置MQTT链接
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(userModel.getMqttInfo());
                        }

                        // These getInstance calls are made only to create the singletons; their
                        // return values are discarded.
                        GoodtimeWifiDevice.getInstance();
                        HeartManager.getInstance().start();

                        callBack.onSuccess(userModel);

                        // The OSS manager is created only after the caller's onSuccess has run.
                        OSSManager.getInstance();
                    }

                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    public void register(String account, String password, String checkCode, String globalRegionCode, ResultCallBack callBack) {
        // Registration only reports success; no session state is set, so the caller still has to
        // log in.
        Call<String> call = RetrofitManager.getInstance().getService().userRegister(RequestBodyManagerSY.getUserRegisterBody(checkCode, account, password,
                globalRegionCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 注册&绑定用户（第三方client接入方式）
     *
     * @param account  账号
     * @param clientId 客户端id
     * @param timeZone 时区
     * @param callBack
     */
    public void clientRegister(String account, String password, String checkCode, String globalRegionCode, String clientId, String timeZone, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().userClientRegister(RequestBodyManagerSY.getUserClientRegisterBody(checkCode, account,
                password, globalRegionCode, clientId, timeZone));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * 获取oss
     */
    public Call<String> requestOssToken(RequestResultCallback<Boolean> callback) {
        // The Call is returned so the caller can cancel it, and callback may be null.
        // onSuccess(true) is reported even when the body parses to null; only a non-null OssInfo
        // is cached.
        Call<String> call = RetrofitManager.getInstance().getService().getAliOssToken(RequestBodyManagerSY.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    OssInfo ossInfo = new Gson().fromJson(response, new TypeToken<OssInfo>() {
                    }.getType());
                    if (ossInfo != null) {
                        // The raw JSON string is persisted, not the parsed object.
                        SPUtil.put("DATA_USER_OSS_TOKEN", response);
                        OSSManager.getInstance().setOssInfo(ossInfo);
                    }
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response, msg);
                    }
                }
            }
        });
        return call;
    }


    /**
     * 获取账号验证码
     */
    public void getAccountCheckCode(String account, CheckType type, String globalRegionCode, String slideData, String slideFrom, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getAccountCheckCode(RequestBodyManagerSY.getEmailCheckCodeBody(account, type.getCodeType(),
                globalRegionCode, slideData, slideFrom));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * 修改用户名称
     */
    public void updateUserName(String userName, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateUserInfo(RequestBodyManagerSY.updateUserInfo(getToken(), userName));

        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // The cached user for the current user id is renamed only after the server
                    // accepts the change.
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    UserModel userModel = DB.getInstance().getUser(uid);
                    userModel.setUserName(userName);
                    DB.getInstance().saveUser(userModel);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * 修改用户登录密码
     */
    public void updateUserPassword(String oldPwd, String newPwd, ResultCallBack callBack) {
        // The body builder takes the new password before the old one, the reverse of this method's
        // parameters.
        Call<String> call = RetrofitManager.getInstance().getService().updatePwd(RequestBodyManagerSY.updatePwd(getToken(), newPwd, oldPwd));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    public void resetPassword(String account, String newPwd, String checkCode, String globalRegionCode, ResultCallBack callBack) {
        // The builder's argument order (account, checkCode, newPwd, region) differs from this
        // method's parameter order.
        Call<String> call = RetrofitManager.getInstance().getService().resetPwd(RequestBodyManagerSY.resetPwd(account, checkCode, newPwd, globalRegionCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * 上传用户头像
     */
    public void updateUserIcon(File file, ResultCallBack callBack) {
        // The file is always sent as one multipart part named "image" with filename "Image.png"
        // and type image/png, whatever its actual format.
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", "Image.png", requestFile).build();
        Call<String> call = RetrofitManager.getInstance().getService().updateImage(body);
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                try {
                    if (t == null) {
                        // A body without "iconUrl" throws JSONException, which the catch below
                        // only prints.
                        String res = new JSONObject(response).getString("iconUrl");
                        // The new URL is written onto the cached user from SYSdk and then saved to
                        // the DB.
                        UserModel user = SYSdk.getCacheInstance().getUser();
                        user.setUrl(res);
                        DB.getInstance().saveUser(user);
                        // The caller receives the whole raw response, not just the icon URL.
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上传反馈图片到阿里OSS
     */
    public void updateUserFeedbackIcon(File files, ResultCallBack callBack) {
        // The upload starts only from checkTokenValid's onSuccess. No other outcome of the check
        // is handled here, so the caller hears nothing unless the check succeeds.
        OSSManager.getInstance().checkTokenValid(new OSSManager.ValidCallback() {
            @Override
            public void onSuccess() {
                OSSImageUploadTask task = new OSSImageUploadTask(new OSSImageUploadTask.OSSImageUploadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                        // Every upload failure is reported with the same ERROR_100 code and hint.
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(),
                                com.dradafen.sdk.common.Error.ERROR_100.getHint());
                    }
                });
                task.uploadImage("user/feedback/", files.getPath());
            }
        });
    }

    /**
     * 上传多张反馈图片到阿里OSS
     */
    public void updateUserFeedbackIcon(File[] files, ResultCallBack callBack) {
        OSSManager.getInstance().checkTokenValid(new OSSManager.ValidCallback() {
            @Override
            public void onSuccess() {
                OSSImageUploadTask task = new OSSImageUploadTask(new OSSImageUploadTask.OSSImageUploadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(),
                                com.dradafen.sdk.common.Error.ERROR_100.getHint());
                    }
                });
                // Paths are copied in the order of files. An empty array gives an empty path
                // array.
                String[] filesArr = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    filesArr[i] = files[i].getPath();
                }
                task.uploadImage("user/feedback/", filesArr);
            }
        });

    }

    /**
     * 退出登录
     */
    public void logout(ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().userLogout(RequestBodyManagerSY.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // Local app data is cleared only after the server confirms. A failed request
                    // leaves the session untouched.
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 注销账号
     */
    public void userDisable(ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().userDisable(RequestBodyManagerSY.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // As in logout, local data is cleared only after the server accepts the
                    // request.
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 添加家庭和房间
     */
    public void addHome(String name, String location, String timezone, String wallpaper, List<RoomModel> rooms, ResultCallBack<Integer> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addHome(RequestBodyManagerSY.addHome(getToken(), location, name, timezone, wallpaper, rooms));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    HomeInfo result = new Gson().fromJson(response, new TypeToken<HomeInfo>() {
                    }.getType());
                    // The new home is saved locally and its topic subscribed before the caller
                    // learns the new hid.
                    HomeDataManager.getInstance().saveNewHome(result);
                    MQTTManager.getInstance().subscribeHomeTopic(result.getHid());
                    callBack.onSuccess(result.getHid());
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 获取家庭详情
     */
    public void getHomeDetails(int homeId, ResultCallBack<HomeInfo> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().homeDetails(RequestBodyManagerSY.homeDetails(getToken(), homeId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    HomeInfo result = new Gson().fromJson(response, new TypeToken<HomeInfo>() {
                    }.getType());
                    // Only these fields are copied from the server onto the cached home; all other
                    // cached fields keep their values.
                    HomeModel curHomeModel = HomeDataManager.getInstance().getHomeForId(homeId);
                    curHomeModel.setStatus(result.getStatus());
                    curHomeModel.setHomeLocation(result.getHomeLocation());
                    curHomeModel.setHomeName(result.getHomeName());
                    curHomeModel.setDeviceCount(result.getDeviceCount());
                    curHomeModel.setRoomCount(result.getRoomCount());
                    curHomeModel.setCreateDate(result.getCreateDate());
                    HomeDataManager.getInstance().updateHome(curHomeModel);

                    callBack.onSuccess(result);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * 修改家庭信息
     */
    public void updateHomeInfo(int id, String name, String location, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().updateHomeInfo(RequestBodyManagerSY.updateHomeInfo(getToken(), id, location, name));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    HomeModel curHomeModel = HomeDataManager.getInstance().getHomeForId(id);
                    // The local copy takes the values passed in, not the server response; other
                    // fields stay as they were.
                    curHomeModel.setHomeName(name);
                    curHomeModel.setHomeLocation(location);
                    HomeDataManager.getInstance().updateHome(curHomeModel);

                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 删除家庭
     */
    public void deleteHome(int hId, ResultCallBack<Integer> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().deleteHome(RequestBodyManagerSY.deleteHome(getToken(), hId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    IdInfo result = new Gson().fromJson(response, new TypeToken<IdInfo>() {
                    }.getType());
                    // The deleted home is removed locally in every success case, even when no
                    // fallback id comes back.
                    HomeDataManager.getInstance().deleteHome(hId);
                    int newHomeId = 0;
                    // The response carries the id of the home to fall back to. A null result or an
                    // id of 0 means no switch happens, and the callback receives 0.
                    if (result != null && result.getId() != 0) {
                        newHomeId = result.getId();

                        //取消家庭topic
                        MQTTManager.getInstance().unsubscribeHomeTopic(hId);
                        TcpManager.getInstance().cleanTcpData();
                        //切换兜底家庭
                        GoodTimeSmartSDK.getInstance().setHomeId(newHomeId);

                        HomeModel homeModel = HomeDataManager.getInstance().getHomeForId(newHomeId);
                        if (homeModel != null) {
                            HomeDataManager.getInstance().switchHome(homeModel);
                            GoodTimeSmartSDK.getInstance().setHomeKey(homeModel.getSecKey());
                        }
                        //切换家庭清除旧家庭数据
                        RoomDataManager.getInstance().reset();
                        DeviceDataManager.getInstance().reset();
                        GroupDataManager.getInstance().clear();
                        // The default room id is read only after the room data has been reset
                        // here.
                        GoodTimeSmartSDK.getInstance().setDefaultRoomId(RoomDataManager.getInstance().getRoomNormalId());
                        MQTTManager.getInstance().subscribeHomeTopic(newHomeId);
                    }
                    callBack.onSuccess(newHomeId);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 切换家庭状态
     */
    public void switchHome(int hid, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().switchHome(RequestBodyManagerSY.switchHome(getToken(), hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    //取消旧家庭topic
                    try {
                        // The old home id must be read before setHomeId(hid) below overwrites it;
                        // moved later, this would unsubscribe the topic of the home being switched
                        // to.
                        int oldHomeId = GoodTimeSmartSDK.getInstance().getHomeId();
                        MQTTManager.getInstance().unsubscribeHomeTopic(oldHomeId);

                        TcpManager.getInstance().cleanTcpData();

                        HomeModel homeModel = HomeDataManager.getInstance().getHomeForId(hid);
                        // The home id is set even when no cached HomeModel exists for hid; in that
                        // case the home key keeps its previous value.
                        GoodTimeSmartSDK.getInstance().setHomeId(hid);
                        if (homeModel != null) {
                            HomeDataManager.getInstance().switchHome(homeModel);
                            GoodTimeSmartSDK.getInstance().setHomeKey(homeModel.getSecKey());
                        }

                        //切换家庭清除旧家庭数据
                        RoomDataManager.getInstance().clear();
                        DeviceDataManager.getInstance().clear();
                        GroupDataManager.getInstance().clear();

                        // Unlike deleteHome, the new topic is subscribed here before the default
                        // room id is set, and the managers are cleared with clear() rather than
                        // reset().
                        MQTTManager.getInstance().subscribeHomeTopic(hid);
                        GoodTimeSmartSDK.getInstance().setDefaultRoomId(RoomDataManager.getInstance().getRoomNormalId());

                        callBack.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /**
     * 添加房间
     */
    public void addRoom(int hid, String name, String url, ResultCallBack<RoomModel> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addRoom(RequestBodyManagerSY.addRoom(getToken(), hid, name, url));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // The room count is bumped by 1 before the body is parsed. The body must be
                    // the new room id as a plain integer, or parseInt throws
                    // NumberFormatException.
                    HomeDataManager.getInstance().updateRoomCount(hid, 1);
                    int rid = Integer.parseInt(response);
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    RoomModel roomModel = new RoomModel();
                    roomModel.setUserId(uid);
                    roomModel.setHomeId(hid);
                    roomModel.setRoomId(rid);
                    roomModel.setRoomName(name);
                    roomModel.setRoomIcon(url);
                    roomModel.setCreateTime(System.nanoTime());
                    // Rooms created through this method always get room type 2.
                    roomModel.setRoomType(2);
                    // The sort number is the current maximum, read before this room is added to
                    // RoomDataManager.
                    roomModel.setSortNum(RoomDataManager.getInstance().getMaxSortNum());
                    LogUtil.i(TAG, "addRoom  sortNum=" + roomModel.getSortNum());
                    RoomDataManager.getInstance().addRoom(roomModel);

                    callBack.onSuccess(roomModel);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * 修改房间和设备的关系
     */
    public void addRoomDevices(int hid, Map<Integer, List<Integer>> roomDeviceMap, ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().addRoomDevice(RequestBodyManagerSY.addRoomDevice(getToken(), roomDeviceMap));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // The same map that was sent to the server is applied locally, and only on
                    // success.
                    DeviceDataManager.getInstance().updateDevicesToRoom(roomDeviceMap);

                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

}
