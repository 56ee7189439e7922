/*
 * The list of shared devices; it is null, not empty, until the answer fills it.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SharedDeviceResult {
    private List<SharedDevice> shareDeviceList;

    public List<SharedDevice> getShareDeviceList() {
        return shareDeviceList;
    }
}
