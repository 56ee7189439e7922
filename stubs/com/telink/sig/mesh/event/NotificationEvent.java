// Stand-in for the Telink SIG mesh SDK's NotificationEvent (not served here): a status message
// from a node. Its type is worked out from the opcode (SIG Mesh status opcodes, kept as the
// little-endian int of the opcode bytes, as the library does).
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.NotificationInfo;

public class NotificationEvent extends Event<String> {
    public static final String EVENT_TYPE_DEVICE_ON_OFF_STATUS = "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS";
    public static final String EVENT_TYPE_PUBLICATION_STATUS = "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS";
    public static final String EVENT_TYPE_SUB_OP_CONFIRM = "com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM";
    public static final String EVENT_TYPE_KICK_OUT_CONFIRM = "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM";
    public static final String EVENT_TYPE_UNKNOWN_STATUS = "com.telink.sig.mesh.EVENT_TYPE_UNKNOWN_STATUS";

    private byte[] rawData;
    private NotificationInfo notificationInfo;

    public NotificationEvent(Object sender, byte[] rawData, NotificationInfo notificationInfo) {
        super(sender, typeOf(notificationInfo));
        this.rawData = rawData;
        this.notificationInfo = notificationInfo;
    }

    private static String typeOf(NotificationInfo info) {
        if (info == null) {
            return EVENT_TYPE_UNKNOWN_STATUS;
        }
        switch (info.opcode) {
            case 0x0482: // Generic OnOff Status 0x8204
                return EVENT_TYPE_DEVICE_ON_OFF_STATUS;
            case 0x1980: // Config Model Publication Status 0x8019
                return EVENT_TYPE_PUBLICATION_STATUS;
            case 0x1F80: // Config Model Subscription Status 0x801F
                return EVENT_TYPE_SUB_OP_CONFIRM;
            case 0x4A80: // Config Node Reset Status 0x804A
                return EVENT_TYPE_KICK_OUT_CONFIRM;
            default:
                return EVENT_TYPE_UNKNOWN_STATUS;
        }
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }
}
