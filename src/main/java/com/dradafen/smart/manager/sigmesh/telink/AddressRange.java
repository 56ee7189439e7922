package com.dradafen.smart.manager.sigmesh.telink;

import java.io.Serializable;

/**
 * A range of mesh unicast addresses, low to high inclusive.
 */
public class AddressRange implements Serializable {
    public int low;
    public int high;

    public AddressRange(int low, int high) {
        this.low = low;
        this.high = high;
    }
}
