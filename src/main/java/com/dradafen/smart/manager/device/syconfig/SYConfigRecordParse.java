/*
 * Pulls identifiers out of a 62-byte broadcast record. parsePid reads brand, category, subtype and
 * version from bytes 50-55, adds a fixed protocol value of 2 and joins their hex forms into one
 * product-id string. parseDid reads a little-endian device id from bytes 56-59. Any other length
 * is logged and gives "" or 0, and main runs the same arithmetic on fixed sample values and prints
 * it.
 */
package com.dradafen.smart.manager.device.syconfig;

import com.dradafen.smart.common.CheckUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Util;

public class SYConfigRecordParse {
    private final static String TAG = "SYConfigRecordParse";

    public static String parsePid(byte[] data) {
        String pid = "";
        if (data.length == 62) {
            byte[] bBrand = new byte[2];//品牌
            System.arraycopy(data, 50, bBrand, 0, bBrand.length);

            // The protocol is not read from the record; it is always 2, written as hex.
            int wireless = 2;//连接方式/协议

            byte[] bType = new byte[1];//大类
            System.arraycopy(data, 52, bType, 0, bType.length);

            byte[] b_SubType = new byte[2];//子类型
            System.arraycopy(data, 53, b_SubType, 0, b_SubType.length);

            byte[] b_version = new byte[1];//版本
            System.arraycopy(data, 55, b_version, 0, b_version.length);

            // Each hex field is passed with its width to CheckUtil.checkStringDigitHead; the
            // widths 4+2+2+4+2 sum to 14.
            int len_brand = 4;
            // Little-endian: brand bytes {0x34,0x12} give 0x1234. The masks drop the sign bits
            // Java adds when a byte is widened, so 0x9D stays 0x9D.
            String str_brand = Util.algorismToHEXString((bBrand[1] << 8 & 0xff00) | (bBrand[0] & 0xff));
            str_brand = CheckUtil.checkStringDigitHead(str_brand, len_brand);

            int len_type = 2;
            String str_type = Util.algorismToHEXString(wireless);
            str_type = CheckUtil.checkStringDigitHead(str_type, len_type);

            int len_class = 2;
            String str_class = Util.algorismToHEXString(bType[0] & 0xff);
            str_class = CheckUtil.checkStringDigitHead(str_class, len_class);

            int len_subType = 4;
            String str_subType = Util.algorismToHEXString((b_SubType[1] << 8 & 0xff00) | (b_SubType[0] & 0xff));
            str_subType = CheckUtil.checkStringDigitHead(str_subType, len_subType);

            int len_version = 2;
            String str_version = Util.algorismToHEXString(b_version[0] & 0xff);
            str_version = CheckUtil.checkStringDigitHead(str_version, len_version);

            pid = str_brand + str_type + str_class + str_subType + str_version;
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return pid;
    }

    public static int parseDid(byte[] data) {
        int did = 0;
        if (data.length == 62) {
            byte[] b_did = new byte[4];
            System.arraycopy(data, 56, b_did, 0, b_did.length);

            // Little-endian assembly, with masks against sign extension: bytes 9D 11 00 00 give
            // 0x119D = 4509, and a top byte of 0x80 or more yields a negative id.
            did = ((b_did[3] << 24) & 0xff000000) | ((b_did[2]<<16) & 0xff0000) | ((b_did[1] << 8) & 0xff00) | (b_did[0] & 0xff);
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return did;
    }

    /**
     * Runs the decoding on fixed bytes and prints 4509 for 9D 11 00 00, then prints the pid built
     * from brand 1, protocol 2, category 4, subtype 9 and version 1.
     */
    public static void main(String[] args) {
        byte b0 = (byte) 0x9d;
        byte b1 = (byte) 0x11;
        byte b2 = (byte) 0x00;
        byte b3 = (byte) 0x00;

        int k = b3 << 24 & 0xff000000;

        int b = (0xff & b0) |  (b1 << 8 & 0xff00) | (b2 << 16& 0xff0000) | (b3 << 24 & 0xff000000);
        System.out.println("byte = " + b);
        String str_brand = Util.algorismToHEXString(1);//品牌
        str_brand = CheckUtil.checkStringDigitHead(str_brand, 4);
        String str_proctol = Util.algorismToHEXString(2);//协议
        str_proctol = CheckUtil.checkStringDigitHead(str_proctol, 2);
        String str_type = Util.algorismToHEXString(4);//大类
        str_type = CheckUtil.checkStringDigitHead(str_type, 2);
        String str_subType = Util.algorismToHEXString(9);//子类型
        str_subType = CheckUtil.checkStringDigitHead(str_subType, 4);
        String str_version = Util.algorismToHEXString(1);//版本
        str_version = CheckUtil.checkStringDigitHead(str_version, 2);
        String pid = str_brand + str_proctol + str_type + str_subType + str_version;

        System.out.println(pid);
    }
}
