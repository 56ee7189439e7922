/*
 * Declares the main device operations. They cover commands via CmdParameter, status reads and
 * firmware upgrades, plus deletion, sorting, favourites, names and icons. Also included are logs
 * and status records, daylight, custom and DIY scenes, attributes, named functions, mesh and BLE
 * queries, remote-panel bindings, edge devices and device modes. Most calls report through
 * ResultCallBack. The BLE MCU upgrade reports through BleOTACallBack and the BLE-to-gateway move
 * through OnSwitchListener. Device events go to OnDeviceStatusListener objects added and removed
 * with the register pair.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IDevice {

    /**
     * CmdParameter is also the optional last argument of the setFunction and getFunction
     * overloads.
     */
    void control(CmdParameter cmdParameter, ResultCallBack callBack);

    /**
     * The status arrives as a LinkedHashMap of strings, which keeps its keys in insertion order.
     */
    void getStatus(int did, ResultCallBack<LinkedHashMap<String, String>> callBack);

    void deviceOTA(int did, ResultCallBack callBack);

    void deviceMcuOTA(int did, ResultCallBack callBack);

    void deviceBleOTA(int did, ResultCallBack callBack);

    /**
     * Unlike the other upgrade calls this one takes the firmware bytes directly and reports step,
     * progress and error code through BleOTACallBack. stopBleMcuOTA takes no device id.
     */
    void startBleMcuOTA(int did, byte[] data, BleOTACallBack bleOTACallBack);

    void stopBleMcuOTA();

    void syncBluetoothDevice(int did, String version, ResultCallBack callBack);

    void deleteDevice(int did, ResultCallBack callBack);

    void deleteDeviceList(List<Integer> deviceIdList, ResultCallBack callBack);

    /**
     * Same as the overload above plus a forceDelete flag.
     */
    void deleteDeviceList(List<Integer> deviceIdList, boolean forceDelete, ResultCallBack callBack);

    void updateDeviceAndGroupSort(List<SortData> data, ResultCallBack callBack);

    void updateCommonDevice(int did, boolean isCommon, ResultCallBack callBack);

    /**
     * Takes an array of ids with no flag, unlike updateCommonDevice's single id and boolean.
     */
    void updateCommonDeviceList(int[] dids, ResultCallBack callBack);

    void updateDeviceInfo(int did, String name, String icon, ResultCallBack callBack);

    void getDeviceUpgradeInfo(int did, ResultCallBack<UpdateInfoBean> callBack);

    /**
     * Returns a list of UpdateInfoBean where getDeviceUpgradeInfo returns one.
     */
    void getDeviceUpgradeInfoNew(int did, ResultCallBack<List<UpdateInfoBean>> callBack);

    void getDeviceSwitchData(int did, ResultCallBack<LampUseModel> callBack);

    /**
     * Results are paged by pageNum.
     */
    void getDeviceLog(int did, int pageNum, ResultCallBack<LogInfo> callBack);

    void getBluetoothDeviceList(int did, ResultCallBack<BleDeviceResult> callBack);

    void getMcuVersion(int did, ResultCallBack<String> callBack);

    void getGatewayBleOnline(int did, ResultCallBack callBack);

    void setDaylight(int did, DayLight dayLight, ResultCallBack<DayLight> callBack);

    void getDaylight(int did, ResultCallBack<DayLight> callBack);

    void registerDeviceStatusListener(OnDeviceStatusListener listener);

    void unRegisterDeviceStatusListener(OnDeviceStatusListener listener);

    /**
     * Scene data is a map of string keys to arbitrary objects. getCustomScene returns a parsed
     * CustomScene, while getCustomSceneV2 returns a String.
     */
    void setCustomScene(int did, boolean filter, Map<String, Object> data, ResultCallBack callBack);

    void getCustomScene(int did, int scene, ResultCallBack<CustomScene> callBack);

    void getCustomSceneV2(int did, int scene, ResultCallBack<String> callBack);

    void setColorfulLightDIYScene(int did, boolean filter, Map<String, Object> data, ResultCallBack callBack);

    void getColorfulLightDIYScene(int did, int scene, int type, ResultCallBack<String> callBack);

    void getVrvAcInfoList(int did, String addr, ResultCallBack<String> callBack);

    void updateDeviceAttrs(int did, Map<String, String> attrsMap, ResultCallBack resultCallBack);

    /**
     * Same as the overload above with an added int type.
     */
    void updateDeviceAttrs(int did, int type, Map<String, String> attrsMap, ResultCallBack resultCallBack);

    /**
     * A function is named by a string identifier with string parameters. The read variants return
     * a String, and each pair has an overload adding CmdParameter.
     */
    void setFunction(int did, String functionIdent, Map<String, String> data, ResultCallBack callBack);

    void setFunction(int did, String functionIdent, Map<String, String> data, CmdParameter cmdParameter, ResultCallBack callBack);

    void getFunction(int did, String functionIdent, Map<String, String> data, ResultCallBack<String> callBack);

    void getFunction(int did, String functionIdent, Map<String, String> data, CmdParameter cmdParameter, ResultCallBack<String> callBack);

    void getGatewayMesh(int did, ResultCallBack<MeshStorage> callBack);

    void getBleVersion(int did, ResultCallBack<String> callBack);

    void getBleAttribute(int did, ResultCallBack<Integer> callBack);

    /**
     * Filters by a time range given as two longs and a message type, paged by pageNum.
     */
    void getDeviceStatusRecord(int did, int pageNum, long startTime, long endTime, int msgType, ResultCallBack<StatusInfo> callBack);

    void getDeviceConfigList(String version, String configType, String pid, ResultCallBack<ConfigInfo> callBack);

    void switchEdgeDevice(int edgeId, int[] dids, ResultCallBack callBack);

    void getEdgeDeviceList(int edgeId, ResultCallBack callBack);

    /**
     * Binds several ids of one bindType to a device; getBindDeviceOrGroup reads them back by did.
     */
    void bindDeviceOrGroup(int[] bindIds, int bindType, String pid, int did, ResultCallBack callBack);

    void setDeviceMode(List<DeviceMode> deviceModes, ResultCallBack callBack);

    void getDeviceMode(int hid, ResultCallBack<List<DeviceMode>> callBack);

    void getDeviceStatusRecordCount(List<DeviceQuery> queries, ResultCallBack<List<DeviceStatusCount>> callBack);

    void setRemotePanelBindList(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack);

    void getRemotePanelBindList(int did, ResultCallBack<List<RemoteBind>> callBack);

    /**
     * The V2 pair has the same signatures as the first pair.
     */
    void setRemotePanelBindListV2(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack);

    void getRemotePanelBindListV2(int did, ResultCallBack<List<RemoteBind>> callBack);

    /**
     * Reports through OnSwitchListener's step, success and failure calls instead of a
     * ResultCallBack.
     */
    void switchBleToGateway(SwitchTask switchTask, OnSwitchListener listener);

    void getBindDeviceOrGroup(int did, ResultCallBack callBack);
}
