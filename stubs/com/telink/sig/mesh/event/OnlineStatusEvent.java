// Stand-in for the Telink SIG mesh SDK's OnlineStatusEvent (not served here): carries the raw
// online-status notification that OnlineStatusInfoParser reads.
package com.telink.sig.mesh.event;

public class OnlineStatusEvent extends Event<String> {
    public byte[] rawData;

    public OnlineStatusEvent(Object sender, String type, byte[] rawData) {
        super(sender, type);
        this.rawData = rawData;
    }
}
