/*
 * Checks BitUtil's byte order and hex text. bytesToInt reads big-endian and intToByteArray2 writes
 * little-endian. The hex helpers print uppercase text for a byte run.
 */
package com.dradafen.smart.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitUtilTest {

    @Test
    public void bytesToIntReadsHighByteFirst() {
        assertEquals(0x0102, BitUtil.bytesToInt(new byte[]{0x01, 0x02}));
        // Four bytes 00 10 00 01 read high byte first give 0x00100001.
        assertEquals(0x00100001, BitUtil.bytesToInt(new byte[]{0x00, 0x10, 0x00, 0x01}));
    }

    @Test
    public void intToByteArray2WritesLowByteFirst() {
        // 0x021000 written low byte first is 00, 10, 02, then 00 in the top byte.
        assertArrayEquals(new byte[]{0x00, 0x10, 0x02, 0x00}, BitUtil.intToByteArray2(0x021000));
    }

    @Test
    public void hexTextOfBytes() {
        byte[] head = {0x5A, (byte) 0xA5, (byte) 0xFE, (byte) 0xEF};
        assertEquals("5AA5FEEF", BitUtil.get16FromBytes(head).replace(" ", ""));
        assertEquals("5AA5FEEF", BitUtil.parseByte2HexStr(head));
        // getHex gives two lowercase digits, keeping the leading zero.
        assertEquals("0a", BitUtil.getHex((byte) 0x0A));
    }
}
