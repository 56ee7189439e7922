package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device side of the app's cloud (products, devices, groups, the home's mesh; the
 * cloud's servers are not rebuilt and none runs here). It keeps each device the app adds (mesh after
 * provisioning, Wi-Fi after AP/Blufi/EspTouch pairing, gateways and their sub-devices, IR virtual
 * devices) in table "device" under the did the device reported, and groups in table "group", in the
 * field names the app sends; lists, detail and changes answer from them in the app's bean shapes
 * (DeviceData, GroupModel, MeshStorage, EdgeResult, VirtualDevice). The product list is the start
 * data's "products" (eight groups, which the app's Mi entry follows; a product per device type the
 * app registers, each with its kind's connection
 * modes and set-up guide); a home's mesh keys (table "mesh") are made at random on first use. Each state
 * report a device sends is a record (table "record") for its history, counts, lamp use and smart
 * screen charts; remotes, panel keys and smart screens keep what the app binds to them on the
 * device record. A camera is bound through the camera platform stand-in (CameraApi). It holds no
 * firmware: no upgrade is offered. Its IR code library is the start data's brands ("irBrands") and code
 * sets ("irRemotes": brand, device type, NEC address, button names). A smart screen added starts
 * with the start data's temperature, humidity and luminance ("screenReadings"), a router with its
 * link and rates ("router"'s "state").
 */
class DeviceApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The fields of an add-device entry (DeviceAddNew) kept as sent; hId is kept as "hid". */
    private static final String[] ADD_FIELDS = {"pid", "deviceName", "deviceAddress", "deviceVersion", "deviceToken",
            "devicePasswd", "roomId", "deviceWifiSSID", "mainDeviceId", "locaDid", "deviceKey", "classification",
            "attribute", "mqttUsername", "mqttPassword", "timestamp"};

    static void register(Cloud cloud) {
        // products
        cloud.route("u-app/auth/sy/v1/product/user/query/simpleProductList.do", DeviceApi::productList);
        cloud.route("u-app/auth/sy/v1/product/user/query/productInfo.do", DeviceApi::productInfo);
        cloud.route("u-app-v2/auth/sy/v1/product/query/brand", DeviceApi::brandList);
        cloud.route("u-app/auth/product/query/config/list", DeviceApi::configList);
        // devices
        cloud.route("u-app/auth/sy/v1/device/user/add/deviceList.do", DeviceApi::add);
        cloud.route("u-app-v3/auth/sy/v1/device/user/change/wifi", DeviceApi::changeWifi);
        cloud.route("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do", DeviceApi::addByCode);
        cloud.route("u-thirdPartyServices-v3/auth/get/deviceBinding", DeviceApi::addByCode);
        cloud.route("u-app/auth/device/user/get/list.do", DeviceApi::list);
        cloud.route("u-app/auth/sy/v1/device/user/update.do", DeviceApi::rename);
        cloud.route("u-app/auth/sy/v1/device/user/delete.do", r -> delete(r, ids(r.hG().optInt("id"))));
        cloud.route("u-app/auth/sy/v1/device/user/deleteList.do", r -> delete(r, r.hG().optJSONArray("devices")));
        cloud.route("u-device-v3/auth/sy/device/usr/device/del/list",
                r -> new JSONObject().put("list", delete(r, r.hG().optJSONArray("deviceIds"))));
        cloud.route("u-app/auth/sy/v1/room/user/add/device.do", DeviceApi::moveToRoom);
        cloud.route("u-app/auth/sy/v1/home/user/deviceGroup/sort.do", DeviceApi::sort);
        cloud.route("u-app/auth/device/user/add/CommonlyUsedDevice.do", DeviceApi::common);
        cloud.route("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do", DeviceApi::deviceAttrs);
        cloud.route("u-app/auth/sy/v1/device/user/update/deviceFirmware.do", DeviceApi::firmware);
        cloud.route("u-device-v3/auth/sy/device/user/bleUpgrade", DeviceApi::bleUpgrade);
        cloud.route("u-device-v3/auth/sy/device/user/mode/set", DeviceApi::setMode);
        cloud.route("u-device-v3/auth/sy/device/user/mode/get", DeviceApi::getMode);
        // versions: the stand-in holds no firmware, so no device has an upgrade
        cloud.route("u-app/auth/device/user/get/device/upgradeDetails", DeviceApi::version);
        cloud.route("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails",
                r -> new JSONObject().put("upgradeInfoList", new JSONArray()));
        cloud.route("u-constant/constant/version/checkDeviceVersion", r -> new JSONObject().put("map", new JSONObject()));
        // mesh
        cloud.route("u-app/auth/sy/v1/home/user/get/mesh.do", DeviceApi::currentMesh);
        cloud.route("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do", DeviceApi::meshConfig);
        // gateways and their sub-devices
        cloud.route("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do", DeviceApi::subDevices);
        cloud.route("u-device-v3/auth/sy/device/user/edge/switch", DeviceApi::switchEdge);
        cloud.route("u-device-v3/auth/sy/device/user/edge/list", DeviceApi::edgeDevices);
        cloud.route("u-device-v3/auth/sy/dc_device/to_gateway", DeviceApi::toGateway);
        // IR virtual devices
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/virtual/add", DeviceApi::addVirtual);
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/virtual/edit", DeviceApi::editVirtual);
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/virtual/del", DeviceApi::deleteVirtual);
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/virtual/list", DeviceApi::virtualDevices);
        // groups
        cloud.route("u-group/auth/sy/v1/group/add/info.do", DeviceApi::addGroup);
        cloud.route("u-group/auth/linkgroup/add/info.do", DeviceApi::addGroup);
        cloud.route("u-group/auth/sy/v1/group/get/bleGroupLocalId.do", DeviceApi::addMeshGroup);
        cloud.route("u-group/auth/linkgroup/get/bleGroupLocalId.do", DeviceApi::addMeshGroup);
        cloud.route("u-group/auth/sy/v1/group/update/info.do", DeviceApi::updateGroup);
        cloud.route("u-group/auth/sy/v1/group/sync/groupDevice.do", DeviceApi::syncGroup);
        cloud.route("u-group-v2/auth/sy/group/user/repair/group", DeviceApi::repairGroup);
        cloud.route("u-group-v3/auth/sy/group/update/groupAttribuates", DeviceApi::groupAttrs);
        cloud.route("u-group/auth/sy/v1/group/delete/info.do", r -> deleteGroups(r, ids(r.hG().optInt("groupId"))));
        cloud.route("u-group/auth/sy/v1/group/delete/groupList.do", r -> deleteGroups(r, r.hG().optJSONArray("groupIdList")));
        // a device's state records
        cloud.route("u-device-v3/auth/sy/device/user/device/status/record/list", DeviceApi::records);
        cloud.route("u-device-v3/auth/sy/device/user/device/status/record/count", DeviceApi::recordCounts);
        cloud.route("u-app/auth/device/user/device/getSwitchData.do", DeviceApi::lampUse);
        // upgrades the app asks for: there is no newer firmware
        cloud.route("u-app/auth/sy/v1/device/upgrade/mcu", DeviceApi::mcuUpgrade);
        cloud.route("u-device-v3/auth/sy/device/user/upgrade/", DeviceApi::wifiUpgrade);
        // what remotes, panel keys and smart screens are bound to
        cloud.route("u-group-v3/auth/sy/group/bind/single/or/group", DeviceApi::bindRemote);
        cloud.route("u-group-v3/auth/sy/group/get/single/or/group", DeviceApi::remoteBinding);
        cloud.route("u-device-v3/auth/sy/device/user/rc/update", DeviceApi::bindPanelKey);
        cloud.route("u-device-v3/auth/sy/device/user/rc/get/list", DeviceApi::panelKeys);
        cloud.route("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device", DeviceApi::setScreenList);
        cloud.route("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list", DeviceApi::screenList);
        cloud.route("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo", DeviceApi::screenHistory);
        // cameras
        cloud.route("u-device-v3/auth/sy/device/user/get/cameraInfo", DeviceApi::cameraAccount);
        cloud.route("u-device-v3/auth/sy/device/user/add/cameraDeviceList", DeviceApi::addCamera);
        // the IR code library: the start data's brands and code sets
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/type/brand/list", DeviceApi::irBrands);
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/virtual/remote/id/list", DeviceApi::irRemoteIds);
        cloud.route("u-device-v3/auth/sy/device/user/device/infrared/code/list", DeviceApi::irCodes);
    }

    // ---- for the home list (HomeApi): a home's devices, groups, gateway links and virtual devices

    /**
     * The home's devices as HomeInfo.deviceInfoList (DeviceData), as the signed-in user uid sees them, a
     * device shared with uid as shared (DeviceModel's ROLE_SHARED and RELATION_TYPE_SHARED, 2); uid's
     * current home also lists, in its default room, the devices shared with uid from homes uid has not joined.
     */
    static JSONArray deviceInfoList(Cloud cloud, long hid, long uid, boolean current) throws Exception {
        JSONArray list = new JSONArray();
        List<Long> shared = new ArrayList<>();
        for (JSONObject share : cloud.store.where("share", "userId", uid)) shared.add(share.optLong("deviceId"));
        for (JSONObject device : cloud.store.where("device", "hid", hid)) {
            list.put(shared.remove(Long.valueOf(device.optLong("did"))) ? deviceData(device, uid).put("relationType", 2) : deviceData(device, uid));
        }
        long room = cloud.store.where("room", "hid", hid).stream().filter(each -> each.optInt("roomType") == HomeApi.ROOM_DEFAULT)
                .mapToLong(each -> each.optLong("roomId")).findFirst().orElse(0);
        for (Long did : current ? shared : new ArrayList<Long>()) {
            JSONObject device = cloud.store.table("device").get(did);
            JSONObject member = device == null ? null : HomeApi.member(cloud.store, device.optLong("hid"), uid);
            if (device == null || member != null && member.optInt("hRelationStatus") == HomeApi.JOINED) continue;
            list.put(deviceData(device, uid).put("relationType", 2).put("roomId", room));
        }
        return list;
    }

    /** The home's groups as HomeInfo.groupList (GroupModel). */
    static JSONArray groupList(Cloud cloud, long hid) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject group : cloud.store.where("group", "hid", hid)) list.put(groupModel(group));
        return list;
    }

    /** The home's gateways with the sub-devices that run through them, as HomeInfo.edgeList (EdgeResult). */
    static JSONArray edgeList(Cloud cloud, long hid) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject edge : cloud.store.where("device", "hid", hid)) {
            JSONObject result = edgeResult(cloud, edge.optLong("did"));
            if (result.getJSONArray("list").length() > 0) list.put(result);
        }
        return list;
    }

    /** The home's IR virtual devices as HomeInfo.deviceVirtualList (VirtualDevice). */
    static JSONArray virtualList(Cloud cloud, long hid) {
        return new JSONArray(cloud.store.where("virtual", "hid", hid));
    }

    /** A deleted home takes its devices, groups, virtual devices and mesh with it. */
    static void deleteHome(Cloud cloud, long hid) {
        synchronized (cloud.store) {
            for (String table : new String[]{"device", "group", "virtual", "mesh", "record"}) {
                cloud.store.table(table).values().removeIf(record -> record.optLong("hid") == hid);
            }
        }
    }

    /** A deleted room's devices and groups go to room toRoomId (the home's default room). */
    static void moveRoom(Cloud cloud, long roomId, long toRoomId) throws Exception {
        synchronized (cloud.store) {
            for (String table : new String[]{"device", "group", "virtual"}) {
                for (JSONObject record : cloud.store.where(table, "roomId", roomId)) record.put("roomId", toRoomId);
            }
        }
    }

    /**
     * What a device reports (CloudMqtt): its state attributes are merged into attrMaps, the
     * last status the list answers, and deviceStatus set (1 online, 9 offline). A report that
     * changes attributes is kept as a record (msgType 1, news: the stand-in's devices raise no alarm).
     */
    static void report(Cloud cloud, long did, JSONObject attrMaps, int deviceStatus) throws Exception {
        synchronized (cloud.store) {
            JSONObject device = cloud.store.table("device").get(did);
            if (device == null) return;
            merge(device.getJSONObject("attrMaps"), attrMaps);
            long now = System.currentTimeMillis();
            device.put("deviceStatus", deviceStatus).put("latelyLoginTime", now);
            if (attrMaps.length() == 0) return;
            StringBuilder content = new StringBuilder();
            for (Iterator<String> keys = attrMaps.keys(); keys.hasNext(); ) {
                String key = keys.next();
                content.append(content.length() == 0 ? "" : ", ").append(key).append(": ").append(attrMaps.get(key));
            }
            cloud.store.insert("record", "recordId", new JSONObject().put("did", did).put("hid", device.optLong("hid"))
                    .put("createTime", now).put("msgType", 1).put("msgContent", content.toString())
                    .put("attrMaps", new JSONObject(attrMaps.toString())));
        }
    }

    // ---- products

    private static Object productList(Request r) throws Exception {
        r.user();
        return new JSONObject().put("updateNum", 1).put("dataList", productTree(r.cloud));
    }

    /**
     * The start data's product list in the app's shape (category, kind, product): each product takes
     * the fields of its kind it lacks (connection modes, set-up guide), and each entry an id and is shown.
     */
    private static JSONArray productTree(Cloud cloud) throws Exception {
        JSONArray categories = cloud.data("products");
        int id = 0;
        for (int i = 0; i < categories.length(); i++) {
            JSONArray kinds = categories.getJSONObject(i).put("productShowId", ++id).put("showProduct", true).getJSONArray("subList");
            for (int j = 0; j < kinds.length(); j++) {
                JSONObject kind = kinds.getJSONObject(j).put("productShowId", ++id).put("showProduct", true);
                JSONArray items = kind.getJSONArray("subList");
                for (int k = 0; k < items.length(); k++) {
                    JSONObject product = items.getJSONObject(k).put("productShowId", ++id).put("showProduct", true);
                    for (Iterator<String> keys = kind.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!product.has(key) && !key.equals("subList")) product.put(key, kind.get(key));
                    }
                }
            }
        }
        return categories;
    }

    private static Object productInfo(Request r) throws Exception {
        r.user();
        String id = r.hG().optString("productShowId");
        for (JSONObject product : products(r.cloud)) {
            if (product.optString("productShowId").equals(id)) {
                r.cloud.pairing.wanted = product.optString("pid");
                return product;
            }
        }
        throw new CloudException("-1", "no such product");
    }

    /** The brands of the product list's pids (a pid's first four characters). */
    private static Object brandList(Request r) throws Exception {
        r.user();
        JSONArray brands = new JSONArray();
        List<String> codes = new ArrayList<>();
        for (JSONObject product : products(r.cloud)) {
            String pid = product.optString("pid");
            if (pid.length() == 14 && !codes.contains(pid.substring(0, 4))) {
                codes.add(pid.substring(0, 4));
                brands.put(new JSONObject().put("brandCode", pid.substring(0, 4)));
            }
        }
        return new JSONObject().put("brandList", brands);
    }

    /**
     * A product's settings of one kind (ConfigInfo; the app asks the MCU types of its colour lights):
     * the start data holds none, so the list is empty and the app keeps its own.
     */
    private static Object configList(Request r) throws Exception {
        r.user();
        return new JSONObject().put("dataList", new JSONArray());
    }

    /** The products of the list: the third level (category, kind, product). */
    static List<JSONObject> products(Cloud cloud) throws Exception {
        List<JSONObject> products = new ArrayList<>();
        JSONArray categories = productTree(cloud);
        for (int i = 0; i < categories.length(); i++) {
            JSONArray kinds = categories.getJSONObject(i).optJSONArray("subList");
            for (int j = 0; kinds != null && j < kinds.length(); j++) {
                JSONArray items = kinds.getJSONObject(j).optJSONArray("subList");
                for (int k = 0; items != null && k < items.length(); k++) products.add(items.getJSONObject(k));
            }
        }
        return products;
    }

    // ---- devices

    /**
     * Adds each entry of addDeviceDTOList under the did the device reported (a new id when it
     * reported none); a device bound to another account is refused in errorAddList.
     */
    private static Object add(Request r) throws Exception {
        long uid = r.userId();
        JSONArray entries = r.hG().optJSONArray("addDeviceDTOList");
        JSONArray added = new JSONArray();
        JSONArray refused = new JSONArray();
        synchronized (r.cloud.store) {
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                JSONObject device = bind(r, uid, entry.optLong("did"), entry);
                if (device != null) added.put(device.getLong("did"));
                else refused.put(new JSONObject().put("did", entry.optLong("did")).put("msg", "bound to another account"));
            }
        }
        return new JSONObject().put("successAddList", added).put("errorAddList", refused);
    }

    /**
     * A device added by its QR code (mac as SN, password, token, pid): the device of that mac, or
     * a new one; answers its did and its DeviceData.
     */
    private static Object addByCode(Request r) throws Exception {
        long uid = r.userId();
        JSONObject entry = new JSONObject(r.hG().toString());
        if (entry.has("devicePwd")) entry.put("devicePasswd", entry.remove("devicePwd"));
        synchronized (r.cloud.store) {
            JSONObject old = r.cloud.store.first("device", "deviceAddress", entry.optString("deviceAddress"));
            JSONObject device = bind(r, uid, old == null ? 0 : old.optLong("did"), entry);
            if (device == null) throw new CloudException("-1", "bound to another account");
            return new JSONObject().put("did", device.getLong("did")).put("respDeviceListDTO", deviceData(device, uid));
        }
    }

    /**
     * Keeps entry (DeviceAddNew fields) as device did of user uid (a new id for did 0), in the
     * home and room sent or the current home's default room; null when another account has it.
     */
    private static JSONObject bind(Request r, long uid, long did, JSONObject entry) throws Exception {
        Map<Long, JSONObject> devices = r.cloud.store.table("device");
        if (did == 0) did = r.cloud.store.nextId();
        JSONObject old = devices.get(did);
        if (old != null && old.optLong("userId") != uid) return null;
        JSONObject device = new JSONObject().put("did", did);
        for (String field : ADD_FIELDS) {
            if (entry.has(field)) device.put(field, entry.get(field));
        }
        long hid = entry.optLong("hId");
        if (hid == 0) hid = currentHome(r);
        if (!homes(r).contains(hid)) throw new CloudException("-1", "no such home " + hid);
        device.put("hid", hid);
        if (device.optLong("roomId") == 0) device.put("roomId", defaultRoom(r.cloud, hid));
        long now = System.currentTimeMillis();
        device.put("userId", uid).put("createTime", old == null ? now : old.optLong("createTime"))
                .put("latelyLoginTime", now).put("deviceStatus", 1)
                .put("attrMaps", old == null ? new JSONObject() : old.getJSONObject("attrMaps"))
                .put("attrs", old == null ? new JSONObject() : old.getJSONObject("attrs"))
                .put("sortNum", old == null ? nextSort(r.cloud, hid) : old.optInt("sortNum"));
        devices.put(did, device);
        // A new smart screen (type 0E, sub type 0001) reports the start data's readings.
        if (old == null && device.optString("pid").startsWith("0E0001", 6)) report(r.cloud, did, r.cloud.data.getJSONObject("screenReadings"), 1);
        // A new router (type 0F, sub type 0001) reports the start data's link and rates.
        if (old == null && device.optString("pid").startsWith("0F0001", 6)) report(r.cloud, did, r.cloud.data.getJSONObject("router").getJSONObject("state"), 1);
        return device;
    }

    /** A Wi-Fi device moved to another router (the same entry as add): its Wi-Fi fields change. */
    private static Object changeWifi(Request r) throws Exception {
        JSONArray entries = r.hG().optJSONArray("addDeviceDTOList");
        synchronized (r.cloud.store) {
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                JSONObject device = device(r, entry.optLong("did"));
                for (String field : new String[]{"deviceWifiSSID", "deviceToken", "devicePasswd", "mqttUsername", "mqttPassword", "timestamp"}) {
                    if (entry.has(field)) device.put(field, entry.get(field));
                }
            }
        }
        return "";
    }

    /** The devices of home "id" as a list of DeviceData. */
    private static Object list(Request r) throws Exception {
        long hid = r.hG().optLong("id");
        if (!homes(r).contains(hid)) throw new CloudException("-1", "no such home " + hid);
        return deviceInfoList(r.cloud, hid, r.userId(), hid == currentHome(r));
    }

    private static Object rename(Request r) throws Exception {
        JSONObject body = r.hG();
        synchronized (r.cloud.store) {
            JSONObject device = device(r, body.optLong("id"));
            if (body.has("remarkes")) device.put("deviceName", body.getString("remarkes"));
            if (body.has("deviceIcon")) device.put("deviceIcon", body.getString("deviceIcon"));
        }
        return "";
    }

    /**
     * Unbinds the devices, the sub-devices of a gateway among them and their virtual devices, and
     * takes them out of groups; a device shared with the user loses that share instead; answers the
     * dids unbound.
     */
    private static JSONArray delete(Request r, JSONArray dids) throws Exception {
        JSONArray deleted = new JSONArray();
        synchronized (r.cloud.store) {
            Map<Long, JSONObject> devices = r.cloud.store.table("device");
            List<Long> gone = new ArrayList<>();
            long uid = r.userId();
            for (int i = 0; dids != null && i < dids.length(); i++) {
                long did = dids.getLong(i);
                if (r.cloud.store.table("share").values().removeIf(share -> share.optLong("deviceId") == did && share.optLong("userId") == uid)) {
                    deleted.put(did);
                    continue;
                }
                device(r, did);
                gone.add(did);
                for (JSONObject sub : r.cloud.store.where("device", "mainDeviceId", did)) gone.add(sub.optLong("did"));
            }
            for (Long did : gone) {
                if (devices.remove(did) == null) continue;
                deleted.put(did);
                r.cloud.store.table("virtual").values().removeIf(v -> v.optLong("mainDeviceId") == did);
                r.cloud.store.table("record").values().removeIf(record -> record.optLong("did") == did);
                for (JSONObject group : r.cloud.store.table("group").values()) removeMember(group, did);
            }
        }
        return deleted;
    }

    /** The payload is a list of {id: room, deviceIds: "did,did"}. */
    private static Object moveToRoom(Request r) throws Exception {
        JSONArray rooms = r.hGArray();
        synchronized (r.cloud.store) {
            for (int i = 0; i < rooms.length(); i++) {
                JSONObject room = rooms.getJSONObject(i);
                for (String did : room.optString("deviceIds").split(",")) {
                    if (!did.trim().isEmpty()) device(r, Long.parseLong(did.trim())).put("roomId", room.optLong("id"));
                }
            }
        }
        return "";
    }

    /**
     * sortList entries {hid, id, type (2 device, 1 group), roomId, sortNum}: the order in the
     * default room (or in all) is sortNum, in another room unDefaultRoomSortNum.
     */
    private static Object sort(Request r) throws Exception {
        JSONArray sorts = r.hG().optJSONArray("sortList");
        synchronized (r.cloud.store) {
            for (int i = 0; sorts != null && i < sorts.length(); i++) {
                JSONObject sort = sorts.getJSONObject(i);
                JSONObject record = sort.optInt("type") == 1 ? group(r, sort.optLong("id"))
                        : sort.optInt("type") == 2 ? device(r, sort.optLong("id")) : null;
                if (record == null) continue;
                long roomId = sort.optLong("roomId");
                boolean all = roomId == 0 || roomId == defaultRoom(r.cloud, record.optLong("hid"));
                record.put(all ? "sortNum" : "unDefaultRoomSortNum", sort.optInt("sortNum"));
            }
        }
        return "";
    }

    /** didList is the user's whole list of common devices: they get daily 1, the rest 0. */
    private static Object common(Request r) throws Exception {
        long uid = r.userId();
        JSONArray dids = r.hG().optJSONArray("didList");
        List<Long> common = new ArrayList<>();
        for (int i = 0; dids != null && i < dids.length(); i++) common.add(dids.getLong(i));
        synchronized (r.cloud.store) {
            for (JSONObject device : r.cloud.store.where("device", "userId", uid)) {
                device.put("daily", common.contains(device.optLong("did")) ? 1 : 0);
            }
        }
        return "";
    }

    /** The attributes beside did and type are kept as the device's properties and answered back. */
    private static Object deviceAttrs(Request r) throws Exception {
        JSONObject attrs = new JSONObject(r.hG().toString());
        long did = attrs.optLong("did");
        attrs.remove("did");
        attrs.remove("type");
        synchronized (r.cloud.store) {
            merge(device(r, did).getJSONObject("attrs"), attrs);
        }
        return attrs;
    }

    private static Object firmware(Request r) throws Exception {
        JSONObject body = r.hG();
        synchronized (r.cloud.store) {
            JSONObject device = device(r, body.optLong("deviceId"));
            if (body.has("firmwareVersion")) device.put("deviceVersion", body.getString("firmwareVersion"));
            if (body.has("bleMcuVersion")) device.put("bleMcuVersion", body.getString("bleMcuVersion"));
            if (body.has("bleAttribute")) device.put("bleAttribute", body.getInt("bleAttribute"));
        }
        return "";
    }

    /** A BLE upgrade the phone ran: the version it reports is the device's. */
    private static Object bleUpgrade(Request r) throws Exception {
        JSONObject body = r.hG();
        synchronized (r.cloud.store) {
            JSONObject device = device(r, body.optLong("did"));
            if (!body.optString("firmwareVersion").isEmpty()) device.put("deviceVersion", body.getString("firmwareVersion"));
        }
        return "";
    }

    private static Object setMode(Request r) throws Exception {
        JSONArray modes = r.hG().optJSONArray("deviceModeList");
        synchronized (r.cloud.store) {
            for (int i = 0; modes != null && i < modes.length(); i++) {
                JSONObject mode = modes.getJSONObject(i);
                device(r, mode.optLong("did")).put("mode", mode.optInt("mode")).put("modeIndex", mode.optInt("modeIndex"));
            }
        }
        return "";
    }

    private static Object getMode(Request r) throws Exception {
        r.user();
        JSONArray modes = new JSONArray();
        for (JSONObject device : r.cloud.store.where("device", "hid", r.hG().optLong("hid"))) {
            if (device.has("mode")) {
                modes.put(new JSONObject().put("did", device.optLong("did")).put("mode", device.optInt("mode"))
                        .put("modeIndex", device.optInt("modeIndex")));
            }
        }
        return new JSONObject().put("deviceModeList", modes);
    }

    /** The device's version, with no upgrade offered. */
    private static Object version(Request r) throws Exception {
        JSONObject device = device(r, r.hG().optLong("did"));
        return new JSONObject().put("versionInfo", device.optString("deviceVersion"))
                .put("deviceStatus", device.optInt("deviceStatus"));
    }

    // ---- mesh

    /**
     * The home's mesh as MeshStorage: its keys (made on first use), its mesh devices as nodes (a
     * device's locaDid is its unicast address) and its mesh groups (groupLocalId).
     */
    static JSONObject mesh(Cloud cloud, long hid) throws Exception {
        JSONObject keys;
        synchronized (cloud.store) {
            keys = cloud.store.first("mesh", "hid", hid);
            if (keys == null) {
                keys = new JSONObject().put("hid", hid).put("meshUUID", hex(16)).put("netKey", hex(16))
                        .put("appKey", hex(16)).put("ivIndex", "00000000");
                cloud.store.table("mesh").put(cloud.store.nextId(), keys);
            }
        }
        JSONArray nodes = new JSONArray();
        for (JSONObject device : cloud.store.where("device", "hid", hid)) {
            if (device.optInt("locaDid") == 0 || device.optLong("mainDeviceId") != 0
                    || !device.optString("pid").startsWith("02", 4)) continue;
            JSONObject node = new JSONObject().put("unicastAddress", String.format("%04X", device.optInt("locaDid")))
                    .put("macAddress", device.optString("deviceAddress").replace(":", ""));
            if (device.has("deviceKey")) node.put("deviceKey", device.getString("deviceKey"));
            nodes.put(node);
        }
        JSONArray groups = new JSONArray();
        for (JSONObject group : cloud.store.where("group", "hid", hid)) {
            if (group.optInt("groupLocalId") != 0) {
                groups.put(new JSONObject().put("name", group.optString("groupName"))
                        .put("address", String.format("%04X", group.optInt("groupLocalId"))));
            }
        }
        return new JSONObject().put("meshUUID", keys.getString("meshUUID"))
                .put("provisioners", new JSONArray())
                .put("netKeys", new JSONArray().put(new JSONObject().put("name", "net").put("index", 0).put("key", keys.getString("netKey"))))
                .put("appKeys", new JSONArray().put(new JSONObject().put("name", "app").put("index", 0).put("boundNetKey", 0)
                        .put("key", keys.getString("appKey"))))
                .put("ivIndex", keys.getString("ivIndex")).put("nodes", nodes).put("groups", groups);
    }

    private static Object currentMesh(Request r) throws Exception {
        long hid = currentHome(r);
        if (hid == 0) throw new CloudException("-1", "no home");
        return mesh(r.cloud, hid);
    }

    /** deviceAddress "mac,mac": the user's devices with those addresses (no voice-assistant keys here). */
    private static Object meshConfig(Request r) throws Exception {
        long uid = r.userId();
        JSONArray list = new JSONArray();
        for (String mac : r.hG().optString("deviceAddress").split(",")) {
            for (JSONObject device : r.cloud.store.where("device", "deviceAddress", mac.trim())) {
                if (device.optLong("userId") != uid) continue;
                list.put(new JSONObject().put("deviceAddress", mac.trim()).put("did", device.optLong("did"))
                        .put("pid", device.optString("pid")).put("locaDid", device.optInt("locaDid")));
            }
        }
        return new JSONObject().put("deviceInfoList", list);
    }

    // ---- gateways

    /** The sub-devices a gateway added (their mainDeviceId is the gateway). */
    private static Object subDevices(Request r) throws Exception {
        long did = r.hG().optLong("deviceId");
        device(r, did);
        JSONArray list = new JSONArray();
        for (JSONObject sub : r.cloud.store.where("device", "mainDeviceId", did)) {
            list.put(new JSONObject().put("deviceName", sub.optString("deviceName"))
                    .put("deviceAddress", sub.optString("deviceAddress")).put("deviceIcon", sub.optString("deviceIcon")));
        }
        return new JSONObject().put("deviceInfoList", list);
    }

    /** dids run through gateway edgeDeviceId from now on (-1: through none). */
    private static Object switchEdge(Request r) throws Exception {
        long edge = r.hG().optLong("edgeDeviceId");
        JSONArray dids = r.hG().optJSONArray("dids");
        synchronized (r.cloud.store) {
            if (edge != -1) device(r, edge);
            for (int i = 0; dids != null && i < dids.length(); i++) {
                device(r, dids.getLong(i)).put("edgeDeviceId", edge == -1 ? 0 : edge);
            }
        }
        return "";
    }

    private static Object edgeDevices(Request r) throws Exception {
        long edge = r.hG().optLong("edgeDeviceId");
        device(r, edge);
        return edgeResult(r.cloud, edge);
    }

    private static JSONObject edgeResult(Cloud cloud, long edge) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject device : cloud.store.where("device", "edgeDeviceId", edge)) {
            list.put(new JSONObject().put("deviceId", device.optLong("did")).put("edgeDeviceId", edge)
                    .put("connectType", 1).put("switchStatus", 0));
        }
        return new JSONObject().put("edgeDeviceId", edge).put("list", list);
    }

    /** Sub-devices moved to gateway mainDeviceId, each at its new mesh address (localId). */
    private static Object toGateway(Request r) throws Exception {
        long gateway = r.hG().optLong("mainDeviceId");
        JSONArray entities = r.hG().optJSONArray("entities");
        synchronized (r.cloud.store) {
            device(r, gateway);
            for (int i = 0; entities != null && i < entities.length(); i++) {
                JSONObject entity = entities.getJSONObject(i);
                device(r, entity.optLong("did")).put("mainDeviceId", gateway).put("locaDid", entity.optInt("localId"));
            }
        }
        return "";
    }

    // ---- IR virtual devices (table "virtual", VirtualDevice fields; virtualId is the id)

    private static Object addVirtual(Request r) throws Exception {
        JSONObject virtual = new JSONObject(r.hG().toString());
        synchronized (r.cloud.store) {
            JSONObject main = device(r, virtual.optLong("mainDeviceId"));
            virtual.put("hid", main.optLong("hid"));
            if (virtual.optLong("roomId") == 0) virtual.put("roomId", main.optLong("roomId"));
            virtual.remove("id");
            r.cloud.store.insert("virtual", "virtualId", virtual);
        }
        return virtual;
    }

    /** VirtualUpdate: id (the virtualId), roomId, deviceName, remoteId, customizeInfoList. */
    private static Object editVirtual(Request r) throws Exception {
        JSONObject body = r.hG();
        synchronized (r.cloud.store) {
            JSONObject virtual = virtual(r, body.optLong("id"));
            for (String field : new String[]{"roomId", "deviceName", "remoteId", "customizeInfoList"}) {
                if (body.has(field)) virtual.put(field, body.get(field));
            }
            return virtual;
        }
    }

    private static Object deleteVirtual(Request r) throws Exception {
        synchronized (r.cloud.store) {
            virtual(r, r.hG().optLong("id"));
            r.cloud.store.table("virtual").remove(r.hG().optLong("id"));
        }
        return "";
    }

    /** The virtual devices of IR device "id". */
    private static Object virtualDevices(Request r) throws Exception {
        long did = r.hG().optLong("id");
        device(r, did);
        return new JSONArray(r.cloud.store.where("virtual", "mainDeviceId", did));
    }

    // ---- groups

    /** A group of devices the cloud commands (Wi-Fi): its members are in it at once. */
    private static Object addGroup(Request r) throws Exception {
        synchronized (r.cloud.store) {
            JSONObject group = newGroup(r);
            JSONArray dids = r.hG().optJSONArray("dids");
            for (int i = 0; dids != null && i < dids.length(); i++) setMember(group, device(r, dids.getLong(i)), 1);
            return new JSONObject().put("groupId", group.getLong("groupId"));
        }
    }

    /**
     * A mesh group: the cloud gives it a group address (groupLocalId, from 0xC000 up in the home);
     * its devices wait (status 2) until the phone subscribes them and syncs the result.
     */
    private static Object addMeshGroup(Request r) throws Exception {
        synchronized (r.cloud.store) {
            JSONObject group = newGroup(r);
            int address = 0xC000;
            for (JSONObject other : r.cloud.store.where("group", "hid", group.optLong("hid"))) {
                address = Math.max(address, other.optInt("groupLocalId") + 1);
            }
            group.put("groupLocalId", address);
            JSONArray dids = r.hG().optJSONArray("dids");
            for (int i = 0; dids != null && i < dids.length(); i++) setMember(group, device(r, dids.getLong(i)), 2);
            return new JSONObject().put("groupLocalId", address).put("groupId", group.getLong("groupId"));
        }
    }

    /** The new group of the request: in the home (and default room) of its first device. */
    private static JSONObject newGroup(Request r) throws Exception {
        JSONObject body = r.hG();
        JSONArray dids = body.optJSONArray("dids");
        long hid = dids != null && dids.length() > 0 ? device(r, dids.getLong(0)).optLong("hid") : currentHome(r);
        JSONObject group = new JSONObject().put("groupName", body.optString("groupName"))
                .put("groupPid", body.optString("groupPid")).put("groupType", body.optInt("groupType", 1))
                .put("showType", body.optInt("showType")).put("groupLinkType", body.optInt("linkType"))
                .put("hid", hid).put("roomId", defaultRoom(r.cloud, hid)).put("userId", r.userId())
                .put("createTime", System.currentTimeMillis()).put("sortNum", nextSort(r.cloud, hid))
                .put("groupLocalId", 0).put("groupDeviceList", new JSONArray()).put("attrs", new JSONObject());
        return r.cloud.store.insert("group", "groupId", group);
    }

    /**
     * updateType 1 renames, 2 changes the devices, 3 both. A mesh group's changes wait (add 2,
     * remove 4) for the phone's sync; another group's take effect. Answers the group.
     */
    private static Object updateGroup(Request r) throws Exception {
        JSONObject body = r.hG();
        int type = body.optInt("updateType");
        synchronized (r.cloud.store) {
            JSONObject group = group(r, body.optLong("groupId"));
            if (type == 1 || type == 3) group.put("groupName", body.optString("groupName"));
            if (type == 2 || type == 3) {
                boolean mesh = group.optInt("groupLocalId") != 0;
                JSONArray add = body.optJSONArray("addDids");
                JSONArray del = body.optJSONArray("delDids");
                for (int i = 0; add != null && i < add.length(); i++) setMember(group, device(r, add.getLong(i)), mesh ? 2 : 1);
                for (int i = 0; del != null && i < del.length(); i++) {
                    if (mesh) setMember(group, device(r, del.getLong(i)), 4);
                    else removeMember(group, del.getLong(i));
                }
            }
            return groupModel(group);
        }
    }

    /**
     * What the phone's mesh did, per device: 1 done (a device waiting for removal leaves, another
     * is in), 2 or 5 not added, 4 not removed.
     */
    private static Object syncGroup(Request r) throws Exception {
        JSONObject body = r.hG();
        JSONArray results = body.optJSONArray("syncGroupDeviceList");
        synchronized (r.cloud.store) {
            JSONObject group = group(r, body.optLong("groupId"));
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                long did = result.optLong("did");
                JSONObject member = member(group, did);
                int status = result.optInt("groupDeviceStatus");
                if (status == 1 && member != null && member.optInt("groupDeviceStatus") == 4) {
                    removeMember(group, did);
                } else if (r.cloud.store.table("device").containsKey(did)) {
                    setMember(group, device(r, did), status);
                }
            }
        }
        return "";
    }

    /** The cloud reaches no mesh device here: the members already in the group are its repaired ones. */
    private static Object repairGroup(Request r) throws Exception {
        JSONArray done = new JSONArray();
        JSONArray members = group(r, r.hG().optLong("groupId")).getJSONArray("groupDeviceList");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optInt("groupDeviceStatus") == 1) done.put(members.getJSONObject(i).optLong("did"));
        }
        return new JSONObject().put("repairSucDids", done);
    }

    private static Object groupAttrs(Request r) throws Exception {
        JSONObject attrs = new JSONObject(r.hG().toString());
        long gid = attrs.optLong("groupId");
        attrs.remove("groupId");
        attrs.remove("type");
        synchronized (r.cloud.store) {
            merge(group(r, gid).getJSONObject("attrs"), attrs);
        }
        return attrs;
    }

    private static Object deleteGroups(Request r, JSONArray gids) throws Exception {
        synchronized (r.cloud.store) {
            for (int i = 0; gids != null && i < gids.length(); i++) group(r, gids.getLong(i));
            for (int i = 0; gids != null && i < gids.length(); i++) r.cloud.store.table("group").remove(gids.getLong(i));
        }
        return "";
    }

    private static JSONObject member(JSONObject group, long did) throws Exception {
        JSONArray members = group.getJSONArray("groupDeviceList");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optLong("did") == did) return members.getJSONObject(i);
        }
        return null;
    }

    private static void setMember(JSONObject group, JSONObject device, int status) throws Exception {
        JSONObject member = member(group, device.optLong("did"));
        if (member == null) {
            member = new JSONObject().put("did", device.optLong("did"));
            group.getJSONArray("groupDeviceList").put(member);
        }
        member.put("groupDeviceStatus", status);
    }

    private static void removeMember(JSONObject group, long did) throws Exception {
        JSONArray members = group.getJSONArray("groupDeviceList");
        for (int i = members.length() - 1; i >= 0; i--) {
            if (members.getJSONObject(i).optLong("did") == did) members.remove(i);
        }
    }

    // ---- state records (table "record": did, createTime, msgType, msgContent, attrMaps)

    private static final int RECORD_PAGE = 20;

    /** The device's records, newest first, in startTime..endTime and of msgType when sent; pages from 0. */
    private static Object records(Request r) throws Exception {
        JSONObject body = r.hG();
        device(r, body.optLong("deviceId"));
        List<JSONObject> found = records(r.cloud, body.optLong("deviceId"), body.optLong("startTime"),
                body.optLong("endTime", Long.MAX_VALUE));
        Collections.reverse(found);
        if (body.has("msgType")) found.removeIf(record -> record.optInt("msgType") != body.optInt("msgType"));
        JSONArray page = new JSONArray();
        int first = body.optInt("pageNum") * RECORD_PAGE;
        for (int i = first; i >= 0 && i < found.size() && i < first + RECORD_PAGE; i++) {
            JSONObject record = found.get(i);
            page.put(new JSONObject().put("msgContent", record.optString("msgContent"))
                    .put("createTime", record.optLong("createTime")).put("msgType", record.optInt("msgType")));
        }
        return new JSONObject().put("deviceStatusRecordList", page)
                .put("totalPageNum", (found.size() + RECORD_PAGE - 1) / RECORD_PAGE);
    }

    /** Per query {did, msg, startTime, endTime}: how many of the device's reports named msg (attribute or value). */
    private static Object recordCounts(Request r) throws Exception {
        JSONArray queries = r.hG().optJSONArray("queryList");
        JSONArray counts = new JSONArray();
        for (int i = 0; queries != null && i < queries.length(); i++) {
            JSONObject query = queries.getJSONObject(i);
            device(r, query.optLong("did"));
            String msg = query.optString("msg");
            int count = 0;
            for (JSONObject record : records(r.cloud, query.optLong("did"), query.optLong("startTime"),
                    query.optLong("endTime", Long.MAX_VALUE))) {
                JSONObject attrs = record.getJSONObject("attrMaps");
                boolean named = attrs.has(msg);
                for (Iterator<String> keys = attrs.keys(); keys.hasNext() && !named; ) {
                    named = msg.equals(attrs.optString(keys.next()));
                }
                if (named) count++;
            }
            counts.put(new JSONObject().put("count", count));
        }
        return new JSONObject().put("recordCount", counts);
    }

    /**
     * A lamp's use (LampUseModel) from its records: each switch-on ("onoff" 1, or 2 toggling it
     * on) is a use; useTime is the seconds it was on, up to now while it still is.
     */
    private static Object lampUse(Request r) throws Exception {
        long did = r.hG().optLong("deviceId");
        device(r, did);
        boolean on = false;
        long since = 0;
        long seconds = 0;
        int uses = 0;
        for (JSONObject record : records(r.cloud, did, 0, Long.MAX_VALUE)) {
            JSONObject attrs = record.getJSONObject("attrMaps");
            if (!attrs.has("onoff")) continue;
            boolean next = "2".equals(attrs.optString("onoff")) ? !on : "1".equals(attrs.optString("onoff"));
            if (next && !on) {
                uses++;
                since = record.optLong("createTime");
            } else if (!next && on) {
                seconds += (record.optLong("createTime") - since) / 1000;
            }
            on = next;
        }
        if (on) seconds += (System.currentTimeMillis() - since) / 1000;
        return new JSONObject().put("useTime", seconds).put("useNum", uses);
    }

    /** The records of device did from start to end (milliseconds), oldest first. */
    private static List<JSONObject> records(Cloud cloud, long did, long start, long end) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : cloud.store.where("record", "did", did)) {
            long time = record.optLong("createTime");
            if (time >= start && time <= end) found.add(record);
        }
        return found;
    }

    // ---- upgrades: the stand-in holds no firmware

    /** The app asks a Wi-Fi device's MCU to upgrade: there is nothing newer, so it is refused. */
    private static Object mcuUpgrade(Request r) throws Exception {
        long did = r.hG().optLong("did");
        device(r, did);
        throw new CloudException("-1", "no newer firmware for device " + did);
    }

    /**
     * upgradeDeviceList [{did, type}]: each starts with errorCode -1 (nothing newer); a cancel
     * (isCancelUpgrade 1) is done at once (errorCode 1), as no upgrade runs.
     */
    private static Object wifiUpgrade(Request r) throws Exception {
        boolean cancel = r.hG().optInt("isCancelUpgrade") == 1;
        JSONArray tasks = r.hG().optJSONArray("upgradeDeviceList");
        JSONArray results = new JSONArray();
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            device(r, task.optLong("did"));
            results.put(new JSONObject().put("did", task.optLong("did")).put("moduleType", task.optInt("type"))
                    .put("errorCode", cancel ? "1" : "-1"));
        }
        return new JSONObject().put("results", results);
    }

    // ---- what remotes, panel keys and smart screens are bound to (kept on the device record)

    /** A remote (deviceId) bound to devices (bindType 0 or 2) or groups (1 or 3): bindIds replace its binding. */
    private static Object bindRemote(Request r) throws Exception {
        JSONObject body = r.hG();
        int type = body.optInt("bindType");
        JSONArray ids = body.optJSONArray("bindIds");
        synchronized (r.cloud.store) {
            JSONObject remote = device(r, body.optLong("deviceId"));
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (type == 0 || type == 2) device(r, ids.getLong(i));
                else group(r, ids.getLong(i));
            }
            remote.put("bindType", type).put("bindIds", ids == null ? new JSONArray() : ids);
        }
        return "";
    }

    /** The remote's binding as BindResult: its devices (DeviceInfoBean) or groups (GroupModel) still there. */
    private static Object remoteBinding(Request r) throws Exception {
        JSONObject remote = device(r, r.hG().optLong("id"));
        int type = remote.optInt("bindType");
        JSONArray ids = remote.optJSONArray("bindIds");
        JSONArray devices = new JSONArray();
        JSONArray groups = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (type == 0 || type == 2) {
                JSONObject device = r.cloud.store.table("device").get(ids.getLong(i));
                if (device != null) devices.put(deviceData(device, r.userId()).getJSONObject("deviceInfo"));
            } else {
                JSONObject group = r.cloud.store.table("group").get(ids.getLong(i));
                if (group != null) groups.put(groupModel(group));
            }
        }
        return new JSONObject().put("bindType", type).put("deviceInfoList", devices).put("groupInfoList", groups);
    }

    /**
     * A key (rcId) of panel did bound to the devices of "list" (RemoteBind), or to its old list
     * with addDids added and delDids taken out when those are sent; answers the key's binding.
     */
    private static Object bindPanelKey(Request r) throws Exception {
        JSONObject body = r.hG();
        synchronized (r.cloud.store) {
            JSONObject panel = device(r, body.optLong("did"));
            JSONArray keys = panel.optJSONArray("rcBindingInfoList");
            if (keys == null) panel.put("rcBindingInfoList", keys = new JSONArray());
            JSONObject key = null;
            for (int i = 0; i < keys.length(); i++) {
                if (keys.getJSONObject(i).optString("rcId").equals(body.optString("rcId"))) key = keys.getJSONObject(i);
            }
            if (key == null) {
                key = new JSONObject().put("did", panel.optLong("did")).put("rcId", body.optString("rcId"));
                keys.put(key);
            }
            List<Long> dids = new ArrayList<>();
            boolean changes = body.has("addDids") || body.has("delDids");
            JSONArray list = changes ? key.optJSONArray("list") : body.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) dids.add(list.getLong(i));
            JSONArray add = body.optJSONArray("addDids");
            JSONArray del = body.optJSONArray("delDids");
            for (int i = 0; add != null && i < add.length(); i++) {
                if (!dids.contains(add.getLong(i))) dids.add(add.getLong(i));
            }
            for (int i = 0; del != null && i < del.length(); i++) dids.remove(del.getLong(i));
            for (Long did : dids) device(r, did);
            key.put("name", body.optString("name")).put("list", new JSONArray(dids)).put("isDC", body.optBoolean("isDC"));
            if (body.has("type")) key.put("type", body.getInt("type"));
            return key;
        }
    }

    private static Object panelKeys(Request r) throws Exception {
        JSONArray keys = device(r, r.hG().optLong("did")).optJSONArray("rcBindingInfoList");
        return new JSONObject().put("rcBindingInfoList", keys == null ? new JSONArray() : keys);
    }

    /** A smart screen's list of one dataType (DisplayData entries): dataList replaces it. */
    private static Object setScreenList(Request r) throws Exception {
        JSONObject body = r.hG();
        synchronized (r.cloud.store) {
            JSONObject screen = device(r, body.optLong("did"));
            JSONObject lists = screen.optJSONObject("screenLists");
            if (lists == null) screen.put("screenLists", lists = new JSONObject());
            JSONArray data = body.optJSONArray("dataList");
            lists.put(String.valueOf(body.optInt("dataType")), data == null ? new JSONArray() : data);
        }
        return "";
    }

    private static Object screenList(Request r) throws Exception {
        JSONObject body = r.hG();
        JSONObject lists = device(r, body.optLong("did")).optJSONObject("screenLists");
        JSONArray data = lists == null ? null : lists.optJSONArray(String.valueOf(body.optInt("dataType")));
        return new JSONObject().put("dataList", data == null ? new JSONArray() : data);
    }

    /**
     * A smart screen's sensor history (SmartScreenHistory): each record of the last day, week and
     * month that reports temperature, humidity or luminance, with the values it had then.
     */
    private static Object screenHistory(Request r) throws Exception {
        long did = r.hG().optLong("did");
        device(r, did);
        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        JSONArray forDay = new JSONArray();
        JSONArray forWeek = new JSONArray();
        JSONArray forMonth = new JSONArray();
        JSONObject values = new JSONObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        for (JSONObject record : records(r.cloud, did, 0, Long.MAX_VALUE)) {
            JSONObject attrs = record.getJSONObject("attrMaps");
            boolean sensed = false;
            for (String name : new String[]{"temperature", "humidity", "luminance"}) {
                if (attrs.has(name)) {
                    values.put(name, attrs.optString(name));
                    sensed = true;
                }
            }
            long time = record.optLong("createTime");
            if (!sensed || time < now - 30 * day) continue;
            JSONObject point = new JSONObject(values.toString()).put("time", format.format(new Date(time)));
            forMonth.put(point);
            if (time >= now - 7 * day) forWeek.put(point);
            if (time >= now - day) forDay.put(point);
        }
        return new JSONObject().put("data", new JSONObject().put("dataForDay", forDay).put("dataForWeek", forWeek)
                .put("dataForMonth", forMonth));
    }

    // ---- cameras (the camera platform is CameraApi)

    /**
     * The account on camera platform cameraCode (CameraBean): an access token made at random
     * for the user on first use, kept until it expires (7 days).
     */
    private static Object cameraAccount(Request r) throws Exception {
        long uid = r.userId();
        String code = r.hG().optString("cameraCode");
        JSONObject account = null;
        synchronized (r.cloud.store) {
            for (JSONObject camera : r.cloud.store.where("camera", "userId", uid)) {
                if (camera.optString("cameraCode").equals(code)) account = camera;
            }
            if (account == null || account.optLong("expireTime") < System.currentTimeMillis()) {
                if (account == null) account = r.cloud.store.insert("camera", "cameraId",
                        new JSONObject().put("userId", uid).put("cameraCode", code));
                account.put("accessToken", hex(16).toLowerCase(Locale.ENGLISH))
                        .put("expireTime", System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000);
            }
        }
        return new JSONObject().put("cameraInfo", new JSONObject().put("accessToken", account.getString("accessToken"))
                .put("expireTime", account.getLong("expireTime")));
    }

    /**
     * A camera by its serial and verify code: the camera platform adds it to the user's account, and
     * it becomes a device of the current home (the product list's camera product, its serial as
     * address); answers its DeviceData.
     */
    private static Object addCamera(Request r) throws Exception {
        long uid = r.userId();
        synchronized (r.cloud.store) {
            JSONObject camera = CameraApi.addToAccount(r.cloud, uid, r.hG().optString("serialNo"), r.hG().optString("validateCode"));
            JSONObject product = null;
            for (JSONObject item : products(r.cloud)) {
                if (product == null && "camera".equals(item.optString("connectionModes"))) product = item;
            }
            if (product == null) throw new CloudException("-1", "no camera product");
            String serial = camera.getString("deviceSerial");
            JSONObject old = r.cloud.store.first("device", "deviceAddress", serial);
            JSONObject device = bind(r, uid, old == null ? 0 : old.optLong("did"), new JSONObject().put("pid", product.getString("pid"))
                    .put("deviceName", product.optString("productShowName")).put("deviceAddress", serial)
                    .put("deviceVersion", camera.optString("deviceVersion")));
            if (device == null) throw new CloudException("-1", "bound to another account");
            return deviceData(device, uid);
        }
    }

    /** An IR code library list: the stand-in has no library, so the list is empty. */
    /**
     * The brands (start data "irBrands") with a code set of the deviceType asked for, as
     * IRSupportResult: by pinyin, each initial letter first as a title row (status 0).
     */
    private static Object irBrands(Request r) throws Exception {
        r.user();
        int type = r.hG().optInt("deviceType");
        List<JSONObject> brands = new ArrayList<>();
        JSONArray all = r.cloud.data("irBrands");
        for (int i = 0; i < all.length(); i++) {
            JSONObject brand = all.getJSONObject(i);
            if (!irRemotes(r.cloud, brand.optInt("brandId"), type).isEmpty()) brands.add(brand.put("status", 1).put("deviceTypeId", type));
        }
        brands.sort((a, b) -> a.optString("pinyin").compareTo(b.optString("pinyin")));
        JSONArray list = new JSONArray();
        String letter = "";
        for (JSONObject brand : brands) {
            String first = brand.optString("pinyin").substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (!first.equals(letter)) {
                list.put(new JSONObject().put("brandName", first).put("enBrandName", first).put("pinyin", first)
                        .put("status", 0).put("deviceTypeId", type));
            }
            letter = first;
            list.put(brand);
        }
        return new JSONObject().put("version", 0).put("brandList", list);
    }

    /** The ids of the code sets of brand brandID and deviceType (either left out: any). */
    private static Object irRemoteIds(Request r) throws Exception {
        r.user();
        JSONArray ids = new JSONArray();
        for (JSONObject remote : irRemotes(r.cloud, r.hG().optInt("brandID"), r.hG().optInt("deviceType"))) {
            ids.put(remote.getInt("remoteId"));
        }
        return new JSONObject().put("remoteIdList", ids);
    }

    /**
     * The code sets remoteIds as IRCodeResult: each button's code is the NEC frame
     * (DeviceMemory.necPulses) of its place in the list on the set's address.
     */
    private static Object irCodes(Request r) throws Exception {
        r.user();
        String asked = "," + r.hG().optJSONArray("remoteIds").join(",") + ",";
        JSONArray remotes = new JSONArray();
        for (JSONObject remote : irRemotes(r.cloud, 0, 0)) {
            if (!asked.contains("," + remote.getInt("remoteId") + ",")) continue;
            JSONArray names = remote.getJSONArray("buttons");
            JSONArray buttons = new JSONArray();
            for (int i = 0; i < names.length(); i++) {
                buttons.put(new JSONObject().put("buttonName", names.getString(i))
                        .put("pulse", DeviceMemory.necPulses(remote.getInt("address"), i + 1)));
            }
            remotes.put(new JSONObject().put("remoteId", remote.getInt("remoteId"))
                    .put("frequency", remote.getInt("frequency")).put("remoteButtonList", buttons));
        }
        return new JSONObject().put("remotes", remotes);
    }

    /** The start data's code sets ("irRemotes") of brandId and deviceType (0: any). */
    private static List<JSONObject> irRemotes(Cloud cloud, int brandId, int deviceType) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray remotes = cloud.data("irRemotes");
        for (int i = 0; i < remotes.length(); i++) {
            JSONObject remote = remotes.getJSONObject(i);
            if ((brandId == 0 || remote.optInt("brandId") == brandId)
                    && (deviceType == 0 || remote.optInt("deviceType") == deviceType)) found.add(remote);
        }
        return found;
    }

    // ---- records and their answers

    /** The device did of the signed-in user's homes; refuses an unknown one. */
    private static JSONObject device(Request r, long did) throws Exception {
        JSONObject device = r.cloud.store.table("device").get(did);
        if (device == null || !homes(r).contains(device.optLong("hid"))) throw new CloudException("-1", "no such device " + did);
        return device;
    }

    private static JSONObject group(Request r, long gid) throws Exception {
        JSONObject group = r.cloud.store.table("group").get(gid);
        if (group == null || !homes(r).contains(group.optLong("hid"))) throw new CloudException("-1", "no such group " + gid);
        return group;
    }

    private static JSONObject virtual(Request r, long vid) throws Exception {
        JSONObject virtual = r.cloud.store.table("virtual").get(vid);
        if (virtual == null || !homes(r).contains(virtual.optLong("hid"))) throw new CloudException("-1", "no such device " + vid);
        return virtual;
    }

    /** A device as DeviceData: the binding (role, remarks, room, order) around deviceInfo. */
    private static JSONObject deviceData(JSONObject device, long uid) throws Exception {
        boolean own = device.optLong("userId") == uid;
        JSONObject info = new JSONObject().put("deviceId", device.optLong("did"))
                .put("deviceWifiSSID", device.optString("deviceWifiSSID")).put("deviceAddress", device.optString("deviceAddress"))
                .put("deviceName", device.optString("deviceName")).put("versionInfo", device.optString("deviceVersion"))
                .put("statusInfo", new JSONObject().put("attrMaps", device.getJSONObject("attrMaps")).toString())
                .put("deviceStatus", device.optInt("deviceStatus")).put("userId", device.optLong("userId"))
                .put("createTime", device.optLong("createTime")).put("latelyLoginTime", device.optLong("latelyLoginTime"))
                .put("classification", device.optInt("classification")).put("mainDeviceId", device.optLong("mainDeviceId"))
                .put("locaDid", device.optInt("locaDid")).put("hid", device.optLong("hid"))
                .put("productId", device.optString("pid")).put("attribute", device.optInt("attribute"))
                .put("bleMcuVersion", device.optString("bleMcuVersion")).put("bleAttribute", device.optInt("bleAttribute"))
                .put("mode", device.optInt("mode"));
        return new JSONObject().put("deviceInfo", info).put("role", own ? 1 : 2).put("relationType", own ? 1 : 3)
                .put("remarks", device.optString("deviceName")).put("binDingTime", device.optLong("createTime"))
                .put("roomId", device.optLong("roomId")).put("deviceIcon", device.optString("deviceIcon"))
                .put("sortNum", device.optInt("sortNum")).put("unDefaultRoomSortNum", device.optInt("unDefaultRoomSortNum"))
                .put("daily", device.optInt("daily")).put("attrs", device.getJSONObject("attrs").toString());
    }

    /** A group as GroupModel (attrs as text). */
    private static JSONObject groupModel(JSONObject group) throws Exception {
        JSONObject model = new JSONObject(group.toString());
        model.put("attrs", group.getJSONObject("attrs").toString())
                .put("deviceNum", group.getJSONArray("groupDeviceList").length());
        return model;
    }

    /** The homes of the signed-in user: the homes they made and those they joined. */
    private static List<Long> homes(Request r) throws Exception {
        List<Long> homes = new ArrayList<>();
        for (JSONObject home : joined(r)) homes.add(home.optLong("hid"));
        return homes;
    }

    /** The user's home records and their member records of joined homes (hRelationStatus 1). */
    private static List<JSONObject> joined(Request r) throws Exception {
        long uid = r.userId();
        List<JSONObject> homes = new ArrayList<>(r.cloud.store.where("home", "userId", uid));
        for (JSONObject member : r.cloud.store.where("member", "userId", uid)) {
            if (member.optInt("hRelationStatus") == 1) homes.add(member);
        }
        return homes;
    }

    /** The user's current home (HomeApi gives an account its first home when it has none). */
    private static long currentHome(Request r) throws Exception {
        return HomeApi.current(r.cloud.store, r.user()).optLong("hid");
    }

    /** The home's default room (roomType 1). */
    private static long defaultRoom(Cloud cloud, long hid) {
        for (JSONObject room : cloud.store.where("room", "hid", hid)) {
            if (room.optInt("roomType") == 1) return room.optLong("roomId");
        }
        return 0;
    }

    private static int nextSort(Cloud cloud, long hid) {
        int sort = 0;
        for (String table : new String[]{"device", "group"}) {
            for (JSONObject record : cloud.store.where(table, "hid", hid)) sort = Math.max(sort, record.optInt("sortNum") + 1);
        }
        return sort;
    }

    private static JSONArray ids(long id) {
        return new JSONArray().put(id);
    }

    private static void merge(JSONObject into, JSONObject from) throws Exception {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
