// Stand-in for the Xiaomi account OAuth SDK's pending result (not served here; no Xiaomi
// account service is reachable): the sign-in always comes back as cancelled by the user.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public class XiaomiOAuthFuture<V> {

    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        throw new OperationCanceledException("sign-in cancelled by the user");
    }
}
