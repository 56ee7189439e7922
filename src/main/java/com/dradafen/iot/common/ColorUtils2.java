package com.dradafen.iot.common;

public class ColorUtils2 {
}
