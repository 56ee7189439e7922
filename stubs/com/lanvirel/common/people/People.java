// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): a signed-in Xiaomi account (tokens, user id and name).
package com.lanvirel.common.people;

import java.io.Serializable;

public class People implements Serializable {
    private final String accessToken;
    private final String userId;
    private String userName;
    private boolean oauth;
    private String refreshToken;
    private String macKey;
    private String macAlgorithm;
    private long expiresIn;

    public People(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOauth(boolean oauth) {
        this.oauth = oauth;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
