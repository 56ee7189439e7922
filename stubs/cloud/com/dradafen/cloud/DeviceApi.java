package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device side of the app's cloud (products, devices, groups, the home's mesh; the
 * cloud's servers are not rebuilt and none runs here). It keeps each device the app adds (mesh after
 * provisioning, Wi-Fi after AP/Blufi/EspTouch pairing, gateways and their sub-devices, IR virtual
 * devices) in table "device" under the did the device reported, and groups in table "group", in the
 * field names the app sends; lists, detail and changes answer from them in the app's bean shapes
 * (DeviceData, GroupModel, MeshStorage, EdgeResult, VirtualDevice). The product list is the start
 * data's "products"; a home's mesh keys (table "mesh") are made at random on first use.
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
    }

    // ---- for the home list (HomeApi): a home's devices, groups, gateway links and virtual devices

    /** The home's devices as HomeInfo.deviceInfoList (DeviceData), as the signed-in user uid sees them. */
    static JSONArray deviceInfoList(Cloud cloud, long hid, long uid) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject device : cloud.store.where("device", "hid", hid)) list.put(deviceData(device, uid));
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
            for (String table : new String[]{"device", "group", "virtual", "mesh"}) {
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
     * last status the list answers, and deviceStatus set (1 online, 9 offline).
     */
    static void report(Cloud cloud, long did, JSONObject attrMaps, int deviceStatus) throws Exception {
        synchronized (cloud.store) {
            JSONObject device = cloud.store.table("device").get(did);
            if (device == null) return;
            merge(device.getJSONObject("attrMaps"), attrMaps);
            device.put("deviceStatus", deviceStatus).put("latelyLoginTime", System.currentTimeMillis());
        }
    }

    // ---- products

    private static Object productList(Request r) throws Exception {
        r.user();
        return new JSONObject().put("updateNum", 1).put("dataList", r.cloud.data("products"));
    }

    private static Object productInfo(Request r) throws Exception {
        r.user();
        String id = r.hG().optString("productShowId");
        for (JSONObject product : products(r.cloud)) {
            if (product.optString("productShowId").equals(id)) return product;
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
    private static List<JSONObject> products(Cloud cloud) throws Exception {
        List<JSONObject> products = new ArrayList<>();
        JSONArray categories = cloud.data("products");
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
        return deviceInfoList(r.cloud, hid, r.userId());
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
     * takes them out of groups; answers the dids unbound.
     */
    private static JSONArray delete(Request r, JSONArray dids) throws Exception {
        JSONArray deleted = new JSONArray();
        synchronized (r.cloud.store) {
            Map<Long, JSONObject> devices = r.cloud.store.table("device");
            List<Long> gone = new ArrayList<>();
            for (int i = 0; dids != null && i < dids.length(); i++) {
                long did = dids.getLong(i);
                device(r, did);
                gone.add(did);
                for (JSONObject sub : r.cloud.store.where("device", "mainDeviceId", did)) gone.add(sub.optLong("did"));
            }
            for (Long did : gone) {
                if (devices.remove(did) == null) continue;
                deleted.put(did);
                r.cloud.store.table("virtual").values().removeIf(v -> v.optLong("mainDeviceId") == did);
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
