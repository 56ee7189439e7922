/*
 * Wraps each backend HTTP endpoint of the SDK in one asynchronous method on a lazily created
 * singleton. A typical method builds a request body through RequestBodyManagerSY, usually with the
 * session token from getToken, enqueues a Retrofit Call<String>, and reads a null throwable in the
 * callback as success. The body is then decoded with Gson or org.json, the SDK's home, room,
 * device, group and virtual-device managers and the MQTT subscriptions are updated, and the
 * caller's ResultCallBack is told, mostly after those updates. On failure the callback's two
 * strings go to onError unchanged. A few methods check their input and fail before any request,
 * hand the call to HttpLockManager instead of enqueuing it, or run one request synchronously.
 */
package com.dradafen.smart.manager.retrofit.sy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.BuildConfig;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.BindResult;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.CustomSceneResult;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.bean.result.FeedResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IdInfo;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.UpgradeInfo;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.HeartManager;
import com.dradafen.smart.manager.HttpLockManager;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.VirtualDataManager;
import com.dradafen.smart.manager.home.oss.OSSImageUploadTask;
import com.dradafen.smart.manager.home.oss.OSSManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.retrofit.RequestCallback2;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RequestResultCallback;
import com.dradafen.smart.manager.retrofit.RequestRetryCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The instance keeps no per-request state. Every method reads the token and the global SDK state
 * (user id, home id, default room, country code) at the moment it runs or its callback fires, so
 * results depend on the session active at that time.
 */
public class HttpManagerSY {
    /**
     * syncGroupDevice compares its syncType argument with the literals 0 and 1, which match these
     * values. With SYNC_TYPE_ADD it reports success whatever the per-device results were; with
     * SYNC_TYPE_REPAIR it reports success only when every mesh sub-operation succeeded.
     */
    public static final int SYNC_TYPE_ADD = 0;
    public static final int SYNC_TYPE_REPAIR = 1;
    /**
     * Values for the bleType argument of syncBleUpgrade. The three-argument overload passes 0,
     * which equals BLE, so a caller that wants BLE_MCU must use an overload that takes bleType.
     */
    public static final int BLE = 0;
    public static final int BLE_MCU = 1;

    /**
     * Values meant for the upgradeType argument of syncBleUpgrade. That method passes the number
     * to the request body unchanged and does no range check here, so any int reaches the server.
     */
    public static final int UPGRADE_TYPE_FAIL = 0;
    public static final int UPGRADE_TYPE_SUCCESS = 1;
    public static final int UPGRADE_TYPE_RUNNING = 2;

    public static final int ROOM_TYPE_ADD = 1;
    public static final int ROOM_TYPE_UPDATE = 2;

    /**
     * 1:表示分组，2设备
     */
    public static final int MOVE_TYPE_GROUP = 1;
    /**
     * setRoomDevices checks getMoveType against 1 only. Any other value, not just
     * MOVE_TYPE_DEVICE, is handled as a device id.
     */
    public static final int MOVE_TYPE_DEVICE = 2;


    /**
     * volatile makes the double-checked locking in getInstance correct. Without it, another thread
     * could see a non-null reference before the constructor's writes were visible to it.
     */
    private static volatile HttpManagerSY instance = null;

    private static final String TAG = "HttpManager";
    /**
     * Media type of the single form part that updateUserIcon uploads. It is applied whatever the
     * real format of the file is.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private HttpManagerSY() {
    }

    /**
     * Double-checked locking. The unsynchronized null test keeps later calls free of the lock, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * instance.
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
     * Reads the session token stored under data_user_token and falls back to an empty string when
     * nothing is stored. Nearly every request body in this class is built from it, so a call made
     * before login or after logout sends whatever is stored at that moment. The cast requires
     * SPUtil to return the stored value as a String.
     */
    private String getToken() {
        return (String) SPUtil.get("data_user_token", "");
    }

    /**
     * 获取APP版本信息
     */
    public void getAppVersion(String platformAppId, String serviceRegionCode, ResultCallBack<AppVersionInfo> callback) {
        // This request takes its token from GoodTimeSmartSDK.getToken, not from the SPUtil-backed
        // getToken helper that the other requests use. The two sources must hold the same token
        // for this call to act on the same session as the rest.
        String accessToken = GoodTimeSmartSDK.getInstance().getToken();
        Call<String> call = RetrofitManager.getInstance().getService().appVersion(RequestBodyManagerSY.appVersion(platformAppId, serviceRegionCode, accessToken));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                // A null throwable means the request succeeded and response holds the body;
                // otherwise response and msg go to onError as code and message. Gson returns null
                // for an empty body, so onSuccess can receive null here.
                if (t == null) {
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
        // No token is sent because no session exists yet. The body carries the account, the
        // password and the global region code.
        Call<String> call = RetrofitManager.getInstance().getService().userLogin(RequestBodyManagerSY.getUserLoginWithServiceRegionCodeBody(account, password,
                globalRegionCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                // A successful HTTP result still counts as failure when the body decodes to null
                // or has no login token. The session is therefore set up only when a token exists,
                // and onError then receives the raw body.
                if (t == null) {
                    UserModel userModel = new Gson().fromJson(response, UserModel.class);
                    if (userModel == null || userModel.getLoginToken() == null) {
                        callBack.onError(response, msg);
                    } else {
                        // The account, user id and token are set on the SDK singleton before the
                        // user record is handed to DB.getInstance().saveUser and before MQTT and
                        // the heartbeat start. The order here is account, user id, token;
                        // clientLogin sets the token first.
                        GoodTimeSmartSDK.getInstance().setAccount(userModel.getCellIphone());
                        GoodTimeSmartSDK.getInstance().setUserId(userModel.getUserId());
                        GoodTimeSmartSDK.getInstance().setToken(userModel.getLoginToken());
                        DB.getInstance().saveUser(userModel);

                        // MQTT settings are reset only when the login response includes them.
                        // Otherwise the settings the SDK already holds stay as they are.
                        if (userModel.getMqttInfo() != null) {
                            //重置MQTT链接
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(userModel.getMqttInfo());
                        }

                        // getInstance is called only to make sure the singleton exists; its return
                        // value is discarded. The heartbeat starts only after the token has been
                        // stored.
                        GoodtimeWifiDevice.getInstance();
                        HeartManager.getInstance().start();

                        // The caller is told of success before OSSManager.getInstance runs, so
                        // code in onSuccess must not expect the OSS manager singleton to exist
                        // yet.
                        callBack.onSuccess(userModel);

                        OSSManager.getInstance();
                    }

                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }


    /**
     * Success carries no payload and nothing is stored locally. Unlike login, no session is
     * created, so the caller must log in afterwards.
     */
    public void register(String account, String password, String checkCode, String globalRegionCode, ResultCallBack callBack) {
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
        // Same flow as register, but clientId and timeZone are also sent. The builder takes
        // checkCode first, which differs from this method's parameter order.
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
        // Sends only the session token. On success the raw JSON is stored under
        // DATA_USER_OSS_TOKEN and the decoded OssInfo goes to OSSManager. A body that decodes to
        // null stores nothing but is still reported as success(true). callback may be null; the
        // request still runs and still updates OSSManager.
        Call<String> call = RetrofitManager.getInstance().getService().getAliOssToken(RequestBodyManagerSY.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    OssInfo ossInfo = new Gson().fromJson(response, new TypeToken<OssInfo>() {
                    }.getType());
                    if (ossInfo != null) {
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
        // Returns the enqueued Call, so the caller can keep it and, for example, stop it with
        // Retrofit's Call.cancel.
        return call;
    }


    /**
     * 获取账号验证码
     */
    public void getAccountCheckCode(String account, CheckType type, String globalRegionCode, String slideData, String slideFrom, ResultCallBack callBack) {
        // type.getCodeType supplies the numeric code type. slideData and slideFrom are passed
        // through untouched. Success carries no payload.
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
        // On success the new name is written into the user record returned by
        // DB.getInstance().getUser for the current user id, and that record is saved back. The
        // record must exist, because it is used without a null check.
        Call<String> call = RetrofitManager.getInstance().getService().updateUserInfo(RequestBodyManagerSY.updateUserInfo(getToken(), userName));

        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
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
        // The builder takes newPwd before oldPwd, the reverse of this method's parameter order.
        // Swapping them at the call site would send the passwords in the wrong slots.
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
        // No token is sent, so this works without a session. The builder takes checkCode before
        // newPwd, unlike this method's parameter order.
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
        // The file is streamed as image/png under the form field image, with the fixed file name
        // Image.png whatever the real name or format. Unlike almost every other request here, the
        // body carries no token field.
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
                        // The response must be a JSON object with an iconUrl string. That URL is
                        // set on the cached user from SYSdk.getCacheInstance and saved, and
                        // onSuccess receives the full response text, not just the URL.
                        String res = new JSONObject(response).getString("iconUrl");
                        UserModel user = SYSdk.getCacheInstance().getUser();
                        user.setUrl(res);
                        DB.getInstance().saveUser(user);
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, msg);
                    }
                } catch (Exception e) {
                    // A missing iconUrl or a body that is not JSON ends here, so the caller gets
                    // neither onSuccess nor onError.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上传反馈图片到阿里OSS
     */
    public void updateUserFeedbackIcon(File files, ResultCallBack callBack) {
        // The upload starts only after OSSManager reports a valid token. Only the onSuccess path
        // of ValidCallback is handled here, so this method adds no callback when the token check
        // does not succeed.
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
                        // Every upload failure is reported as ERROR_100, because the upload
                        // callback's onFailure carries no detail to forward.
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(),
                                com.dradafen.sdk.common.Error.ERROR_100.getHint());
                    }
                });
                // Uploads under the user/feedback/ prefix. The task's result string is forwarded
                // to the caller unchanged.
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
                // The File objects are reduced to their paths so the whole batch goes to one
                // uploadImage call. An empty array gives an empty path array.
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
        // On success clearAppData runs before the callback, so the local session is already gone
        // when the caller reacts. On failure nothing local is cleared and the user stays logged in
        // locally.
        Call<String> call = RetrofitManager.getInstance().getService().userLogout(RequestBodyManagerSY.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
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
        // Same local cleanup as logout, but after the account-disable endpoint accepts the
        // request.
        Call<String> call = RetrofitManager.getInstance().getService().userDisable(RequestBodyManagerSY.getEmptyBodyWithToken(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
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
        // On success the server's HomeInfo is saved as a new home, and its MQTT home topic is
        // subscribed, before the new home id goes to the caller. The rooms list is sent in the
        // same request, so the home and its rooms are created together.
        Call<String> call = RetrofitManager.getInstance().getService().addHome(RequestBodyManagerSY.addHome(getToken(), location, name, timezone, wallpaper, rooms));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    HomeInfo result = new Gson().fromJson(response, new TypeToken<HomeInfo>() {
                    }.getType());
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
        // Copies status, location, name, device count, room count and create date from the fetched
        // HomeInfo onto the cached HomeModel and saves it. The home must already be known to
        // HomeDataManager, since the cached model is used without a null check. The caller
        // receives the freshly decoded HomeInfo.
        Call<String> call = RetrofitManager.getInstance().getService().homeDetails(RequestBodyManagerSY.homeDetails(getToken(), homeId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    HomeInfo result = new Gson().fromJson(response, new TypeToken<HomeInfo>() {
                    }.getType());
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
        // After the server accepts the change, only the name and location are written into the
        // cached home. The builder takes location before name.
        Call<String> call = RetrofitManager.getInstance().getService().updateHomeInfo(RequestBodyManagerSY.updateHomeInfo(getToken(), id, location, name));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    HomeModel curHomeModel = HomeDataManager.getInstance().getHomeForId(id);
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
        // The server answers with the id of the home to fall back to. The deleted home is always
        // removed locally first. When that id is non-zero the SDK moves to the fallback home; when
        // it is zero, or the body decodes to null, nothing else changes and 0 is returned.
        Call<String> call = RetrofitManager.getInstance().getService().deleteHome(RequestBodyManagerSY.deleteHome(getToken(), hId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    IdInfo result = new Gson().fromJson(response, new TypeToken<IdInfo>() {
                    }.getType());
                    HomeDataManager.getInstance().deleteHome(hId);
                    int newHomeId = 0;
                    if (result != null && result.getId() != 0) {
                        newHomeId = result.getId();

                        //取消家庭topic
                        MQTTManager.getInstance().unsubscribeHomeTopic(hId);
                        // The deleted home's topic is dropped and the TCP data cleared before the
                        // SDK home id moves to the fallback, so nothing here is handled under the
                        // new id.
                        TcpManager.getInstance().cleanTcpData();
                        //切换兜底家庭
                        GoodTimeSmartSDK.getInstance().setHomeId(newHomeId);

                        // The home key changes only when the fallback home is in the cache.
                        // Otherwise the home id changes but the previous key stays set.
                        HomeModel homeModel = HomeDataManager.getInstance().getHomeForId(newHomeId);
                        if (homeModel != null) {
                            HomeDataManager.getInstance().switchHome(homeModel);
                            GoodTimeSmartSDK.getInstance().setHomeKey(homeModel.getSecKey());
                        }
                        //切换家庭清除旧家庭数据
                        RoomDataManager.getInstance().reset();
                        // The room, device and group data are reset before the default room id is
                        // read again, so getRoomNormalId answers from the post-reset state. This
                        // path calls reset, while switchHome calls clear.
                        DeviceDataManager.getInstance().reset();
                        GroupDataManager.getInstance().clear();
                        GoodTimeSmartSDK.getInstance().setDefaultRoomId(RoomDataManager.getInstance().getRoomNormalId());
                        MQTTManager.getInstance().subscribeHomeTopic(newHomeId);
                    }
                    // The caller gets the fallback home id, or 0 when the server gave none.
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
        // Only hid is sent. Everything local happens after the server confirms the switch, and in
        // a fixed order: old topic out, TCP data cleared, id and key set, caches cleared, new
        // topic in, default room recomputed.
        Call<String> call = RetrofitManager.getInstance().getService().switchHome(RequestBodyManagerSY.switchHome(getToken(), hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    //取消旧家庭topic
                    try {
                        // The current home id must be read before setHomeId overwrites it.
                        // Otherwise the old home's topic could not be unsubscribed.
                        int oldHomeId = GoodTimeSmartSDK.getInstance().getHomeId();
                        MQTTManager.getInstance().unsubscribeHomeTopic(oldHomeId);

                        TcpManager.getInstance().cleanTcpData();

                        HomeModel homeModel = HomeDataManager.getInstance().getHomeForId(hid);
                        // The home id is set even when the target home is not in the cache. Only
                        // switchHome on HomeDataManager and the home key update depend on the
                        // cached model.
                        GoodTimeSmartSDK.getInstance().setHomeId(hid);
                        if (homeModel != null) {
                            HomeDataManager.getInstance().switchHome(homeModel);
                            GoodTimeSmartSDK.getInstance().setHomeKey(homeModel.getSecKey());
                        }

                        //切换家庭清除旧家庭数据
                        RoomDataManager.getInstance().clear();
                        // Room and device data are cleared here with clear, where deleteHome uses
                        // reset. Group data is cleared on both paths.
                        DeviceDataManager.getInstance().clear();
                        GroupDataManager.getInstance().clear();

                        // The new home topic is subscribed and the default room id recomputed only
                        // after the caches are cleared.
                        MQTTManager.getInstance().subscribeHomeTopic(hid);
                        GoodTimeSmartSDK.getInstance().setDefaultRoomId(RoomDataManager.getInstance().getRoomNormalId());

                        callBack.onSuccess(null);
                    } catch (Exception e) {
                        // An exception anywhere in the switch sequence is only printed. The caller
                        // then receives no callback, and steps that ran before it stay applied.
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
        // Sends hid, name and icon URL. The room id is known only from the response, so the local
        // RoomModel is built after success.
        Call<String> call = RetrofitManager.getInstance().getService().addRoom(RequestBodyManagerSY.addRoom(getToken(), hid, name, url));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    // The home's room count is incremented before the response body is parsed as
                    // the new room id.
                    HomeDataManager.getInstance().updateRoomCount(hid, 1);
                    // The success body is the new room id as plain decimal text, not JSON. Text
                    // that is not a decimal int throws inside this callback.
                    int rid = Integer.parseInt(response);
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    RoomModel roomModel = new RoomModel();
                    roomModel.setUserId(uid);
                    roomModel.setHomeId(hid);
                    roomModel.setRoomId(rid);
                    roomModel.setRoomName(name);
                    roomModel.setRoomIcon(url);
                    // createTime comes from System.nanoTime, a monotonic counter rather than
                    // wall-clock time. addAuthorDevice uses currentTimeMillis for its createTime
                    // instead.
                    roomModel.setCreateTime(System.nanoTime());
                    // Rooms created here get room type 2. Their sort number is whatever
                    // getMaxSortNum returns when the response arrives, and it is logged just
                    // below.
                    roomModel.setRoomType(2);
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
        // The same map is sent to the server and, on success, applied unchanged to the local
        // device cache through updateDevicesToRoom. An empty map still sends the request.
        Call<String> call = RetrofitManager.getInstance().getService().addRoomDevice(RequestBodyManagerSY.addRoomDevice(getToken(), roomDeviceMap));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String msg) {
                if (t == null) {
                    DeviceDataManager.getInstance().updateDevicesToRoom(roomDeviceMap);

                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, msg);
                }
            }
        });
    }

    /*
     * 网络请求管理类
     **/

    /**
     * Room
     */

    /**
     * 删除房间
     */
    public void deleteRoom(final int hid, final int rid, final ResultCallBack callBack) {
        // Only the room id goes to the server. hid is used only locally, to adjust the room count
        // and to find the home's normal room.
        Call<String> call = RetrofitManager.getInstance().getService().deleteRoom(RequestBodyManagerSY.deleteRoom(getToken(), rid));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // Locally the room count drops by one, then the room's devices move to the
                    // home's normal room, and only then is the room removed. This keeps devices
                    // from pointing at a room that is gone from the cache.
                    HomeDataManager.getInstance().updateRoomCount(hid, -1);
                    int normalId = RoomDataManager.getInstance().getRoomNormalId(hid);
                    DeviceDataManager.getInstance().updateRoomDeviceToNewRoom(hid, rid, normalId);
                    RoomDataManager.getInstance().deleteRoom(rid);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * 批量删除房间
     *
     * @param rids
     */
    public void deleteRoomList(final int hid, final int[] rids, final ResultCallBack callBack) {
        // All rids are deleted in one request. Locally the room count drops by rids.length at
        // once, and each room's devices move to the normal room before that room is removed. An
        // empty array still sends the request and leaves the count unchanged.
        Call<String> call = RetrofitManager.getInstance().getService().deleteRoomList(RequestBodyManagerSY.batchDelete(getToken(), rids));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    HomeDataManager.getInstance().updateRoomCount(hid, -rids.length);
                    int normalId = RoomDataManager.getInstance().getRoomNormalId(hid);
                    List<Integer> rlist = new ArrayList<>();
                    // The normal room id was read once before this loop, so every removed room
                    // hands its devices to the same target.
                    for (int i = 0; i < rids.length; i++) {
                        int rid = rids[i];
                        rlist.add(rid);
                        DeviceDataManager.getInstance().updateRoomDeviceToNewRoom(hid, rid, normalId);
                        RoomDataManager.getInstance().deleteRoom(rid);
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }

    /**
     * 获取房间列表
     */
    public void getRoomList(final int hid, final ResultCallBack<List<RoomModel>> callBack) {
        // The body is a JSON array of RoomInfo. The cache is refreshed from the raw RoomInfo list
        // first, and the caller then receives RoomModel objects built with toRoomModel.
        Call<String> call = RetrofitManager.getInstance().getService().getRoomList(RequestBodyManagerSY.getRoomList(hid, getToken()));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    List<RoomInfo> list = new Gson().fromJson(errno, new TypeToken<List<RoomInfo>>() {
                    }.getType());
                    RoomDataManager.getInstance().updateRoomInfo(list);
                    List<RoomModel> beanList = new ArrayList<>();
                    for (RoomInfo roomInfo : list) {
                        beanList.add(new RoomModel().toRoomModel(roomInfo));
                    }
                    callBack.onSuccess(beanList);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }

    /**
     * 更新房间信息
     */
    public void updateRoomInfo(final int rid, final String name, final String iconId, final ResultCallBack callBack) {
        // On success the same name and icon id are applied to the cached room. Nothing from the
        // response is read.
        Call<String> call = RetrofitManager.getInstance().getService().updateRoomInfo(RequestBodyManagerSY.updateRoomInfo(getToken(), rid, name, iconId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    RoomDataManager.getInstance().updateRoomInfo(rid, name, iconId);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * Device
     */

    /**
     * 设备ota升级
     */
    public void deviceOTA(int did, ResultCallBack callBack) {
        // Only asks the server to start the upgrade. Success means the request was accepted and
        // carries no payload; progress is not tracked here.
        Call<String> call = RetrofitManager.getInstance().getService().updateDevice(RequestBodyManagerSY.updateDevice(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null)
                    callBack.onSuccess(null);
                else
                    callBack.onError(errno, error);
            }
        });
    }

    /**
     * 获取设备升级信息
     *
     * @param did
     */
    public void getDeviceUpgradeInfo(int did, final ResultCallBack<UpdateInfoBean> callBack) {
        // The body is decoded into one UpdateInfoBean. getDeviceUpgradeInfoNew returns a list
        // instead.
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceUpgradeInfo(RequestBodyManagerSY.getDeviceUpgradeInfo(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    UpdateInfoBean updateInfoBean = new Gson().fromJson(errno, UpdateInfoBean.class);
                    callBack.onSuccess(updateInfoBean);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * 更新设备信息
     */
    public void updateDeviceInfo(final int did, final String name, final String url, ResultCallBack callBack) {
        // The builder takes url before name, the reverse of this method's parameter order. The
        // local update receives them in the same url, name order.
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceInfo(RequestBodyManagerSY.updateDeviceInfo(getToken(), did, url, name));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    DeviceDataManager.getInstance().updateDeviceInfo(did, url, name);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * 获取设备日志
     */
    public void getDeviceLog(int did, int page, final ResultCallBack<LogInfo> callBack) {
        // page is sent before did in the body, and the response decodes to a LogInfo.
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceLog(RequestBodyManagerSY.getDeviceLog(getToken(), page, did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String root, String msg) {
                if (throwable == null) {
                    LogInfo bean = new Gson().fromJson(root, LogInfo.class);
                    callBack.onSuccess(bean);
                } else {
                    callBack.onError(root, msg);
                }
            }
        });
    }


    /**
     * 获取使用情况
     *
     * @param did
     */
    public void getDeviceSwitchData(int did, final ResultCallBack<LampUseModel> callBack) {
        // Use statistics for one device. The body is decoded into a LampUseModel and passed on
        // without touching the cache.
        Call<String> call = RetrofitManager.getInstance().getService().getLampSwitchData(RequestBodyManagerSY.getLampSwitchData(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    LampUseModel bean = new Gson().fromJson(errno, LampUseModel.class);
                    callBack.onSuccess(bean);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }

    /**
     * 删除设备
     *
     * @param did
     */
    public void deleteDevice(int did, final ResultCallBack callBack) {
        // Only did is sent, yet the response may list more ids than that one.
        Call<String> call = RetrofitManager.getInstance().getService().deleteDevice(RequestBodyManagerSY.deleteDevice(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // When the body is a JSON array, its entries are read as the ids the server
                    // removed, and all of them are dropped locally. These may include devices
                    // other than did. A null body falls back to deleting only did.
                    if (errno != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(errno);
                            List<Integer> didList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                didList.add(jsonArray.getInt(i));
                            }
                            DeviceDataManager.getInstance().deleteDeviceList(didList);
                            int size = didList.size();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DeviceDataManager.getInstance().deleteDevice(did);
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }

    /**
     * 批量删除设备
     *
     * @param didList
     */
    public void deleteDeviceList(final List<Integer> didList, final ResultCallBack callBack) {
        // Mesh addresses are collected before the request, while the devices are still in the
        // local cache. After deletion they could no longer be looked up by device id.
        final List<Integer> meshList = getMeshList(didList);
        Call<String> call = RetrofitManager.getInstance().getService().deleteDeviceList(RequestBodyManagerSY.deleteDeviceList(getToken(), didList));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    if (errno != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(errno);
                            // didList is cleared and refilled from the server's array. The
                            // caller's own list is changed in place and from here on holds the ids
                            // the server reports, not the ones requested.
                            didList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                didList.add(jsonArray.getInt(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // With any mesh devices, local deletion waits for SigMesh removal to succeed.
                    // If that fails, the caller gets the mesh error while the server-side deletion
                    // has already happened and the local cache is unchanged. Without mesh devices
                    // the cache is updated at once.
                    if (meshList.size() > 0) {
                        SYSdk.getSigMeshInstance().deleteDeviceList(meshList, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                DeviceDataManager.getInstance().deleteDeviceList(didList);
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(String errno, String error) {
                                callBack.onError(errno, error);
                            }
                        });
                    } else {
                        DeviceDataManager.getInstance().deleteDeviceList(didList);
                        callBack.onSuccess(null);
                    }
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * Same flow as deleteDeviceList, but the reset flag is also sent. The removed ids are expected
     * under a list key of a JSON object rather than as a bare array.
     */
    public void deleteDeviceListV2(final List<Integer> didList, boolean reset, final ResultCallBack callBack) {
        final List<Integer> meshList = getMeshList(didList);
        Call<String> call = RetrofitManager.getInstance().getService().deleteDeviceListV2(RequestBodyManagerSY.deleteDeviceList(getToken(), didList, reset));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    if (errno != null) {
                        try {
                            // A body without a list key throws here. The exception is printed and
                            // didList keeps the originally requested ids, which are then deleted
                            // locally.
                            JSONArray jsonArray = new JSONObject(errno).getJSONArray("list");
                            didList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                didList.add(jsonArray.getInt(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (meshList.size() > 0) {
                        SYSdk.getSigMeshInstance().deleteDeviceList(meshList, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                DeviceDataManager.getInstance().deleteDeviceList(didList);
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(String errno, String error) {
                                callBack.onError(errno, error);
                            }
                        });
                    } else {
                        DeviceDataManager.getInstance().deleteDeviceList(didList);
                        callBack.onSuccess(null);
                    }
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }

    /**
     * Maps device ids to mesh addresses with getLocaDid, only for cached devices whose
     * isMeshDevice is true. Ids missing from the cache and non-mesh devices are skipped. Example:
     * ids [4, 9], where only 9 is a cached mesh device with local id 3, give [3].
     */
    private List<Integer> getMeshList(List<Integer> didList) {
        List<Integer> meshList = new ArrayList<>();
        for (Integer did : didList) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
            if (deviceModel != null && deviceModel.isMeshDevice()) {
                meshList.add(deviceModel.getLocaDid());
            }
        }
        LogUtil.d("HttpManager", "deleteDeviceList() called with: meshDevices = [" + meshList + "]");
        return meshList;
    }

    /**
     * 修改设备排序
     *
     * @param sortArray
     */
    public void updateDeviceAndGroupSort(final List<SortData> sortArray, final ResultCallBack callBack) {
        // The whole list is sent in one request. On success each entry is applied to the local
        // cache according to its type.
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceAndGroupSort(RequestBodyManagerSY.updateDeviceAndGroupSort(getToken(), sortArray));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {

                    for (SortData sortData : sortArray) {
                        // Type 2 entries update a device's sort within the given room and type 1
                        // entries update a group's sort. Any other type is sent to the server but
                        // not applied locally.
                        if (sortData.getType() == 2) {
                            DeviceDataManager.getInstance().updateDeviceRoomSort(sortData.getId(), sortData.getRoomId(), sortData.getSortNum());
                        } else if (sortData.getType() == 1) {
                            GroupDataManager.getInstance().updateGroupRoomSort(sortData.getId(), sortData.getRoomId(), sortData.getSortNum());
                        }
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * 获取该设备的所有蓝牙设备
     *
     * @param did
     */
    public void getBluetoothDeviceList(int did, final ResultCallBack<BleDeviceResult> callBack) {
        // Lists the Bluetooth devices linked to did. The body decodes to a BleDeviceResult that
        // goes to the caller as is.
        Call<String> call = RetrofitManager.getInstance().getService().getBluetoothDeviceList(RequestBodyManagerSY.getBindBleDevcieList(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String root, String msg) {
                if (throwable == null) {
                    BleDeviceResult result = new Gson().fromJson(root, new TypeToken<BleDeviceResult>() {
                    }.getType());
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(root, msg);
                }
            }
        });
    }


    /**
     * 同步蓝牙版本
     */
    public void syncBleVersion(int did, String version, final ResultCallBack callBack) {
        // All four sync methods share updateBleDeviceVersion. This one fills only the version and
        // passes null for the MCU version and 0 for the attribute.
        Call<String> call = RetrofitManager.getInstance().getService().updateBleDeviceVersion(RequestBodyManagerSY.updateBleDeviceVersion(getToken(), did, version, null, 0));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null)
                    callBack.onSuccess(null);
                else
                    callBack.onError(errno, error);
            }
        });
    }

    /**
     * 同步蓝牙mcu版本
     */
    public void syncBleMcuVersion(int did, String version, final ResultCallBack callBack) {
        // Fills only the MCU version slot; version is null and attribute is 0.
        Call<String> call = RetrofitManager.getInstance().getService().updateBleDeviceVersion(RequestBodyManagerSY.updateBleDeviceVersion(getToken(), did, null, version, 0));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null)
                    callBack.onSuccess(null);
                else
                    callBack.onError(errno, error);
            }
        });
    }

    /**
     * 同步蓝牙属性
     */
    public void syncBleAttribute(int did, int attribute, final ResultCallBack callBack) {
        // Fills only the attribute; both version slots are null.
        Call<String> call = RetrofitManager.getInstance().getService().updateBleDeviceVersion(RequestBodyManagerSY.updateBleDeviceVersion(getToken(), did, null, null, attribute));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null)
                    callBack.onSuccess(null);
                else
                    callBack.onError(errno, error);
            }
        });
    }

    /**
     * 同步蓝牙版本、mcu版本和属性
     */
    public void syncBleInfo(int did, String version, String mcuVersion, int attribute, final ResultCallBack callBack) {
        // Sends version, MCU version and attribute together in one request.
        Call<String> call = RetrofitManager.getInstance().getService().updateBleDeviceVersion(RequestBodyManagerSY.updateBleDeviceVersion(getToken(), did, version, mcuVersion, attribute));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null)
                    callBack.onSuccess(null);
                else
                    callBack.onError(errno, error);
            }
        });
    }

    /**
     * Uses RetrofitManager's separate resource service with an empty body and no token, so no
     * session is needed.
     */
    public void getServiceResources(final ResultCallBack<ResourceResult> callBack) {
        Call<String> call = RetrofitManager.getInstance().getResourceService().serviceResources(RequestBodyManagerSY.getEmptyBody());
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    ResourceResult feedResult = new Gson().fromJson(errno, new TypeToken<ResourceResult>() {
                    }.getType());
                    callBack.onSuccess(feedResult);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    /**
     * 设备分享
     */

    /**
     * 获取该设备分享的所有用户
     *
     * @param nudId
     */
    public void getUserShareList(int nudId, final ResultCallBack<SharedResult> callBack) {
        // Lists the users a device has been shared with. The body decodes to a SharedResult.
        Call<String> call = RetrofitManager.getInstance().getService().userShareList(RequestBodyManagerSY.userShareList(getToken(), nudId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String root, String msg) {
                if (throwable == null) {
                    SharedResult result = new Gson().fromJson(root, new TypeToken<SharedResult>() {
                    }.getType());
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(root, msg);
                }
            }
        });
    }


    /**
     * 与单用户分享一个设备
     *
     * @param nudId
     */
    public void shareDeviceToUser(int nudId, String account, final ResultCallBack resultCallBack) {
        // The try only guards building and enqueuing the call. Exceptions thrown later inside the
        // callback are outside it. resultCallBack may be null here and in the other sharing and
        // member methods.
        try {
            Call<String> call = RetrofitManager.getInstance().getService().userAddDeviceShare(RequestBodyManagerSY.userAddDeviceShare(getToken(), account, nudId));
            call.enqueue(new RequestCallback() {

                @Override
                public void callback(Throwable throwable, String root, String msg) {
                    if (throwable == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(root, msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消设备分享
     *
     * @param bean
     */
    public void removeDeviceShare(ShareItemBean bean, final ResultCallBack resultCallBack) {
        try {
            // bean supplies both the user id and the nudId of the share to remove. A null bean
            // throws inside the try, the exception is only printed, and no callback follows.
            Call<String> call = RetrofitManager.getInstance().getService().userDeleteDeviceShare(RequestBodyManagerSY.userDeleteDeviceShare(getToken(), bean.getUserId(), bean.getNudId()));
            call.enqueue(new RequestCallback() {

                @Override
                public void callback(Throwable throwable, String root, String msg) {
                    if (throwable == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(root, msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户获取一个家庭共享到的设备列表
     *
     * @param hid 家庭id
     */
    public void getHomeShareDeviceList(int hid, final ResultCallBack<SharedDeviceResult> resultCallBack) {
        try {
            // The body decodes to a SharedDeviceResult, which is passed on only when a callback
            // was given.
            Call<String> call = RetrofitManager.getInstance().getService().homeShareDeviceList(RequestBodyManagerSY.homeShareDeviceList(getToken(), hid));
            call.enqueue(new RequestCallback() {

                @Override
                public void callback(Throwable throwable, String root, String msg) {
                    if (throwable == null) {
                        SharedDeviceResult result = new Gson().fromJson(root, new TypeToken<SharedDeviceResult>() {
                        }.getType());
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(result);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(root, msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加家庭共享成员
     *
     * @param hid 家庭id
     */
    public void addHomeShareMember(int hid, String account, String nickname, int userType, final ResultCallBack resultCallBack) {
        try {
            // account, nickname and userType are passed through unchanged. Success carries no
            // payload.
            Call<String> call = RetrofitManager.getInstance().getService().addHomeShareMember(RequestBodyManagerSY.addHomeShareMember(getToken(), hid, account, nickname, userType));
            call.enqueue(new RequestCallback() {

                @Override
                public void callback(Throwable throwable, String root, String msg) {
                    if (throwable == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(root, msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户获取家庭成员详情
     *
     * @param hid    家庭ID
     * @param userId 用户ID
     */
    public void getHomeMemberDetails(int hid, int userId, final ResultCallBack resultCallBack) {
        try {
            // Success is reported with null. The member details in the response are neither
            // decoded nor passed on.
            Call<String> call = RetrofitManager.getInstance().getService().homeMemberDetails(RequestBodyManagerSY.homeMemberDetails(getToken(), hid, userId));
            call.enqueue(new RequestCallback() {

                @Override
                public void callback(Throwable throwable, String root, String msg) {
                    if (throwable == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(root, msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


/***************************************成员**************************************************************************************************************/

    public void updateHomeMember(int hid, int uid, String memberName, int memberType, ResultCallBack resultCallBack) {
        try {
            // memberName and memberType go to the server unchanged. The local cache is not updated
            // here.
            Call<String> call = RetrofitManager.getInstance().getService().updateHomeMember(RequestBodyManagerSY.updateHomeMember(getToken(), hid, uid, memberName, memberType));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteHomeMember(int hid, int uid, ResultCallBack resultCallBack) {
        try {
            // Removes member uid from home hid on the server. Nothing local changes.
            Call<String> call = RetrofitManager.getInstance().getService().deleteHomeMember(RequestBodyManagerSY.deleteHomeMember(getToken(), hid, uid));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void acceptInvitations(int hid, long mid, int result, ResultCallBack resultCallBack) {
        try {
            // mid and result are sent as given.
            Call<String> call = RetrofitManager.getInstance().getService().acceptInvitations(RequestBodyManagerSY.acceptInvitations(getToken(), hid, mid, result));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                        // After any successful response, whatever value result carried, the home
                        // topic for hid is subscribed, and only after the caller has been told.
                        MQTTManager.getInstance().subscribeHomeTopic(hid);
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

/***************************************消息**************************************************************************************************************/


    public void getUserMessageList(ArrayList<Integer> types, int pageIndex, int pageSize, ResultCallBack<MessageResult> resultCallBack) {
        try {
            // types, pageIndex and pageSize go to the server unchanged. The body decodes to a
            // MessageResult.
            Call<String> call = RetrofitManager.getInstance().getService().userGetMessageList(RequestBodyManagerSY.userGetMessageList(getToken(), types, pageIndex, pageSize));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        MessageResult result = new Gson().fromJson(response, new TypeToken<MessageResult>() {
                        }.getType());
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(result);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void userBatchDeleteMessage(int deleteType, List<Long> msgIds, ResultCallBack resultCallBack) {
        try {
            // deleteType and msgIds are sent together. Success carries no payload.
            Call<String> call = RetrofitManager.getInstance().getService().userBatchDeleteMessage(RequestBodyManagerSY.userBatchDeleteMessage(getToken(), deleteType, msgIds));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void userSetIgnoreMessage(int isIgnore, ResultCallBack resultCallBack) {
        try {
            // isIgnore is sent as an int and passed through unchanged.
            Call<String> call = RetrofitManager.getInstance().getService().userSetIgnoreMessage(RequestBodyManagerSY.userSetIgnoreMessage(getToken(), isIgnore));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void userGetMessageInfos(ResultCallBack<MessageInfoResult> resultCallBack) {
        try {
            // Sends only the token. The body decodes to a MessageInfoResult.
            Call<String> call = RetrofitManager.getInstance().getService().userGetMessageInfos(RequestBodyManagerSY.userGetMessageInfos(getToken()));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        MessageInfoResult messageInfoResult = new Gson().fromJson(response, new TypeToken<MessageInfoResult>() {
                        }.getType());
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(messageInfoResult);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***************************************一键执行**************************************************************************************************************/


    public void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack) {
        // The body is the token plus the given WisdomModel.
        Call<String> call = RetrofitManager.getInstance().getService().addAuto(RequestBodyManagerSY.addAuto(getToken(), wisdomModel));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    // The caller receives a new WisdomModel decoded from the response, not the
                    // object passed in.
                    WisdomModel wm = new Gson().fromJson(responseJson, WisdomModel.class);
                    callBack.onSuccess(wm);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void deleteWisdom(long  wisdomId, ResultCallBack callBack) {
        // Only the wisdom id is sent. Nothing local changes.
        Call<String> call = RetrofitManager.getInstance().getService().deleteAuto(RequestBodyManagerSY.deleteAuto(getToken(),wisdomId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void getWisdomList(QueryWisdomParameter parameter, ResultCallBack<List<WisdomModel>> callBack) {
        // The query's getParams output and the token together become the body. The response is
        // decoded as a list of WisdomModel.
        Call<String> call = RetrofitManager.getInstance().getService().getAutoList(RequestBodyManagerSY.getDeviceAutoList(parameter.getParams(), getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    Type type = new TypeToken<List<WisdomModel>>() {
                    }.getType();
                    List<WisdomModel> infoList = new Gson().fromJson(responseJson, type);
                    callBack.onSuccess(infoList);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void getAutoGroupDeviceList(long wisdomId, int gid, ResultCallBack<List<WisdomImplement>> callBack) {
        // wisdomId and gid select the group. The body is decoded as a list of WisdomImplement.
        Call<String> call = RetrofitManager.getInstance().getService().getAutoGroupDeviceList(RequestBodyManagerSY.getAutoGroupDeviceList(wisdomId,gid,getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    Type type = new TypeToken<List<WisdomImplement>>() {
                    }.getType();
                    List<WisdomImplement> infoList = new Gson().fromJson(responseJson, type);
                    callBack.onSuccess(infoList);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void switchWisdom(long wisdomId, boolean onOff, ResultCallBack callBack) {
        // onOff is sent as a boolean. No local state changes.
        Call<String> call = RetrofitManager.getInstance().getService().setAutoOnOff(RequestBodyManagerSY.setAutoOnOff(getToken(), wisdomId, onOff));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void updateWisdom(WisdomModel wisdom, ResultCallBack callBack) {
        // The full WisdomModel is sent. The response body is ignored and the caller gets null.
        Call<String> call = RetrofitManager.getInstance().getService().updateAuto(RequestBodyManagerSY.updateAuto(getToken(), wisdom));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void updateWisdomInfo(long wisdomId, String name, ResultCallBack callBack) {
        // Changes only the name, through the setAutoName endpoint.
        Call<String> call = RetrofitManager.getInstance().getService().setAutoName(RequestBodyManagerSY.setAutoName(getToken(), wisdomId, name));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void updateWisdomSupportHomePage(long wisdomId, String name, int supportHomePage, ResultCallBack callBack) {
        // Uses the same setAutoName endpoint as updateWisdomInfo, but with a body that also
        // carries supportHomePage.
        Call<String> call = RetrofitManager.getInstance().getService().setAutoName(RequestBodyManagerSY.setAutoNameAndSupportHomepage(getToken(), wisdomId, name,supportHomePage));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    /***************************************  时光机 **************************************************************************************************************/


    public void addTiming(int targetId, int targetType, String name, String repeat, String time, LinkedHashMap<String, String> actionLinkedHashMap, ResultCallBack resultCallBack) {
        // Delegates with warnSettings set to null.
        addTiming(targetId, targetType, name, repeat, time, actionLinkedHashMap,null,resultCallBack);
    }

    // repeat is a binary string of weekdays, sent as its integer value
    public void addTiming(int targetId, int targetType, String name, String repeat, String time, LinkedHashMap<String, String> actionLinkedHashMap,String warnSettings, ResultCallBack resultCallBack) {
        try {
           // repeat is parsed in base 2, e.g. "0000011" gives 3 and "1111111" gives 127. A null,
           // empty or non-binary string, or more than 31 significant bits, throws
           // NumberFormatException. The catch below reports it through resultCallBack.onError.
           Call<String> call = RetrofitManager.getInstance().getService().addTiming(RequestBodyManagerSY.addTiming(getToken(), targetId, targetType,Integer.parseInt(repeat, 2), name, time,actionLinkedHashMap,warnSettings));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    }else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if (resultCallBack != null) {
                // The code is always ERROR_100, whatever was thrown, so the caller cannot tell a
                // bad repeat string from other failures.
                resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
            }
        }
    }

    public void updateTimingStatus(int fwId, int status, ResultCallBack resultCallBack) {
        try {
            // status 1 turns the timing on; any other value, not only 0, turns it off.
            Call<String> call = RetrofitManager.getInstance().getService().setTimingOnOff(RequestBodyManagerSY.setTimingOnOff(getToken(), fwId, status == 1));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateTiming(int targetId, int fwId, String name, String repeat, String time, LinkedHashMap<String, String> actionLinkedHashMap, ResultCallBack resultCallBack) {
        // Delegates with warnSettings set to null.
        updateTiming(targetId,fwId,name,repeat,time,actionLinkedHashMap,null,resultCallBack);
    }
    public void updateTiming(int targetId, int fwId, String name, String repeat, String time, LinkedHashMap<String, String> actionLinkedHashMap,String warnSettings, ResultCallBack resultCallBack) {
        try {
            // The same base-2 parse as addTiming applies. A bad repeat string ends in the catch,
            // which reports it through resultCallBack.onError.
            Call<String> call = RetrofitManager.getInstance().getService().updateTiming(RequestBodyManagerSY.updateTiming(getToken(), targetId, fwId, Integer.parseInt(repeat, 2), name, time,actionLinkedHashMap,warnSettings));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if (resultCallBack != null) {
                resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
            }
        }
    }

    public void getDeviceTimingList(int targetId, int targetType, ResultCallBack<ArrayList<Timing>> resultCallBack) {
        try {
            Call<String> call = RetrofitManager.getInstance().getService().getTimingList(RequestBodyManagerSY.getTimingList(getToken(), targetId, targetType));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        // The body is a JSON array of Timing, decoded into an ArrayList.
                        Type type = new TypeToken<ArrayList<Timing>>() {}.getType();
                        ArrayList<Timing> infoList = new Gson().fromJson(response, type);
                        // resultCallBack may be null. The list is then broadcast through
                        // ListenerManager.onTimingChanged for targetId instead of being returned.
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(infoList);
                        } else {
                            ListenerManager.getInstance().onTimingChanged(targetId, infoList);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteTiming(int fwId, ResultCallBack resultCallBack) {

        try {
            // Only fwId is sent. Success carries no payload.
            Call<String> call = RetrofitManager.getInstance().getService().deleteTiming(RequestBodyManagerSY.deleteTiming(getToken(), fwId));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, desc);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

/***************************************其他**************************************************************************************************************/
   public void setFeedback(String context, String contactWay, ResultCallBack callBack) {
    // The builder takes contactWay before the feedback text, the reverse of this method's
    // parameter order.
    Call<String> call = RetrofitManager.getInstance().getService().setFeedback(RequestBodyManagerSY.setFeedback(getToken(), contactWay, context));
    call.enqueue(new RequestCallback() {
        @Override
        public void callback(Throwable t, String responseJson, String code) {
            if (t == null) {
                callBack.onSuccess(null);
            } else {
                callBack.onError(responseJson, code);
            }
        }
    });
}

    public void getFeedback(ResultCallBack<List<FeedbackInfo>> callBack) {
        // Only the list inside FeedResult goes to the caller, not the wrapper.
        Call<String> call = RetrofitManager.getInstance().getService().feedList(RequestBodyManagerSY.getFeedList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    FeedResult feedResult = new Gson().fromJson(responseJson, new TypeToken<FeedResult>() {
                    }.getType());
                    callBack.onSuccess(feedResult.getFeedbackDataList());
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void getQuestionDetail( int id,ResultCallBack<QuestionInfo> callBack) {
        // id selects one question. The body decodes to a QuestionInfo.
        Call<String> call = RetrofitManager.getInstance().getService().questionDetail(RequestBodyManagerSY.getQuestionDetail(getToken(), id));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    QuestionInfo questionInfo = new Gson().fromJson(responseJson, new TypeToken<QuestionInfo>() {
                    }.getType());
                    callBack.onSuccess(questionInfo);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void getQuestionTopList(ResultCallBack<QuestionResult> callBack) {
        // The builder receives the constant 20 together with the token. The body decodes to a
        // QuestionResult.
        Call<String> call = RetrofitManager.getInstance().getService().topQuestionList(RequestBodyManagerSY.getQuestionTopList(getToken(), 20));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    QuestionResult questionResult = new Gson().fromJson(responseJson, new TypeToken<QuestionResult>() {
                    }.getType());
                    callBack.onSuccess(questionResult);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }
    public void getHomeList(int hid, ResultCallBack<List<HomeModel>> callBack) {
        // Calls the getHomeList3 endpoint but builds its body with getHomeShareQRCode, which takes
        // the token and hid.
        Call<String> call = RetrofitManager.getInstance().getService().getHomeList3(RequestBodyManagerSY.getHomeShareQRCode(getToken(), hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    // parse off the main thread, then query status of offline non-BLE devices
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int userId = GoodTimeSmartSDK.getInstance().getUserId();
                                List<HomeModel> infoList = HomeDataManager.getInstance().getHomeModels(responseJson, userId);
                                // The list is posted through Platform.get().execute, and the
                                // status loop below then runs on this worker thread. The caller
                                // may see the list before any status replies arrive.
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(infoList);
                                    }
                                });
                                List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
                                for (int i = 0; i < deviceList.size(); i++) {
                                    DeviceModel lanDeviceModel = deviceList.get(i);
                                    // A device is queried here when it is not a BLE device and its
                                    // status is 0. The reply callback is empty, so this method
                                    // does nothing with the replies itself.
                                    if (!lanDeviceModel.isBleDevice() && lanDeviceModel.getDeviceStatus() == 0) {
                                        LogUtil.e("HttpManager", "getStatus to device " + lanDeviceModel.getDeviceId());
                                        SendManager.getInstance().getStatus(lanDeviceModel.getDeviceId(), 1, new ParseManager.onMsgCallBack() {
                                            @Override
                                            public void callback(String returnMsg, int status) {

                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // An exception during parsing is only printed, and the caller then
                                // receives no callback.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void getHomeList(final ResultCallBack<List<HomeModel>> callBack) {
        Log.d("HttpManager", "getHomeList() called with: callBack = [" + callBack + "]");
        // Same pattern as the hid overload, but with the getHomeList2 endpoint and a body that
        // holds only the token.
        Call<String> call = RetrofitManager.getInstance().getService().getHomeList2(RequestBodyManagerSY.getHomeList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getHomeModels turns the response into HomeModel objects for the
                                // user id read here.
                                int requestUid = GoodTimeSmartSDK.getInstance().getUserId();
                                List<HomeModel> beanList = HomeDataManager.getInstance().getHomeModels(response, requestUid);
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(beanList);
                                    }
                                });
                                // Iterates the device list as it stands after getHomeModels has
                                // run. Non-BLE devices with status 0 get a status query.
                                for (DeviceModel deviceModel : DeviceDataManager.getInstance().getDeviceList()) {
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
        // Builds the same request as getHomeList(), but the call is not enqueued here.
        Call<String> call = RetrofitManager.getInstance().getService().getHomeList2(RequestBodyManagerSY.getHomeList(getToken()));
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                // The try covers only starting the thread. Exceptions thrown inside the worker
                // thread are not caught by it.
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
                                    // Unlike getHomeList, this poll does not skip BLE devices:
                                    // every cached device with status 0 is queried.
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
        // The call and its callback go to HttpLockManager.add instead of being enqueued here, so
        // that manager decides when the request runs.
        HttpLockManager.getInstance().add(call, requestCallback);
    }


    public void getDeviceList(int hid, final ResultCallBack<List<DeviceModel>> callBack) {
        Log.d("HttpManager", "getHomeList() called with: callBack = [" + callBack + "]");
        // hid goes into the body, and each device built below is stamped with it.
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceList(RequestBodyManagerSY.getDeviceList(hid, getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        // The body is a JSON array of DeviceData. Each entry is turned into a
                        // DeviceModel with toDeviceModel.
                        List<DeviceData> result = new Gson().fromJson(response, new TypeToken<List<DeviceData>>() {
                        }.getType());
                        List<DeviceModel> deviceModels = new ArrayList<>();
                        List<Integer> changeList = new ArrayList<>();
                        for (DeviceData deviceData : result) {
                            DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);

                            // The status info string is parsed for its attrMaps object, but those
                            // attributes are applied only when the device status is non-zero.
                            // Devices with status 0 get no status attributes from this response.
                            if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
                                JSONObject jsonStateInfo = JsonDataParse.parseObject("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
                                if (jsonStateInfo != null && 0 != deviceModel.getDeviceStatus()) {
                                    LinkedHashMap<String, String> map = JsonDataParse.parseMaps(jsonStateInfo);
                                    deviceModel.setDeviceAttrs(map);
                                }
                            }

                            // attrs, when present and non-empty, becomes the device's property
                            // map.
                            if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
                                JSONObject jsonObject = JsonDataParse.getObject(deviceData.getAttrs());
                                Map<String, String> map = JsonDataParse.parseMaps(jsonObject);
                                deviceModel.setDeviceProperty(map);
                            }
                            // Each model is stamped with the current user id, the requested hid
                            // and the SDK's numeric country code.
                            deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
                            deviceModel.setHomeId(hid);
                            deviceModel.setRegionCode(GoodTimeSmartSDK.getInstance().getCountryCodeInt());
                            deviceModels.add(deviceModel);
                            changeList.add(deviceData.getDeviceInfo().getDeviceId());
                        }
                        // The cache is updated first, then listeners hear the changed ids, then
                        // the caller gets the list, so both see the new state.
                        DeviceDataManager.getInstance().updateDeviceList(deviceModels);
                        ListenerManager.getInstance().onDeviceListStatusChanged(changeList, null);
                        callBack.onSuccess(deviceModels);
                    } catch (Exception e) {
                        // A parse failure is only printed; the caller then gets no callback and
                        // the cache keeps its previous list.
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    private void uploadImageObjectKey(String objectKey, final RequestResultCallback<Boolean> requestCallback) {
        // Registers an object key, already stored elsewhere, as the user's icon. The response's
        // iconUrl is stored on the current user's record.
        Call<String> call = RetrofitManager.getInstance().getService().updateUserIcon(RequestBodyManagerSY.updateUserIconUserOssObjectKey(getToken(), objectKey));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    UserModel curUser = DB.getInstance().getUser(uid);
                    JSONObject jsonObject = JsonDataParse.getObject(response);
                    String iconUrl = JsonDataParse.parseString("iconUrl", jsonObject);
                    curUser.setUrl(iconUrl);
                    DB.getInstance().saveUser(curUser);
                    requestCallback.onSuccess(true);
                } else {
                    // The error code is replaced with an empty string; only the message reaches
                    // the caller.
                    requestCallback.onError("", errorMsg);
                }
            }
        });
    }

    public void updateCommonDevice(int did, boolean isCommon, final ResultCallBack callBack) {
        // The endpoint takes the whole list of common device ids, so the new full list is built
        // here from the current one plus or minus did.
        List<DeviceModel> commonDeviceList = DeviceDataManager.getInstance().getCommonDeviceList();
        int size = commonDeviceList.size();
        if (isCommon) {
            // size matters only when adding. The remove branch reallocates dids from the shortened
            // list.
            size++;
        } else {
            size = Math.max(size - 1, 0);
        }

        int[] dids = new int[size];
        if (isCommon) {
            // When adding, existing ids keep their order and did is appended last. Example: common
            // [5, 7] and did 9 give dids [5, 7, 9].
            for (int i = 0; i < dids.length; i++) {
                if (i == (dids.length - 1)) {
                    dids[i] = did;
                } else {
                    dids[i] = commonDeviceList.get(i).getDeviceId();
                }
            }

        } else {
            int removeIndex = -1;
            // When removing, the last matching index wins. Example: [5, 7, 8] with did 7 gives [5,
            // 8]. An id that is absent leaves the list as it is, and the same list is sent.
            for (int i = 0; i < commonDeviceList.size(); i++) {
                if (commonDeviceList.get(i).getDeviceId() == did) {
                    removeIndex = i;
                }
            }
            if (removeIndex != -1) {
                // remove acts on the list object that getCommonDeviceList returned.
                commonDeviceList.remove(removeIndex);
            }
            dids = new int[commonDeviceList.size()];
            for (int i = 0; i < dids.length; i++) {
                dids[i] = commonDeviceList.get(i).getDeviceId();
            }
        }
        Call<String> call = RetrofitManager.getInstance().getService().updateUserCommonDevice(RequestBodyManagerSY.updateUserCommonDevice(getToken(), dids));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The local flag for did is set only after the server accepts the new list.
                    DeviceDataManager.getInstance().updateCommonDevice(did, isCommon);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });

    }


    public void updateCommonDeviceList(int[] dids, final ResultCallBack callBack) {
        // Sends dids as the full list of common devices but changes nothing locally, unlike
        // updateCommonDevice.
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
        // Reuses the add-device body with a one-item list built by toAddModel, sent to the
        // switch-Wi-Fi endpoint.
        List<DeviceAddNew> addDeviceList = new ArrayList<>();
        addDeviceList.add(deviceModel.toAddModel(mqttUsername, mqttPassword, timestamp));
        Call<String> currentCall = RetrofitManager.getInstance().getService().switchDeviceWifi(RequestBodyManagerSY.addDeviceNew(getToken(), addDeviceList));
        currentCall.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Only the cached Wi-Fi SSID changes, and it is taken from the model passed
                    // in, not from the response. The same model goes back to the caller.
                    DeviceDataManager.getInstance().updateWifi(deviceModel.getDeviceId(), deviceModel.getDeviceWifiSSID());
                    callBack.onSuccess(deviceModel);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void addDevice(DeviceModel deviceModel, final ResultCallBack callBack) {
        // Delegates with null MQTT username, password and timestamp.
        addDevice(deviceModel, null, null, null, callBack);
    }


    public void addDevice(DeviceModel deviceModel, String mqttUsername, String mqttPassword, String timestamp, final ResultCallBack callBack) {
        List<DeviceAddNew> addDeviceList = new ArrayList<>();
        addDeviceList.add(deviceModel.toAddModel(mqttUsername, mqttPassword, timestamp));
        Call<String> currentCall = RetrofitManager.getInstance().getService().addDeviceNew(RequestBodyManagerSY.addDeviceNew(getToken(), addDeviceList));
        // This is the only request here that uses RequestRetryCallback instead of RequestCallback.
        // The whole callback is logged on entry.
        currentCall.enqueue(new RequestRetryCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                LogUtil.d("HttpManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                if (t == null) {
                    try {
                        // The body lists successful ids under successAddList and failures under
                        // errorAddList, each failure an object with a did field. If either key is
                        // missing, the JSON exception path reports ERROR_109.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray sucList = jsonObject.getJSONArray("successAddList");
                        for (int i = 0; i < sucList.length(); i++) {
                            // For every successful id the same deviceModel gets the default room
                            // and is added as online, and the id is marked as locally registered.
                            // The id itself is not written into the model.
                            int did = sucList.getInt(i);
                            deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);
                        }

                        JSONArray errorList = jsonObject.getJSONArray("errorAddList");
                        for (int i = 0; i < errorList.length(); i++) {
                            JSONObject object = errorList.getJSONObject(i);
                            // Each rejected device id is marked illegal in the local cache.
                            int did = object.getInt("did");
                            DeviceDataManager.getInstance().setIllegalDevice(did);
                        }
                        // Any rejected device turns the whole call into onError with the raw
                        // response, even when others were added. Example: successAddList [11] and
                        // errorAddList [{did: 12}] add 11, mark 12 illegal, then call onError.
                        if (errorList.length() > 0) {
                            callBack.onError(response, errorMsg);
                        } else {
                            callBack.onSuccess(deviceModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_109.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_109.getHint());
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
                        // The new group id is read from groupId in the response. The group is
                        // created locally with the requested ids, name and groupPid and a last
                        // argument of 0, then read back from the cache for the caller. A body
                        // without groupId is only printed and no callback follows.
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
        // Delegates with linkType 0.
        addGroup(dids, name, groupPid, groupType, showType, 0, callBack);
    }

    public void addGroup(final int[] dids, final String name, final String groupPid, final ResultCallBack<GroupModel> callBack) {
        // Delegates with groupType 1 and showType 0, and so in the end linkType 0.
        addGroup(dids, name, groupPid, 1, 0, callBack);
    }

    public void requestUpdateGroup(final int gid, final int[] addDids, final int[] delDids, final String name, final UpdateType updateType, final ResultCallBack callBack) {
        // Sends the same update as updateGroup but changes no local group data. Only the success
        // or failure is reported.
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
        // meshList holds the outcome of each mesh subscription already attempted. It is sent to
        // the server and then read again below to update the local group.
        Call<String> call = RetrofitManager.getInstance().getService().syncGroupDevice(RequestBodyManagerSY.syncGroupDevice(getToken(), meshList, gid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    List<Integer> addList = new ArrayList<>();
                    List<Integer> delList = new ArrayList<>();
                    boolean repairResult = true;
                    for (GroupSubTask.GroupSub sub : meshList) {
                        // Only successful entries are counted: subType 0 goes to the add list and
                        // subType 1 to the delete list. Each mesh address is mapped back to a
                        // device id through the cache.
                        if (sub.subResult && sub.subType == 0) {
                            int did = DeviceDataManager.getInstance().getDeviceIdForMeshId(sub.meshAddress);
                            addList.add(did);
                        } else if (sub.subResult && sub.subType == 1) {
                            int did = DeviceDataManager.getInstance().getDeviceIdForMeshId(sub.meshAddress);
                            delList.add(did);
                        }
                        // One failed entry is enough to mark the repair as failed.
                        if (!sub.subResult) {
                            repairResult = false;
                        }
                    }

                    // Local membership is updated in every case, before syncType decides what to
                    // report. Example: entries {ok, 0}, {ok, 1}, {failed, 0} add the first device,
                    // remove the second and set repairResult to false, so syncType 1 reports
                    // ERROR_106.
                    GroupDataManager.getInstance().updateGroupDevice(gid, getListToInts(addList), getListToInts(delList));
                    // Only syncType 0 and 1 lead to a callback. Any other value updates the group
                    // but reports nothing.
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
     * Unboxes a list into an int array. A null list returns null and an empty list an empty array;
     * a null element throws during unboxing.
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
                        // The response may carry the group's full device list. When it does, that
                        // list replaces the local one; otherwise the add and delete arrays are
                        // applied as a change set.
                        GroupModel groupModel = GsonUtils.getGson().fromJson(response, GroupModel.class);
                        // UPDATE_INFO changes only the name, UPDATE_DEVICE only the membership,
                        // and UPDATE_ALL both.
                        switch (updateType) {
                            case UPDATE_ALL:
                                GroupDataManager.getInstance().updateGroupName(gid, name);
                                if (groupModel != null && groupModel.getGroupDeviceList() != null) {
                                    GroupDataManager.getInstance().updateGroupDeviceList(gid, groupModel.getGroupDeviceList());
                                } else {
                                    GroupDataManager.getInstance().updateGroupDevice(gid, addDids, delDids);
                                }
                                break;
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
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }

                } catch (Exception e) {
                    // A decode or update failure is only printed, and the caller then gets no
                    // callback.
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteGroup(final int gid, final ResultCallBack callBack) {
        // Removes the group locally only after the server confirms.
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroup(RequestBodyManagerSY.deleteGroup(getToken(), gid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    GroupDataManager.getInstance().deleteGroup(gid);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void deleteGroupList(final List<Integer> gidList, final ResultCallBack callBack) {
        // The same id list is sent and then removed locally.
        Call<String> call = RetrofitManager.getInstance().getService().deleteGroupList(RequestBodyManagerSY.deleteGroupList(getToken(), gidList));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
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
        // hid is not sent. The map goes to the server and, on success, to the local room sort
        // unchanged.
        Call<String> call = RetrofitManager.getInstance().getService().updateRoomSort(RequestBodyManagerSY.updateRoomSort(getToken(), map));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    RoomDataManager.getInstance().updateRoomSort(map);
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    public void addRoomAndDevice(int hid, String roomName, String roomIcon, List<Integer> dids, final ResultCallBack callBack) {
        // Creates a room and moves devices into it in one request.
        Call<String> call = RetrofitManager.getInstance().getService().addRoomAndDevice(RequestBodyManagerSY.addRoomAndDevice(getToken(), hid, roomName, roomIcon,dids));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    try {
                        // The body is a JSON object whose roomId is the new room. The room is then
                        // built locally the same way addRoom builds it.
                        JSONObject jsonObject = new JSONObject(response);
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
                        roomModel.setSortNum(RoomDataManager.getInstance().getMaxSortNum());

                        LogUtil.i("HttpManager", "addRoom  sortNum=" + roomModel.getSortNum());

                        RoomDataManager.getInstance().addRoom(roomModel);

                        // Each listed device is moved into the new room one by one. The caller
                        // receives null rather than the new room.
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
        // tag is sent with the token. The body decodes to a ProductData.
        Call<String> call = RetrofitManager.getInstance().getService().getSimpleProductList(RequestBodyManagerSY.getSimpleProductList(getToken(), tag));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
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
        // The product id is sent as a string. The body decodes to a ProductItemBean.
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
        // Sends only the token. The body decodes to a ThirdServiceResult.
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
        // The mesh storage is decoded directly from the body. A decode failure is printed and
        // gives no callback.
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
        call.enqueue(curRequestCallback);
    }

    public void getMeshTask(final ResultCallBack<MeshStorage> callBack) {
        // Same request and decoding as getMesh, but HttpLockManager.add receives the call instead
        // of it being enqueued here.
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
        HttpLockManager.getInstance().add(call, curRequestCallback);
    }

    public void getMeshDeviceConfig(List<String> macList, final ResultCallBack<MeshConfigInfo> callBack) {
        // The MAC list is sent as given. The body decodes to a MeshConfigInfo.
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

    public void clientLogin(final String account, String password, String countryCode, String clientId, final ResultCallBack<UserModel> callBack) {

        // A per-account flag stored under DATA_INIT_MESH plus the account is sent with the
        // request. It is false until a first successful call stores true.
        boolean hasKnit = (boolean) SPUtil.get("DATA_INIT_MESH" + account, false);
        Call<String> call = RetrofitManager.getInstance().getService().userLoginNew(RequestBodyManagerSY.getUserLoginWithClientbody(account, password, countryCode, clientId, hasKnit));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    // The flag is set to true as soon as the request succeeds, before the body is
                    // checked for a token.
                    SPUtil.put("DATA_INIT_MESH" + account, true);
                    UserModel curUserModel = new Gson().fromJson(response, UserModel.class);
                    if (curUserModel != null && curUserModel.getLoginToken() != null) {
                        // The token is set before the account and user id here, the reverse of
                        // login. MQTT, the heartbeat and OSSManager all start before onSuccess.
                        GoodTimeSmartSDK.getInstance().setToken(curUserModel.getLoginToken());
                        GoodTimeSmartSDK.getInstance().setAccount(curUserModel.getCellIphone());
                        GoodTimeSmartSDK.getInstance().setUserId(curUserModel.getUserId());
                        DB.getInstance().saveUser(curUserModel);
                        if (curUserModel.getMqttInfo() != null) {
                            GoodTimeSmartSDK.getInstance().resetUserMqttInfo(curUserModel.getMqttInfo());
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

    public void encryptLogin(final String account, String password, String countryCode, String clientId, final ResultCallBack<UserModel> callBack) {
        boolean hasKnit = (boolean) SPUtil.get("DATA_INIT_MESH" + account, false);
        // This login always sends false for the flag. On success it writes the flag under a key
        // that also includes the server URL, unlike clientLogin.
        Call<String> call = RetrofitManager.getInstance().getService().userEncryptLogin(RequestBodyManagerSY.getUserLoginWithClientbody(account, password, countryCode, clientId, false));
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
                        // saveMqttData runs before the user is saved. getMqttInfo(true) is
                        // preferred and getMqttInfo(false) used only when it is null; when both
                        // are null MQTT is not reset.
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

    public void thirdPartyUserLogin(final String account, String password, String countryCode, final ResultCallBack<UserModel> callBack) {
        String clientId = GoodTimeSmartSDK.getInstance().getClientId();
        // clientId comes from the SDK. The flag key includes the server URL for both the read and
        // the write, matching encryptLogin's write.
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
        // childGroupIds and fastAdd are sent unchanged along with the group and mesh names.
        Call<String> call = RetrofitManager.getInstance().getService().getGroupMeshAddress(RequestBodyManagerSY.getGroupMeshAddress(getToken(), groupName, meshName, fastAdd, childGroupIds));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    try {
                        // Returns a two-element int array: index 0 is groupLocalId and index 1 is
                        // groupId. A body missing either key is only printed and gives no
                        // callback.
                        JSONObject jsonObject = new JSONObject(response);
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
        // The body decodes to an UpgradeInfo, and only its getUpgradeInfoList reaches the caller.
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceUpgradeInfoNew(RequestBodyManagerSY.getDeviceUpgradeInfoNew(getToken(), did));
        RequestCallback curRequestCallback = new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (null == t) {
                    UpgradeInfo upgradeInfo = new Gson().fromJson(response, UpgradeInfo.class);
                    curResultCallBack.onSuccess(upgradeInfo.getUpgradeInfoList());
                } else {
                    curResultCallBack.onError(response, errorMsg);
                }

            }
        };
        call.enqueue(curRequestCallback);
    }

    public void updateDeviceMcu(int did, final ResultCallBack<UpgradeInfo> callBack) {
        // The callback type names UpgradeInfo, but success always delivers null.
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceMcu(RequestBodyManagerSY.updateDeviceMcu(getToken(), did));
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

    public void updateDeviceBle(int did, final ResultCallBack callBack) {
        // Uses the updateDeviceBle endpoint with the body built by updateDeviceMcu, which takes
        // the token and did.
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
                    // The response object is flattened with parseMaps and merged into the device's
                    // property map. The caller only gets null.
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
                    // Same as updateDeviceAttrs, but the flattened response goes into the group's
                    // property map.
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
        // callerCode is sent with the token. The body decodes to a BrandResult.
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
        // This request gets its service through getService(20) instead of the no-argument
        // getService used elsewhere, and its callback is a RequestCallback2.
        Call<String> call = RetrofitManager.getInstance().getService(20).repairGroup(RequestBodyManagerSY.repairGroup(getToken(), gid));
        RequestCallback2 curRequestCallback = new RequestCallback2() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                AtomicBoolean isCall = new AtomicBoolean();
                try {
                    if (null == t) {
                        // An empty body skips parsing and still reports success. Otherwise each id
                        // in repairSucDids has its state in the group set to 1.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject = JsonDataParse.getObject(response);
                            JSONArray repairSucDids = jsonObject.getJSONArray("repairSucDids");
                            for (int i = 0; i < repairSucDids.length(); i++) {
                                int did = repairSucDids.getInt(i);
                                GroupDataManager.getInstance().updateGroupDeviceState(gid, did, 1);
                            }
                        }
                        callBack.onSuccess(null);
                        isCall.set(true);
                    } else {
                        // error code 10178: partial repair, errorMsg carries the repaired devices
                        if (response.equals("10178")) {
                            // In this branch errorMsg is parsed as JSON instead of being shown.
                            // The caller receives the code with a fixed message in its place.
                            JSONObject jsonObject = JsonDataParse.getObject(errorMsg);
                            JSONArray repairSucDids = jsonObject.getJSONArray("repairSucDids");
                            for (int i = 0; i < repairSucDids.length(); i++) {
                                int did = repairSucDids.getInt(i);
                                GroupDataManager.getInstance().updateGroupDeviceState(gid, did, 1);
                            }
                            callBack.onError(response, "修复群组失败");
                        } else {
                            callBack.onError(response, errorMsg);
                        }
                        isCall.set(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // isCall is set only after a callback returns. An exception raised before
                    // that, including one thrown by the caller's own callback, ends in onError
                    // with the original response and message.
                    if (!isCall.get()) {
                        callBack.onError(response, errorMsg);
                    }
                }
            }
        };
        call.enqueue(curRequestCallback);
    }


    public void setGroupCustomSceneV2(int gid, Map<String, Object> params, final ResultCallBack<String> callBack) {
        // Returns the raw response string, unlike setGroupCustomScene, which decodes it.
        Call<String> call = RetrofitManager.getInstance().getService().setGroupCustomScene(RequestBodyManagerSY.setGroupCustomScene(getToken(), gid, params));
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

    public void getGroupCustomSceneV2(int gid, final ResultCallBack<String> callBack) {
        // Returns the raw response string, unlike getGroupCustomScene, which decodes it into a
        // list.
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
                    // The body is one CustomModeDataListBean, and only its CustomScene goes to the
                    // caller.
                    CustomSceneResult.CustomModeDataListBean bean = new Gson().fromJson(response, type);
                    callBack.onSuccess(bean.getCustomScene());
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        };
        call.enqueue(requestCallback);

    }


    /**
     * 分组下自定义场景列表
     */
    public void getGroupCustomScene(int gid, final ResultCallBack<List<CustomScene>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getGroupCustomScene(RequestBodyManagerSY.getGroupCustomScene(getToken(), gid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<CustomSceneResult>() {
                    }.getType();
                    CustomSceneResult result = new Gson().fromJson(response, type);
                    List<CustomScene> sceneList = new ArrayList<>();
                    // Each entry of getCustomModeDataList is unwrapped to its CustomScene. The
                    // order is kept, and an empty list gives an empty result.
                    for (CustomSceneResult.CustomModeDataListBean customModeDataListBean : result.getCustomModeDataList()) {
                        sceneList.add(customModeDataListBean.getCustomScene());
                    }
                    callBack.onSuccess(sceneList);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 设置智慧屏显数据同步
     */
    public void setSmartScreenDisplay(int did, int dataType,List<DisplayData> dataList, final ResultCallBack callBack) {
        // dataType and the display list are sent unchanged. Success carries no payload.
        Call<String> call = RetrofitManager.getInstance().getService().setSmartScreenDisplay(RequestBodyManagerSY.setSmartScreenDisplay(getToken(), did,dataType,dataList));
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
     * 获取智慧屏显数据
     */
    public void getSmartScreenDisplay(int did, int dataType, final ResultCallBack<List<DisplayData>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getSmartScreenDisplay(RequestBodyManagerSY.getSmartScreenDisplay(getToken(), did,dataType));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The list sits as text under a dataList field, which is decoded again as
                        // a List of DisplayData. A missing field is only printed and gives no
                        // callback.
                        String dataList = new JSONObject(response).getString("dataList");
                        Type type = new TypeToken<List<DisplayData>>() {}.getType();
                        List<DisplayData> bean = new Gson().fromJson(dataList, type);
                        callBack.onSuccess(bean);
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
     * 获取智慧屏显历史数据
     */
    public void getSmartScreenHistory(int did, int queryType, final ResultCallBack<SmartScreenHistory> callBack) {
        // queryType is passed through unchanged. The body decodes to a SmartScreenHistory.
        Call<String> call = RetrofitManager.getInstance().getService().getSmartScreenHistory(RequestBodyManagerSY.getSmartScreenHistory(getToken(), did,queryType));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<SmartScreenHistory>() {}.getType();
                    SmartScreenHistory bean = new Gson().fromJson(response, type);
                    callBack.onSuccess(bean);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }


    /**
     * 添加授权设备
     */
    public void addAuthorDevice(String qr, final ResultCallBack callBack) {
        // An empty QR string fails at once with ERROR_101, synchronously, before any parsing or
        // request.
        if (TextUtils.isEmpty(qr)) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        Uri uri = Uri.parse(qr);
        // The QR text is parsed as a URI and read through QRInfo. Each of getPID, getSN, getP and
        // getT must be non-empty, or the same ERROR_101 is reported without a request.
        final QRInfo info = new QRInfo(uri);
        final String pid = info.getPID();
        final String mac = info.getSN();
        final String devicePwd = info.getP();
        final String deviceToken = info.getT();
        if (TextUtils.isEmpty(qr)||TextUtils.isEmpty(pid)||TextUtils.isEmpty(mac)||TextUtils.isEmpty(devicePwd)||TextUtils.isEmpty(deviceToken)) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        Call<String> call;
        final String authorType = info.getA();
        // getA returning exactly h selects addAuthorDeviceV2 with the addAuthorDevice2 body.
        // Anything else, null included, uses the original endpoint.
        if ("h".equals(authorType)){
            call = RetrofitManager.getInstance().getService().addAuthorDeviceV2(RequestBodyManagerSY.addAuthorDevice2(getToken(), mac, devicePwd, deviceToken, pid));
        } else {
            call = RetrofitManager.getInstance().getService().addAuthorDevice(RequestBodyManagerSY.addAuthorDevice(getToken(), mac, devicePwd, deviceToken, pid));
        }
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject  jsonObject = new JSONObject(response);
                        final int did;
                        // The device id is read from did when present, otherwise from
                        // successAddDid. A body with neither throws JSONException, which is only
                        // printed, and no callback follows.
                        if (jsonObject.has("did")){
                            did = jsonObject.getInt("did");
                        }else {
                            did = jsonObject.getInt("successAddDid");
                        }
                        // With respDeviceListDTO the full record is turned into a DeviceModel by
                        // HomeDataManager for the current user, home and country code. Without it,
                        // a minimal model is built from the QR values and put in the default room.
                        if (jsonObject.has("respDeviceListDTO")) {
                            String str = jsonObject.getString("respDeviceListDTO");
                            DeviceData deviceData = new Gson().fromJson(str, DeviceData.class);
                            int uid = GoodTimeSmartSDK.getInstance().getUserId();
                            int hid = GoodTimeSmartSDK.getInstance().getHomeId();
                            int countryCode = GoodTimeSmartSDK.getInstance().getCountryCodeInt();
                            DeviceModel deviceModel = HomeDataManager.getInstance().processDeviceData(uid, countryCode, hid, deviceData);
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);

                        } else {
                            DeviceModel deviceModel = new DeviceModel();
                            deviceModel.setDeviceId(did);
                            deviceModel.setProductId(pid);
                            deviceModel.setDeviceTokenList(deviceToken);
                            deviceModel.setDevicePwd(devicePwd);
                            deviceModel.setDeviceMac(mac);
                            // createTime here is wall-clock milliseconds, and the id is marked as
                            // locally registered, as in addDevice.
                            deviceModel.setCreateTime(System.currentTimeMillis());
                            deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);
                        }

                        callBack.onSuccess(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 添加摄像头
     */
    public void addCamera(String serialNo, String validateCode, final ResultCallBack callBack) {
        // An empty serial number fails at once with ERROR_101, without a request. validateCode is
        // not checked.
        if (TextUtils.isEmpty(serialNo)){
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        Call<String> call = RetrofitManager.getInstance().getService().addCamera(RequestBodyManagerSY.addCamera(getToken(),serialNo,validateCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        DeviceData deviceData = GsonUtils.getGson().fromJson(response, DeviceData.class);
                        int uid = GoodTimeSmartSDK.getInstance().getUserId();
                        int hid = GoodTimeSmartSDK.getInstance().getHomeId();
                        int countryCode = GoodTimeSmartSDK.getInstance().getCountryCodeInt();
                        // The response is a full DeviceData, processed for the current user, home
                        // and country code, added as online and returned to the caller.
                        DeviceModel deviceModel = HomeDataManager.getInstance().processDeviceData(uid, countryCode, hid, deviceData);
                        DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                        callBack.onSuccess(deviceModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }
    /**
     * 获取摄像头相关信息
     */
    public void getCameraInfo(String cameraCode, final ResultCallBack<CameraBean> callBack) {
        // An empty camera code fails at once with ERROR_101, without a request.
        if (TextUtils.isEmpty(cameraCode)){
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        Call<String> call = RetrofitManager.getInstance().getService().getCameraInfo(RequestBodyManagerSY.getCameraInfo(getToken(),cameraCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        CameraBean cameraBean = GsonUtils.getGson().fromJson(response, CameraBean.class);
                        callBack.onSuccess(cameraBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }
    /**
     * 获取家庭分享二维码
     */
    public void getHomeShareQRCode(int hid, final ResultCallBack<String> callBack) {
        // The caller receives only the qrCode string. A body without it is reported as ERROR_109.
        Call<String> call = RetrofitManager.getInstance().getService().getHomeShareQRCode(RequestBodyManagerSY.getHomeShareQRCode(getToken(),hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        String qrcode = new JSONObject(response).getString("qrCode");
                        callBack.onSuccess(qrcode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(com.dradafen.sdk.common.Error.ERROR_109.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_109.getHint());
                    }
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 扫码加入其它人的家庭
     */
    public void scanQRCodeJoinHome(String qrCode, final ResultCallBack<Boolean> callBack) {
        // Success is reported as true, and nothing local changes; the newly joined home is not
        // loaded here.
        Call<String> call = RetrofitManager.getInstance().getService().scanQRCodeJoinHome(RequestBodyManagerSY.scanQRCodeJoinHome(getToken(),qrCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 获取日志列表
     */
    public void getLoggerList(int pageNum,int pageSize, final ResultCallBack<LoggerResult> callBack) {
        // pageNum and pageSize are passed through. The body decodes to a LoggerResult.
        Call<String> call = RetrofitManager.getInstance().getService().getLoggerList(RequestBodyManagerSY.getLoggerList(getToken(),pageNum,pageSize));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Type type = new TypeToken<LoggerResult>() {}.getType();
                        LoggerResult bean = new Gson().fromJson(response, type);
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取智能场景定时列表
     */
    public void getWisdomTimingList(int wId,final ResultCallBack<List<WisdomTimeInfo>> callBack) {
        // wId selects the wisdom. The body is decoded as a list of WisdomTimeInfo.
        Call<String> call = RetrofitManager.getInstance().getService().getWisdomTimingList(RequestBodyManagerSY.getWisdomTimingList(getToken(),wId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Type type = new TypeToken<List<WisdomTimeInfo>>() {}.getType();
                        List<WisdomTimeInfo> bean = new Gson().fromJson(response, type);
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 添加智能场景定时
     */
    public void addWisdomTiming(int wid,int repeat,String executeTime,final ResultCallBack<String> callBack) {
        // repeat is sent as an int as given, unlike addTiming, which parses a binary string. The
        // raw response string goes to the caller.
        Call<String> call = RetrofitManager.getInstance().getService().addWisdomTiming(RequestBodyManagerSY.addWisdomTiming(getToken(),wid,repeat,executeTime));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 修改智能场景定时
     */
    public void updateWisdomTiming(int wtId,int repeat,String executeTime,final ResultCallBack<Boolean> callBack) {
        // wtId identifies the existing timing. Success is reported as true.
        Call<String> call = RetrofitManager.getInstance().getService().updateWisdomTiming(RequestBodyManagerSY.updateWisdomTiming(getToken(),wtId,repeat,executeTime));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 删除智能场景定时
     */
    public void deleteWisdomTiming(int wtId,final ResultCallBack<Boolean> callBack) {
        // Success is reported as true, and the response body is ignored.
        Call<String> call = RetrofitManager.getInstance().getService().deleteWisdomTiming(RequestBodyManagerSY.deleteWisdomTiming(getToken(),wtId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 修改智能场景定时状态
     */
    public void changeWisdomTimingStatus(int wtId,int status,final ResultCallBack<Boolean> callBack) {
        // status is passed through as an int. Success is reported as true.
        Call<String> call = RetrofitManager.getInstance().getService().changeWisdomTimingStatus(RequestBodyManagerSY.changeWisdomTimingStatus(getToken(),wtId,status));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 意见反馈
     */
    public void addFeedback(FeedbackBean feedbackBean,final ResultCallBack callBack) {
        // The whole FeedbackBean goes into the body. Success carries no payload.
        Call<String> call = RetrofitManager.getInstance().getService().addFeedback(RequestBodyManagerSY.addFeedback(getToken(),feedbackBean));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 意见反馈列表查询
     */
    public void getFeedbackList(final ResultCallBack<List<FeedbackInfo>> callBack) {
        // Same result shape as getFeedback, but from the getFeedbackList endpoint and decoded with
        // the shared GsonUtils instance.
        Call<String> call = RetrofitManager.getInstance().getService().getFeedbackList(RequestBodyManagerSY.getFeedbackList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        FeedResult  feedResult = GsonUtils.getGson().fromJson(response, FeedResult.class);
                        callBack.onSuccess(feedResult.getFeedbackDataList());
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 已读反馈记录
     */
    public void readFeedbackStatus(int [] feedbackIds,final ResultCallBack callBack) {
        // All ids are marked read in one request. Success carries no payload.
        Call<String> call = RetrofitManager.getInstance().getService().readFeedbackStatus(RequestBodyManagerSY.readFeedbackStatus(getToken(),feedbackIds));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 解决反馈记录
     */
    public void solveFeedbackStatus(int feedbackId,int solveStatus,final ResultCallBack callBack) {
        // solveStatus is passed through unchanged.
        Call<String> call = RetrofitManager.getInstance().getService().solveFeedbackStatus(RequestBodyManagerSY.solveFeedbackStatus(getToken(),feedbackId,solveStatus));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 获取反馈详情
     */
    public void getFeedbackDetails(int feedbackId,final ResultCallBack<FeedbackInfo> callBack) {
        // The body decodes to one FeedbackInfo.
        Call<String> call = RetrofitManager.getInstance().getService().getFeedbackDetails(RequestBodyManagerSY.getFeedbackDetails(getToken(),feedbackId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        FeedbackInfo feedbackInfo = GsonUtils.getGson().fromJson(response, FeedbackInfo.class);
                        callBack.onSuccess(feedbackInfo);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 同步蓝牙升级状态
     */
    public void syncBleUpgrade(int did,int upgradeType,int bleType,String version,final ResultCallBack callBack) {
        // upgradeType and bleType take the UPGRADE_TYPE_ and BLE constants of this class.
        Call<String> call = RetrofitManager.getInstance().getService().syncBleUpgrade(RequestBodyManagerSY.syncBleUpgrade(getToken(),did,upgradeType,bleType,version));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public void syncBleUpgrade(int did,int upgradeType,String version) {
        // Delegates with bleType 0, which equals BLE.
        syncBleUpgrade(did,upgradeType,0,version);
    }
    public void syncBleUpgrade(int did,int upgradeType,int bleType,String version) {
        // Passes a callback that ignores both outcomes, so the caller learns nothing about the
        // result.
        syncBleUpgrade(did,upgradeType,bleType,version,new ResultCallBack(){
            @Override
            public void onSuccess(Object o) {}
            @Override
            public void onError(String code, String error) {}
        });
    }
    /**
     * 保存 APP 配置
     */
    public void setAppSetting(Map<String,String> map,final ResultCallBack<String> callBack) {
        // The map is sent as the settings, and the raw response string goes to the caller.
        Call<String> call = RetrofitManager.getInstance().getService().setAppSetting(RequestBodyManagerSY.setAppSetting(getToken(),map));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 获取 APP 配置
     */
    public void getAppSetting(final ResultCallBack<String> callBack) {
        // Returns the stored settings as the raw response string, undecoded.
        Call<String> call = RetrofitManager.getInstance().getService().getAppSetting(RequestBodyManagerSY.getAppSetting(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response, errorMsg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    public void checkAppVersion(String type, String version, ResultCallBack<AppVersionInfo> callBack) {
        // type and version are sent with the token. The body decodes to an AppVersionInfo.
        Call<String> call = RetrofitManager.getInstance().getService().checkAppVersion(
                RequestBodyManagerSY.checkAppVersion(getToken(), type, version));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Gson gson = new Gson();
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
                        // The versions sit under a map field, decoded as a Map from string keys to
                        // lists of UpdateInfoBean. A missing field is only printed and gives no
                        // callback.
                        JSONObject jsonObject = new JSONObject(response);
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
                        // The wallpaper is written into the cached home only when that home
                        // exists. Success is reported either way.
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
        // The boolean status is sent as 1 for true and 0 for false.
        Call<String> call = RetrofitManager.getInstance().getService().wifiDeviceListOTA(
                RequestBodyManagerSY.wifiDeviceListOTA(getToken(), didOTAMap, status ? 1 : 0));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // OTA tasks are read from a results array. When the key is absent, neither
                        // onSuccess nor onError is called.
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
        // page, the start and end values and keyNum go into the body unchanged. The body decodes
        // to a StatusInfo.
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceStatusRecord(
                RequestBodyManagerSY.getDeviceStatusRecord(getToken(), did, page, start, end, keyNum));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // version, configType and pid are sent unchanged. The body decodes to a ConfigInfo.
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceConfigList(
                RequestBodyManagerSY.getDeviceConfigList(getToken(), version, configType, pid));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
                    // For any edgeDeviceId other than -1, the local edge ids stay as they were
                    // even after success.
                    if (edgeDeviceId == -1) {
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

    public void testAliCheck(String sessionId, String sig, String token) {
        // Sends the three values without a token and only logs the result. No callback exists.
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
        // Runs synchronously with execute, so it blocks the calling thread. On Android it must not
        // run on the main thread, which rejects network I/O.
        Call<String> currentCall = RetrofitManager.getInstance().getService().getBaidu(BuildConfig.PROBE_URL);
        try {
            Response<String> response = currentCall.execute();
            // Only status 200 counts as online. Example: 204 or 301 return false, and an
            // IOException also returns false.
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
                        EdgeResult edgeResult = new Gson().fromJson(response, EdgeResult.class);
                        for (EdgeResult.EdgeDevice edgeDevice : edgeResult.getDeviceList()) {
                            // Only entries with connectType 1 and switchStatus 0 have their edge
                            // id written to the local cache. Every entry still reaches the caller
                            // inside the EdgeResult.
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
        // The GroupShow object is turned into the body together with the token. Success carries no
        // payload.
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
        // Same body builder as addGroupShow, sent to the update endpoint.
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
        // groupId and showId together identify the show to delete.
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
        // Uses the same body builder as deleteGroupShow. The response decodes to a GroupShow.
        Call<String> call = RetrofitManager.getInstance().getService().getGroupShow(
                RequestBodyManagerSY.getGroupShow(getToken(), groupId, showId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // The GroupMixShow object is turned into the body together with the token.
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
        // Same body builder as addGroupMixShow, sent to the update endpoint.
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
        // groupId and groupMixShowId together identify the entry.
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
        // The response decodes to a GroupMixShow.
        Call<String> call = RetrofitManager.getInstance().getService().getGroupMixShow(
                RequestBodyManagerSY.getGroupMixShow(getToken(), groupId, groupMixShowId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // The body comes from RequestBodyManagerSY.deleteGroup, which takes the token and group
        // id. The response decodes to a GroupMixAndShow.
        Call<String> call = RetrofitManager.getInstance().getService().getGroupMixAndShow(
                RequestBodyManagerSY.deleteGroup(getToken(), groupId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // The whole room list is sent in one request, and the local models change only after
        // success.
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
                            // Only entries of type 2 are applied locally. For each one the cached
                            // room's name and icon are updated when the room is found.
                            if (roomData.getType() == 2) {
                                roomModel = RoomDataManager.getInstance().getRoomForId(roomData.getId());
                                if (roomModel != null) {
                                    roomModel.setRoomName(roomData.getName());
                                    roomModel.setRoomIcon(roomData.getRoomIcon());
                                }
                                roomDeviceList = roomData.getRoomInDevices();
                                for (RoomData.RoomDevice roomDevice : roomDeviceList) {
                                    // moveType 1 moves a group and any other value moves a device,
                                    // each by setting its room id to the entry's id. Ids missing
                                    // from the cache are skipped.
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
        // The response list replaces the virtual-device data through updateDataList before the
        // caller sees it.
        Call<String> call = RetrofitManager.getInstance().getService().getIRDeviceList(
                RequestBodyManagerSY.getRequestToId(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        List<VirtualDevice> list = GsonUtils.getGson().fromJson(response, new TypeToken<List<VirtualDevice>>() {
                        }.getType());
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
        // type selects the list, and the body decodes to an IRSupportResult.
        Call<String> call = RetrofitManager.getInstance().getService().getIRSupportList(
                RequestBodyManagerSY.getIRSupportListForVersion(getToken(), type));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // city is sent through the city body builder. The body decodes to an IptvResult.
        Call<String> call = RetrofitManager.getInstance().getService().getIROperatorList(
                RequestBodyManagerSY.getIRSupportListForCity(getToken(), city));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // remoteIds and type are sent unchanged.
        Call<String> call = RetrofitManager.getInstance().getService().getIRCode(
                RequestBodyManagerSY.getIRCode(getToken(), remoteIds, type));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        IRCodeResult result = GsonUtils.getGson().fromJson(response, IRCodeResult.class);
                        // The code result is stored in VirtualDataManager before it goes to the
                        // caller.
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
        // The body is built from the device object with the token.
        Call<String> call = RetrofitManager.getInstance().getService().addIRRemoteControl(
                RequestBodyManagerSY.getRequestToObject(getToken(), device));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The server's copy of the device, not the argument, is added to
                        // VirtualDataManager and returned.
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

    /**
     * @param device   红外设备信息
     * @param callBack 回调
     */
    public void updateIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack) {
        // The server's copy replaces the local entry through addData, the same call used when
        // adding.
        Call<String> call = RetrofitManager.getInstance().getService().updateIRRemoteControl(
                RequestBodyManagerSY.updateIRRemoteControl(getToken(), device));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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


    /**
     * Delete infrared remote control
     *
     * @param vid
     * @param callBack
     */
    public void deleteIRRemoteControl(int vid, ResultCallBack callBack) {
        // Only vid is sent. On success the entry is deleted from the local virtual-device data.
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
        // brandID, deviceType, spId and cityId are all sent.
        Call<String> call = RetrofitManager.getInstance().getService().getIRRemoteControlIds(RequestBodyManagerSY.getIRRemoteControlIds(getToken(), brandID, deviceType, spId, cityId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The ids come from remoteIdList and are returned as a List of Integer. A
                        // missing key is only printed and gives no callback.
                        JSONObject json = new JSONObject(response);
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
        // bindIds, bindType, pid and did are passed through. Success carries no payload.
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
        // The body decodes to a BindResult.
        Call<String> call = RetrofitManager.getInstance().getService().getBindDeviceOrGroup(RequestBodyManagerSY.getBindDeviceOrGroup(getToken(), did));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // The mode list is sent as given. Success carries no payload.
        Call<String> call = RetrofitManager.getInstance().getService().setDeviceMode(RequestBodyManagerSY.setDeviceMode(getToken(), deviceModes));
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

    public void getDeviceMode(int hid, ResultCallBack<List<DeviceMode>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceMode(RequestBodyManagerSY.getDeviceMode(getToken(), hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // When deviceModeList is absent, the caller receives null rather than an
                        // empty list.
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
                        // Counts are read from a recordCount array and decoded as a list of
                        // DeviceStatusCount. A missing key is only printed.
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
        // The body decodes to a GroupMixDIYScene holding the scene data for groupId.
        Call<String> call = RetrofitManager.getInstance().getService().getGroupDIYSceneList(RequestBodyManagerSY.getGroupDIYSceneList(getToken(), groupId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
        // The scene object is sent whole, and the raw response string goes back.
        Call<String> call = RetrofitManager.getInstance().getService().updateGroupDIYScene(RequestBodyManagerSY.updateGroupDIYScene(getToken(), saveGroupDIYScene));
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

    public void deleteGroupDIYScene(GroupDIYScene deleteGroupDIYScene, ResultCallBack<String> callBack) {
        // Only getGyId of the scene is sent.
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
        // The mix scene object is sent whole, and the raw response string goes back.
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
        // Only getGmId of the mix scene is sent.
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
        // The response decodes to a new RemoteBind, not the argument.
        Call<String> call = RetrofitManager.getInstance().getService().setRemotePanelBindList(RequestBodyManagerSY.setRemotePanelBindList(getToken(), remoteBind));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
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
                        // The list is read as text from rcBindingInfoList and decoded as a list of
                        // RemoteBind. A missing key is only printed.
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
        // Both ids are sent as decimal strings in a flat JSON map.
        Map<String, String> params = new HashMap<>();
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
        // All three values are sent as strings, and the raw response goes to the caller undecoded.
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
        // unionId goes under the key uid, and attrs is sent as any JSON value the builder accepts.
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("board", board);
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
        // unionId goes under the key uid. The raw response goes to the caller.
        Map<String, String> params = new HashMap<>();
        params.put("board", board);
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
        // Sends an empty parameter map with the token. The raw response goes to the caller
        // undecoded.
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
        // unionId goes under the key uid as a number, since the object builder is used.
        Map<String, Object> params = new HashMap<>();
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
        // did and hid are added only when did is non-zero. With did 0 the body holds only the
        // token, and hid is dropped.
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
                    List<WisdomModel> infoList = GsonUtils.getGson().fromJson(response, type);
                    callBack.onSuccess(infoList);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void setMusicWisdomList(int did, List<WisdomSet> list, ResultCallBack callBack) {

        // did and the list are sent unchanged. Success carries no payload.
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
        // The AutoMesh object goes into the body as a JSON object.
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
        // A localId of 0 leaves the parameter map empty.
        if (localId != 0) {
            params.put("localId", localId);
        }
        Call<String> call = RetrofitManager.getInstance().getService().getMeshWisdomList(RequestBodyManagerSY.getRequestJsonObject(getToken(), params));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The list is read from a list field. A parse failure still calls onSuccess,
                    // but with null.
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
                    callBack.onSuccess(infoList);
                } else {
                    callBack.onError(response, errorMsg);
                }
            }
        });
    }

    public void switchGateway(SwitchTask switchTask, ResultCallBack callBack) {
        // The task's did and local id are each wrapped in a one-element array, so this moves one
        // device per call.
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
                                    // Each entry is cast straight to Integer, so a value that is
                                    // not an int throws and is caught just below.
                                    did.add((Integer) list.get(i));
                                }
                                remoteBind.setList(did);
                            }
                            // Failures are recorded only when isDC is false.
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

                        // The caller receives the argument object, updated with whatever parsed
                        // before any exception.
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
        // Same body as getRemotePanelBindList, sent to the V2 endpoint, and read from the same
        // rcBindingInfoList key.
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
