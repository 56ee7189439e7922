// Stand-in for the Xiaomi push SDK's command result (not served here; no push service is
// reached): the command, e.g. "register".
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    private String command;

    public String getCommand() {
        return command;
    }
}
