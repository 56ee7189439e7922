/*
 * Implements the IDevice operations in two ways: some send commands to a device through
 * SendManager, and others pass requests straight to HttpManagerSY with the caller's callback.
 * Command replies come back to a ParseManager.onMsgCallBack as a message string and an int code.
 * Code -1 is success, 0 maps to ERROR_103, and any other code becomes an error built by
 * Error.getError. Several methods also read or update the cached DeviceModel held by
 * DeviceDataManager, so the cache and the server stay in step. The one BleOTA instance is created
 * in the constructor and is shared by startBleMcuOTA and stopBleMcuOTA.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.device.OnSwitchListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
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
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.SwitchGatewayManager;
import com.dradafen.smart.manager.ble.BleOTA;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from mBleOTA, the class keeps no state of its own. The device cache, listeners, transport
 * and server access all live in the singleton managers it calls, so separate instances share them.
 */
public class DeviceImpl implements IDevice {


    private final static String TAG = "DeviceImpl";

    /**
     * Both startBleMcuOTA and stopBleMcuOTA act on this one updater, so a stop call reaches the
     * update started through the same DeviceImpl instance.
     */
    BleOTA mBleOTA;


    /**
     * The updater is initialised with GoodTimeSmartSDK.getApplication(), so the SDK application
     * must already be available when this object is constructed.
     */
    public DeviceImpl() {
        mBleOTA = new BleOTA();
        mBleOTA.init(GoodTimeSmartSDK.getApplication());
    }

    @Override
    public void control(CmdParameter cmdParameter, final ResultCallBack callBack) {
        // The CmdParameter is forwarded unchanged. On success the raw reply text is handed to
        // onSuccess without any parsing.
        SendManager.getInstance().control(cmdParameter, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                // With a null callback the command is still sent, but the reply is dropped here.
                if (callBack == null) {
                    return;
                }
                // This mapping is repeated by every command method below. Code -1 means success.
                // Code 0 reports ERROR_103 with its own code string and hint. Any other code is
                // turned into a string and paired with the hint Error.getError returns for it. For
                // example, code 5 gives onError("5", Error.getError(5).getHint()).
                if (code == -1 && callBack != null) {
                    callBack.onSuccess(msg);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getStatus(final int did, final ResultCallBack<LinkedHashMap<String, String>> callBack) {
        // The reply text is not parsed here. On success the result is the attribute map of the
        // DeviceModel cached for did, looked up after the reply arrives.
        SendManager.getInstance().getStatus(did, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (code == -1) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                    callBack.onSuccess(deviceModel.getDeviceAttrs());
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void deviceOTA(int did, final ResultCallBack callBack) {
        // The three OTA triggers (whole device, MCU, BLE) only make a server request through
        // HttpManagerSY. The caller's callback receives the server result directly.
        HttpManagerSY.getInstance().deviceOTA(did, callBack);
    }

    @Override
    public void deviceMcuOTA(int did, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateDeviceMcu(did, callBack);
    }

    @Override
    public void deviceBleOTA(int did, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateDeviceBle(did, callBack);
    }

    @Override
    public void startBleMcuOTA(int did, byte[] data, BleOTACallBack bleOTACallBack) {


        // A did with no cached model ends at once with onFail(0), and no connection or transfer is
        // started.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel == null) {
            bleOTACallBack.onFail(0);
            return;
        }
        // The SIG mesh connection is closed before the update begins. The updater then addresses
        // the device by its handle MAC, not by the MAC that getGatewayMesh puts into mesh nodes.
        SYSdk.getSigMeshInstance().close();
        String mac = deviceModel.getHandleDeviceMac();

        // The wrapper passes every BleOTA event through to the caller unchanged: the new version
        // on success, the progress value on failure, and each progress update.
        mBleOTA.startOTA(mac, data, new BleOTACallBack() {
            @Override
            public void onSuccess(int newVersion) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                deviceModel.getBleMcuVersion();
                bleOTACallBack.onSuccess(newVersion);


            }

            @Override
            public void onFail(int progress) {
                bleOTACallBack.onFail(progress);

            }

            @Override
            public void onProgress(int progress) {
                bleOTACallBack.onProgress(progress);
            }
        });
    }

    @Override
    public void stopBleMcuOTA() {
        // Stops whatever update the shared mBleOTA is running. It has no did argument, so it
        // cannot tell one device's update from another.
        mBleOTA.stopOTA();
    }

    @Override
    public void syncBluetoothDevice(int did, String version, ResultCallBack callBack) {
        // Reports a version string for did to the server. The local DeviceModel is not changed
        // here.
        HttpManagerSY.getInstance().syncBleVersion(did, version, callBack);
    }

    @Override
    public void deleteDevice(final int did, final ResultCallBack callBack) {
        // Deletion takes one of three paths, depending on the cached model. Illegal or local
        // devices are only removed from the cache. Mesh devices are removed on the server, then
        // from the mesh, then from the cache. All other devices are removed only on the server. An
        // unknown did fails with ERROR_101.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel == null) {
            callBack.onError(Error.ERROR_101.getCodeStr(), "device no existence");
            return;
        }
        // Illegal or local devices never reach the server. The cache entry is removed and success
        // is reported with null data.
        if (deviceModel.isIllegalDevice() || deviceModel.isLocalDevice()) {
            LogUtil.d("HttpManager", "deleteDevice() called with: isIllegalDevice = [" + deviceModel.isIllegalDevice() + "], isLocalDevice = [" + deviceModel.isLocalDevice() + "]");
            DeviceDataManager.getInstance().deleteDevice(did);
            callBack.onSuccess(null);
            return;
        }
        // In the mesh path the server must accept the deletion first. Only then is the node
        // removed from the SIG mesh, using the local did as its mesh address.
        if (deviceModel.isMeshDevice()) {
            HttpManagerSY.getInstance().deleteDevice(did, new ResultCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // The local did identifies the node inside the mesh. getGatewayMesh formats
                    // the same value as the node's unicast address.
                    SYSdk.getSigMeshInstance().deleteDevice(deviceModel.getLocaDid(), new ResultCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            DeviceDataManager.getInstance().deleteDevice(did);
                            callBack.onSuccess(null);
                        }

                        // Removal from the mesh failed after the server had already deleted the
                        // device. The caller is still told success, and this path leaves the
                        // cached model in place.
                        @Override
                        public void onError(String code, String error) {
                            callBack.onSuccess(null);
                        }
                    });
                }

                // If the server refuses, nothing is removed from the mesh or the cache, and the
                // server's code and message are passed on.
                @Override
                public void onError(String code, String error) {
                    callBack.onError(code, error);
                }
            });
        } else {
            // A non-mesh, non-local device is deleted only on the server. The cache is not touched
            // on this path.
            HttpManagerSY.getInstance().deleteDevice(did, new ResultCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {

                    // If the deleted device is the current MQTT edge, edge networking is switched
                    // off. The cloud MQTT settings are then read back from the JSON stored in
                    // SPUtil under the cloud key, and the connection is switched to them.
                    if (GoodTimeSmartSDK.getInstance().getMqttEdge() == did) {
                        GoodTimeSmartSDK.getInstance().setEdgeNetworkEnable(false);
                        MqttInfo mqttInfo = GsonUtils.getGson().fromJson((String) SPUtil.get(Key.getMqttInfoForType(GoodTimeSmartSDK.MQTT_SERVER_TYPE_CLOUD), ""), MqttInfo.class);
                        GoodTimeSmartSDK.getInstance().switchMqtt(mqttInfo);
                    }
                    // Only this path passes the server's response data to the caller. The other
                    // success paths pass null.
                    callBack.onSuccess(data);
                }

                @Override
                public void onError(String code, String error) {
                    callBack.onError(code, error);
                }
            });
        }

    }

    @Override
    public void deleteDeviceList(List<Integer> deviceIdList, ResultCallBack callBack) {
        // Batch deletion is left entirely to the server, so the local cache and the mesh are not
        // updated here.
        HttpManagerSY.getInstance().deleteDeviceList(deviceIdList, callBack);
    }

    @Override
    public void deleteDeviceList(List<Integer> deviceIdList, boolean forceDelete, ResultCallBack callBack) {
        // The V2 batch call also forwards the forceDelete flag to the server request.
        HttpManagerSY.getInstance().deleteDeviceListV2(deviceIdList, forceDelete, callBack);
    }

    @Override
    public void updateDeviceAndGroupSort(List<SortData> data, ResultCallBack callBack) {
        // Sends the new ordering of devices and groups to the server as given. No sorting or
        // checks happen locally.
        HttpManagerSY.getInstance().updateDeviceAndGroupSort(data, callBack);
    }

    @Override
    public void updateCommonDevice(int did, boolean isCommon, ResultCallBack callBack) {
        // Marks one device as common or not. updateCommonDeviceList below sends an array of dids
        // instead.
        HttpManagerSY.getInstance().updateCommonDevice(did, isCommon, callBack);
    }

    @Override
    public void updateCommonDeviceList(int[] dids, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateCommonDeviceList(dids, callBack);
    }

    @Override
    public void updateDeviceInfo(int did, String name, String icon, ResultCallBack callBack) {
        // Name and icon are sent together in one server request for did.
        HttpManagerSY.getInstance().updateDeviceInfo(did, name, icon, callBack);
    }


    @Override
    public void getDeviceUpgradeInfo(int did, ResultCallBack<UpdateInfoBean> callBack) {
        // Returns a single UpdateInfoBean. getDeviceUpgradeInfoNew returns a list of them for the
        // same did.
        HttpManagerSY.getInstance().getDeviceUpgradeInfo(did, callBack);
    }


    @Override
    public void getDeviceUpgradeInfoNew(int did, ResultCallBack<List<UpdateInfoBean>> callBack) {
        HttpManagerSY.getInstance().getDeviceUpgradeInfoNew(did, callBack);
    }

    @Override
    public void getDeviceSwitchData(int did, ResultCallBack<LampUseModel> callBack) {
        HttpManagerSY.getInstance().getDeviceSwitchData(did, callBack);
    }

    @Override
    public void getDeviceLog(int did, int pageNum, ResultCallBack<LogInfo> callBack) {
        // pageNum goes to the server unchanged. Paging rules such as the first page number come
        // from the server.
        HttpManagerSY.getInstance().getDeviceLog(did, pageNum, callBack);
    }

    @Override
    public void getBluetoothDeviceList(int did, ResultCallBack<BleDeviceResult> callBack) {
        HttpManagerSY.getInstance().getBluetoothDeviceList(did, callBack);
    }


    @Override
    public void getMcuVersion(int did, final ResultCallBack<String> callBack) {
        // On success the reply is parsed with JsonDataParse. Its body is taken, and the mcuVersion
        // field is returned as a string.
        SendManager.getInstance().getMcuInfo(did, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    JSONObject jsonObject = JsonDataParse.getObject(msg);
                    JSONObject body = JsonDataParse.parseBody(jsonObject);
                    String mcuVersion = JsonDataParse.parseString("mcuVersion", body);
                    callBack.onSuccess(mcuVersion);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getGatewayBleOnline(int did, ResultCallBack callBack) {

        // The raw reply text is returned on success, like control. Callers must parse it
        // themselves.
        SendManager.getInstance().queryGatewayBleOnline(did, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    callBack.onSuccess(msg);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }

            }
        });

    }

    @Override
    public void setDaylight(int did, final DayLight dayLight, final ResultCallBack<DayLight> callBack) {

        // The caller's DayLight object is changed in place: its rtcDevice is set from the reply
        // body, and that same object is returned. If rtcDevice is missing, the exception is
        // printed, rtcDevice is set to an empty string, and success is still reported.
        SendManager.getInstance().setDaylight(did, dayLight, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    JSONObject jsonObject = JsonDataParse.getObject(msg);

                    JSONObject body = JsonDataParse.parseBody(jsonObject);
                    String rtcDevice = "";
                    try {
                        rtcDevice = body.getString("rtcDevice");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dayLight.setRtcDevice(rtcDevice);

                    callBack.onSuccess(dayLight);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }

            }
        });

    }

    @Override
    public void getDaylight(final int did, final ResultCallBack<DayLight> callBack) {
        SendManager.getInstance().getDaylight(did, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    // The whole reply text is handed to JsonDataParse.parseDayLight, which builds
                    // a new DayLight object.
                    DayLight dayLight = JsonDataParse.parseDayLight(msg);
                    callBack.onSuccess(dayLight);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }

            }
        });
    }


    @Override
    public void registerDeviceStatusListener(OnDeviceStatusListener listener) {

        // Listeners are stored in ListenerManager under the OnDeviceStatusListener class key. They
        // therefore receive status events shared across the SDK, not just events from this
        // instance.
        ListenerManager.getInstance().addStatusListener(OnDeviceStatusListener.class, listener);
    }

    @Override
    public void unRegisterDeviceStatusListener(OnDeviceStatusListener listener) {

        // To remove a listener, pass the same instance that was registered under the same class
        // key.
        ListenerManager.getInstance().removeStatusListener(OnDeviceStatusListener.class, listener);
    }

    @Override
    public void setCustomScene(int did, boolean filter, Map<String, Object> data, final ResultCallBack callBack) {
        // The command targets did with destination type 0 and a timeout of 7000. The caller
        // decides the filter flag.
        CmdParameter cmdParameter = new CmdParameter.Builder()
                .setDestType(0)
                .setFilter(filter)
                .setDestId(did)
                .setTimeout(7000)
                .create();

        SendManager.getInstance().setCustomScene(cmdParameter, data, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    // Success carries no data. The scene is not read back after it is set.
                    callBack.onSuccess(null);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getCustomScene(int did, int scene, final ResultCallBack<CustomScene> callBack) {
        SendManager.getInstance().getCustomScene(did, scene, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    try {
                        // The reply body must contain a parmMaps object. Gson maps it onto
                        // CustomScene. Any failure, such as bad JSON, a missing body field or a
                        // mapping error, becomes ERROR_103.
                        CustomScene customScene = null;
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject parmMaps = JsonDataParse.parseBody(jsonObject).getJSONObject("parmMaps");
                        String json = parmMaps.toString();
                        customScene = GsonUtils.getGson().fromJson(json, CustomScene.class);
                        LogUtil.i(TAG, "getCustomScene json=" + json + " customScene=[" + customScene + "]");
                        callBack.onSuccess(customScene);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getCustomSceneV2(int did, int scene, final ResultCallBack<String> callBack) {
        // This sends the same request as getCustomScene, but returns the parmMaps object as JSON
        // text instead of mapping it to CustomScene.
        SendManager.getInstance().getCustomScene(did, scene, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject parmMaps = JsonDataParse.parseBody(jsonObject).getJSONObject("parmMaps");
                        String json = parmMaps.toString();
                        LogUtil.i(TAG, "getCustomScene json=" + json);
                        callBack.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }


    @Override
    public void setColorfulLightDIYScene(int did, boolean filter, Map<String, Object> data, final ResultCallBack callBack) {
        // Uses the same command settings as setCustomScene: destination type 0, destId did, the
        // caller's filter flag and a timeout of 7000.
        CmdParameter cmdParameter = new CmdParameter.Builder()
                .setDestType(0)
                .setFilter(filter)
                .setDestId(did)
                .setTimeout(7000)
                .create();

        SendManager.getInstance().setColorfulLightDIYScene(0, cmdParameter, data, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    callBack.onSuccess(null);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getColorfulLightDIYScene(int did, int scene, int type, final ResultCallBack<String> callBack) {

        // Unlike the scene getters above, parmMaps is read here with JsonDataParse.parseString, so
        // the caller receives it as a string.
        SendManager.getInstance().getColorfulLightDIYScene(did, scene, type, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);

                        JSONObject body = JsonDataParse.parseBody(jsonObject);
                        String parmMaps = JsonDataParse.parseString("parmMaps", body);

                        LogUtil.i(TAG, "getColorfulLightDIYScene json=" + parmMaps);
                        callBack.onSuccess(parmMaps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });

    }

    @Override
    public void getVrvAcInfoList(int did, String addr, final ResultCallBack<String> callBack) {
        // addr is passed to SendManager along with did. On success the body's parmMaps object is
        // returned as JSON text, and any parse failure becomes ERROR_103.
        SendManager.getInstance().getVrvAcInfoList(did, addr, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject parmMaps = JsonDataParse.parseBody(jsonObject).getJSONObject("parmMaps");
                        String json = parmMaps.toString();
                        LogUtil.i(TAG, "getVrvAcInfoList json=" + json);
                        callBack.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void updateDeviceAttrs(int did, Map<String, String> attrsMap, ResultCallBack resultCallBack) {
        // The overload without a type sends type 0. It is the same as calling the four-argument
        // version with 0.
        HttpManagerSY.getInstance().updateDeviceAttrs(did, 0, attrsMap, resultCallBack);
    }

    @Override
    public void updateDeviceAttrs(int did, int type, Map<String, String> attrsMap, ResultCallBack resultCallBack) {
        HttpManagerSY.getInstance().updateDeviceAttrs(did, type, attrsMap, resultCallBack);
    }

    @Override
    public void setFunction(int did, String functionIdent, Map<String, String> data, ResultCallBack callBack) {
        // Default command settings: destId did, filter off, and all other CmdParameter fields left
        // at their builder defaults.
        CmdParameter.Builder builder = new CmdParameter.Builder().setDestId(did).setFilter(false);
        setFunction(did, functionIdent, data, builder.create(), callBack);

    }

    @Override
    public void setFunction(int did, String functionIdent, Map<String, String> data, CmdParameter cmdParameter, final ResultCallBack callBack) {
        // Success carries null. The function's new state is not returned.
        SendManager.getInstance().setFunction(did, functionIdent, data, cmdParameter, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1 && callBack != null) {
                    callBack.onSuccess(null);
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }

            }
        });
    }

    @Override
    public void getFunction(int did, String functionIdent, Map<String, String> data, ResultCallBack<String> callBack) {
        // Builds the same defaults as setFunction's short overload: destId did with filter off.
        CmdParameter.Builder builder = new CmdParameter.Builder().setDestId(did).setFilter(false);
        getFunction(did, functionIdent, data, builder.create(), callBack);
    }

    @Override
    public void getFunction(int did, String functionIdent, Map<String, String> data, CmdParameter cmdParameter, final ResultCallBack<String> callBack) {
        SendManager.getInstance().getFunction(did, functionIdent, data, cmdParameter, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1 && callBack != null) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        // The result is the body's functionMaps object as JSON text. A missing
                        // object or bad JSON becomes ERROR_103.
                        JSONObject parmObject = JsonDataParse.parseBody(json).getJSONObject("functionMaps");
                        callBack.onSuccess(parmObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }

            }
        });
    }

    @Override
    public void getGatewayMesh(int did, final ResultCallBack<MeshStorage> callBack) {
        // An unknown did fails with ERROR_101 before anything is sent.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);

        if (deviceModel == null) {
            callBack.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        // The query goes to the device's main device id, not to did itself, so the reply describes
        // that gateway's mesh.
        int gatewayId = deviceModel.getMainDeviceId();

        SendManager.getInstance().getGatewayMesh(gatewayId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1 && callBack != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject body = JsonDataParse.parseBody(jsonObject);
                        // The reply body must hold netKey, appKey, ivIndex and unicastAddress. If
                        // any is missing, getString or getInt throws, the exception is printed,
                        // and the callback receives an error.
                        String netKey = body.getString("netKey");
                        String appKey = body.getString("appKey");

                        String ivIndex = body.getString("ivIndex");
                        int unicastAddress = body.getInt("unicastAddress");
                        // The node list holds only the requested device, built from its cached
                        // model and not from the gateway reply.
                        List<MeshStorage.Node> mNodes = new ArrayList<>();
                        MeshStorage.Node node = new MeshStorage.Node();
                        node.macAddress = deviceModel.getDeviceMac();
                        // The local did is written as four upper-case hex digits, padded with
                        // zeros. For example, a local did of 26 becomes "001A".
                        node.unicastAddress = String.format("%04X", deviceModel.getLocaDid());
                        node.deviceKey = "00000000000000000000000000000000";
                        mNodes.add(node);
                        // MeshStorageService builds the MeshStorage from the gateway's app key,
                        // net key, IV index and unicast address, together with the one-node list.
                        MeshStorage meshStorage = MeshStorageService.getInstance().meshToJson2(appKey, netKey, ivIndex, unicastAddress, mNodes);
                        callBack.onSuccess(meshStorage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getBleVersion(int did, final ResultCallBack<String> callBack) {
        // Each field in the reply is optional. A missing bleVersion or mcuVersion stays null, and
        // a missing bleAttribute stays 0.
        SendManager.getInstance().getBleVersion(did, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject body = JsonDataParse.parseBody(jsonObject);
                        String bleVersion = null;
                        String bleMcuVersion = null;
                        int bleAttribute = 0;
                        if (body.has("bleVersion")) {
                            bleVersion = body.getString("bleVersion");

                        }
                        if (body.has("mcuVersion")) {

                            bleMcuVersion = body.getString("mcuVersion");
                        }
                        if (body.has("bleAttribute")) {
                            bleAttribute = body.getInt("bleAttribute");
                        }
                        // The result joins the versions that are present, separated by a comma.
                        // For example, "1.2" and "3.4" give "1.2,3.4"; only "1.2" gives "1.2";
                        // neither gives an empty string.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (null != bleVersion) {
                            stringBuilder.append(bleVersion);
                        }

                        if (null != bleMcuVersion) {
                            if (null != bleVersion) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(bleMcuVersion);
                        }

                        LogUtil.i(TAG, stringBuilder.toString());

                        // If the device is cached, all three values are written to its model,
                        // including nulls or 0 for missing fields, and then sent to the server.
                        // The sync result is ignored, and the caller gets success whatever it
                        // turns out to be.
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                        if (null != deviceModel) {
                            deviceModel.setDeviceVersion(bleVersion);
                            deviceModel.setBleMcuVersion(bleMcuVersion);
                            deviceModel.setBleAttribute(bleAttribute);
                            HttpManagerSY.getInstance().syncBleInfo(deviceModel.getDeviceId(), bleVersion, bleMcuVersion, bleAttribute, new ResultCallBack<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onError(String code, String error) {
                                }
                            });
                        }


                        callBack.onSuccess(stringBuilder.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getBleAttribute(int did, final ResultCallBack<Integer> callBack) {
        // On success the attribute is read from the reply body and returned as an Integer.
        SendManager.getInstance().getBleAttr(did, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {
                if (callBack == null) {
                    return;
                }
                if (code == -1) {
                    int bleAttribute = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject body = JsonDataParse.parseBody(jsonObject);
                        // If the body has no bleAttribute, getInt throws, the exception is
                        // printed, and the callback receives an error.
                        bleAttribute = body.getInt("bleAttribute");
                        LogUtil.i(TAG, "getBleAttribute bleAttribute=" + bleAttribute);
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                        if (deviceModel == null) {
                            return;
                        }
                        // The server is updated only when the value differs from the cached one,
                        // so repeated reads of the same attribute send no extra requests. The sync
                        // result is ignored.
                        if (deviceModel.getBleAttribute() != bleAttribute) {
                            deviceModel.setBleAttribute(bleAttribute);
                            HttpManagerSY.getInstance().syncBleAttribute(deviceModel.getDeviceId(), bleAttribute, new ResultCallBack<Object>() {
                                @Override
                                public void onSuccess(Object data) {

                                }

                                @Override
                                public void onError(String code, String error) {

                                }
                            });
                        }
                        callBack.onSuccess(bleAttribute);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    }
                } else if (code == 0) {
                    callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callBack.onError(code + "", Error.getError(code).getHint());
                }
            }
        });
    }

    @Override
    public void getDeviceStatusRecord(int did, int pageNum, long startTime, long endTime, int msgType, ResultCallBack<StatusInfo> callBack) {
        // pageNum, the startTime–endTime range and msgType go to the server as given, with no
        // local range checks.
        HttpManagerSY.getInstance().getDeviceStatusRecord(did, pageNum, startTime, endTime, msgType, callBack);
    }

    @Override
    public void getDeviceConfigList(String version, String configType, String pid, ResultCallBack<ConfigInfo> callBack) {
        // version, configType and pid are passed through unchanged to the configuration query.
        HttpManagerSY.getInstance().getDeviceConfigList(version, configType, pid, callBack);
    }

    @Override
    public void switchEdgeDevice(int edgeId, int[] dids, ResultCallBack callBack) {
        // Assigns the given dids to edge device edgeId on the server. The local MQTT settings are
        // not changed here.
        HttpManagerSY.getInstance().switchEdgeDevice(edgeId, dids, callBack);
    }

    @Override
    public void getEdgeDeviceList(int edgeId, ResultCallBack callBack) {
        HttpManagerSY.getInstance().getEdgeDeviceList(edgeId, callBack);
    }

    @Override
    public void bindDeviceOrGroup(int[] bindIds, int bindType, String pid, int did, ResultCallBack callBack) {
        // bindIds are bound to did according to bindType and pid. getBindDeviceOrGroup below reads
        // the bindings back for a did.
        HttpManagerSY.getInstance().bindDeviceOrGroup(bindIds, bindType, pid, did, callBack);
    }

    @Override
    public void setDeviceMode(List<DeviceMode> deviceModes, ResultCallBack callBack) {
        // Sends the list of device modes in one request. getDeviceMode reads them back by hid.
        HttpManagerSY.getInstance().setDeviceMode(deviceModes, callBack);
    }

    @Override
    public void getDeviceMode(int hid, ResultCallBack<List<DeviceMode>> callBack) {
        HttpManagerSY.getInstance().getDeviceMode(hid, callBack);
    }

    @Override
    public void getDeviceStatusRecordCount(List<DeviceQuery> queries, ResultCallBack<List<DeviceStatusCount>> callBack) {
        // Each DeviceQuery in the list is counted on the server, and the results come back as a
        // list.
        HttpManagerSY.getInstance().getDeviceStatusRecordCount(queries, callBack);
    }

    @Override
    public void setRemotePanelBindList(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack) {
        // The V1 and V2 panel-binding calls use separate server requests. Bindings saved with one
        // version are read back with the matching getter.
        HttpManagerSY.getInstance().setRemotePanelBindList(remoteBind, callBack);
    }

    @Override
    public void getRemotePanelBindList(int did, ResultCallBack<List<RemoteBind>> callBack) {
        HttpManagerSY.getInstance().getRemotePanelBindList(did, callBack);
    }

    @Override
    public void setRemotePanelBindListV2(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack) {
        HttpManagerSY.getInstance().setRemotePanelBindListV2(remoteBind, callBack);
    }

    @Override
    public void getRemotePanelBindListV2(int did, ResultCallBack<List<RemoteBind>> callBack) {
        HttpManagerSY.getInstance().getRemotePanelBindListV2(did, callBack);
    }

    @Override
    public void switchBleToGateway(SwitchTask switchTask, OnSwitchListener listener) {
        // The move runs inside SwitchGatewayManager. Progress and the result go to the
        // OnSwitchListener, not to a ResultCallBack.
        SwitchGatewayManager.getInstance().start(switchTask, listener);
    }


    @Override
    public void getBindDeviceOrGroup(int did, ResultCallBack callBack) {
        // Reads back the devices or groups bound to did, as set through bindDeviceOrGroup.
        HttpManagerSY.getInstance().getBindDeviceOrGroup(did, callBack);
    }
}
