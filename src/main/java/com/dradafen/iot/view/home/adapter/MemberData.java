/*
 * Holds a list of MemberInfo and an int hid in one Serializable object. The list is kept as passed
 * in, and hid stays 0 until setHid is called.
 */
package com.dradafen.iot.view.home.adapter;

import com.dradafen.smart.bean.result.MemberInfo;

import java.io.Serializable;
import java.util.List;

public class MemberData implements Serializable {
    private List<MemberInfo> mList;
    private int hid;

    public MemberData(List<MemberInfo> list) {
        mList = list;
    }

    public List<MemberInfo> getList() {
        return mList;
    }

    public void setList(List<MemberInfo> list) {
        mList = list;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }
}
