// Stand-in for the Telink BLE Wi-Fi library's MessageEncode (not served here): a message as
// type-length-value fields, optionally AES-128/CBC/PKCS5 encrypted (zero IV) with the session
// key, split into MessagePackets of at most 14 payload bytes; and the reverse for received
// packets. Computed for real in this stand-in's own layout.
package com.telink.blewifilibrary.data;

import com.telink.blewifilibrary.model.BleWiFiBaseResult;
import com.telink.blewifilibrary.model.BleWiFiConfigStaResult;
import com.telink.blewifilibrary.model.BleWiFiCustomResult;
import com.telink.blewifilibrary.model.BleWiFiNegotiateSecretKeyResult;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MessageEncode {
    public static final int TYPE_STATUS = 0;
    public static final int TYPE_SSID = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_MAC = 3;
    public static final int TYPE_IP = 4;
    public static final int TYPE_KEY = 5;
    public static final int TYPE_CUSTOM = 10;
    private static final int MAX_PAYLOAD = 14;

    private final ByteArrayOutputStream fields = new ByteArrayOutputStream();
    private final List<MessagePacket> packets = new ArrayList<>();

    public void putBytesValue(int type, byte[] value) {
        int length = value.length;
        fields.write(type);
        fields.write(length & 0xFF);
        fields.write((length >> 8) & 0xFF);
        fields.write(value, 0, length);
    }

    public void putStringValue(int type, String value) throws UnsupportedEncodingException {
        putBytesValue(type, value.getBytes("UTF-8"));
    }

    public void encode(byte cmd, boolean encrypt, byte[] aesKey) {
        byte[] body = fields.toByteArray();
        if (encrypt) {
            body = aes(Cipher.ENCRYPT_MODE, aesKey, body);
        }
        packets.clear();
        int offset = 0;
        do {
            int length = Math.min(MAX_PAYLOAD, body.length - offset);
            byte[] payload = new byte[length];
            System.arraycopy(body, offset, payload, 0, length);
            offset += length;
            int flag = (encrypt ? MessagePacket.FLAG_ENCRYPTED : 0) | (offset < body.length ? MessagePacket.FLAG_FRAGMENT : 0);
            packets.add(new MessagePacket(cmd & 0xFF, flag, payload));
        } while (offset < body.length);
    }

    public List<MessagePacket> getMessagePacketList() {
        return packets;
    }

    public void addMessagePacket(MessagePacket packet) {
        packets.add(packet);
    }

    /** The fields of the received packets, decrypted when they are marked encrypted. */
    private Map<Integer, byte[]> receivedFields(byte[] aesKey) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (MessagePacket packet : packets) {
            body.write(packet.payload, 0, packet.payload.length);
        }
        byte[] data = body.toByteArray();
        if (!packets.isEmpty() && (packets.get(0).flag & MessagePacket.FLAG_ENCRYPTED) != 0) {
            data = aes(Cipher.DECRYPT_MODE, aesKey, data);
        }
        Map<Integer, byte[]> map = new LinkedHashMap<>();
        int i = 0;
        while (data != null && i + 3 <= data.length) {
            int length = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
            if (i + 3 + length > data.length) {
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, i + 3, value, 0, length);
            map.put(data[i] & 0xFF, value);
            i += 3 + length;
        }
        return map;
    }

    private static int status(Map<Integer, byte[]> map) {
        byte[] status = map.get(TYPE_STATUS);
        return status == null || status.length == 0 ? 1 : status[0] & 0xFF;
    }

    private static String text(Map<Integer, byte[]> map, int type) {
        byte[] value = map.get(type);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The result the received message stands for, by its command. */
    public BleWiFiBaseResult decode(byte[] aesKey) {
        Map<Integer, byte[]> map = receivedFields(aesKey);
        int cmd = packets.isEmpty() ? 0 : packets.get(0).cmd;
        BleWiFiBaseResult result;
        if (cmd == 138) {
            BleWiFiConfigStaResult sta = new BleWiFiConfigStaResult();
            sta.setMac(text(map, TYPE_MAC));
            sta.setIpAddress(text(map, TYPE_IP));
            result = sta;
        } else if (cmd == 143) {
            BleWiFiNegotiateSecretKeyResult key = new BleWiFiNegotiateSecretKeyResult();
            key.setEncryptedKey(map.get(TYPE_KEY));
            result = key;
        } else {
            result = new BleWiFiBaseResult();
        }
        result.setStatus(status(map));
        return result;
    }

    /** The custom-data answer: status and the text field. */
    public BleWiFiBaseResult decodeContext(byte[] aesKey) {
        Map<Integer, byte[]> map = receivedFields(aesKey);
        BleWiFiCustomResult result = new BleWiFiCustomResult();
        result.setStatus(status(map));
        result.setContext(text(map, TYPE_CUSTOM));
        return result;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
