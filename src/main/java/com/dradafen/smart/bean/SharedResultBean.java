/*
 * Wraps a list of ShareItemBean; getShareList returns null until it is filled.
 */
package com.dradafen.smart.bean;

import java.util.List;

public class SharedResultBean {
    private List<ShareItemBean> shareList;

    public List<ShareItemBean> getShareList() {
        return shareList;
    }
}
