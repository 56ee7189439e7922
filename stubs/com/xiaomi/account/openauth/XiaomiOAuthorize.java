// Stand-in for the Xiaomi account OAuth SDK (not served by any registry here; it signs in
// against Xiaomi's account service): the request builder. The sign-in succeeds at once for the
// Xiaomi account this phone holds (see XiaomiOAuthFuture) and gives an authorisation code that
// the account service stand-in exchanges for a token.
package com.xiaomi.account.openauth;

import android.app.Activity;

public class XiaomiOAuthorize {
    private long appId;
    private String redirectUrl;
    private int[] scope;
    private boolean keepCookies;

    public XiaomiOAuthorize setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        this.scope = scope;
        return this;
    }

    public XiaomiOAuthorize setKeepCookies(boolean keepCookies) {
        this.keepCookies = keepCookies;
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetOAuthCode(Activity activity) {
        return new XiaomiOAuthFuture<>(activity.getApplicationContext());
    }
}
