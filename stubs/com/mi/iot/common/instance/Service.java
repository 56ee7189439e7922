// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): a service instance of a device, holding its properties and actions by instance id.
package com.mi.iot.common.instance;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Service implements Serializable {
    private int instanceID;
    private final Map<Integer, Property> properties = new HashMap<>();
    private final Map<Integer, Action> actions = new HashMap<>();

    public Service(int instanceID) {
        this.instanceID = instanceID;
    }

    public int getInstanceID() {
        return instanceID;
    }

    public Property getProperty(int piid) {
        return properties.get(piid);
    }

    public void addProperty(Property property) {
        properties.put(property.getInstanceID(), property);
    }

    public Action getAction(int aiid) {
        return actions.get(aiid);
    }
}
