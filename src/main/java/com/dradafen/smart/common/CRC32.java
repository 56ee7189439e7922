/*
 * Computes a table-driven, MSB-first CRC-32 with polynomial 0x04C11DB7, start value 0xFFFFFFFF, no
 * bit reflection and no final XOR. The 256-entry table is built once in the static initializer
 * before calculate can run. Null or empty input returns the start value 0xFFFFFFFF unchanged.
 */
package com.dradafen.smart.common;

public class CRC32 {
    private static final int CN = 0x04C11DB7;
    private static int[] ptiTable = new int[256];
    static {
        build(CN);
    }
    // 创建查表数组
    private static void build(int cn) {
        for (int i = 0; i < 256; i++) {
            int nData = (i << 24);
            int nAccum = 0;
            for (int j = 0; j < 8; j++) {
               if (((nData ^ nAccum) & 0x80000000) != 0) {
                   nAccum = (((nAccum << 1) ^ cn));
                } else {
                   nAccum = nAccum << 1;
               }
               nData <<= 1;
            }
            ptiTable[i] = nAccum;
        }
    }
    // 计算CRC32
    public static int calculate(byte[] datas) {
        int crc32 = 0xffffffff;
        if (datas != null && datas.length >= 1) {
            for (int data : datas) {
                // Each byte is sign-extended to an int, but the & 0xff mask keeps the table index
                // in the range 0 to 255.
                crc32 = (crc32 << 8) ^ (ptiTable[((crc32 >>> 24) ^ data) & 0xff]);
            }
            return crc32;
        }
        return crc32;
    }
}
