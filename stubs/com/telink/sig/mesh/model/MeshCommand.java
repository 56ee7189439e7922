// Stand-in for the Telink SIG mesh SDK's MeshCommand (not served here): an access message to
// send (key indices, destination, opcode as little-endian int of its bytes, params).
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class MeshCommand implements Serializable {
    public int netKeyIndex;
    public int appKeyIndex;
    public int rspMax;
    public int destAddress;
    public int opcode;
    public byte[] params;

    public static MeshCommand newInstance(int netKeyIndex, int appKeyIndex, int rspMax, int destAddress, int opcode) {
        MeshCommand command = new MeshCommand();
        command.netKeyIndex = netKeyIndex;
        command.appKeyIndex = appKeyIndex;
        command.rspMax = rspMax;
        command.destAddress = destAddress;
        command.opcode = opcode;
        return command;
    }
}
