package com.dradafen.iot.common;

public class AnimationUtils {
}
