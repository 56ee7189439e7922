// Stand-in for the Xiaomi account OAuth SDK's pending result (not served here; no Xiaomi
// account service or sign-in page is reachable). The phone's Xiaomi account is a user id made at
// random on first use and kept in the shared preferences "xiaomi_account"; each sign-in ends
// signed in and hands out a new authorisation code "USERID-NONCE", which names the account to
// the account service stand-in (the cloud stand-in's XiaomiApi).
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class XiaomiOAuthFuture<V> {
    private final Context context;

    XiaomiOAuthFuture(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        SharedPreferences account = context.getSharedPreferences("xiaomi_account", Context.MODE_PRIVATE);
        String userId = account.getString("userId", null);
        if (userId == null) {
            userId = String.valueOf(1000000000L + new Random().nextInt(1000000000));
            account.edit().putString("userId", userId).commit();
        }
        return (V) new XiaomiOAuthResults(userId + "-" + UUID.randomUUID().toString().replace("-", ""));
    }
}
