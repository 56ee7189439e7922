// Stand-in for the Telink SIG mesh SDK's DeviceInfo (not served here): a provisioned node as the
// app stores it (addresses, keys, group subscriptions, on/off state, publication).
package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo implements Serializable {
    public int meshAddress;
    public String macAddress;
    public int elementCnt;
    public byte[] deviceKey;
    public NodeInfo nodeInfo;
    public List<Integer> subList = new ArrayList<>();
    private int onOff = -1;
    private PublishModel publishModel;

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }

    /**
     * The element serving the model. A simulated node takes a message to any of its elements, so
     * this is the node address.
     */
    public int getTargetEleAdr(int modelId) {
        return meshAddress;
    }
}
