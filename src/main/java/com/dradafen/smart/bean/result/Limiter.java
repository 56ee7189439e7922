/*
 * Holds two int limits, groupMax and groupShowMax, with plain accessors; nothing here checks that
 * one is not above the other.
 */
package com.dradafen.smart.bean.result;

public class Limiter {
    int groupMax;
    int groupShowMax;

    public int getGroupMax() {
        return groupMax;
    }

    public void setGroupMax(int groupMax) {
        this.groupMax = groupMax;
    }

    public int getGroupShowMax() {
        return groupShowMax;
    }

    public void setGroupShowMax(int groupShowMax) {
        this.groupShowMax = groupShowMax;
    }
}
