// Stand-in for the Xiaomi account OAuth SDK's result (not served here): the authorization code.
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {
    private String code;

    XiaomiOAuthResults(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
