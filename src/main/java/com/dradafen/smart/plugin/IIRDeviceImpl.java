/*
 * Exposes the infrared remote features of IIRDevice by forwarding each call to a shared singleton.
 * Setup goes to KookongSDK, and data requests and remote-control edits go to HttpManagerSY with
 * the caller's callback. Status listeners go to ListenerManager. The class keeps no state of its
 * own between calls.
 */
package com.dradafen.smart.plugin;

import com.hzy.tvmao.KookongSDK;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.IIRDevice;
import com.dradafen.sdk.device.OnIRStatusListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.List;

public class IIRDeviceImpl implements IIRDevice {

    private static final String TAG = "IIRDeviceImpl";

    @Override
    public boolean initIR(String key) {
        // Initialises KookongSDK with the SDK-wide Application context and the given key, and
        // returns its success flag unchanged; nothing is cached, so each call runs the init again.
        return KookongSDK.init(GoodTimeSmartSDK.getApplication(), key);
    }

    @Override
    public void getIRDeviceList(int did, ResultCallBack<List<VirtualDevice>> callBack) {
        // Results arrive through callBack rather than a return value, and the same holds for every
        // HttpManagerSY call in this class.
        HttpManagerSY.getInstance().getIRDeviceList(did, callBack);
    }

    @Override
    public void getIRSupportList(int type, ResultCallBack<IRSupportResult> callBack) {
        HttpManagerSY.getInstance().getIRSupportList(type, callBack);
    }

    @Override
    public void getIROperatorList(int city, ResultCallBack<IptvResult> callBack) {
        HttpManagerSY.getInstance().getIROperatorList(city, callBack);
    }

    @Override
    public void getIRCode(List<Integer> remoteIds, int type, ResultCallBack<IRCodeResult> callBack) {
        // The remote id list and type are passed through as given, so an empty list is sent as it
        // is.
        HttpManagerSY.getInstance().getIRCode(remoteIds, type, callBack);
    }


    @Override
    public void addIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack) {
        HttpManagerSY.getInstance().addIRRemoteControl(device, callBack);
    }

    @Override
    public void updateIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack) {
        HttpManagerSY.getInstance().updateIRRemoteControl(device, callBack);
    }

    @Override
    public void deleteIRRemoteControl(int virtualId, ResultCallBack callBack) {
        // The callback is a raw ResultCallBack, so the success payload type is not checked at
        // compile time.
        HttpManagerSY.getInstance().deleteIRRemoteControl(virtualId, callBack);
    }

    @Override
    public void getIRRemoteControlIds(int brandID, int deviceType, int spId, int cityId, ResultCallBack callBack) {
        HttpManagerSY.getInstance().getIRRemoteControlIds(brandID, deviceType, spId, cityId, callBack);
    }

    @Override
    public void registerIRStatusListener(OnIRStatusListener listener) {
        // Listeners are grouped under the OnIRStatusListener class key, so removal below must use
        // the same key and listener instance.
        ListenerManager.getInstance().addStatusListener(OnIRStatusListener.class, listener);
    }

    @Override
    public void unRegisterIRStatusListener(OnIRStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnIRStatusListener.class, listener);
    }
}
