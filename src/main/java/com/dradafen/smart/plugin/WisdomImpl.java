/*
 * Serves IWisdom mostly by passing calls to the HttpManagerSY singleton and listener calls to
 * ListenerManager under their listener class keys. executeWisdom is the one method with its own
 * logic: on a pooled SDK thread it builds a payload with JsonBaseDevice.event for the wisdom's own
 * wid and for each bound wid, then publishes each payload over MQTT once and broadcasts it over
 * UDP sendCount times. The request methods have no try block, so their exceptions reach the
 * caller, whereas anything thrown inside executeWisdom's worker is caught and printed.
 */
package com.dradafen.smart.plugin;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.device.JsonBaseDevice;
import com.dradafen.smart.manager.home.socket.UdpClient;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WisdomImpl implements IWisdom {

    /**
     * Round count for executeWisdom's send loop; it is not final and is read by the loop
     * condition, so a changed value applies to any run that reads it afterwards.
     */
    int sendCount = 3;
    private static final String TAG = "WisdomImpl";

    @Override
    public void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack) {
        HttpManagerSY.getInstance().addWisdom(wisdomModel, callBack);
    }

    @Override
    public void deleteWisdom(long wid, ResultCallBack callBack) {
        HttpManagerSY.getInstance().deleteWisdom(wid, callBack);
    }

    @Override
    public void getWisdomList(QueryWisdomParameter queryWisdomParameter, ResultCallBack<List<WisdomModel>> callBack) {
        HttpManagerSY.getInstance().getWisdomList(queryWisdomParameter, callBack);
    }

    @Override
    public void getAutoGroupDeviceList(long mGroupId, int pageNo, ResultCallBack<List<WisdomImplement>> callBack) {
        HttpManagerSY.getInstance().getAutoGroupDeviceList(mGroupId, pageNo, callBack);
    }

    @Override
    public void switchWisdom(long wid, boolean status, ResultCallBack callBack) {
        HttpManagerSY.getInstance().switchWisdom(wid, status, callBack);
    }

    @Override
    public void updateWisdom(WisdomModel wisdomModel, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateWisdom(wisdomModel, callBack);
    }

    @Override
    public void updateWisdomName(long wid, String wisdomName, ResultCallBack callBack) {
        // The name change is sent through the updateWisdomInfo request.
        HttpManagerSY.getInstance().updateWisdomInfo(wid, wisdomName, callBack);
    }

    @Override
    public void updateWisdomSupportHomePage(long wid, String wisdomName, int isOnHome, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateWisdomSupportHomePage(wid, wisdomName, isOnHome, callBack);
    }

    @Override
    public void executeWisdom(WisdomModel wisdomModel) {
        // executeWisdom takes no callback, so a null model is only logged and nothing is sent.
        if(wisdomModel == null) {
            LogUtil.e(TAG,"executeWisdom: wisdomModel为null");
            return;
        }
        // The work runs on the SDK's cached thread pool because it sleeps between packets;
        // executeWisdom itself returns at once.
        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null getWisdom() throws here and lands in the outer catch, so nothing is
                    // sent.
                    String wids = wisdomModel.getWisdom().getBindWids();
                    long[] widArray;
                    Map<Long, String> action = new HashMap<>();
                    // TextUtils.isEmpty is true for both null and an empty string, so a wisdom
                    // without bindings sends only its own wid.
                    if (TextUtils.isEmpty(wids)) {
                        widArray = new long[]{wisdomModel.getWisdom().getWid()};
                        String big = JsonBaseDevice.event(widArray[0], wisdomModel.getWisdom().getUserId());
                        action.put(widArray[0], big);
                    } else {
                        // Example: wid 5 with bindWids "7,9" gives widArray [5, 7, 9] and three
                        // map entries. A trailing comma is dropped by split, but an empty or
                        // spaced part such as "7,,9" or "7, 9" makes parseLong throw, ending the
                        // run before any send, since all parsing finishes before the send loop.
                        String[] split = wids.split(",");
                        widArray = new long[split.length + 1];
                        widArray[0] = wisdomModel.getWisdom().getWid();
                        String big = JsonBaseDevice.event(widArray[0], wisdomModel.getWisdom().getUserId());
                        // The map is keyed by wid, so a bound wid equal to the main wid overwrites
                        // this entry, yet widArray still lists it twice and it is sent twice per
                        // round.
                        action.put(widArray[0], big);
                        for (int i = 0; i < split.length; i++) {
                            widArray[i + 1] = Long.parseLong(split[i]);
                            String small = JsonBaseDevice.event(widArray[i + 1], wisdomModel.getWisdom().getUserId());
                            action.put(widArray[i + 1], small);
                        }
                    }
                    // MQTT is published once; the UDP broadcast is repeated sendCount times
                    for (int i = 0; i < sendCount; i++) {
                        for (long aLong : widArray) {
                            String body = action.get(aLong);
                            // A null or empty payload is skipped, but the sleep below still runs
                            // for it.
                            if (!TextUtils.isEmpty(body)) {
                                if (i == 0) {
                                    MQTTManager.getInstance().publishAuto(aLong, body);
                                }
                                // A fresh UdpClient is used per packet. It sends to port 13860 on
                                // the LAN broadcast address (BuildConfig), so packets stay on the
                                // local network. With 3 rounds and 3 wids this gives 3 MQTT publishes, 9
                                // packets and about 900 ms of sleeps.
                                UdpClient udpClient = new UdpClient(0);
                                // The payload is encoded with the platform default charset, once
                                // for the data and again for its length.
                                udpClient.send(13860, com.dradafen.sdk.BuildConfig.LAN_BROADCAST_ADDRESS, body.getBytes(), body.getBytes().length);
                            }
                            try {
                                // This pause follows every wid, skipped ones included, spacing the
                                // sends 100 ms apart.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // Catching the InterruptedException clears the thread's interrupt
                                // flag, and the loop carries on with the next wid.
                                e.printStackTrace();
                            }
                        }
                    }
                }catch (Exception e){
                    // Any other exception, such as a NumberFormatException from parsing or a
                    // failure inside a send, ends the whole run; packets already sent stay sent.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void registerWisdomStatusListener(OnWisdomStatusListener listener) {
        // Wisdom status and wisdom timing status listeners use separate class keys, so each must
        // be removed through its own unRegister method.
        ListenerManager.getInstance().addStatusListener(OnWisdomStatusListener.class,listener);
    }

    @Override
    public void unRegisterWisdomStatusListener(OnWisdomStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnWisdomStatusListener.class,listener);
    }

    @Override
    public void getWisdomTimingList(int wId, ResultCallBack<List<WisdomTimeInfo>> callBack) {
        HttpManagerSY.getInstance().getWisdomTimingList(wId, callBack);
    }

    @Override
    public void addWisdomTiming(int wid, int repeat, String executeTime, ResultCallBack<String> callBack) {
        // Timings are added by wid, but update, delete and status changes address them by wtId.
        HttpManagerSY.getInstance().addWisdomTiming(wid, repeat, executeTime, callBack);
    }

    @Override
    public void updateWisdomTiming(int wtId, int repeat, String executeTime, ResultCallBack<Boolean> callBack) {
        HttpManagerSY.getInstance().updateWisdomTiming(wtId, repeat, executeTime, callBack);
    }

    @Override
    public void deleteWisdomTiming(int wtId, ResultCallBack<Boolean> callBack) {
        HttpManagerSY.getInstance().deleteWisdomTiming(wtId, callBack);

    }

    @Override
    public void changeWisdomTimingStatus(int wtId, int status, ResultCallBack<Boolean> callBack) {
        HttpManagerSY.getInstance().changeWisdomTimingStatus(wtId, status, callBack);
    }

    @Override
    public void addMeshWisdom(AutoMesh autoModel, ResultCallBack callBack) {
        // Mesh automations have their own add and list requests; the list takes only modelType.
        HttpManagerSY.getInstance().addMeshWisdom(autoModel, callBack);
    }

    @Override
    public void getMeshWisdomList(int modelType, ResultCallBack<List<AutoMesh>> callBack) {
        HttpManagerSY.getInstance().getMeshWisdomList(modelType, callBack);
    }

    @Override
    public void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener listener) {
        ListenerManager.getInstance().addStatusListener(OnWisdomTimingStatusListener.class,listener);
    }

    @Override
    public void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnWisdomTimingStatusListener.class,listener);
    }
}
