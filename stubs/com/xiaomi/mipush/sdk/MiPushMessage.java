// Stand-in for the Xiaomi push SDK's message (not served by any registry here; pushes come from
// Xiaomi's push service, which nothing here reaches): the content of a push.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
