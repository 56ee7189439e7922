/*
 * Declares control of a SIG mesh network: initialising with a Context, connecting, scanning,
 * activating devices into the mesh, sending commands, reading versions, firmware upgrade,
 * switching between stored MeshStorage configurations, and teardown through close and onDestroy.
 * Scan, activation and upgrade report through their own callback interfaces. Most other calls
 * report through ResultCallBack, and connection events go to registered OnSigMeshStatusListener
 * instances. Devices are addressed by an int address, except in startOTA, which takes a mac.
 */
package com.dradafen.sdk.sigmesh;

import android.content.Context;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;

import java.util.List;

public interface ISigMesh {

    void init(Context mContext);

    /**
     * The one-argument form leaves AutoConnectParameters to the implementation; the two-argument
     * form passes them explicitly.
     */
    void autoConnect(boolean update);

    void autoConnect(boolean update, AutoConnectParameters parameters);

    void startScan(ScanParameter scanParameter, MeshDeviceScanCallBack bleDeviceScanCallBack);

    void stopScan();

    void startMeshActivate(List<SigMeshDevice> deviceList, MeshActivateParameter parameter, MeshActivateCallBack callback);

    void stopMeshActivate();

    void deleteDevice(int address, ResultCallBack callBack);

    void deleteDeviceList(List<Integer> meshIdList, ResultCallBack callBack);

    void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack);

    void getVersionInfo(int address, ResultCallBack<String> callBack);

    /**
     * Unlike the version queries around it, returns its answer directly rather than through a
     * callback.
     */
    int getDeviceEleNum(int address);

    void getMcuVersionInfo(int address, ResultCallBack<String> callBack);

    void getBleAttribute(int address, ResultCallBack<String> callBack);

    void startOTA(String mac, byte[] firmwareData, boolean isGateway, boolean isSupportVerify, MeshOTACallBack callBack);

    void getMesh(ResultCallBack<MeshStorage> callBack);

    void switchMesh(MeshStorage meshStorage);

    void switchMesh(MeshStorage meshStorage, boolean isQuery);

    void setPublication(int address, ResultCallBack callBack);

    void setTime(int address, long time, int zoneOffset, ResultCallBack callBack);

    void addTiming(int address, int repeat, String time, int action, ResultCallBack callBack);

    void close();

    void onDestroy();

    String getMeshConnectMac();

    void registerSigMeshStatusListener(OnSigMeshStatusListener listener);

    void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener);
}
