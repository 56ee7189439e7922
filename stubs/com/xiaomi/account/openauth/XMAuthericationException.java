// Stand-in for the Xiaomi account OAuth SDK's authentication error (not served here).
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
    public XMAuthericationException(String message) {
        super(message);
    }
}
