package com.dradafen.smart.bean.result;

/**
 * The errBle part of a gateway scan (devices that failed), passed on as the gateway gives it.
 */
public class BleInfo {
}
