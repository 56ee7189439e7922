/*
 * Serves the SDK's common user functions. Feedback, questions, messages, version checks, brands,
 * logs and app settings go straight to HttpManagerSY, while device OTA goes to OTAManager and its
 * listeners are kept in ListenerManager. Its own logic is switchAppEdge, which moves the MQTT
 * connection to an edge device or back to the user's own MQTT info. A switch ends in one of four
 * ways: onMQTTConnected reports success, the 15-second timeout reports ERROR_102 and switches
 * back, missing MQTT info reports ERROR_101, or an exception reports ERROR_109. These paths share
 * the fields below under the instance lock.
 */
package com.dradafen.smart.plugin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.OTAManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonImpl implements ICommon {

    @Override
    public void addFeedback(FeedbackBean feedbackBean, ResultCallBack callback) {
        HttpManagerSY.getInstance().addFeedback(feedbackBean, callback);
    }

    @Override
    public void getFeedbackList(ResultCallBack<List<FeedbackInfo>> callback) {
        HttpManagerSY.getInstance().getFeedbackList(callback);
    }

    @Override
    public void readFeedbackStatus(int[] ids, ResultCallBack callback) {
        HttpManagerSY.getInstance().readFeedbackStatus(ids, callback);
    }

    @Override
    public void solveFeedbackStatus(int feedbackId, int solveStatus, ResultCallBack callback) {
        HttpManagerSY.getInstance().solveFeedbackStatus(feedbackId, solveStatus, callback);
    }

    @Override
    public void getFeedbackDetails(int id, ResultCallBack<FeedbackInfo> callback) {
        HttpManagerSY.getInstance().getFeedbackDetails(id, callback);
    }

    @Override
    public void getQuestionDetail(int id, ResultCallBack<QuestionInfo> callback) {
        HttpManagerSY.getInstance().getQuestionDetail(id, callback);
    }

    @Override
    public void getQuestionTopList(ResultCallBack<QuestionResult> callback) {
        HttpManagerSY.getInstance().getQuestionTopList(callback);
    }

    @Override
    public void getUserMessageList(ArrayList<Integer> messageTypes, int pageIndex, int pageSize, ResultCallBack<MessageResult> callback) {
        HttpManagerSY.getInstance().getUserMessageList(messageTypes, pageIndex, pageSize, callback);
    }

    @Override
    public void userBatchDeleteMessage(int deleteType, List<Long> msgIds, ResultCallBack<MessageResult> callback) {
        HttpManagerSY.getInstance().userBatchDeleteMessage(deleteType, msgIds, callback);
    }

    @Override
    public void userSetIgnoreMessage(int status, ResultCallBack callback) {
        HttpManagerSY.getInstance().userSetIgnoreMessage(status, callback);
    }

    @Override
    public void userGetMessageInfos(ResultCallBack<MessageInfoResult> callback) {
        HttpManagerSY.getInstance().userGetMessageInfos(callback);
    }

    @Override
    public void getAppVersion(String appId, String regionCode, ResultCallBack<AppVersionInfo> callback) {
        HttpManagerSY.getInstance().getAppVersion(appId, regionCode, callback);
    }

    @Override
    public void getHelpList(ResultCallBack<ThirdServiceResult> callback) {
        HttpManagerSY.getInstance().getHelpList(callback);
    }

    @Override
    public void getBrandList(String appId, ResultCallBack<BrandResult> callback) {
        HttpManagerSY.getInstance().getBrandList(appId, callback);
    }

    @Override
    public void getLoggerList(int pageNum, int pageSize, ResultCallBack<LoggerResult> callback) {
        HttpManagerSY.getInstance().getLoggerList(pageNum, pageSize, callback);
    }

    @Override
    public void setAppSetting(Map<String, String> map, ResultCallBack<String> callback) {
        HttpManagerSY.getInstance().setAppSetting(map, callback);
    }

    @Override
    public void getAppSetting(ResultCallBack<String> callback) {
        HttpManagerSY.getInstance().getAppSetting(callback);
    }

    @Override
    public void checkAppVersion(String platformAppId, String version, ResultCallBack<AppVersionInfo> resultCallBack) {
        HttpManagerSY.getInstance().checkAppVersion(platformAppId, version, resultCallBack);
    }

    @Override
    public void checkDeviceVersion(List<Integer> list, ResultCallBack<Map<String, List<UpdateInfoBean>>> callback) {
        HttpManagerSY.getInstance().checkDeviceVersion(list, callback);
    }

    @Override
    public void startDeviceListOTA(List<OTATask> list, ResultCallBack<List<OTATask>> callback) {
        OTAManager.getInstance().startDeviceListOTA(list, callback);
    }

    @Override
    public void cancelDeviceListOTA(List<OTATask> list, ResultCallBack<List<OTATask>> callback) {
        OTAManager.getInstance().cancelDeviceListOTA(list, callback);
    }

    @Override
    public boolean isBleOTARunning() {
        return OTAManager.getInstance().isBleOTARunning();
    }

    @Override
    public void registerDeviceListOTAListener(OnDeviceOTAListener listener) {
        // Listeners are stored in ListenerManager under the OnDeviceOTAListener class key, and the
        // unregister call below removes them under the same key.
        ListenerManager.getInstance().addStatusListener(OnDeviceOTAListener.class, listener);
    }

    @Override
    public void unRegisterDeviceListOTAListener(OnDeviceOTAListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnDeviceOTAListener.class, listener);
    }

    /**
     * Target of the pending switch: true when moving to the edge device and false when returning
     * to the user's MQTT info. The timeout and connect handlers both read it.
     */
    boolean edgeEnable;
    /**
     * Callback of the latest switchAppEdge call. Each call replaces it and nothing clears it, so
     * isCallback decides whether it may still be called.
     */
    ResultCallBack switchEdgeCallback;

    /**
     * Its looper runs the timeout handler; the thread is started in the constructor and is not
     * quit here.
     */
    HandlerThread mHandlerThread = new HandlerThread("common-timeout");
    /**
     * Set by whichever ending path reports first, so the other paths skip the callback; each new
     * switch resets it to false.
     */
    boolean isCallback = false;
    /**
     * Counts switches. Each timeout message carries the count in arg1, so a delayed message left
     * over from an earlier switch no longer matches and does nothing.
     */
    int switchSeq;
    Handler mHandler;
    public CommonImpl() {
        // The thread must be running before getLooper is called, because a HandlerThread that was
        // never started has no looper to give.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Switch timed out: report it and go back to the other MQTT server type
                synchronized (CommonImpl.this) {
                    // The arg1 check drops timeouts from superseded switches, and isCallback drops
                    // a timeout that lost the race to onMQTTConnected.
                    if (switchEdgeCallback != null && !isCallback && msg.arg1 == switchSeq) {
                        switchEdgeCallback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                        isCallback = true;
                        // The XOR flips the flag into the opposite type number: edgeEnable true
                        // gives type 0 and false gives type 1.
                        MqttInfo mqttInfo = GoodTimeSmartSDK.getInstance().getMqttInfoForType(1 ^ (edgeEnable ? 1 : 0));
                        GoodTimeSmartSDK.getInstance().switchMqtt(mqttInfo);
                        SPUtil.put("data_edge_flag_switch", false);
                    }
                }
            }
        };
        // Registered once per instance; every MQTT connection event is checked against the pending
        // switch.
        ListenerManager.getInstance().addStatusListener(OnResourceStatusListener.class, new OnResourceStatusListener() {
            @Override
            public void onMQTTConnected(int serverType) {
                synchronized (CommonImpl.this) {
                // Any connection while a switch is pending completes it. The edge flag changes
                // only when serverType matches the target; otherwise success is still reported and
                // the flag is left as it was.
                if (switchEdgeCallback != null && !isCallback) {
                    if (edgeEnable && serverType == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE) {
                        GoodTimeSmartSDK.getInstance().setEdgeNetworkEnable(true);
                        // Saves the now-connected MQTT info as JSON under the edge-type key.
                        SPUtil.put(Key.getMqttInfoForType(GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE), GsonUtils.getGson().toJson(GoodTimeSmartSDK.getInstance().getCurMqttInfo()));
                    } else if (!edgeEnable && serverType == GoodTimeSmartSDK.MQTT_SERVER_TYPE_CLOUD) {
                        GoodTimeSmartSDK.getInstance().setEdgeNetworkEnable(false);
                    }
                    switchEdgeCallback.onSuccess(null);
                    // Cancels the pending timeout so it cannot also fire ERROR_102.
                    mHandler.removeCallbacksAndMessages(null);
                    SPUtil.put("data_edge_flag_switch", false);
                    isCallback = true;
                }
                }
            }

            @Override
            public void onMQTTDisconnect(int serverType) {
            }
        });
    }


    @Override
    public void switchAppEdge(int edgeId, boolean enable, ResultCallBack resultCallBack) {
        try {
            int seq;
            synchronized (this) {
                // Drops any timeout still queued from a previous switch before the shared fields
                // are overwritten.
                mHandler.removeCallbacksAndMessages(null);
                isCallback = false;
                switchEdgeCallback = resultCallBack;
                edgeEnable = enable;
                // The new count is captured under the lock so the timeout posted below belongs to
                // this call.
                seq = ++switchSeq;
            }
            // Marks a switch as in progress; each ending path writes false again.
            SPUtil.put("data_edge_flag_switch", true);
            MqttInfo mqttInfo = null;
            if (enable) {
                // The edge device's obj string holds its MQTT settings as JSON, and the server
                // type and edge id are then set on the parsed object. A missing device or an
                // unparsable string throws and ends in ERROR_109 below.
                DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(edgeId);
                String mqttdata = deviceForId.getObj();
                mqttInfo = GsonUtils.getGson().fromJson(mqttdata, MqttInfo.class);
                mqttInfo.setServerType(GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE);
                mqttInfo.setEdgeId(edgeId);
            } else {
                mqttInfo = GoodTimeSmartSDK.getInstance().getUserMqttInfo();
            }
            // Without MQTT info no switch happens, and the call fails at once with ERROR_101.
            if (mqttInfo != null) {
                GoodTimeSmartSDK.getInstance().switchMqtt(mqttInfo);
                // Waits 15 * 1000 = 15000 ms for onMQTTConnected, and the message's arg1 carries
                // this call's seq.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(0, seq, 0), 15 * 1000L);
            } else {
                SPUtil.put("data_edge_flag_switch", false);
                mHandler.removeCallbacksAndMessages(null);
                resultCallBack.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
                isCallback = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reports ERROR_109 only if no other path has already answered this switch.
            if (!isCallback) {
                SPUtil.put("data_edge_flag_switch", false);
                resultCallBack.onError(Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
                mHandler.removeCallbacksAndMessages(null);
                isCallback = true;
            }
        }

    }

    @Override
    public boolean isEdgeEnable() {
        return GoodTimeSmartSDK.getInstance().isEdgeNetworkEnable();
    }
}
