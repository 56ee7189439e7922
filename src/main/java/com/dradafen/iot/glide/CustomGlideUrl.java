package com.dradafen.iot.glide;

public class CustomGlideUrl {
}
