// Stand-in for the Telink SIG mesh SDK's NotificationInfo (not served here): a parsed status
// message: source and destination address, opcode (little-endian int of its bytes) and params.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class NotificationInfo implements Serializable {
    public int srcAdr;
    public int destAdr;
    public int opcode;
    public byte[] params;
}
