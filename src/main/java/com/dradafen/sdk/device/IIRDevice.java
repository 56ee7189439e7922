/*
 * Declares infrared remote handling. initIR takes a key and returns a boolean at once. Other calls
 * list a device's IR virtual devices, supported types, operators by city and codes for given
 * remote ids, and add, update or delete a remote as a VirtualDevice. IR code events go to
 * OnIRStatusListener.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public interface IIRDevice {

    /**
     * The only call in this interface that returns its result directly rather than through a
     * callback.
     */
    boolean initIR(String key);

    void getIRDeviceList(int did, ResultCallBack<List<VirtualDevice>> callBack);

    void getIRSupportList(int type, ResultCallBack<IRSupportResult> callBack);

    void getIROperatorList(int city, ResultCallBack<IptvResult> callBack);

    void getIRCode(List<Integer> remoteIds, int type, ResultCallBack<IRCodeResult> callBack);

    void addIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack);

    void updateIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> callBack);

    void deleteIRRemoteControl(int virtualId, ResultCallBack callBack);

    void getIRRemoteControlIds(int brandID, int deviceType, int spId, int cityId, ResultCallBack callBack);

    void registerIRStatusListener(OnIRStatusListener listener);

    void unRegisterIRStatusListener(OnIRStatusListener listener);
}
