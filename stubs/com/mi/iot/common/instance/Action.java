// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): an action instance of a device service.
package com.mi.iot.common.instance;

import java.io.Serializable;

public class Action implements Serializable {
    private String did;
    private int siid;
    private int instanceID;

    public Action(String did, int siid, int instanceID) {
        this.did = did;
        this.siid = siid;
        this.instanceID = instanceID;
    }

    public Action(Action other) {
        this(other.did, other.siid, other.instanceID);
    }

    public int getInstanceID() {
        return instanceID;
    }
}
