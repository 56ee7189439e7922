package com.dradafen.iot.view.addDevice.qrcode;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads the QR code on an Ezviz camera: lines holding the platform address, the serial number,
 * the verify code and the device type, in that order. Codes without the address line start at
 * the serial number.
 */
public class CameraQRCodeParser {

    private String serialNoStr;
    private String serialVeryCodeStr;
    private String deviceType;

    public void parseResultString(String result) {
        serialNoStr = null;
        serialVeryCodeStr = null;
        deviceType = null;
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String[] lines = result.trim().split("\\s*[\\r\\n]+\\s*");
        int start = lines.length > 0 && lines[0].contains(".") ? 1 : 0;
        if (lines.length > start) serialNoStr = lines[start];
        if (lines.length > start + 1) serialVeryCodeStr = lines[start + 1];
        if (lines.length > start + 2) deviceType = lines[start + 2];
    }

    /**
     * The code named a serial number and its verify code.
     */
    public boolean isValidate(Context context) {
        return !TextUtils.isEmpty(serialNoStr) && !TextUtils.isEmpty(serialVeryCodeStr);
    }

    public String getSerialNoStr() {
        return serialNoStr;
    }

    public String getSerialVeryCodeStr() {
        return serialVeryCodeStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String toString() {
        return "CameraQRCodeParser{serialNoStr='" + serialNoStr + "', serialVeryCodeStr='" + serialVeryCodeStr
                + "', deviceType='" + deviceType + "'}";
    }
}
