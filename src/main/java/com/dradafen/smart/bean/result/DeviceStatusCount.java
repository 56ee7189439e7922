/*
 * Holds a single count, read through getCount; it is 0 until set.
 */
package com.dradafen.smart.bean.result;

public class DeviceStatusCount {
    private int count;

    public int getCount() {
        return count;
    }
}
