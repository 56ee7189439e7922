/*
 * Checks CRC32.calculate against the published check value and against empty and null input.
 */
package com.dradafen.smart.common;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CRC32Test {

    @Test
    public void calculatesMsbFirstCrcWithoutFinalXor() {
        // CRC-32/MPEG-2 check value of "123456789"
        assertEquals(0x0376E6E7, CRC32.calculate("123456789".getBytes(StandardCharsets.US_ASCII)));
        // With no bytes to fold in, the result is the initial register value 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, CRC32.calculate(new byte[0]));
        assertEquals(0xFFFFFFFF, CRC32.calculate(null));
    }
}
