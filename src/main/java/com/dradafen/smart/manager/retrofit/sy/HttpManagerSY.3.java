package com.dradafen.smart.manager.retrofit.sy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.FeedResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

/**
 * HTTP calls for members, messages, one-tap scenes, timers and feedback. Each request is enqueued
 * and answered later through RequestCallback: a null Throwable means success, otherwise the raw
 * response and the description or code are passed to onError.
 */
public class HttpManagerSY {
/***************************************成员**************************************************************************************************************/

    public void updateHomeMember(int hid, int uid, String memberName, int memberType, ResultCallBack resultCallBack) {
        // This try covers only building and enqueueing the request. The callback runs later,
        // outside it, so anything it throws is not caught here.
        try {
            Call<String> call = RetrofitManager.getInstance().getService().updateHomeMember(RequestBodyManagerSY.updateHomeMember(getToken(), hid, uid, memberName, memberType));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            // Success carries no payload, so onSuccess always gets null.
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
            // The result argument is passed through unchanged. The request body decides whether it
            // means accept or decline.
            Call<String> call = RetrofitManager.getInstance().getService().acceptInvitations(RequestBodyManagerSY.acceptInvitations(getToken(), hid, mid, result));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(null);
                        }
                        // This runs after onSuccess and only on success, even when no callback was
                        // given, so the home's MQTT topic is subscribed right after the server
                        // accepts.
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
            // The list of types is passed as given. Paging is left to the request body, with no
            // check on pageIndex or pageSize here.
            Call<String> call = RetrofitManager.getInstance().getService().userGetMessageList(RequestBodyManagerSY.userGetMessageList(getToken(), types, pageIndex, pageSize));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        // Gson returns null for an empty response, so onSuccess can receive null.
                        // Malformed JSON throws here, inside the callback, beyond the reach of the
                        // outer try.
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

    /**
     * deleteType and msgIds are forwarded as is. An empty or null list is not checked here.
     */
    public void userBatchDeleteMessage(int deleteType, List<Long> msgIds, ResultCallBack resultCallBack) {
        try {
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
            Call<String> call = RetrofitManager.getInstance().getService().userGetMessageInfos(RequestBodyManagerSY.userGetMessageInfos(getToken()));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        // This parses the same way as the message list: an empty body gives null,
                        // and bad JSON throws outside the outer try.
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
        Call<String> call = RetrofitManager.getInstance().getService().addAuto(RequestBodyManagerSY.addAuto(getToken(), wisdomModel));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    // A plain class token is enough here because WisdomModel is not generic.
                    WisdomModel wm = new Gson().fromJson(responseJson, WisdomModel.class);
                    callBack.onSuccess(wm);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void deleteWisdom(long  wisdomId, ResultCallBack callBack) {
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
        // parameter must not be null, since getParams() is called before the request exists. The
        // body builder takes params first and the token second, unlike most others.
        Call<String> call = RetrofitManager.getInstance().getService().getAutoList(RequestBodyManagerSY.getDeviceAutoList(parameter.getParams(), getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    // A TypeToken keeps the List element type, which erasure would lose. Without
                    // it Gson would build maps instead of WisdomModel objects.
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
        // The body builder takes the token last, after wisdomId and gid.
        Call<String> call = RetrofitManager.getInstance().getService().getAutoGroupDeviceList(RequestBodyManagerSY.getAutoGroupDeviceList(wisdomId,gid,getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    // The TypeToken is needed to get WisdomImplement elements and not maps.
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
        // This uses the same service call as updateWisdomInfo, with a body that also carries
        // supportHomePage.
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
        // This overload sends a null warnSettings.
        addTiming(targetId, targetType, name, repeat, time, actionLinkedHashMap,null,resultCallBack);
    }

    // repeat is a binary string of weekdays, sent as its integer value
    public void addTiming(int targetId, int targetType, String name, String repeat, String time, LinkedHashMap<String, String> actionLinkedHashMap,String warnSettings, ResultCallBack resultCallBack) {
        try {
           // repeat is parsed in base 2, e.g. "0000011" gives 3 and "1111111" gives 127. A null,
           // empty or non-binary string, or more than 31 significant bits, throws
           // NumberFormatException. The catch below swallows it, so the callback is never called.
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
        }
    }

    public void updateTimingStatus(int fwId, int status, ResultCallBack resultCallBack) {
        try {
            // Only status 1 means on. Every other value, including 0 and 2, is sent as off.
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
        // This overload sends a null warnSettings.
        updateTiming(targetId,fwId,name,repeat,time,actionLinkedHashMap,null,resultCallBack);
    }
    public void updateTiming(int targetId, int fwId, String name, String repeat, String time, LinkedHashMap<String, String> actionLinkedHashMap,String warnSettings, ResultCallBack resultCallBack) {
        try {
            // The same base-2 parse as addTiming applies. A bad repeat string is swallowed by the
            // catch and the callback never fires.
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
        }
    }

    public void getDeviceTimingList(int targetId, int targetType, ResultCallBack<ArrayList<Timing>> resultCallBack) {
        try {
            Call<String> call = RetrofitManager.getInstance().getService().getTimingList(RequestBodyManagerSY.getTimingList(getToken(), targetId, targetType));
            call.enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable t, String response, String desc) {
                    if (t == null) {
                        // The anonymous TypeToken subclass keeps ArrayList<Timing> at runtime, so
                        // Gson builds Timing objects.
                        Type type = new TypeToken<ArrayList<Timing>>() {}.getType();
                        ArrayList<Timing> infoList = new Gson().fromJson(response, type);
                        // With a callback, only the callback gets the list. With a null callback,
                        // the list goes to ListenerManager instead, so passing null refreshes
                        // listeners for targetId.
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess(infoList);
                        } else {
                            ListenerManager.getInstance().onTimingChanged(targetId, infoList);
                        }
                    } else {
                        if (resultCallBack != null) {
                            // With a null callback, errors are dropped and listeners are not told.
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
    // The body builder takes contactWay before context, the reverse of this method's parameter
    // order.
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

    /**
     * callBack must not be null: both branches call it without a check.
     */
    public void getFeedback(ResultCallBack<List<FeedbackBean>> callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().feedList(RequestBodyManagerSY.getFeedList(getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String responseJson, String code) {
                if (t == null) {
                    FeedResult feedResult = new Gson().fromJson(responseJson, new TypeToken<FeedResult>() {
                    }.getType());
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

    public void getQuestionDetail( int id,ResultCallBack<QuestionInfo> callBack) {
        // The id is sent as is, with no range check.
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
        // The top list is always requested with a fixed count of 20.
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
    /**
     * hid is the only input. It is sent through getHomeShareQRCode's body builder to the
     * getHomeList3 service call.
     */
    public void getHomeList(int hid, ResultCallBack<List<HomeModel>> callBack) {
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
                                // The user id is read on the worker thread, at response time and
                                // not at request time.
                                int userId = GoodTimeSmartSDK.getInstance().getUserId();
                                List<HomeModel> infoList = HomeDataManager.getInstance().getHomeModels(responseJson, userId);
                                // onSuccess is handed to Platform's executor, not called on this
                                // worker thread. The device loop below goes on without waiting, so
                                // the callback may run before, during or after the status queries.
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(infoList);
                                    }
                                });
                                // The device list is read only after getHomeModels has returned.
                                List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
                                for (int i = 0; i < deviceList.size(); i++) {
                                    DeviceModel lanDeviceModel = deviceList.get(i);
                                    // Only non-BLE devices whose status is 0 are queried. BLE
                                    // devices and devices with any other status are skipped.
                                    if (!lanDeviceModel.isBleDevice() && lanDeviceModel.getDeviceStatus() == 0) {
                                        LogUtil.e("HttpManager", "getStatus to device " + lanDeviceModel.getDeviceId());
                                        // The reply callback is empty, so any status update has to
                                        // come through another path.
                                        SendManager.getInstance().getStatus(lanDeviceModel.getDeviceId(), 1, new ParseManager.onMsgCallBack() {
                                            @Override
                                            public void callback(String returnMsg, int status) {

                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception in parsing or the loop ends the thread here. If it
                                // happens before onSuccess is posted, the caller gets neither
                                // success nor error.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Only the failure path calls back on the network callback thread. Success
                    // always goes through Platform.
                    callBack.onError(responseJson, code);
                }
            }
        });
    }

}
