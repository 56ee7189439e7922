package com.dradafen.iot.data.device;

public class FlushMount {
}
