// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): a failed SDK call.
package com.lanvirel.common.exception;

public class MiotException extends Exception {
    public MiotException(String message) {
        super(message);
    }
}
