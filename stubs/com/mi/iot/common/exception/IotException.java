// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): a failed request.
package com.mi.iot.common.exception;

public class IotException extends Exception {
    public IotException(String message) {
        super(message);
    }
}
