package com.dradafen.smart.manager.retrofit.sy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/***
 * 网络请求管理类
 **/
public class HttpManagerSY {

    /**
     * Room
     */

    /**
     * 删除房间
     */
    public void deleteRoom(final int hid, final int rid, final ResultCallBack callBack) {
        Call<String> call = RetrofitManager.getInstance().getService().deleteRoom(RequestBodyManagerSY.deleteRoom(getToken(), rid));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                // RequestCallback reuses its second argument: on success it carries the response
                // data despite the name errno, and on failure it carries the error code passed to
                // onError.
                if (throwable == null) {
                    HomeDataManager.getInstance().updateRoomCount(hid, -1);
                    // The target room id is read before the room is removed from the cache, so its
                    // devices have somewhere to go.
                    int normalId = RoomDataManager.getInstance().getRoomNormalId(hid);
                    // Devices are moved to that room before the deleted room leaves the cache, so
                    // no cached device keeps pointing at the removed room id.
                    DeviceDataManager.getInstance().updateRoomDeviceToNewRoom(hid, rid, normalId);
                    RoomDataManager.getInstance().deleteRoom(rid);
                    // The caller is notified only after every cache step above has run.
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
        Call<String> call = RetrofitManager.getInstance().getService().deleteRoomList(RequestBodyManagerSY.batchDelete(getToken(), rids));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // The room count drops by the number of requested ids, not by how many rooms
                    // actually existed. For example, three rids lower the count by 3.
                    HomeDataManager.getInstance().updateRoomCount(hid, -rids.length);
                    // The target room id is read once, before any room in the batch is removed
                    // from the cache.
                    int normalId = RoomDataManager.getInstance().getRoomNormalId(hid);
                    List<Integer> rlist = new ArrayList<>();
                    for (int i = 0; i < rids.length; i++) {
                        int rid = rids[i];
                        rlist.add(rid);
                        DeviceDataManager.getInstance().updateRoomDeviceToNewRoom(hid, rid, normalId);
                        RoomDataManager.getInstance().deleteRoom(rid);
                    }
                    // Success is reported once for the whole batch, after every room has been
                    // handled.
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
        Call<String> call = RetrofitManager.getInstance().getService().getRoomList(RequestBodyManagerSY.getRoomList(hid, getToken()));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // The cache is updated with the raw RoomInfo list before it is converted into
                    // RoomModel objects for the caller.
                    List<RoomInfo> list = new Gson().fromJson(errno, new TypeToken<List<RoomInfo>>() {
                    }.getType());
                    // The cached room info is replaced only on success; a failed request leaves it
                    // unchanged.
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
        Call<String> call = RetrofitManager.getInstance().getService().updateRoomInfo(RequestBodyManagerSY.updateRoomInfo(getToken(), rid, name, iconId));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // The local room is updated only after the server confirms, so the cache never
                    // shows a name or icon the server rejected.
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
        // Only the outcome of the request is forwarded; no local state changes here.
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
        Call<String> call = RetrofitManager.getInstance().getService().getDeviceUpgradeInfo(RequestBodyManagerSY.getDeviceUpgradeInfo(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // The success payload is parsed straight into the bean. Failures pass the code
                    // and message through unchanged.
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
        // The request builder takes url before name, the reverse of this method's parameter order.
        // Keep the two in step when editing.
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceInfo(RequestBodyManagerSY.updateDeviceInfo(getToken(), did, url, name));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // The cached device changes only after the server accepts the update.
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
        // The request builder takes page before did.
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
        Call<String> call = RetrofitManager.getInstance().getService().deleteDevice(RequestBodyManagerSY.deleteDevice(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    // A non-null response is read as a JSON array of dids, and every id in it is
                    // dropped from the cache, which may cover more devices than the one requested.
                    // A null response drops only the requested did.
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
        // Mesh ids are collected before the request, while the cache still knows every device. The
        // did list may be rewritten with server ids once the response arrives.
        final List<Integer> meshList = getMeshList(didList);
        Call<String> call = RetrofitManager.getInstance().getService().deleteDeviceList(RequestBodyManagerSY.deleteDeviceList(getToken(), didList));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    if (errno != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(errno);
                            // This clears and refills the caller's own list with the ids the
                            // server returns, so the caller sees the server's set after this call.
                            // If parsing fails partway, the list holds only the ids read so far.
                            didList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                didList.add(jsonArray.getInt(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (meshList.size() > 0) {
                        // For mesh devices, cached entries are removed only after the mesh SDK has
                        // removed the devices locally. If the SDK fails, the cache keeps them.
                        SYSdk.getSigMeshInstance().deleteDeviceList(meshList, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                DeviceDataManager.getInstance().deleteDeviceList(didList);
                            }

                            @Override
                            public void onError(String errno, String error) {
                                callBack.onError(errno, error);
                            }
                        });
                    } else {
                        DeviceDataManager.getInstance().deleteDeviceList(didList);
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }


    public void deleteDeviceListV2(final List<Integer> didList, boolean reset, final ResultCallBack callBack) {
        final List<Integer> meshList = getMeshList(didList);
        // The reset flag travels in the request body. Response handling is the same as in
        // deleteDeviceList apart from the response shape.
        Call<String> call = RetrofitManager.getInstance().getService().deleteDeviceListV2(RequestBodyManagerSY.deleteDeviceList(getToken(), didList, reset));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {
                    if (errno != null) {
                        try {
                            // The V2 response is an object whose "list" array holds the deleted
                            // ids, unlike the bare array returned by the first version.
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
                            }

                            @Override
                            public void onError(String errno, String error) {
                                callBack.onError(errno, error);
                            }
                        });
                    } else {
                        DeviceDataManager.getInstance().deleteDeviceList(didList);
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(errno, error);
                }
            }
        });
    }

    /**
     * Returns local mesh ids from getLocaDid, not the server dids. Dids missing from the cache or
     * not mesh devices are skipped, so the result can be shorter than the input or empty.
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
        Call<String> call = RetrofitManager.getInstance().getService().updateDeviceAndGroupSort(RequestBodyManagerSY.updateDeviceAndGroupSort(getToken(), sortArray));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String errno, String error) {
                if (throwable == null) {

                    // The local sort order changes only after the server accepts the whole batch,
                    // so a failed request leaves the cache untouched.
                    for (SortData sortData : sortArray) {
                        // Type 2 marks a device entry and type 1 a group entry. Entries with any
                        // other type are sent to the server but not applied locally.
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
        Call<String> call = RetrofitManager.getInstance().getService().getBluetoothDeviceList(RequestBodyManagerSY.getBindBleDevcieList(getToken(), did));
        call.enqueue(new RequestCallback() {

            @Override
            public void callback(Throwable throwable, String root, String msg) {
                if (throwable == null) {
                    // A TypeToken of a non-generic class resolves to the class itself, so this
                    // parses the same way as fromJson with the class.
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
        // All four sync methods share one endpoint. Here only the BLE version is set, the mcu
        // version is null and the attribute is 0.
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
        // Only the mcu version is set here. The BLE version is null and the attribute is 0.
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
        // Only the attribute is set here; both version fields are null.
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
        // All three values go in one request.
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

    public void getServiceResources(final ResultCallBack<ResourceResult> callBack) {
        // This uses the resource service rather than the main service and sends an empty body with
        // no token.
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
        // nudId is used as given to select the device whose share list is returned.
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
        // The try block covers building and enqueueing the request. An exception thrown there is
        // only logged and the callback is never invoked.
        try {
            Call<String> call = RetrofitManager.getInstance().getService().userAddDeviceShare(RequestBodyManagerSY.userAddDeviceShare(getToken(), account, nudId));
            call.enqueue(new RequestCallback() {

                @Override
                public void callback(Throwable throwable, String root, String msg) {
                    if (throwable == null) {
                        // A null callback is allowed here and in the other share methods; the
                        // result is then dropped.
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
            // The bean must be non-null. Otherwise the resulting exception is caught and logged,
            // and no callback runs.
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
            // The callback may be null, in which case the parsed result is discarded.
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
            // userType is passed through to the request unchanged; no check is made here.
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
}
