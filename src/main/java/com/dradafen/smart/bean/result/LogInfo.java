package com.dradafen.smart.bean.result;

/**
 * A page of device log, handed on as the server gives it.
 */
public class LogInfo {
}
