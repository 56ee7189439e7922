// Stand-in for the Telink BLE Wi-Fi library's MessagePacket (not served here): one BLE frame of
// a message, built and parsed for real in this stand-in's own layout:
// [cmd, flag, seq, payload length, payload, CRC-16/CCITT-FALSE of the bytes before it (2 bytes,
// low byte first)]. Flag bits: 0x10 encrypted, 0x20 more fragments follow, 0x40 ack wanted.
package com.telink.blewifilibrary.data;

public class MessagePacket {
    public static final int FLAG_ENCRYPTED = 0x10;
    public static final int FLAG_FRAGMENT = 0x20;
    public static final int FLAG_NEED_ACK = 0x40;

    public int cmd;
    public int flag;
    public int seq;
    public byte[] payload = new byte[0];
    public byte[] packageInfo;

    public MessagePacket() {
    }

    public MessagePacket(int cmd, int flag, byte[] payload) {
        this.cmd = cmd;
        this.flag = flag;
        this.payload = payload;
    }

    public void buildPacket(int seq, boolean needAck) {
        this.seq = seq & 0xFF;
        if (needAck) {
            flag |= FLAG_NEED_ACK;
        }
        byte[] data = new byte[payload.length + 6];
        data[0] = (byte) cmd;
        data[1] = (byte) flag;
        data[2] = (byte) this.seq;
        data[3] = (byte) payload.length;
        System.arraycopy(payload, 0, data, 4, payload.length);
        int crc = crc16(data, payload.length + 4);
        data[data.length - 2] = (byte) (crc & 0xFF);
        data[data.length - 1] = (byte) ((crc >> 8) & 0xFF);
        packageInfo = data;
    }

    /** Null when the frame is short, its length byte is wrong or its CRC doesn't match. */
    public static MessagePacket parsePacket(byte[] data) {
        if (data == null || data.length < 6 || (data[3] & 0xFF) != data.length - 6) {
            return null;
        }
        int crc = (data[data.length - 2] & 0xFF) | (data[data.length - 1] & 0xFF) << 8;
        if (crc != crc16(data, data.length - 2)) {
            return null;
        }
        MessagePacket packet = new MessagePacket();
        packet.cmd = data[0] & 0xFF;
        packet.flag = data[1] & 0xFF;
        packet.seq = data[2] & 0xFF;
        packet.payload = new byte[data.length - 6];
        System.arraycopy(data, 4, packet.payload, 0, packet.payload.length);
        packet.packageInfo = data;
        return packet;
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, initial 0xFFFF) over the first length bytes. */
    public static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
