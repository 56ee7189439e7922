/*
 * Creates, edits, deletes and repairs device groups, and sends each call down either a mesh path
 * or straight to HttpManagerSY. For creation, the first device's DeviceModel decides the path. For
 * update, delete, sync and repair, the cached GroupModel decides it, through isMeshGroup. On the
 * mesh path the server hands out group addresses, SigMeshImpl changes the device subscriptions,
 * GroupDataManager keeps the local copy, and syncGroupDevice reports the per-device results back
 * to the server. Shows, scenes, DIY scenes and attributes go to HttpManagerSY unchanged. The
 * colorful-light DIY scene is sent as a command through SendManager.
 */
package com.dradafen.smart.plugin;

import android.util.SparseIntArray;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state besides TAG; each call reads the DeviceDataManager and GroupDataManager
 * singletons, so results depend on what those caches hold at call time.
 */
public class GroupImpl implements IGroup {
    private static final String TAG = "GroupImpl";

    @Override
    public void addGroup(int[] did, String name, String gatewayDid, ResultCallBack<GroupModel> callBack) {
        // Defaults type to 0 and passes on to the five-argument overload.
        addGroup(did, name, gatewayDid, 0, callBack);
    }

    @Override
    public void addGroup(int[] did, String name, String gatewayDid, int type, ResultCallBack<GroupModel> callBack) {
        // Defaults delType to 0; the six-argument overload then decides mesh or cloud.
        addGroup(did, name, gatewayDid, type, 0, callBack);
    }

    @Override
    public void addGroup(int[] did, String name, String gatewayDid, int type, int delType, ResultCallBack<GroupModel> callBack) {
        // A null or empty did array returns at once and callBack is never invoked.
        if (did != null && did.length > 0) {
            // Only the first device is checked; a mixed list follows whatever path did[0] selects.
            int deviceId = did[0];
            DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(deviceId);
            if(deviceForId!=null && deviceForId.isMeshDevice()){
                try {
                    // The mesh path passes model 0 and does not use type or delType; an exception
                    // thrown here is printed and callBack gets no answer.
                    getGroupAddress(did,name,gatewayDid,0,callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Non-mesh devices, or a first id missing from DeviceDataManager, go to the server
                // with type and delType.
                HttpManagerSY.getInstance().addGroup(did,name,gatewayDid,type,delType,callBack);
            }
        }
    }

    @Override
    public void addGroup(int[] did, String name, String gatewayDid, int type, int delType, int model, ResultCallBack<GroupModel> callBack) {
        if (did != null && did.length > 0) {
            int deviceId = did[0];
            DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(deviceId);
            if(deviceForId!=null && deviceForId.isMeshDevice()){
                try {
                    // Same routing as the overload above, but the caller's model is passed to the
                    // mesh address request.
                    getGroupAddress(did,name,gatewayDid,model,callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // The cloud variant also receives model.
                HttpManagerSY.getInstance().addGroup(did,name,gatewayDid,type,delType,model,callBack);
            }
        }
    }


    /**
     * Runs a three-step chain: get addresses from the server, subscribe the devices over mesh,
     * then store the group locally and sync per-device results; callBack hears the final step or
     * the first server error.
     */
    private void getGroupAddress(int[] did, String name, String gatewayDid, int model, ResultCallBack<GroupModel> callBack) {
        HttpManagerSY.getInstance().getGroupMeshAddress(name, gatewayDid, model, did, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // If the server succeeds with null data, nothing further runs and callBack is not
                // invoked.
                if (data != null) {
                    // Element 0 (gids) is the address given to SigMeshImpl and stored as
                    // GroupDataManager's last argument; element 1 (gid) is the group id used for
                    // local storage and syncing.
                    int[] address = (int []) data;
                    int gids = address[0];
                    int gid = address[1];
                    List<Integer> add = new ArrayList<>();
                    // Maps mesh id back to device id so the listener's per-device results can be
                    // turned back into device ids; if two devices share a mesh id, the later one
                    // wins.
                    SparseIntArray meshAdd = new SparseIntArray();
                    for (int i = 0; i < did.length; i++) {
                        int deviceId = did[i];
                        int meshId = DeviceDataManager.getInstance().getDeviceMeshId(deviceId);
                        meshAdd.put(meshId, deviceId);
                        add.add(meshId);
                    }
                    SigMeshImpl.getInstance().addGroup(name, gids, add, new GroupSubTask.OnGroupConfigListener() {
                        @Override
                        public void onConfig(List<GroupSubTask.GroupSub> groupSubs, boolean result) {
                            // Slots follow groupSubs order, not did order, and an address not in
                            // meshAdd leaves 0. Example: did {7, 9} with mesh ids 16 and 17,
                            // groupSubs for 17 then 16, gives adds {9, 7}.
                            int[] adds = new int[groupSubs.size()];
                            for (int i = 0; i < groupSubs.size(); i++) {
                                if (meshAdd.indexOfKey(groupSubs.get(i).meshAddress) >= 0) {
                                    adds[i] = meshAdd.get(groupSubs.get(i).meshAddress);
                                }
                            }
                            // Stored before syncing so onSuccess can read the finished model back
                            // through getGroupForId.
                            GroupDataManager.getInstance().addGroup(gid,adds,name,gatewayDid,gids);
                            HttpManagerSY.getInstance().syncGroupDevice(gid, 0, groupSubs, new ResultCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    callBack.onSuccess(GroupDataManager.getInstance().getGroupForId(gid));
                                }

                                @Override
                                public void onError(String error_code, String msg) {
                                    // A failed sync removes the local entry again, so the cache
                                    // does not keep a group the server rejected.
                                    GroupDataManager.getInstance().deleteGroup(gid);
                                    callBack.onError(error_code, msg);
                                }
                            });
                        }
                    });
                }
            }

            // Address allocation failure is passed through; nothing was subscribed or stored yet.
            @Override
            public void onError(String error_code, String msg) {
                callBack.onError(error_code, msg);
            }
        });
    }

    @Override
    public void updateGroup(int gid, int[] addDeviceIds, int[] delDeviceIds, String name, UpdateType type, ResultCallBack callBack) {

        try {
            // An unknown gid counts as non-mesh and goes to the cloud update.
            if(isMeshGroup(gid)){
                // The server update comes first; mesh subscriptions change only after it succeeds.
                HttpManagerSY.getInstance().requestUpdateGroup(gid, addDeviceIds, delDeviceIds, name,type, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        GroupModel groupForId = GroupDataManager.getInstance().getGroupForId(gid);
                        // Only these two types touch membership; any other type is treated as a
                        // rename and stored locally.
                        if(type==UpdateType.UPDATE_DEVICE||type==UpdateType.UPDATE_ALL){
                            List<Integer> add = new ArrayList<>();
                            List<Integer> del = new ArrayList<>();
                            // Both id arrays are iterated here, so they must be non-null for
                            // device updates on mesh groups.
                            for (int deviceId : addDeviceIds) {
                                int meshId = DeviceDataManager.getInstance().getDeviceMeshId(deviceId);
                                add.add(meshId);
                            }
                            for (int deviceId : delDeviceIds) {
                                int meshId = DeviceDataManager.getInstance().getDeviceMeshId(deviceId);
                                del.add(meshId);
                            }
                            // The group's local id is the mesh target; the listener's per-device
                            // results go to the server as sync flag 0, the same flag group
                            // creation uses.
                            SigMeshImpl.getInstance().updateGroup(groupForId.getGroupLocalId(), add, del, new GroupSubTask.OnGroupConfigListener() {
                                @Override
                                public void onConfig(List<GroupSubTask.GroupSub> groupSubs, boolean result) {
                                    HttpManagerSY.getInstance().syncGroupDevice(gid, 0, groupSubs, callBack);
                                }
                            });
                        }else {
                            GroupDataManager.getInstance().updateGroupName(gid,name);
                            // The rename branch reports success with null data.
                            callBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String error_code, String msg) {
                        callBack.onError(error_code, msg);
                    }
                });
            }else {
                HttpManagerSY.getInstance().updateGroup(gid, addDeviceIds, delDeviceIds, name,type, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public void deleteGroup(int gid, ResultCallBack callBack) {
        try {
            if(isMeshGroup(gid)){
                // Members no longer in DeviceDataManager are skipped, since their local id cannot
                // be looked up.
                GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
                List<Integer> groupSubTaskList = new ArrayList<>();
                for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                    DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
                    if(deviceForId!=null){
                        groupSubTaskList.add(deviceForId.getLocaDid());
                    }
                }
                // The server delete runs after the mesh removal reports back, whatever its result.
                SigMeshImpl.getInstance().removeGroup(groupModel.getGroupLocalId(),groupSubTaskList, new GroupSubTask.OnGroupConfigListener() {
                    @Override
                    public void onConfig(List<GroupSubTask.GroupSub> groupSubs, boolean result) {
                        HttpManagerSY.getInstance().deleteGroup(gid, callBack);
                    }
                });
            }else {
                HttpManagerSY.getInstance().deleteGroup(gid, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteGroupList(List<Integer> groupList, ResultCallBack callBack) {
        try {
            // One flat list covers every mesh group; each entry holds the group's local id, the
            // device's local id and the constant 1.
            List<GroupSubTask.GroupSub> unSubscribeList = new ArrayList<>();
            // Non-mesh and unknown groups add no entries but stay in groupList, so the server
            // still deletes them.
            for (Integer gid : groupList) {
                if(isMeshGroup(gid)){
                    GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
                    for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                        DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
                        if(deviceForId!=null){
                            unSubscribeList.add(new GroupSubTask.GroupSub(groupModel.getGroupLocalId(),deviceForId.getLocaDid(),1));
                        }
                    }
                }
            }
            // With no mesh entries there is nothing to unsubscribe, and the server call is made
            // directly.
            if(unSubscribeList.size()>0){
                SigMeshImpl.getInstance().removeGroupList(unSubscribeList, new GroupSubTask.OnGroupConfigListener() {
                    @Override
                    public void onConfig(List<GroupSubTask.GroupSub> groupSubs, boolean result) {
                        HttpManagerSY.getInstance().deleteGroupList(groupList, callBack);
                    }
                });
            }else {
                HttpManagerSY.getInstance().deleteGroupList(groupList, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds mesh membership from each member's stored status: 2 goes to addList, 4 to delList
     * and 5 to overflowList; other statuses are left alone.
     */
    @Override
    public void syncMeshGroup(int gid, ResultCallBack callBack) {
        if(isMeshGroup(gid)){
            GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
            List<Integer> addList = new ArrayList<>();
            List<Integer> delList = new ArrayList<>();
            List<Integer> overflowList = new ArrayList<>();
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if(groupDevice.getGroupDeviceStatus()==2){
                    int meshId = DeviceDataManager.getInstance().getDeviceMeshId(groupDevice.getDid());
                    addList.add(meshId);
                }else if(groupDevice.getGroupDeviceStatus()==4){
                    int meshId = DeviceDataManager.getInstance().getDeviceMeshId(groupDevice.getDid());
                    delList.add(meshId);
                }else if(groupDevice.getGroupDeviceStatus()==5){
                    int meshId = DeviceDataManager.getInstance().getDeviceMeshId(groupDevice.getDid());
                    overflowList.add(meshId);
                }
            }
            // Adds and removals run first; the returned groupSubs list is then extended with
            // overflow results before the server sync.
            SigMeshImpl.getInstance().updateGroup(groupModel.getGroupLocalId(),addList,delList, new GroupSubTask.OnGroupConfigListener() {
                @Override
                public void onConfig(List<GroupSubTask.GroupSub> groupSubs, boolean result) {
                    if(overflowList.size()>0){
                        // Overflow devices are re-initialised; only those whose init succeeded are
                        // appended, as address-only GroupSub entries, so failed ones are missing
                        // from the sync.
                        SigMeshImpl.getInstance().initGroup(overflowList, new MeshGroupInit.OnGroupInitListener() {
                            @Override
                            public void onResult(List<MeshGroupInit.GroupInit> groupInits) {
                                for (MeshGroupInit.GroupInit groupInit : groupInits) {
                                    if(groupInit.result){
                                        groupSubs.add(new GroupSubTask.GroupSub(groupInit.meshAddress));
                                    }
                                }
                                // Flag 1 here, where creation and update use 0.
                                HttpManagerSY.getInstance().syncGroupDevice(gid, 1, groupSubs, callBack);
                            }
                        });
                    }else {
                        HttpManagerSY.getInstance().syncGroupDevice(gid, 1, groupSubs, callBack);
                    }
                }
            });
        }else {
            // Non-mesh or unknown groups get ERROR_103, since there is nothing to reconcile
            // locally.
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(),com.dradafen.sdk.common.Error.ERROR_103.getHint());
        }
    }



    @Override
    public void repairGroup(int gid, ResultCallBack callBack) {
        // Mesh groups repair by local reconciliation; others ask the server to repair.
        if(isMeshGroup(gid)){
            syncMeshGroup(gid, callBack);
        }else {
            HttpManagerSY.getInstance().repairGroup(gid, callBack);
        }
    }


    @Override
    public void setGroupCustomScene(int gid, Map<String, Object> map, ResultCallBack<CustomScene> callBack) {
        // The map is sent as is; the V1 scene calls return CustomScene objects, the V2 calls a
        // String.
        HttpManagerSY.getInstance().setGroupCustomScene(gid, map, callBack);
    }

    @Override
    public void setGroupCustomSceneV2(int gid, Map<String, Object> map, ResultCallBack<String> callBack) {
        HttpManagerSY.getInstance().setGroupCustomSceneV2(gid,map,callBack);
    }

    @Override
    public void getGroupCustomScene(int gid, ResultCallBack<List<CustomScene>> callBack) {
        HttpManagerSY.getInstance().getGroupCustomScene(gid, callBack);
    }

    @Override
    public void getGroupCustomSceneV2(int gid, ResultCallBack<String> callBack) {
        HttpManagerSY.getInstance().getGroupCustomSceneV2(gid,callBack);
    }


    @Override
    public void updateGroupAttrs(int gid, int type, Map<String, String> map, ResultCallBack resultCallBack) {
        // type and map are forwarded unchanged.
        HttpManagerSY.getInstance().updateGroupAttrs(gid,type,map,resultCallBack);
    }


    //---------------------------------------setting---------------------------------------
    @Override
    public void addGroupShow(GroupShow groupShow, ResultCallBack callback) {
        // The show and mix-show methods below pass their arguments straight to HttpManagerSY.
        HttpManagerSY.getInstance().addGroupShow(groupShow,callback);
    }

    @Override
    public void updateGroupShow(GroupShow groupShow, ResultCallBack callback) {
        HttpManagerSY.getInstance().updateGroupShow(groupShow,callback);
    }

    @Override
    public void deleteGroupShow(int groupId, int showId, ResultCallBack callback) {
        HttpManagerSY.getInstance().deleteGroupShow(groupId,showId,callback);
    }

    @Override
    public void getGroupShow(int groupId, int showId, ResultCallBack<GroupShow> callback) {
        HttpManagerSY.getInstance().getGroupShow(groupId,showId,callback);
    }

    @Override
    public void addGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback) {
        HttpManagerSY.getInstance().addGroupMixShow(groupMixShow,callback);
    }

    @Override
    public void updateGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback) {
        HttpManagerSY.getInstance().updateGroupMixShow(groupMixShow,callback);
    }

    @Override
    public void deleteGroupMixShow(int groupId, int mixShowId, ResultCallBack callback) {
        HttpManagerSY.getInstance().deleteGroupMixShow(groupId,mixShowId,callback);
    }

    @Override
    public void getGroupMixShow(int groupId, int mixShowId, ResultCallBack<GroupMixShow> callback) {
        HttpManagerSY.getInstance().getGroupMixShow(groupId,mixShowId,callback);
    }

    /**
     * Gets mixes and shows for one group in a single call.
     */
    @Override
    public void getGroupMixAndShow(int groupId,ResultCallBack<GroupMixAndShow> callBack) {
        HttpManagerSY.getInstance().getGroupMixAndShow(groupId,callBack);
    }


    /**
     * Returns false for a gid missing from the local cache, which sends callers to their cloud
     * branch or to ERROR_103.
     */
    private boolean isMeshGroup(int gid){
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
        if(groupModel!=null){
            return groupModel.isMeshGroup();
        }
        return false;
    }


    @Override
    public void registerGroupStatusListener(OnGroupStatusListener listener) {
        // Listeners are stored under the OnGroupStatusListener class key; unregister with the same
        // instance.
        ListenerManager.getInstance().addStatusListener(OnGroupStatusListener.class,listener);
    }

    @Override
    public void unRegisterGroupStatusListener(OnGroupStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnGroupStatusListener.class,listener);
    }

    //彩光DIY场景下发
    @Override
    public void setColorfulLightDIYScene(int gid, boolean isBle, Map<String, Object> map, ResultCallBack callback) {
        // Targets the group (dest type 1, dest id gid), filters on isBle and waits up to 7000 ms.
        CmdParameter parameter = new CmdParameter.Builder()
                .setDestType(1)
                .setFilter(isBle)
                .setDestId(gid)
                .setTimeout(7000L)
                .create();
        SendManager.getInstance().setColorfulLightDIYScene(1, parameter, map, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msgJson, int code) {
                // With a null callback the command is still sent, and its reply is dropped.
                if (callback == null) {
                    return;
                }
                // A code of -1 is reported as success, 0 as ERROR_103, and any other code with the
                // hint Error.getError gives for it.
                if (code==-1) {
                    callback.onSuccess(null);
                } else if (code==0) {
                    callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
                }else {
                    callback.onError(code+"", com.dradafen.sdk.common.Error.getError(code).getHint());
                }
            }
        });
    }


    @Override
    public void getGroupDIYSceneList(int groupId, ResultCallBack<GroupMixDIYScene> callBack) {
        // Scene, DIY and mix-DIY calls forward unchanged.
        HttpManagerSY.getInstance().getGroupDIYSceneList(groupId,callBack);
    }

    @Override
    public void updateGroupDIYScene(GroupDIYScene groupDIYScene, ResultCallBack<String> callBack) {
        HttpManagerSY.getInstance().updateGroupDIYScene(groupDIYScene,callBack);
    }

    @Override
    public void deleteGroupDIYScene(GroupDIYScene groupDIYScene, ResultCallBack<String> callBack) {
        HttpManagerSY.getInstance().deleteGroupDIYScene(groupDIYScene,callBack);
    }

    @Override
    public void updateGroupMixDIYScene(GroupMixDIY groupMixDIY, ResultCallBack<String> callBack) {
        // The mix-DIY calls go to HttpManagerSY methods named with "DIYMix" in the reverse word
        // order.
        HttpManagerSY.getInstance().updateGroupDIYMixScene(groupMixDIY,callBack);
    }

    @Override
    public void deleteGroupMixDIYScene(GroupMixDIY groupMixDIY, ResultCallBack<String> callBack) {
        HttpManagerSY.getInstance().deleteGroupDIYMixScene(groupMixDIY,callBack);
    }
}
