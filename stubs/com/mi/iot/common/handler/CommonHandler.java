// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): a result callback.
package com.mi.iot.common.handler;

import com.mi.iot.common.error.IotError;

public interface CommonHandler<T> {
    void onSucceed(T result);

    void onFailed(IotError error);
}
