/*
 * Pins the number each Opcode constant returns from getValue to its opcode bytes, with the first
 * on-air byte in the low eight bits.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OpcodeTest {

    @Test
    public void valuesAreTheSigOpcodeBytesLittleEndian() {
        // Generic OnOff Get is 0x82 0x01 on air; the mesh library reports it as 0x0182.
        assertEquals(0x0182, Opcode.G_ONOFF_GET.getValue());
        assertEquals(0x0282, Opcode.G_ONOFF_SET.getValue());
        assertEquals(0x0482, Opcode.G_ONOFF_STATUS.getValue());
        assertEquals(0x4E82, Opcode.LIGHTNESS_STATUS.getValue());
        assertEquals(0x6082, Opcode.LIGHT_CTL_STATUS.getValue());
        assertEquals(0x6482, Opcode.LIGHT_CTL_TEMP_SET.getValue());
        assertEquals(0x6582, Opcode.LIGHT_CTL_TEMP_SET_NOACK.getValue());
        assertEquals(0x6682, Opcode.LIGHT_CTL_TEMP_STATUS.getValue());
        assertEquals(0x7582, Opcode.LIGHT_HSL_SAT_STATUS.getValue());
        assertEquals(0x7882, Opcode.LIGHT_HSL_STATUS.getValue());
        assertEquals(0x4282, Opcode.SCENE_RECALL.getValue());
        // Scene Status is a one-byte opcode.
        assertEquals(0x5E, Opcode.SCENE_STATUS.getValue());
        // Values ending in 80 rather than 82 follow the same byte order, so NODE_RESET is the
        // bytes 0x80 then 0x49.
        assertEquals(0x4980, Opcode.NODE_RESET.getValue());
        assertEquals(0x4A80, Opcode.NODE_RESET_STATUS.getValue());
    }
}
