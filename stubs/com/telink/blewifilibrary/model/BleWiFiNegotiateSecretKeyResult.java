// Stand-in for the Telink BLE Wi-Fi library's key-negotiation result (not served here): status
// and the session AES key encrypted with the app's RSA public key.
package com.telink.blewifilibrary.model;

public class BleWiFiNegotiateSecretKeyResult extends BleWiFiBaseResult {
    private byte[] encryptedKey;

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(byte[] encryptedKey) {
        this.encryptedKey = encryptedKey;
    }
}
