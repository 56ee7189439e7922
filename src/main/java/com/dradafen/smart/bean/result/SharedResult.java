/*
 * The users a device is shared with; the list is null until filled.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SharedResult {
    private List<ShareInfo> shareList;

    public List<ShareInfo> getShareList() {
        return shareList;
    }
}
