package com.dradafen.iot.receiver;

public class LanguageReceiver {
}
