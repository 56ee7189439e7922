package com.dradafen.smart.manager.retrofit.sy;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.CustomSceneResult;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.FeedResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Thin client for the SY service endpoints. Each call sends the value of getToken() in a body
 * built by RequestBodyManagerSY. Each RequestCallback treats a null throwable as success. On
 * failure, the raw response string goes to onError as the code and errorMsg as the hint.
 */
public class HttpManagerSY{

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
                    // Yields one CustomScene per entry, in the order the server lists them. An
                    // empty entry list gives an empty scene list.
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
        Call<String> call = RetrofitManager.getInstance().getService().setSmartScreenDisplay(RequestBodyManagerSY.setSmartScreenDisplay(getToken(), did,dataType,dataList));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The response body is ignored, and success always carries null.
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
                        // The display entries sit under "dataList" as a JSON array inside the
                        // body. org.json reads the outer object, and only that array text is given
                        // to Gson.
                        String dataList = new JSONObject(response).getString("dataList");
                        // The anonymous TypeToken subclass keeps the List<DisplayData> element
                        // type, which erasure would otherwise drop. With a raw List, Gson would
                        // fill the list with maps instead of DisplayData objects.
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
        Uri uri = Uri.parse(qr);
        final QRInfo info = new QRInfo(uri);
        final String pid = info.getPID();
        final String mac = info.getSN();
        final String devicePwd = info.getP();
        final String deviceToken = info.getT();
        // All five values must be non-empty: the QR string, PID, SN, P and T. If any is empty the
        // caller gets ERROR_101 at once and no request is sent.
        if (TextUtils.isEmpty(qr)||TextUtils.isEmpty(pid)||TextUtils.isEmpty(mac)||TextUtils.isEmpty(devicePwd)||TextUtils.isEmpty(deviceToken)) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        Call<String> call;
        final String authorType = info.getA();
        // Only an authorization type of exactly "h" selects the V2 endpoint and body. Any other
        // value, including a missing one, uses the original endpoint with the same five arguments.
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
                        // The new device id can arrive under "did" or under "successAddDid". "did"
                        // wins when both are present, and one of the two keys must exist for
                        // getInt to succeed.
                        if (jsonObject.has("did")){
                            did = jsonObject.getInt("did");
                        }else {
                            did = jsonObject.getInt("successAddDid");
                        }
                        // When the server returns the full device record, it becomes a DeviceModel
                        // for the current user, home and country code, and the QR values are not
                        // used to build it.
                        if (jsonObject.has("respDeviceListDTO")) {
                            String str = jsonObject.getString("respDeviceListDTO");
                            DeviceData deviceData = new Gson().fromJson(str, DeviceData.class);
                            int uid = GoodTimeSmartSDK.getInstance().getUserId();
                            int hid = GoodTimeSmartSDK.getInstance().getHomeId();
                            int countryCode = GoodTimeSmartSDK.getInstance().getCountryCodeInt();
                            DeviceModel deviceModel = HomeDataManager.getInstance().processDeviceData(uid, countryCode, hid, deviceData);
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);

                        } else {
                            // Without a server record, the model is built from the QR values. SN
                            // becomes the MAC, T the token list and P the password. The model goes
                            // into the default room with the current epoch milliseconds as its
                            // creation time.
                            DeviceModel deviceModel = new DeviceModel();
                            deviceModel.setDeviceId(did);
                            deviceModel.setProductId(pid);
                            deviceModel.setDeviceTokenList(deviceToken);
                            deviceModel.setDevicePwd(devicePwd);
                            deviceModel.setDeviceMac(mac);
                            deviceModel.setCreateTime(System.currentTimeMillis());
                            deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                            // This branch alone also flags the device as locally registered, keyed
                            // by the did read above.
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);
                        }

                        // onSuccess fires only after DeviceDataManager already holds the new
                        // device, so a caller can look it up straight away.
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
        // Only the serial number is checked. validateCode is sent as given, even if empty.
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
                        // The success body is itself the device record, not an object wrapping it.
                        // It is processed for the current user, home and country code and added
                        // locally, and the resulting model is passed on so the caller need not
                        // fetch it again.
                        DeviceData deviceData = GsonUtils.getGson().fromJson(response, DeviceData.class);
                        int uid = GoodTimeSmartSDK.getInstance().getUserId();
                        int hid = GoodTimeSmartSDK.getInstance().getHomeId();
                        int countryCode = GoodTimeSmartSDK.getInstance().getCountryCodeInt();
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
        // An empty camera code is rejected with ERROR_101 before any request is made.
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
        Call<String> call = RetrofitManager.getInstance().getService().getHomeShareQRCode(RequestBodyManagerSY.getHomeShareQRCode(getToken(),hid));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        // This is the only call here that turns a malformed success body into an
                        // error. A missing "qrCode" key or non-JSON text produces ERROR_109
                        // instead of a success.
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
        Call<String> call = RetrofitManager.getInstance().getService().scanQRCodeJoinHome(RequestBodyManagerSY.scanQRCodeJoinHome(getToken(),qrCode));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Success is reported as true whatever the body contains.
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
        // pageNum and pageSize are passed through unchecked, so their range and base are whatever
        // the server accepts.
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
        Call<String> call = RetrofitManager.getInstance().getService().getWisdomTimingList(RequestBodyManagerSY.getWisdomTimingList(getToken(),wId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // Here the body is parsed directly as a JSON array of timings, not as an
                        // object wrapping one.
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
        Call<String> call = RetrofitManager.getInstance().getService().addWisdomTiming(RequestBodyManagerSY.addWisdomTiming(getToken(),wid,repeat,executeTime));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The raw response body is passed on unparsed, so callers read any
                        // returned fields themselves.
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
        Call<String> call = RetrofitManager.getInstance().getService().updateWisdomTiming(RequestBodyManagerSY.updateWisdomTiming(getToken(),wtId,repeat,executeTime));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // Success is reported as true without reading the body.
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
        Call<String> call = RetrofitManager.getInstance().getService().deleteWisdomTiming(RequestBodyManagerSY.deleteWisdomTiming(getToken(),wtId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // Success is reported as true without reading the body.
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
        Call<String> call = RetrofitManager.getInstance().getService().changeWisdomTimingStatus(RequestBodyManagerSY.changeWisdomTimingStatus(getToken(),wtId,status));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // Success is reported as true without reading the body.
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
        Call<String> call = RetrofitManager.getInstance().getService().addFeedback(RequestBodyManagerSY.addFeedback(getToken(),feedbackBean));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The response body is ignored, and success carries null.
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
        Call<String> call = RetrofitManager.getInstance().getService().getFeedbackList(RequestBodyManagerSY.getFeedbackList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        FeedResult  feedResult = GsonUtils.getGson().fromJson(response, FeedResult.class);
                        // Only the feedback list from the wrapper object is passed on to the
                        // caller.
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
        // All ids in the array are sent in a single request.
        Call<String> call = RetrofitManager.getInstance().getService().readFeedbackStatus(RequestBodyManagerSY.readFeedbackStatus(getToken(),feedbackIds));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The response body is ignored, and success carries null.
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
        Call<String> call = RetrofitManager.getInstance().getService().solveFeedbackStatus(RequestBodyManagerSY.solveFeedbackStatus(getToken(),feedbackId,solveStatus));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The response body is ignored, and success carries null.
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
        Call<String> call = RetrofitManager.getInstance().getService().getFeedbackDetails(RequestBodyManagerSY.getFeedbackDetails(getToken(),feedbackId));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The body is the feedback record itself, mapped straight to FeedbackInfo.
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
        Call<String> call = RetrofitManager.getInstance().getService().syncBleUpgrade(RequestBodyManagerSY.syncBleUpgrade(getToken(),did,upgradeType,bleType,version));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The response body is ignored, and success carries null.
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
     * Shortcut for callers without a BLE type: bleType defaults to 0.
     */
    public void syncBleUpgrade(int did,int upgradeType,String version) {
        syncBleUpgrade(did,upgradeType,0,version);
    }
    public void syncBleUpgrade(int did,int upgradeType,int bleType,String version) {
        // Fire-and-forget. The empty callback discards both the success and the failure of the
        // sync, so callers get no signal either way.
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
        Call<String> call = RetrofitManager.getInstance().getService().setAppSetting(RequestBodyManagerSY.setAppSetting(getToken(),map));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The raw response body is returned as is.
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
        Call<String> call = RetrofitManager.getInstance().getService().getAppSetting(RequestBodyManagerSY.getAppSetting(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The settings come back as the raw response string, and parsing it is
                        // left to the caller.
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
}
