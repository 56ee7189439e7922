// Stand-in for the Telink BLE Wi-Fi library's RSAUtils (not served here): a 1024-bit RSA key pair
// for the key exchange and decryption with its private key (RSA/ECB/PKCS1Padding), computed for
// real with the JDK's crypto.
package com.telink.blewifilibrary.utils;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class RSAUtils {
    public static final String PUBLIC_KEY = "RSAPublicKey";
    public static final String PRIVATE_KEY = "RSAPrivateKey";

    private RSAUtils() {
    }

    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put(PUBLIC_KEY, pair.getPublic());
        keyMap.put(PRIVATE_KEY, pair.getPrivate());
        return keyMap;
    }

    /** The X.509 encoding of the public key. */
    public static byte[] getPublicKey(Map<String, Object> keyMap) {
        return ((Key) keyMap.get(PUBLIC_KEY)).getEncoded();
    }

    /** Null when the key map is missing or the data doesn't decrypt. */
    public static byte[] decryptByRsaPrikey(Map<String, Object> keyMap, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, (Key) keyMap.get(PRIVATE_KEY));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
