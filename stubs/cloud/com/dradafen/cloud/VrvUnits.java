package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a VRV controller's indoor units (hardware; none is here). A VRV controller (product
 * type 0A, sub type 000B) starts with the start data's "vrvUnits" (stubs/cloud/data.json: each
 * unit's address and its 8 digits as VrvAcAttrBean reads them: on, mode, set temperature (2), wind
 * speed, room temperature (2), error) and keeps what the app sets. A "get" of acInfo (address 0
 * for all) answers them as acMapList. A control "onoff", "set_mode", "set_temperature" or
 * "set_wind_speed" in the app's 16 hex digits (the unit address's digits, the value in the low
 * byte; address 0 for every unit) sets that unit's digits, and the controller reports the unit
 * (addr, status, mode, temperature, wind_speed, r_temperature, error_code), as VrvAcListActivity
 * reads a report.
 */
class VrvUnits {

    private final Cloud cloud;
    private final Map<Integer, JSONObject> units = new ConcurrentHashMap<>();

    VrvUnits(Cloud cloud) {
        this.cloud = cloud;
    }

    static boolean isVrv(JSONObject record) {
        return record.optString("pid").startsWith("0A000B", 6);
    }

    private JSONObject units(int did) throws Exception {
        if (!units.containsKey(did)) units.putIfAbsent(did, new JSONObject(cloud.data.getJSONObject("vrvUnits").toString()));
        return units.get(did);
    }

    /** The units of address addr (all for 0), as the acInfo answer's parmMaps. */
    JSONObject info(int did, String addr) throws Exception {
        JSONObject asked = new JSONObject();
        for (String unit : WifiDevices.names(units(did))) {
            if ("0".equals(addr) || unit.equals(addr)) asked.put(unit, units(did).getString(unit));
        }
        return new JSONObject().put("acMapList", new JSONArray().put(asked));
    }

    /** Takes a unit control (key and value) into the units and its report into changes; false when it is none. */
    boolean control(int did, JSONObject record, String key, String value, JSONObject changes) throws Exception {
        int at = "onoff".equals(key) ? 0 : "set_mode".equals(key) ? 1 : "set_temperature".equals(key) ? 2 : "set_wind_speed".equals(key) ? 4 : -1;
        if (!isVrv(record) || at < 0 || !value.matches("[0-9a-fA-F]{16}")) return false;
        long sent = Long.parseLong(value, 16);
        String addr = Long.toHexString(sent & ~0xFFL);
        String digits = String.format(at == 2 ? "%02d" : "%d", sent & 0xFF);
        JSONObject all = units(did);
        for (String unit : WifiDevices.names(all)) {
            if (!"0".equals(addr) && !unit.equals(addr)) continue;
            String state = all.getString(unit);
            state = state.substring(0, at) + digits + state.substring(at + digits.length());
            all.put(unit, state);
            changes.put("addr", addr).put("status", state.substring(0, 1)).put("mode", state.substring(1, 2))
                    .put("temperature", state.substring(2, 4)).put("wind_speed", state.substring(4, 5))
                    .put("r_temperature", state.substring(5, 7)).put("error_code", state.substring(7, 8));
        }
        return true;
    }
}
