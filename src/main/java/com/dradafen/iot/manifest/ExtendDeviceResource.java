/*
 * Serializable pair of int resource ids for a group's control icon in its open and closed states;
 * both fields are public and stay 0 until set.
 */
package com.dradafen.iot.manifest;

import java.io.Serializable;

public class ExtendDeviceResource implements Serializable {

    public int groupShowControlOpenIcon;
    public int groupShowControlCloseIcon;

    public int getGroupShowControlOpenIcon() {
        return this.groupShowControlOpenIcon;
    }

    public void setGroupShowControlOpenIcon(int resId) {
        this.groupShowControlOpenIcon = resId;
    }

    public int getGroupShowControlCloseIcon() {
        return this.groupShowControlCloseIcon;
    }

    public void setGroupShowControlCloseIcon(int resId) {
        this.groupShowControlCloseIcon = resId;
    }
}
