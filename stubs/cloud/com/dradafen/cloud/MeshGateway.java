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
 * the gateway then provisions into its own mesh the first unprovisioned node of the mesh stand-in
 * that fits (SimGateway.provision) at the home's next free mesh address and reports the scan's end
 * to uid as a "pollBle" (scanStatus 0 with ble [{did, pid, mac, localId}]; none in reach: an empty ble,
 * errScanStatus 0 and errBle {}). A pollBle is answered with the last scan (scanStatus 4, still
 * listening, before any). setBlePassword (securityInfo: deviceId, userId, password) is answered
 * {"code":1} with the node's tokens, deviceId and userId; the app then adds the node as the
 * gateway's sub-device (DeviceApi), and WifiDevices serves it through the gateway: each command
 * for it the gateway passes to the node as mesh messages and reports the node's state and work
 * mode (pass).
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

    /**
     * Passes a command (parms) for a gateway's mesh sub-device (record: a BLE mesh pid with a
     * mainDeviceId) to the node at its locaDid in that gateway's mesh as mesh messages
     * (SimGateway.send): onoff as Generic OnOff Set, set_lightness_temp (lightness percent in the
     * high 16 bits, temperature in the low) as Light CTL Set, set_hsl (hue, saturation, lightness,
     * four hex digits each) as Light HSL Set, set_hsl_lightness and set_hsl_saturation (percent) as
     * Light Lightness and HSL Saturation Set, set_scene as Scene Recall. Puts the node's state into
     * changes as the gateway reports it: onoff, lightness, temp, hsl, hsl_lightness, hsl_saturation
     * (percent as the app sends them), scene, mode.
     */
    void pass(JSONObject record, JSONObject parms, JSONObject changes) throws Exception {
        String pid = record.optString("pid");
        if (record.optLong("mainDeviceId") == 0 || pid.length() != 14 || !"02".equals(pid.substring(4, 6))) return;
        int address = record.optInt("locaDid");
        int gateway = (int) record.optLong("mainDeviceId");
        int[] node = null;
        for (String key : WifiDevices.names(parms)) {
            String value = parms.optString(key);
            switch (key) {
                case "onoff":
                    node = SimGateway.send(gateway, address, 0x0282, new byte[]{(byte) Integer.parseInt(value)});
                    break;
                case "set_lightness_temp": {
                    int set = Integer.parseInt(value);
                    node = SimGateway.send(gateway, address, 0x5E82, u16(percent(set >>> 16), set & 0xFFFF, 0));
                    break;
                }
                case "set_hsl":
                    node = SimGateway.send(gateway, address, 0x7682, u16(Integer.parseInt(value.substring(8, 12), 16),
                            Integer.parseInt(value.substring(0, 4), 16), Integer.parseInt(value.substring(4, 8), 16)));
                    break;
                case "set_hsl_lightness":
                    node = SimGateway.send(gateway, address, 0x4C82, u16(percent(Integer.parseInt(value))));
                    break;
                case "set_hsl_saturation":
                    node = SimGateway.send(gateway, address, 0x7382, u16(percent(Integer.parseInt(value))));
                    break;
                case "set_scene":
                    node = SimGateway.send(gateway, address, 0x4282, u16(Integer.parseInt(value)));
                    break;
                default:
                    break;
            }
        }
        if (node == null) return;
        int lightness = Math.round(node[1] * 100f / 0xFFFF);
        changes.put("onoff", String.valueOf(node[0])).put("lightness", String.valueOf(lightness))
                .put("temp", String.valueOf(node[2])).put("hsl", String.format("%04x%04x%04x", node[3], node[4], node[1]))
                .put("hsl_lightness", String.valueOf(lightness))
                .put("hsl_saturation", String.valueOf(Math.round(node[4] * 100f / 0xFFFF))).put("scene", String.valueOf(node[5]))
                .put("mode", String.valueOf(node[6]));
    }

    /** A percent (0 to 100) on the mesh's 0..65535 scale. */
    private static int percent(int percent) {
        return (int) (percent * 0xFFFF / 100.0);
    }

    /** Values as 16-bit little-endian pairs, as mesh messages carry them. */
    private static byte[] u16(int... values) {
        byte[] data = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            data[i * 2] = (byte) values[i];
            data[i * 2 + 1] = (byte) (values[i] >> 8);
        }
        return data;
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
        String[] node = SimGateway.provision(did, brands, asked.optString("type") + asked.optString("subtype"),
                asked.optString("mac"), address + 1);
        JSONArray ble = new JSONArray();
        if (node != null) {
            System.out.println("cloud: gateway " + did + " provisioned node " + node[2] + " at " + node[3]);
            ble.put(new JSONObject().put("did", node[0]).put("pid", node[1]).put("mac", node[2]).put("localId", node[3]));
        }
        return new JSONObject().put("code", 1).put("scanStatus", 0).put("errScanStatus", 0).put("ble", ble)
                .put("errBle", new JSONObject());
    }
}
