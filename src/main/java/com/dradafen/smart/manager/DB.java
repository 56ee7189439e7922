/*
 * Wraps LitePal database access for devices, rooms, homes, countdown timers, users, groups and
 * virtual devices behind a lazily created singleton. Queries turn their int arguments into strings
 * for LitePal's placeholder conditions and return a list, the first or last match, or null when
 * nothing matches. Deletes either remove every row holding a value in id columns such as deviceId
 * or roomId, or remove one row by LitePal's own row id. The device, timer and user save methods
 * first look for an existing row and update it, otherwise they insert.
 */
package com.dradafen.smart.manager;

import android.database.sqlite.SQLiteDatabase;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.Collection;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 在这里个数据库有关的操作
 */
public class DB {
    private static final String TAG = "DB";

    private static DB instance;

    private SQLiteDatabase db;

    private DB() {
        // Opens the LitePal database when getInstance is first called.
        db = LitePal.getDatabase();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DB getInstance() {
        if (instance == null) {
            instance = new DB();
        }
        return instance;
    }

    public <T extends LitePalSupport> void saveAll(Collection<T> list) {
        // Writes every element in one batch call; the elements must be LitePal models.
        LitePal.saveAll(list);
    }

    /**===========device的操作===========*/
    /***根据用户id和所在家庭数据库id获得其下的所有设备*/
    public List<DeviceModel> getDeviceList(int userId, int homeId) {
        // The ids are concatenated into strings because LitePal takes condition arguments as
        // strings.
        return LitePal.where("userId = ? and homeId = ?", userId + "", homeId + "").find(DeviceModel.class);
    }

    /***获得建在某个房间下所有的设备信息*/
    public List<DeviceModel> getDeviceListByRoomId(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ? ", userId + "", homeId + "", roomId + "").find(DeviceModel.class);
    }

    /***获得某个设备List*/
    public List<DeviceModel> getDeviceList(int userId, int homeId, int deviceId) {
        // Returns every row with this deviceId under the user and home; getDeviceFirst takes only
        // the first of them, or null.
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", userId + "", homeId + "", deviceId + "").find(DeviceModel.class);
    }

    /***获得某个设备的第一个*/
    public DeviceModel getDeviceFirst(int userId, int homeId, int deviceId) {
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", userId + "", homeId + "", deviceId + "")
                .findFirst(DeviceModel.class);
    }

    /**
     * 1,userId为0时直接返回.
     * 2,判断deviceId和userId是否是一样的,有就更新,没有就保存
     **/
    public void saveOrUpdateDevice(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return;
        }
        LogUtil.d(TAG, "saveOrUpdateDevice() called with: deviceModel = [" + deviceModel.getDeviceId() + "]");
        final int userId = GoodTimeSmartSDK.getInstance().getUserId();
        // The user id comes from the SDK, not from deviceModel, and a zero id skips the write
        // entirely.
        if (userId == 0) {
            return;
        }
        // saveOrUpdate updates the rows matching deviceId and the SDK user id, or inserts the
        // model when none match.
        deviceModel.saveOrUpdate("deviceId=? and userId=?", deviceModel.getDeviceId() + "", userId + "");
    }

    /***通过云端Did删除某个设备*/
    public void removeDevice(int cloudDid) {
        // Removes the rows with this deviceId for every user and home.
        LitePal.deleteAll(DeviceModel.class, "deviceId = ?", cloudDid + "");
    }

    public void removeDeviceById(int sqId) {
        LitePal.delete(DeviceModel.class, sqId);
    }

    public void updateDevice(int sqId, DeviceModel deviceModel) {
        // Updates the row whose LitePal id is sqId. LitePal's update skips fields holding Java
        // default values such as 0 or false.
        deviceModel.update(sqId);
    }

    public void updateDevice(DeviceModel deviceModel) {
        // Unlike saveOrUpdateDevice, this matches on the model's own userId and writes even when
        // that id is 0.
        deviceModel.saveOrUpdate("deviceId = ? and userId = ?", String.valueOf(deviceModel.getDeviceId()), String.valueOf(deviceModel.getUserId()));
    }

    /**===========room的操作===========*/
    public List<RoomModel> getRoomList(int userId) {
        return LitePal.where("userId = ? ", userId + "").find(RoomModel.class);
    }

    public RoomModel getRoom(int userId, int roomId) {
        // Matches roomId under the user across all homes and returns the first match, or null.
        return LitePal.where("userId = ? and  roomId = ?", userId + "", roomId + "").findFirst(RoomModel.class);
    }

    public List<RoomModel> getRoomList(int userId, int homeId) {
        return LitePal.where("userId = ? and homeId = ?", userId + "", homeId + "").find(RoomModel.class);
    }

    public List<RoomModel> getRoomList(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ?", userId + "", homeId + "", roomId + "").find(RoomModel.class);
    }

    public void updateRoom(int sqId, RoomModel roomModel) {
        roomModel.update(sqId);
    }

    public void removeRoom(int cloudRid) {
        LogUtil.d(TAG, "removeRoom() called with: rid = [" + cloudRid + "]");
        // Deletes this roomId in every home; the two-argument overload limits the delete to one
        // home.
        LitePal.deleteAll(RoomModel.class, "roomId = ? ", cloudRid + "");
    }

    public void removeRoom(int homeId, int cloudRid) {
        LogUtil.d(TAG, "removeRoom() called with: homeId = [" + homeId + "], roomId = [" + cloudRid + "]");
        LitePal.deleteAll(RoomModel.class, "homeId = ? and roomId = ? ", homeId + "", cloudRid + "");
    }

    public void removeRoomById(int sqId) {
        LogUtil.i(TAG, "removeRoomById Room sqId=" + sqId);
        LitePal.delete(RoomModel.class, sqId);
    }

    /**===========home的操作===========*/
    public List<HomeModel> getHomeList(int userId) {
        return LitePal.where("userId = ?", userId + "").find(HomeModel.class);
    }

    public void updateHome(int sqId, HomeModel cHome) {
        cHome.update(sqId);
    }

    public void removeHome(int homeId) {
        LitePal.deleteAll(HomeModel.class, "homeId = ?", homeId + "");
    }

    public void removeHomeById(int sqId) {
        LitePal.delete(HomeModel.class, sqId);
    }

    /**===========timer的操作===========*/
    public void removeTimer(int deviceId) {
        LitePal.deleteAll(CountDownModel.class, "deviceId = ?", deviceId + "");
    }

    public CountDownModel getTimer(int deviceId) {
        // findLast returns the matching row stored last, so if rows are duplicated the newest one
        // is used.
        return LitePal.where("deviceId = ?", deviceId + "").findLast(CountDownModel.class);
    }

    public void saveTimer(CountDownModel curTimer) {
        // With no stored timer, a fresh model copying deviceId, target time and target is saved,
        // and curTimer itself stays unsaved. Otherwise, curTimer's values are written into the
        // existing row's id.
        CountDownModel timer = getTimer(curTimer.getDeviceId());
        if (timer == null) {
            timer = new CountDownModel(curTimer.getDeviceId(), curTimer.getTargetTime(), curTimer.getTarget());
            timer.save();
        } else {
            curTimer.update(timer.getId());
        }
    }

    /**===========user的操作===========*/
    public void saveUser(UserModel userBean) {
        // Looks up the user by cloud userId; an existing row is overwritten through its LitePal
        // id, and otherwise userBean is inserted.
        UserModel curUser = getUser(userBean.getUserId());
        if (curUser == null) {
            userBean.save();
        } else {
            userBean.update(curUser.getId());
        }
    }

    public UserModel getUser(int userId) {
        return LitePal.where("userId = ?", userId + "").findFirst(UserModel.class);
    }

    /**===========group的操作===========*/
    public List<GroupModel> getGroupList(int homeId) {
        // Filters by homeId only, so groups are returned regardless of user.
        return LitePal.where("homeId = ?", homeId + "").find(GroupModel.class);
    }

    public void removeGroup(int groupCloudId) {
        LitePal.deleteAll(GroupModel.class, "groupId = ?", groupCloudId + "");
    }

    public void removeGroupById(int sqid) {
        LitePal.delete(GroupModel.class, sqid);
    }

    public void updateGroup(int sqId, GroupModel group) {
        group.update(sqId);
    }

    /**===========VirtualDevice的操作===========*/
    public List<VirtualDevice> getVirtualDeviceList(int hid) {
        // Selects by the hid column, while removeVirtualDevice deletes by the virtualId column.
        return LitePal.where("hid = ?", hid + "").find(VirtualDevice.class);
    }

    public void removeVirtualDevice(int virtaulId) {
        LitePal.deleteAll(VirtualDevice.class, "virtualId = ?", virtaulId + "");
    }

    public void removeVirtualDeviceById(int sqId) {
        LitePal.delete(VirtualDevice.class, sqId);
    }

    public void updateVirtualDevice(int sqId, VirtualDevice virtualDevice) {
        virtualDevice.update(sqId);
    }
}
