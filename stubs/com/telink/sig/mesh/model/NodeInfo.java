// Stand-in for the Telink SIG mesh SDK's NodeInfo (not served here): what a provisioner keeps of
// a node: unicast address, element count, device key. toVCNodeInfo() packs it as
// [address lo, address hi, element count, 0, device key (16 bytes)]; the simulated MeshService
// reads that form back in reattachNodes.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class NodeInfo implements Serializable {
    public int nodeAdr;
    public int elementCnt;
    public byte[] deviceKey;

    public byte[] toVCNodeInfo() {
        byte[] data = new byte[20];
        data[0] = (byte) (nodeAdr & 0xFF);
        data[1] = (byte) ((nodeAdr >> 8) & 0xFF);
        data[2] = (byte) elementCnt;
        if (deviceKey != null) {
            System.arraycopy(deviceKey, 0, data, 4, Math.min(16, deviceKey.length));
        }
        return data;
    }
}
