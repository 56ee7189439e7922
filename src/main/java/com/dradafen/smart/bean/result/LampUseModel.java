package com.dradafen.smart.bean.result;

/**
 * Lamp use: total time in seconds and the number of uses.
 */
public class LampUseModel {
    private int useTime;
    private int useNum;

    public int getUseTime() {
        return useTime;
    }

    public int getUseNum() {
        return useNum;
    }
}
