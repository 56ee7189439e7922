// Stand-in for the Telink SIG mesh SDK's PubSetMessage (not served here): the parameters of a
// Config Model Publication Set (element, publish address, app key index, period, model id).
package com.telink.sig.mesh.model.message.config;

public class PubSetMessage {
    public int nodeAddress;
    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    public int period;
    public int modelId;
    public boolean sig;

    public static PubSetMessage createDefault(int nodeAddress, int elementAddress, int appKeyIndex, int period, int modelId, boolean sig) {
        PubSetMessage message = new PubSetMessage();
        message.nodeAddress = nodeAddress;
        message.elementAddress = elementAddress;
        message.publishAddress = 0xFFFF;
        message.appKeyIndex = appKeyIndex;
        message.period = period;
        message.modelId = modelId;
        message.sig = sig;
        return message;
    }
}
