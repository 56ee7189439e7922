/*
 * Routes app requests for homes, rooms, members and device sharing to handlers on the shared Cloud
 * object, which register binds by path. Each handler reads the sent body and the calling user from
 * the Request and locks the Store for its whole read and write. Inside the lock it checks the
 * caller's rights through joined, admin, room or sharable, which throw a CloudException with a
 * code on failure, and then edits the records returned by store lookups directly, with no separate
 * save call. Listing and current-home lookups first pass through memberships, which keeps exactly
 * one joined home marked current. Handlers that change data answer null; readers build the answer
 * JSON from the records.
 */
package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud's home side (homes, rooms, members, home and device sharing; the real
 * service is not rebuilt and none runs here). It keeps what the app sends in the store tables home,
 * room and member (and share, homeCode) and answers it back in the shapes the app's beans read
 * (HomeInfoResult, HomeInfo, RoomInfo, MemberInfo, SharedResult ...); a home's devices, groups,
 * gateway links and virtual devices come from DeviceApi. As the cloud does, it gives each account a
 * home of its own with a default room (roomType 1), made when the account first asks for its homes;
 * an account invited by another joins the home when it accepts the invitation message (msgType 1).
 */
class HomeApi {

    static final int SUPER_ADMIN = 0;
    static final int ADMIN = 1;
    static final int MEMBER = 9;
    static final int PENDING = 0;
    static final int JOINED = 1;
    static final int REFUSED = 2;
    static final int ROOM_DEFAULT = 1;
    static final int ROOM_OWN = 2;
    static final String DEFAULT_HOME = "My home";
    static final String DEFAULT_ROOM = "Default room";
    static final String DEFAULT_ROOM_ICON = "ic_defaultroom";
    static final String QR_PREFIX = "home_qr_code_";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Cloud cloud) {
        // homes
        cloud.route("u-app/auth/home/user/get/list.do", HomeApi::homeList);
        cloud.route("u-app/auth/sy/v1/home/user/get/homeList.do", HomeApi::homeList);
        cloud.route("u-app/auth/sy/v1/home/user/get/homeList2", HomeApi::homeList);
        cloud.route("u-app/auth/home/user/get/homeDetails", HomeApi::homeDetails);
        cloud.route("u-app/auth/sy/v1/home/user/add/home.do", HomeApi::addHome);
        cloud.route("u-app/auth/sy/v1/home/user/update/home.do", HomeApi::updateHome);
        cloud.route("u-app/auth/home/user/update/homeWallpaper", HomeApi::setWallpaper);
        cloud.route("u-app/auth/sy/v1/home/user/delete/home.do", HomeApi::deleteHome);
        cloud.route("u-app/auth/home/user/switch/home.do", HomeApi::switchHome);
        cloud.route("u-app-v3/auth/sy/v1/home/user/transfer/home", HomeApi::transferHome);
        // rooms
        cloud.route("u-app/auth/sy/v1/room/user/add.do", HomeApi::addRoom);
        cloud.route("u-app/auth/sy/v1/room/user/addRoomAndDevice.do", HomeApi::addRoomAndDevices);
        cloud.route("u-app/auth/room/user/get/list.do", HomeApi::roomList);
        cloud.route("u-app/auth/sy/v1/room/user/update.do", HomeApi::updateRoom);
        cloud.route("u-app/auth/sy/v1/room/user/update/roomSort.do", HomeApi::sortRooms);
        cloud.route("u-app/auth/sy/v1/room/user/delete.do", HomeApi::deleteRoom);
        cloud.route("u-app/auth/sy/v1/room/user/batchDelete.do", HomeApi::deleteRooms);
        cloud.route("u-app/auth/room/user/operatingRoom", HomeApi::operateRooms);
        // members
        cloud.route("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do", HomeApi::addMember);
        cloud.route("u-app/auth/homeShare/user/get/homeMemberDetails", HomeApi::memberDetails);
        cloud.route("u-app/auth/sy/v1/homeShare/user/update/homeMember.do", HomeApi::updateMember);
        cloud.route("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do", HomeApi::deleteMember);
        cloud.route("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do", HomeApi::answerInvitation);
        cloud.route("u-app-v3/auth/homeShare/get/qrCode", HomeApi::homeQrCode);
        cloud.route("u-app-v3/auth/homeShare/add/homeShareMember", HomeApi::joinByQrCode);
        // device sharing
        cloud.route("u-app/auth/deviceShare/add/userAddDeviceShare.do", HomeApi::shareDevice);
        cloud.route("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do", HomeApi::unshareDevice);
        cloud.route("u-app/auth/deviceShare/get/userShareList.do", HomeApi::deviceShares);
        cloud.route("u-app/auth/deviceShare/get/homeShareDeviceList.do", HomeApi::homeSharedDevices);
    }

    /* ------------------------------------------ homes ------------------------------------------ */

    /** HomeInfoResult: every home the user has joined, each with its rooms, devices and groups. */
    static Object homeList(Request request) throws Exception {
        JSONObject user = request.user();
        Store store = request.cloud.store;
        JSONArray homes = new JSONArray();
        synchronized (store) {
            for (JSONObject member : memberships(store, user)) {
                homes.put(homeInfo(request.cloud, store.table("home").get(member.getLong("hid")), member, false));
            }
        }
        return new JSONObject().put("homeInfoList", homes);
    }

    static Object homeDetails(Request request) throws Exception {
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject member = joined(request, request.hG().optLong("hid"));
            return homeInfo(request.cloud, store.table("home").get(member.getLong("hid")), member, true);
        }
    }

    /** Makes the home (not current: the app switches to it), its default room and the rooms sent; answers the new HomeInfo. */
    static Object addHome(Request request) throws Exception {
        JSONObject user = request.user();
        JSONObject sent = request.hG();
        String name = sent.optString("name").trim();
        if (name.isEmpty()) throw new CloudException("101", "home name missing");
        Store store = request.cloud.store;
        synchronized (store) {
            memberships(store, user);
            JSONObject home = newHome(store, user, sent.optString("name"), sent.optString("homeLocation"),
                    sent.optString("homeWallpaper", null), sent.optString("timezone", null), false);
            JSONArray rooms = sent.optJSONArray("room");
            for (int i = 0; rooms != null && i < rooms.length(); i++) {
                JSONObject room = rooms.getJSONObject(i);
                newRoom(store, home.getLong("hid"), room.optString("roomName"), room.optString("roomIcon"), ROOM_OWN);
            }
            return homeInfo(request.cloud, home, member(store, home.getLong("hid"), user.getLong("userId")), false);
        }
    }

    static Object updateHome(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject home = store.table("home").get(admin(request, sent.optLong("hid")).getLong("hid"));
            if (sent.has("name")) {
                if (sent.optString("name").trim().isEmpty()) throw new CloudException("101", "home name missing");
                home.put("homeName", sent.optString("name"));
            }
            if (sent.has("homeLocation")) home.put("homeLocation", sent.optString("homeLocation"));
        }
        return null;
    }

    static Object setWallpaper(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject home = store.table("home").get(joined(request, sent.optLong("hid")).getLong("hid"));
            home.put("homeWallpaper", sent.optString("homeWallpaper"));
        }
        return null;
    }

    /**
     * The super admin removes the home with its rooms, members, devices and groups; anyone else
     * leaves it. The user's last home stays. Answers {"id": the user's current home afterwards}.
     */
    static Object deleteHome(Request request) throws Exception {
        JSONObject user = request.user();
        long hid = request.hG().optLong("hid");
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject member = joined(request, hid);
            if (memberships(store, user).size() == 1) throw new CloudException("116", "the last home cannot be deleted or left");
            if (member.optInt("userType") == SUPER_ADMIN) {
                removeHome(request.cloud, hid);
            } else {
                store.table("member").remove(member.getLong("memberId"));
            }
            return new JSONObject().put("id", current(store, user).getLong("hid"));
        }
    }

    static Object switchHome(Request request) throws Exception {
        JSONObject user = request.user();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject chosen = joined(request, request.hG().optLong("hid"));
            for (JSONObject member : memberships(store, user)) {
                member.put("homeCurrent", member == chosen ? 1 : 0);
            }
        }
        return null;
    }

    /** The super admin hands the home to a joined member and becomes an admin. */
    static Object transferHome(Request request) throws Exception {
        JSONObject sent = request.hG();
        long hid = sent.optLong("hid");
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject owner = joined(request, hid);
            if (owner.optInt("userType") != SUPER_ADMIN) throw new CloudException("116", "only the home's owner can hand it on");
            JSONObject next = member(store, hid, sent.optLong("transfereeUid"));
            if (next == null || next.optInt("hRelationStatus") != JOINED || next == owner) {
                throw new CloudException("119", "no such member");
            }
            next.put("userType", SUPER_ADMIN);
            owner.put("userType", ADMIN);
            store.table("home").get(hid).put("userId", next.getLong("userId"));
        }
        return null;
    }

    /* ------------------------------------------ rooms ------------------------------------------ */

    /** {"id": hid, "name", "roomIcon"}: answers the new room id alone. */
    static Object addRoom(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            long hid = admin(request, sent.optLong("id")).getLong("hid");
            return newRoom(store, hid, roomName(sent), sent.optString("roomIcon"), ROOM_OWN).getLong("roomId");
        }
    }

    /** {"id": hid, "name", "roomIcon", "deviceIds": "3,8"}: answers {"roomId"}. */
    static Object addRoomAndDevices(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            long hid = admin(request, sent.optLong("id")).getLong("hid");
            JSONObject room = newRoom(store, hid, roomName(sent), sent.optString("roomIcon"), ROOM_OWN);
            for (long did : ids(sent.optString("deviceIds"))) {
                moveDevice(store, hid, did, room.getLong("roomId"));
            }
            return new JSONObject().put("roomId", room.getLong("roomId"));
        }
    }

    static Object roomList(Request request) throws Exception {
        Store store = request.cloud.store;
        synchronized (store) {
            return roomInfos(store, joined(request, request.hG().optLong("id")).getLong("hid"));
        }
    }

    /** {"id": rid, "name", "roomIcon"}. */
    static Object updateRoom(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject room = room(request, sent.optLong("id"));
            room.put("roomName", roomName(sent)).put("roomIcon", sent.optString("roomIcon"));
        }
        return null;
    }

    /** {"sortMap": {"rid": sortNum}}; ids that are no room of the user's homes are passed over. */
    static Object sortRooms(Request request) throws Exception {
        JSONObject map = request.hG().optJSONObject("sortMap");
        Store store = request.cloud.store;
        synchronized (store) {
            JSONArray keys = map == null ? null : map.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                JSONObject room = store.table("room").get(Long.parseLong(keys.getString(i)));
                if (room == null) continue;
                room(request, room.getLong("roomId")).put("sortNum", map.optInt(keys.getString(i)));
            }
        }
        return null;
    }

    /** {"id": rid}: its devices and groups go to the home's default room. */
    static Object deleteRoom(Request request) throws Exception {
        Store store = request.cloud.store;
        synchronized (store) {
            removeRoom(request.cloud, room(request, request.hG().optLong("id")));
        }
        return null;
    }

    /** {"roomIds": [rid, ...]}. */
    static Object deleteRooms(Request request) throws Exception {
        JSONArray rids = request.hG().optJSONArray("roomIds");
        Store store = request.cloud.store;
        synchronized (store) {
            List<JSONObject> rooms = new ArrayList<>();
            for (int i = 0; rids != null && i < rids.length(); i++) {
                rooms.add(room(request, rids.getLong(i)));
            }
            for (JSONObject room : rooms) {
                removeRoom(request.cloud, room);
            }
        }
        return null;
    }

    /**
     * hG is a list of RoomData: type 1 makes a room in home id, type 2 names room id anew; each
     * entry's roomInDevices (moveType 1 a group, 2 a device) move into that room.
     */
    static Object operateRooms(Request request) throws Exception {
        JSONArray list = request.hGArray();
        Store store = request.cloud.store;
        synchronized (store) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                JSONObject room;
                if (entry.optInt("type") == 1) {
                    long hid = admin(request, entry.optLong("id")).getLong("hid");
                    room = newRoom(store, hid, roomName(entry), entry.optString("roomIcon"), ROOM_OWN);
                } else {
                    room = room(request, entry.optLong("id"));
                    if (room.optInt("roomType") != ROOM_DEFAULT) {
                        room.put("roomName", roomName(entry)).put("roomIcon", entry.optString("roomIcon"));
                    }
                }
                JSONArray moves = entry.optJSONArray("roomInDevices");
                for (int j = 0; moves != null && j < moves.length(); j++) {
                    JSONObject move = moves.getJSONObject(j);
                    if (move.optInt("moveType") == 1) {
                        JSONObject group = group(store, move.optLong("moveId"));
                        if (group != null && homeOf(group) == room.getLong("hid")) group.put("roomId", room.getLong("roomId"));
                    } else {
                        moveDevice(store, room.getLong("hid"), move.optLong("moveId"), room.getLong("roomId"));
                    }
                }
            }
        }
        return null;
    }

    /* ----------------------------------------- members ----------------------------------------- */

    /**
     * {"hid", "memberAccount", "memberName", "userType"}: the account is invited (hRelationStatus
     * 0) and finds the invitation among its messages (msgType 1).
     */
    static Object addMember(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject inviter = admin(request, sent.optLong("hid"));
            long hid = inviter.getLong("hid");
            JSONObject invited = userByAccount(store, sent.optString("memberAccount"));
            if (invited == null) throw new CloudException("119", "no account " + sent.optString("memberAccount"));
            JSONObject member = member(store, hid, invited.getLong("userId"));
            if (member != null) throw new CloudException("118", "already a member or invited");
            int userType = sent.optInt("userType", MEMBER) == ADMIN ? ADMIN : MEMBER;
            String name = sent.optString("memberName").trim().isEmpty() ? userName(invited) : sent.optString("memberName");
            newMember(store, hid, invited, name, userType, PENDING);
            JSONObject home = store.table("home").get(hid);
            store.insert("message", "messageId", new JSONObject()
                    .put("userId", invited.getLong("userId"))
                    .put("hId", hid)
                    .put("msgType", 1)
                    .put("dealStatus", 0)
                    .put("title", home.optString("homeName"))
                    .put("msgContent", userName(request.user()) + " invites you to the home " + home.optString("homeName"))
                    .put("createTime", System.currentTimeMillis()));
        }
        return null;
    }

    /** {"hid", "userId"}: that member as MemberInfo. */
    static Object memberDetails(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            long hid = joined(request, sent.optLong("hid")).getLong("hid");
            JSONObject member = member(store, hid, sent.optLong("userId"));
            if (member == null) throw new CloudException("119", "no such member");
            return memberInfo(store, member);
        }
    }

    /** {"hid", "userId", "memberName", "userType"}: an admin edits anyone but the owner; anyone edits his own name. */
    static Object updateMember(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject me = joined(request, sent.optLong("hid"));
            JSONObject member = member(store, me.getLong("hid"), sent.optLong("userId"));
            if (member == null) throw new CloudException("119", "no such member");
            boolean self = member == me;
            int myType = me.optInt("userType");
            if (!self && !(myType == SUPER_ADMIN || (myType == ADMIN && member.optInt("userType") != SUPER_ADMIN))) {
                throw new CloudException("116", "no right to edit this member");
            }
            if (sent.has("memberName") && !sent.optString("memberName").trim().isEmpty()) {
                member.put("memberName", sent.optString("memberName"));
            }
            if (sent.has("userType") && member.optInt("userType") != SUPER_ADMIN && (myType == SUPER_ADMIN || myType == ADMIN)) {
                member.put("userType", sent.optInt("userType") == ADMIN ? ADMIN : MEMBER);
            }
        }
        return null;
    }

    /** {"hid", "userId"}: an admin removes a member (not the owner); a member removing himself leaves. */
    static Object deleteMember(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject me = joined(request, sent.optLong("hid"));
            JSONObject member = member(store, me.getLong("hid"), sent.optLong("userId"));
            if (member == null) throw new CloudException("119", "no such member");
            if (member.optInt("userType") == SUPER_ADMIN) throw new CloudException("116", "the home's owner cannot be removed");
            int myType = me.optInt("userType");
            if (member != me && myType != SUPER_ADMIN && !(myType == ADMIN && member.optInt("userType") == MEMBER)) {
                throw new CloudException("116", "no right to remove this member");
            }
            store.table("member").remove(member.getLong("memberId"));
        }
        return null;
    }

    /** {"hid", "messageId", "hRelationStatus"}: 1 joins the home, 2 refuses; 10144 when no invitation waits. */
    static Object answerInvitation(Request request) throws Exception {
        JSONObject user = request.user();
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject member = member(store, sent.optLong("hid"), user.getLong("userId"));
            JSONObject message = store.table("message").get(sent.optLong("messageId"));
            if (member == null || member.optInt("hRelationStatus") != PENDING || store.table("home").get(sent.optLong("hid")) == null) {
                if (message != null && message.optLong("userId") == user.getLong("userId") && message.optInt("dealStatus") == 0) {
                    message.put("dealStatus", 4);
                }
                throw new CloudException("10144", "the invitation is no longer open");
            }
            int answer = sent.optInt("hRelationStatus") == JOINED ? JOINED : REFUSED;
            if (answer == JOINED) {
                member.put("hRelationStatus", JOINED);
            } else {
                store.table("member").remove(member.getLong("memberId"));
            }
            if (message != null && message.optLong("userId") == user.getLong("userId")) message.put("dealStatus", answer);
        }
        return null;
    }

    /** {"hid"} (or none: the current home): a code that lets whoever scans it join as a member. */
    static Object homeQrCode(Request request) throws Exception {
        JSONObject user = request.user();
        Store store = request.cloud.store;
        synchronized (store) {
            long hid = request.hG().has("hid") ? admin(request, request.hG().optLong("hid")).getLong("hid")
                    : current(store, user).getLong("hid");
            String code = QR_PREFIX + hex(16);
            store.insert("homeCode", "codeId", new JSONObject().put("qrCode", code).put("hid", hid)
                    .put("userId", user.getLong("userId")).put("createTime", System.currentTimeMillis()));
            return new JSONObject().put("qrCode", code);
        }
    }

    /** {"qrCode"}: the scanning user joins the code's home as a member. */
    static Object joinByQrCode(Request request) throws Exception {
        JSONObject user = request.user();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject code = store.first("homeCode", "qrCode", request.hG().optString("qrCode"));
            if (code == null || store.table("home").get(code.getLong("hid")) == null) throw new CloudException("119", "unknown code");
            long hid = code.getLong("hid");
            JSONObject member = member(store, hid, user.getLong("userId"));
            if (member != null && member.optInt("hRelationStatus") == JOINED) throw new CloudException("118", "already a member");
            if (member != null) {
                member.put("hRelationStatus", JOINED);
            } else {
                newMember(store, hid, user, userName(user), MEMBER, JOINED);
            }
        }
        return null;
    }

    /* ------------------------------------- device sharing -------------------------------------- */

    /** {"userInfo": account, "deviceId"}. */
    static Object shareDevice(Request request) throws Exception {
        JSONObject user = request.user();
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject device = sharable(request, sent.optLong("deviceId"));
            JSONObject to = userByAccount(store, sent.optString("userInfo"));
            if (to == null) throw new CloudException("119", "no account " + sent.optString("userInfo"));
            if (to.getLong("userId") == user.getLong("userId")) throw new CloudException("116", "a device cannot be shared with its own user");
            long did = deviceId(device);
            for (JSONObject share : store.where("share", "deviceId", did)) {
                if (share.optLong("userId") == to.getLong("userId")) throw new CloudException("118", "already shared");
            }
            store.insert("share", "shareId", new JSONObject().put("deviceId", did).put("hid", homeOf(device))
                    .put("ownerId", user.getLong("userId")).put("userId", to.getLong("userId"))
                    .put("createTime", System.currentTimeMillis()));
        }
        return null;
    }

    /** {"userId", "nudId": the device id}. */
    static Object unshareDevice(Request request) throws Exception {
        JSONObject sent = request.hG();
        Store store = request.cloud.store;
        synchronized (store) {
            sharable(request, sent.optLong("nudId"));
            for (JSONObject share : store.where("share", "deviceId", sent.optLong("nudId"))) {
                if (share.optLong("userId") == sent.optLong("userId")) {
                    store.table("share").remove(share.getLong("shareId"));
                    return null;
                }
            }
            throw new CloudException("119", "no such share");
        }
    }

    /** {"deviceId"}: SharedResult, the users the device is shared with. */
    static Object deviceShares(Request request) throws Exception {
        Store store = request.cloud.store;
        synchronized (store) {
            JSONObject device = sharable(request, request.hG().optLong("deviceId"));
            JSONArray list = new JSONArray();
            for (JSONObject share : store.where("share", "deviceId", deviceId(device))) {
                JSONObject to = store.table("user").get(share.getLong("userId"));
                if (to == null) continue;
                list.put(new JSONObject().put("userId", to.getLong("userId")).put("nudId", deviceId(device))
                        .put("userName", userName(to)).put("userAccountNumber", account(to))
                        .put("iconUrl", to.optString("iconUrl")));
            }
            return new JSONObject().put("shareList", list);
        }
    }

    /** {"hid"}: SharedDeviceResult, the home's devices the user owns (so may share), with how many users each, 0 too. */
    static Object homeSharedDevices(Request request) throws Exception {
        Store store = request.cloud.store;
        synchronized (store) {
            long hid = joined(request, request.hG().optLong("hid")).getLong("hid");
            JSONArray list = new JSONArray();
            for (JSONObject device : devices(store, hid)) {
                int shares = store.where("share", "deviceId", deviceId(device)).size();
                if (device.optLong("userId") != request.userId()) continue;
                JSONObject room = store.table("room").get(device.optLong("roomId"));
                list.put(new JSONObject().put("deviceId", deviceId(device)).put("deviceShareNumber", shares)
                        .put("deviceName", device.optString("deviceName"))
                        .put("deviceIcon", device.optString("deviceIcon"))
                        .put("roomName", room == null ? "" : room.optString("roomName")));
            }
            return new JSONObject().put("shareDeviceList", list);
        }
    }

    /* ----------------------------------------- helpers ----------------------------------------- */

    /**
     * The user's joined homes (member records, hRelationStatus 1). As the cloud gives every account
     * a home of its own, an account gets one the first time it comes here (table homeGiven), and
     * again whenever it is left without any. Exactly one of them is current.
     */
    static List<JSONObject> memberships(Store store, JSONObject user) throws Exception {
        long userId = user.getLong("userId");
        List<JSONObject> joined = joinedHomes(store, userId);
        if (joined.isEmpty() || store.first("homeGiven", "userId", userId) == null) {
            JSONObject home = newHome(store, user, DEFAULT_HOME, "", null, null, true);
            store.insert("homeGiven", "id", new JSONObject().put("userId", userId).put("hid", home.getLong("hid")));
            joined = joinedHomes(store, userId);
        }
        boolean current = false;
        for (JSONObject member : joined) {
            if (member.optInt("homeCurrent") == 1) {
                if (current) member.put("homeCurrent", 0);
                current = true;
            }
        }
        if (!current && !joined.isEmpty()) joined.get(0).put("homeCurrent", 1);
        return joined;
    }

    private static List<JSONObject> joinedHomes(Store store, long userId) {
        List<JSONObject> joined = new ArrayList<>();
        for (JSONObject member : store.where("member", "userId", userId)) {
            if (member.optInt("hRelationStatus") == JOINED) joined.add(member);
        }
        return joined;
    }

    /** The member record of the user's current home. */
    static JSONObject current(Store store, JSONObject user) throws Exception {
        for (JSONObject member : memberships(store, user)) {
            if (member.optInt("homeCurrent") == 1) return member;
        }
        throw new CloudException("119", "no home");
    }

    static JSONObject newHome(Store store, JSONObject user, String name, String location, String wallpaper,
                              String timezone, boolean current) throws Exception {
        JSONObject home = store.insert("home", "hid", new JSONObject()
                .put("homeName", name)
                .put("homeLocation", location)
                .put("homeWallpaper", wallpaper == null ? "1" : wallpaper)
                .put("timezone", timezone == null ? "" : timezone)
                .put("userId", user.getLong("userId"))
                .put("status", 1)
                .put("createDate", System.currentTimeMillis())
                .put("secKey", hex(16)));
        long hid = home.getLong("hid");
        newRoom(store, hid, DEFAULT_ROOM, DEFAULT_ROOM_ICON, ROOM_DEFAULT);
        JSONObject member = newMember(store, hid, user, userName(user), SUPER_ADMIN, JOINED);
        if (current) {
            for (JSONObject other : joinedHomes(store, user.getLong("userId"))) other.put("homeCurrent", 0);
            member.put("homeCurrent", 1);
        }
        return home;
    }

    static JSONObject newMember(Store store, long hid, JSONObject user, String name, int userType, int relation) throws Exception {
        return store.insert("member", "memberId", new JSONObject()
                .put("hid", hid)
                .put("userId", user.getLong("userId"))
                .put("memberName", name)
                .put("memberAccount", account(user))
                .put("userIcon", user.optString("iconUrl"))
                .put("userType", userType)
                .put("hRelationStatus", relation)
                .put("homeCurrent", 0));
    }

    static JSONObject newRoom(Store store, long hid, String name, String icon, int type) throws Exception {
        int sortNum = 0;
        for (JSONObject room : store.where("room", "hid", hid)) {
            sortNum = Math.max(sortNum, room.optInt("sortNum") + 1);
        }
        return store.insert("room", "roomId", new JSONObject()
                .put("hid", hid).put("roomName", name).put("roomIcon", icon).put("roomType", type).put("sortNum", sortNum));
    }

    /** HomeInfo as the asking member sees it; details adds the member list. */
    static JSONObject homeInfo(Cloud cloud, JSONObject home, JSONObject member, boolean details) throws Exception {
        Store store = cloud.store;
        long hid = home.getLong("hid");
        JSONArray rooms = roomInfos(store, hid);
        JSONArray devices = DeviceApi.deviceInfoList(cloud, hid, member.getLong("userId"), member.optInt("homeCurrent") == 1);
        JSONObject info = new JSONObject()
                .put("hid", hid)
                .put("userId", home.getLong("userId"))
                .put("homeName", home.optString("homeName"))
                .put("homeLocation", home.optString("homeLocation"))
                .put("homeWallpaper", home.optString("homeWallpaper"))
                .put("secKey", home.optString("secKey"))
                .put("status", home.optInt("status"))
                .put("createDate", home.optLong("createDate"))
                .put("homeCurrent", member.optInt("homeCurrent"))
                .put("userType", member.optInt("userType"))
                .put("roomCount", rooms.length())
                .put("deviceCount", devices.length())
                .put("roomInfoList", rooms)
                .put("deviceInfoList", devices)
                .put("groupList", DeviceApi.groupList(cloud, hid))
                .put("edgeList", DeviceApi.edgeList(cloud, hid))
                .put("deviceVirtualList", DeviceApi.virtualList(cloud, hid));
        if (details) {
            JSONArray members = new JSONArray();
            for (JSONObject each : store.where("member", "hid", hid)) {
                if (each.optInt("hRelationStatus") != REFUSED) members.put(memberInfo(store, each));
            }
            info.put("memberList", members);
        }
        return info;
    }

    static JSONArray roomInfos(Store store, long hid) throws Exception {
        List<JSONObject> rooms = store.where("room", "hid", hid);
        rooms.sort((a, b) -> Integer.compare(a.optInt("sortNum"), b.optInt("sortNum")));
        JSONArray list = new JSONArray();
        for (JSONObject room : rooms) list.put(room);
        return list;
    }

    static JSONObject memberInfo(Store store, JSONObject member) throws Exception {
        JSONObject user = store.table("user").get(member.getLong("userId"));
        return new JSONObject()
                .put("userId", member.getLong("userId"))
                .put("memberName", member.optString("memberName"))
                .put("memberAccount", user == null ? member.optString("memberAccount") : account(user))
                .put("userIcon", user == null ? member.optString("userIcon") : user.optString("iconUrl"))
                .put("userType", member.optInt("userType"))
                .put("hRelationStatus", member.optInt("hRelationStatus"));
    }

    static JSONObject member(Store store, long hid, long userId) {
        for (JSONObject member : store.where("member", "hid", hid)) {
            if (member.optLong("userId") == userId) return member;
        }
        return null;
    }

    /** The asking user's member record of a home he has joined; refuses otherwise. */
    static JSONObject joined(Request request, long hid) throws Exception {
        JSONObject member = member(request.cloud.store, hid, request.userId());
        if (member == null || member.optInt("hRelationStatus") != JOINED || request.cloud.store.table("home").get(hid) == null) {
            throw new CloudException("119", "no such home");
        }
        return member;
    }

    /** As joined, for a super admin or admin of the home. */
    static JSONObject admin(Request request, long hid) throws Exception {
        JSONObject member = joined(request, hid);
        if (member.optInt("userType") != SUPER_ADMIN && member.optInt("userType") != ADMIN) {
            throw new CloudException("116", "only the home's admins can do this");
        }
        return member;
    }

    /** A room of a home the asking user administers. */
    static JSONObject room(Request request, long rid) throws Exception {
        JSONObject room = request.cloud.store.table("room").get(rid);
        if (room == null) throw new CloudException("119", "no such room");
        admin(request, room.getLong("hid"));
        return room;
    }

    /** Removes a room; its devices and groups go to the home's default room, which stays. */
    static void removeRoom(Cloud cloud, JSONObject room) throws Exception {
        if (room.optInt("roomType") == ROOM_DEFAULT) throw new CloudException("116", "the default room stays");
        long normal = 0;
        for (JSONObject each : cloud.store.where("room", "hid", room.getLong("hid"))) {
            if (each.optInt("roomType") == ROOM_DEFAULT) normal = each.getLong("roomId");
        }
        DeviceApi.moveRoom(cloud, room.getLong("roomId"), normal);
        cloud.store.table("room").remove(room.getLong("roomId"));
    }

    /** A removed home takes its rooms, members, codes and shares, and (DeviceApi) its devices and groups. */
    static void removeHome(Cloud cloud, long hid) {
        for (String table : new String[]{"room", "member", "homeCode", "share"}) {
            cloud.store.table(table).values().removeIf(record -> record.optLong("hid") == hid);
        }
        cloud.store.table("home").remove(hid);
        DeviceApi.deleteHome(cloud, hid);
    }

    static String roomName(JSONObject sent) throws CloudException {
        String name = sent.optString("name");
        if (name.trim().isEmpty()) throw new CloudException("101", "room name missing");
        return name;
    }

    /** "3,8" -> [3, 8]. */
    static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    /* DeviceApi keeps devices (table device, by did) and groups (table group, by groupId) with their hid and roomId. */

    static long deviceId(JSONObject device) {
        return device.optLong("did");
    }

    static long homeOf(JSONObject record) {
        return record.optLong("hid");
    }

    static List<JSONObject> devices(Store store, long hid) {
        return store.where("device", "hid", hid);
    }

    static JSONObject device(Store store, long did) {
        return store.table("device").get(did);
    }

    static JSONObject group(Store store, long gid) {
        return store.table("group").get(gid);
    }

    /** Puts a device of home hid into room rid; devices of other homes are passed over. */
    static void moveDevice(Store store, long hid, long did, long rid) throws Exception {
        JSONObject device = device(store, did);
        if (device != null && homeOf(device) == hid) device.put("roomId", rid);
    }

    /** A device of a home the asking user has joined. */
    static JSONObject sharable(Request request, long did) throws Exception {
        JSONObject device = device(request.cloud.store, did);
        if (device == null) throw new CloudException("119", "no such device");
        joined(request, homeOf(device));
        return device;
    }

    static JSONObject userByAccount(Store store, String account) {
        if (account == null || account.trim().isEmpty()) return null;
        for (JSONObject user : store.table("user").values()) {
            if (account.trim().equalsIgnoreCase(account(user))) return user;
        }
        return null;
    }

    /** The account a user signs in with (the account helper's "account", else phone or e-mail). */
    static String account(JSONObject user) {
        for (String key : new String[]{"account", "cellIphone", "email"}) {
            if (!user.optString(key).isEmpty()) return user.optString(key);
        }
        return "";
    }

    static String userName(JSONObject user) {
        return user.optString("userName").isEmpty() ? account(user) : user.optString("userName");
    }

    static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
