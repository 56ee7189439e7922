// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): a MIoT spec URN, parsed for real: urn:<namespace>:<type>:<name>:<value>:<vendor>[:<version>], e.g.
// urn:miot-spec-v2:device:light:0000A001:leishi-eps118:3.
package com.mi.iot.common.urn;

import java.io.Serializable;

public class UrnType implements Serializable {
    private String namespace;
    private String type;
    private String name;
    private String value;
    private String vendor;
    private int version;
    private String text;

    /** Null when the text is not such a URN. */
    public static UrnType parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(":");
        if (parts.length < 6 || !"urn".equals(parts[0])) {
            return null;
        }
        UrnType urn = new UrnType();
        urn.text = text;
        urn.namespace = parts[1];
        urn.type = parts[2];
        urn.name = parts[3];
        urn.value = parts[4];
        urn.vendor = parts[5];
        if (parts.length > 6) {
            try {
                urn.version = Integer.parseInt(parts[6]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return urn;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    @Override
    public String toString() {
        return text;
    }
}
