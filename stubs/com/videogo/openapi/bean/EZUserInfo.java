// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): the signed-in Ezviz account.
package com.videogo.openapi.bean;

public class EZUserInfo {
    private String username;

    public String getUsername() {
        return username;
    }
}
