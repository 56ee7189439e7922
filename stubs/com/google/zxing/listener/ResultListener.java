/*
 * Stand-in for the result listener of the QR scanner library that the scan screen uses (not served
 * by the Maven registry here). The screen keeps a reference and calls nothing on it.
 */
package com.google.zxing.listener;

public interface ResultListener {
}
