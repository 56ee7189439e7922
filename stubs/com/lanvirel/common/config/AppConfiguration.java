// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): the app's Xiaomi open-platform id and key.
package com.lanvirel.common.config;

public class AppConfiguration {
    private long appId;
    private String appKey;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
