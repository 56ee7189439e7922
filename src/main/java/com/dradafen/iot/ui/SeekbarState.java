package com.dradafen.iot.ui;

/**
 * The looks of a light's seek bar: usable, light off, device offline, hidden, or only part of the
 * light off.
 */
public enum SeekbarState {
    NORMAL,
    CLOSED,
    OFFLINE,
    GONE,
    PART_CLOSED
}
