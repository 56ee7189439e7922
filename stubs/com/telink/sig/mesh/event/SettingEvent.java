// Stand-in for the Telink SIG mesh SDK's SettingEvent (not served here): a network setting
// change such as an IV index update, with its value.
package com.telink.sig.mesh.event;

public class SettingEvent extends Event<String> {
    private int value;

    public SettingEvent(Object sender, String type, int value) {
        super(sender, type);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
