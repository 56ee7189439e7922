/*
 * Carries three display settings for one item identified by wid: a sort position, displaySort, and
 * a display flag. It has no logic and implements Serializable.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;

public class WisdomSet implements Serializable {
    private int wid;
    private int displaySort;
    private boolean display;

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getDisplaySort() {
        return displaySort;
    }

    public void setDisplaySort(int displaySort) {
        this.displaySort = displaySort;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
