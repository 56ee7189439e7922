/*
 * Pairs each radio or gateway kind with a display name and a numeric code from 1 to 7; getType
 * decodes the code and toString joins the code and the name.
 */
package com.dradafen.smart.manager.cmd.type;

public enum WirelessType {

    WIFI("Wifi", 1), BLE_MESH("BLE_mesh", 2), ZIGBEE("zigbee", 3) , BLE_GETAWAY("ble_gateway", 4)
    , ZIGBEE_GATEWAY("zigbee_gateway", 5),BLE_AND_ZIGBEE_GATEWAY("ble_and_zigbee_gateway", 6),SERVICE("Service", 7),;

    private int index;
    private String name;

    /**
     * Takes the name first and the index second, the reverse of the field order.
     */
    WirelessType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public static WirelessType getType(int index) {
        for (WirelessType wireless : values()) {
            if (wireless.index == index) {
                return wireless;
            }
        }
        // Codes outside 1 to 7, including 0, default to WIFI.
        return WIFI;
    }

    @Override
    public String toString() {
        // Gives the index, an underscore, then the name, for example "4_ble_gateway" for
        // BLE_GETAWAY.
        return index + "_" + name;
    }
}
