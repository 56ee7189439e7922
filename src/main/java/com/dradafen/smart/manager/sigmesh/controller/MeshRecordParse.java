/*
 * Reads product, device and company identifiers out of raw BLE advertisement bytes, and turns hex
 * text back into bytes. It has two families of readers. parsePid, parseDid, parseCid and
 * parseAliProductId read fixed offsets of a whole record and return a default when the record
 * length does not qualify. The parseSyData* methods read at a caller-supplied offset with no
 * length checks, for example an offset found by getSyDataIndex, which walks the length-prefixed
 * fields for the custom S/Y block. Multi-byte fields built here by shifting are little-endian.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;

public class MeshRecordParse {
    private final static String TAG = "SYConfigRecordParse";

    /**
     * Builds a 14-character uppercase hex product key: brand (4), wireless (2), type (2), sub-type
     * (4), version (2). Any record whose length is not exactly 62 yields an empty string.
     */
    public static String parsePid(byte[] data) {
        String productKey = "";
        if (data.length == 62) { //非法广播字节处理
            /*
            * 广播：
            * 第50,51字节      产品代码
            * 第52字节         产品类型代码
            * 第53,54字节      产品子代码
            * 第55字节         产品版本号
            * 无线类型固定为 0x02
            * */
            int brand = (data[50] & 0xff) | (data[51] & 0xff) << 8;
            // Brand and sub-type are little-endian: the lower-index byte is the low byte.
            int type = data[52] & 0xff;
            int typeSub = data[53] & 0xff | (data[54] & 0xff) << 8;
            int version = data[55] & 0xff;
            // The wireless field is not read from the record; the key always carries 02 here.
            int wireless = 2;

            // Worked example: brand 0x1234, type 0x05, sub-type 0x0001 and version 0x03 give
            // "1234" + "02" + "05" + "0001" + "03" = "12340205000103".
            productKey += String.format("%04x", brand);
            productKey += String.format("%02x", wireless);
            productKey += String.format("%02x", type);
            productKey += String.format("%04x", typeSub);
            productKey += String.format("%02x", version);
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        // The key is upper-cased, so callers that match it against pid strings with equals or
        // contains need uppercase hex in their lists.
        return productKey.toUpperCase();
    }

    /**
     * Packs bytes 56 to 59 little-endian into a signed int, so byte 59 at 0x80 or above gives a
     * negative id. A record of any other length returns 0, the same value a real id of zero would
     * give.
     */
    public static int parseDid(byte[] data) {
        int did = 0;
        if (data.length == 62) {
            did = (data[56] & 0xff) | (data[57] & 0xff) << 8 | (data[58] & 0xff) << 16 | (data[59] & 0xff) << 24;
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return did;

    }

    /**
     * 解析CID
     */
    public static int parseCid(byte[] data) {
        // Only bytes 11 and 12 are read, but the record must be non-null and longer than 20 bytes,
        // otherwise -1. Example: bytes 0x34, 0x12 give 0x1234 = 4660.
        if (data != null && data.length > 20) {
            int cid = data[11] & 0xff | (data[12] & 0xff) << 8;
            return cid;
        }
        return -1;
    }

    /**
     * 解析阿里产品id
     */
    public static int parseAliProductId(byte[] data) {
        // Same guard and -1 result as parseCid, reading bytes 14 and 15 little-endian.
        if (data != null && data.length > 20) {
            int cid = data[14] & 0xff | (data[15] & 0xff) << 8;
            return cid;
        }
        return -1;
    }


    /**
     * Copies six bytes starting at index and emits them last-to-first, colon-separated. Bytes 01
     * 02 03 04 05 06 become "06:05:04:03:02:01". System.arraycopy throws if fewer than six bytes
     * remain after index.
     */
    public static String parseSyDataMac(byte[] scanRecord, int index) {
        byte[] bytes = new byte[6];
        int position = 0;
        System.arraycopy(scanRecord, index, bytes, position, bytes.length);
        StringBuilder sb = new StringBuilder();
        for (int j = bytes.length - 1; j >= 0; j--) {
            byte b = bytes[j];
            int d = b & 0xff;
            sb.append(BitUtil.getHex((byte) d).toUpperCase());
            if (j != 0) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    public static String parseSyDataPid(byte[] scanRecord, int index) {
        /*
         * 相对 index：
         * 第0,1字节      产品代码
         * 第2字节        无线类型
         * 第3字节        产品类型代码
         * 第4,5字节      产品子代码
         * 第6字节        产品版本号
         * */
        String pid = "";
        // Same field layout as parsePid, but relative to index, and the wireless byte is read from
        // index+2. Seven bytes from index must exist.
        int brand = (scanRecord[index] & 0xff) | (scanRecord[index + 1] & 0xff) << 8;
        int wireless = scanRecord[index + 2] & 0xff;
        int type = scanRecord[index + 3] & 0xff;
        int typeSub = scanRecord[index + 4] & 0xff | (scanRecord[index + 5] & 0xff) << 8;
        int version = scanRecord[index + 6] & 0xff;

        pid += String.format("%04x", brand);
        pid += String.format("%02x", wireless);
        pid += String.format("%02x", type);
        pid += String.format("%04x", typeSub);
        pid += String.format("%02x", version);
        return pid.toUpperCase();
    }

    /**
     * Four bytes from index, little-endian, into a signed int.
     */
    public static int parseSyDataDid(byte[] scanRecord, int index) {
        int did = (scanRecord[index] & 0xff) | (scanRecord[index + 1] & 0xff) << 8 | (scanRecord[index + 2] & 0xff) << 16 | (scanRecord[index + 3] & 0xff) << 24;
        return did;
    }

    public static int parseSyDatAttribute(byte[] scanRecord, int index) {
        int attr = 0;
        byte[] bytes = new byte[4];
        int position = 0;
        System.arraycopy(scanRecord, index, bytes, position, bytes.length);
        // The byte order here is whatever BitUtil.bytesToInt applies, not the explicit
        // little-endian shifts used by the other readers.
        attr = BitUtil.bytesToInt(bytes);
        return attr;
    }

    /**
     * 获取SY广播信息的字节下标（长度字节所在位置）
     *
     * @return 未找到时返回 -1
     */
    public static int getSyDataIndex(byte[] scanRecord) {
        // Walks advertisement structures, where each starts with a length byte that excludes
        // itself. It stops at a zero length, at the end of the array, or at a structure of length
        // 0x1D whose next three bytes match. Example: lengths 2 then 3 visit offsets 0, 3 and 7.
        boolean isSyDevice = false;
        int index = 0;
        int syDataIndex = -1;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xff;//自定义字段格式：[长度][0xFF][S][Y][内容]
            // Because of short-circuit evaluation, the type and S/Y bytes are only read once the
            // length byte equals 0x1D.
            if (compare(length, 0x1D)
                    && compare(scanRecord[index + 1], 0xFF)
                    && compare(scanRecord[index + 2], 0x53)
                    && compare(scanRecord[index + 3], 0x59)) {
                isSyDevice = true;
                syDataIndex = index;
                break;
            }
            if (length == 0x00) {
                break;
            }
            index += length + 1;//长度字节不算在长度内，所以需要多偏移一位
        }

        if (isSyDevice) {
            syDataIndex = index;
        }
        return syDataIndex;
    }

    /**
     * Compares only the low eight bits, so a signed byte -1 equals the int 0xFF.
     */
    public static boolean compare(int value1, int value2) {
        return (value1 & 0xff) == (value2 & 0xff);
    }

    /**
     * Parses a hard-coded sample record, after stripping colons and spaces, and prints its company
     * id and product id.
     */
    public static void main(String[] args) {


        String record = "02:01:06 :0D:09:42:4C:55:46:49:5F:44:45:56:49:43:45: 03:03:20:18: 1D:FF:53:59 :20:1A:6E:BF:71:3C :61 :04:02:00:04:11:00:01 :B3:06 :00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00";

        byte[] scanRecord = MeshRecordParse.hexStringToBytes(record.replace(":", "").replace(" ", ""));

        int cid = MeshRecordParse.parseCid(scanRecord);
        int pid = MeshRecordParse.parseAliProductId(scanRecord);

        System.out.println("cid = " + cid + " pid = " + pid);
    }

    /**
     * Returns null for null or empty input. An odd trailing character is dropped because length is
     * halved. Example: "1a" is upper-cased to "1A", then 1 << 4 | 10 = 0x1A.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Returns the character's position in the table; a character not in the table gives -1, whose
     * bits then fill the whole byte in hexStringToBytes.
     */
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
