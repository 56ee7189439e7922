/*
 * Pins down BitUtil's bit order. get counts bit positions from the lowest bit, and it works on a
 * long at bit 40. Bit arrays and bit strings list the highest bit first. toByteArray puts the low
 * byte first, and hexStringToBytes accepts mixed-case hex.
 */
package com.lorretra.applib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitUtilTest {

    @Test
    public void readsSingleBitsAndBitFields() {
        assertEquals(1, BitUtil.get(0b1000, 3));
        assertEquals(0, BitUtil.get(0b1000, 2));
        assertEquals(1, BitUtil.get(1L << 40, 40));
        // thermostat state byte: bits 2-4 mode, bits 5-7 speed
        assertEquals(5, BitUtil.getBit2to4(0b101_10100));
        // Both field reads give 5 from 0b10110100, because bits 7..5 are 101 and bits 4..2 are
        // also 101.
        assertEquals(5, BitUtil.getBit5to7(0b101_10100));
    }

    @Test
    public void bitArrayAndStringRunFromTheHighestBit() {
        // workday mask 0x1F: Monday..Friday are bits 0..4, read back at the array's end
        assertArrayEquals(new byte[]{0, 0, 0, 1, 1, 1, 1, 1}, BitUtil.getBitArray((byte) 0x1F));
        assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0, 0, 0}, BitUtil.getBitArray((byte) 0x80));
        assertEquals("01100000", BitUtil.bitToString((byte) 0x60));
        assertEquals("10000001", BitUtil.bitToString((byte) 0x81));
    }

    @Test
    public void bytesConvertLowByteFirstAndFromHex() {
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, BitUtil.toByteArray(0x12345678));
        assertArrayEquals(new byte[]{(byte) 0xA1, (byte) 0xB2, 0x03}, BitUtil.hexStringToBytes("a1B203"));
    }
}
