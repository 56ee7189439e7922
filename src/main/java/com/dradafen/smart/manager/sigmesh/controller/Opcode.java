package com.dradafen.smart.manager.sigmesh.controller;

/**
 * SIG mesh model message opcodes. A value holds the opcode bytes in little-endian order, as the
 * mesh library reports them: Generic OnOff Get, bytes 0x82 0x01, is 0x0182 (like the vendor
 * opcodes 0x0211F9 = 0xF9 with company 0x0211).
 */
public enum Opcode {
    NODE_RESET(0x4980),
    NODE_RESET_STATUS(0x4A80),

    G_ONOFF_GET(0x0182),
    G_ONOFF_SET(0x0282),
    G_ONOFF_STATUS(0x0482),

    SCENE_GET(0x4182),
    SCENE_RECALL(0x4282),
    SCENE_STATUS(0x5E),

    LIGHTNESS_GET(0x4B82),
    LIGHTNESS_SET(0x4C82),
    LIGHTNESS_STATUS(0x4E82),

    LIGHT_CTL_GET(0x5D82),
    LIGHT_CTL_SET(0x5E82),
    LIGHT_CTL_STATUS(0x6082),
    LIGHT_CTL_TEMP_GET(0x6182),
    LIGHT_CTL_TEMP_SET(0x6482),
    LIGHT_CTL_TEMP_SET_NOACK(0x6582),
    LIGHT_CTL_TEMP_STATUS(0x6682),

    LIGHT_HSL_GET(0x6D82),
    LIGHT_HSL_SAT_SET(0x7382),
    LIGHT_HSL_SAT_SET_NOACK(0x7482),
    LIGHT_HSL_SAT_STATUS(0x7582),
    LIGHT_HSL_SET(0x7682),
    LIGHT_HSL_STATUS(0x7882);

    private final int value;

    Opcode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
