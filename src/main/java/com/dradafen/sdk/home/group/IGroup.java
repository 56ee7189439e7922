/*
 * Declares group operations. Groups are created and updated from device id arrays, then deleted,
 * synced and repaired. Other calls cover custom scenes in typed and String forms, attributes,
 * shows and mix shows, and DIY scenes and mix DIY scenes. Results come through ResultCallBack, and
 * group events go to registered OnGroupStatusListener objects.
 */
package com.dradafen.sdk.home.group;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;
import java.util.Map;

public interface IGroup {

    /**
     * gatewayDid is a String while device ids are ints.
     */
    void addGroup(int[] did, String name, String gatewayDid, ResultCallBack<GroupModel> callBack);

    /**
     * The addGroup overloads each add one more int: type, then delType, then model.
     */
    void addGroup(int[] did, String name, String gatewayDid, int type, ResultCallBack<GroupModel> callBack);

    void addGroup(int[] did, String name, String gatewayDid, int type, int delType, ResultCallBack<GroupModel> callBack);

    void addGroup(int[] did, String name, String gatewayDid, int type, int delType, int model, ResultCallBack<GroupModel> callBack);

    /**
     * Adds and removes devices in one call through two id arrays, with UpdateType choosing the
     * update kind.
     */
    void updateGroup(int gid, int[] addDeviceIds, int[] delDeviceIds, String name, UpdateType type, ResultCallBack callBack);

    void deleteGroup(int gid, ResultCallBack callBack);

    void deleteGroupList(List<Integer> groupList, ResultCallBack callBack);

    void syncMeshGroup(int gid, ResultCallBack callBack);

    void repairGroup(int gid, ResultCallBack callBack);

    /**
     * The first form returns a parsed CustomScene or list of them, and the V2 calls return a
     * String.
     */
    void setGroupCustomScene(int gid, Map<String, Object> map, ResultCallBack<CustomScene> callBack);

    void setGroupCustomSceneV2(int gid, Map<String, Object> map, ResultCallBack<String> callBack);

    void getGroupCustomScene(int gid, ResultCallBack<List<CustomScene>> callBack);

    void getGroupCustomSceneV2(int gid, ResultCallBack<String> callBack);

    void updateGroupAttrs(int gid, int type, Map<String, String> map, ResultCallBack resultCallBack);

    /**
     * Shows are added and updated as whole GroupShow objects but deleted and read by group and
     * show id.
     */
    void addGroupShow(GroupShow groupShow, ResultCallBack callback);

    void updateGroupShow(GroupShow groupShow, ResultCallBack callback);

    void deleteGroupShow(int groupId, int showId, ResultCallBack callback);

    void getGroupShow(int groupId, int showId, ResultCallBack<GroupShow> callback);

    void addGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback);

    void updateGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback);

    void deleteGroupMixShow(int groupId, int mixShowId, ResultCallBack callback);

    void getGroupMixShow(int groupId, int mixShowId, ResultCallBack<GroupMixShow> callback);

    /**
     * Returns mix shows and shows together for one group.
     */
    void getGroupMixAndShow(int groupId,ResultCallBack<GroupMixAndShow> callBack);

    void registerGroupStatusListener(OnGroupStatusListener listener);

    void unRegisterGroupStatusListener(OnGroupStatusListener listener);

    /**
     * Takes an isBle flag where the device version takes a filter flag.
     */
    void setColorfulLightDIYScene(int gid, boolean isBle, Map<String, Object> map, ResultCallBack callback);

    /**
     * Lists DIY scenes; updates and deletes pass the scene object back and get a String result.
     */
    void getGroupDIYSceneList(int groupId, ResultCallBack<GroupMixDIYScene> callBack);

    void updateGroupDIYScene(GroupDIYScene groupDIYScene, ResultCallBack<String> callBack);

    void deleteGroupDIYScene(GroupDIYScene groupDIYScene, ResultCallBack<String> callBack);

    void updateGroupMixDIYScene(GroupMixDIY groupMixDIY, ResultCallBack<String> callBack);

    void deleteGroupMixDIYScene(GroupMixDIY groupMixDIY, ResultCallBack<String> callBack);
}
