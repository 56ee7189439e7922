package com.dradafen.cloud;

import com.telink.sig.mesh.light.SimGateway;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a BLE-Wi-Fi gateway's adding of mesh nodes (the hardware is not here): its answers
 * to the app's "startBleConfig", "pollBle" and "setBlePassword" (GatewayBleConfigTaskV3 sends them,
 * ParseManager reads the replies), for a device record of a gateway product (wireless type "04" in
 * its pid). startBleConfig (reqInfo: vendorIds, type, subtype, mac, uid) is answered {"code":1};
 * the gateway then provisions the first unprovisioned node of the mesh stand-in that fits
 * (SimGateway.provision) at the home's next free mesh address and reports the scan's end to uid
 * as a "pollBle" (scanStatus 0 with ble [{did, pid, mac, localId}]; none in reach: an empty ble,
 * errScanStatus 0 and errBle {}). A pollBle is answered with the last scan (scanStatus 4, still
 * listening, before any). setBlePassword (securityInfo: deviceId, userId, password) is answered
 * {"code":1} with the node's tokens, deviceId and userId; the app then adds the node as the
 * gateway's sub-device (DeviceApi), and WifiDevices serves it through the gateway.
 */
class MeshGateway {

    private final Cloud cloud;
    private final WifiDevices devices;
    /** The last scan of each gateway (a pollBle body), by did. */
    private final Map<Integer, JSONObject> scans = new ConcurrentHashMap<>();
    /** Where a gateway reports its scan's end after its answer (the uid asked), by did. */
    private final Map<Integer, String> reportTo = new ConcurrentHashMap<>();

    MeshGateway(Cloud cloud, WifiDevices devices) {
        this.cloud = cloud;
        this.devices = devices;
    }

    /** The answer of gateway did (record its store record) to action; null when it has none. */
    JSONObject answer(int did, String action, JSONObject body, JSONObject record) throws Exception {
        String pid = record.optString("pid");
        if (pid.length() != 14 || !"04".equals(pid.substring(4, 6))) return null;
        switch (action) {
            case "startBleConfig": {
                JSONObject asked = body.getJSONObject("reqInfo");
                scans.put(did, scan(did, record, asked));
                reportTo.put(did, asked.optString("uid"));
                return new JSONObject().put("code", 1);
            }
            case "pollBle": {
                JSONObject scan = scans.get(did);
                return scan != null ? scan : new JSONObject().put("code", 1).put("scanStatus", 4);
            }
            case "setBlePassword": {
                JSONObject security = body.getJSONObject("securityInfo");
                System.out.println("cloud: gateway " + did + " set the password of node " + security.optString("deviceId"));
                String token = UUID.randomUUID().toString().replace("-", "") + "," + UUID.randomUUID().toString().replace("-", "");
                return new JSONObject().put("code", 1).put("token", token)
                        .put("deviceId", security.optString("deviceId")).put("userId", security.optString("userId"));
            }
            default:
                return null;
        }
    }

    /** What gateway did sends after its last answer (and no more after). */
    List<WifiDevices.Out> reports(int did) throws Exception {
        List<WifiDevices.Out> out = new ArrayList<>();
        String uid = reportTo.remove(did);
        if (uid != null) out.add(new WifiDevices.Out(uid, devices.message(did, "pollBle", 0, uid, scans.get(did))));
        return out;
    }

    /** Provisions the node asked for at the home's next free mesh address; the scan's end as a pollBle body. */
    private JSONObject scan(int did, JSONObject record, JSONObject asked) throws Exception {
        List<String> brands = new ArrayList<>();
        JSONArray vendors = asked.optJSONArray("vendorIds");
        for (int i = 0; vendors != null && i < vendors.length(); i++) brands.add(vendors.getString(i));
        int address = 1;
        synchronized (cloud.store) {
            for (JSONObject device : cloud.store.where("device", "hid", record.optLong("hid"))) {
                address = Math.max(address, device.optInt("locaDid"));
            }
        }
        String[] node = SimGateway.provision(brands, asked.optString("type") + asked.optString("subtype"),
                asked.optString("mac"), address + 1);
        JSONArray ble = new JSONArray();
        if (node != null) {
            System.out.println("cloud: gateway " + did + " provisioned node " + node[2] + " at " + (address + 1));
            ble.put(new JSONObject().put("did", node[0]).put("pid", node[1]).put("mac", node[2])
                    .put("localId", String.valueOf(address + 1)));
        }
        return new JSONObject().put("code", 1).put("scanStatus", 0).put("errScanStatus", 0).put("ble", ble)
                .put("errBle", new JSONObject());
    }
}
