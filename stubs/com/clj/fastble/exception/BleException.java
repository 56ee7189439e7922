// Stand-in for the FastBle library (not served by any registry here): a failed BLE operation, with a code
// and description.
package com.clj.fastble.exception;

public class BleException {
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{" + code + ", " + description + "}";
    }
}
