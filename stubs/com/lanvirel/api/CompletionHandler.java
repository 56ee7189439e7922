// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): a completion callback.
package com.lanvirel.api;

public interface CompletionHandler {
    void onSucceed();

    void onFailed(int errCode, String description);
}
