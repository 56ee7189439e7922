package com.dradafen.smart.manager.retrofit.string;

public class StringConverterFactory {
}
