package com.dradafen.iot;

public class BuildConfig {
}
