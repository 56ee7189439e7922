/*
 * Holds the lightness and colour temperature applied to a device when a scene runs, as two ints
 * that stay 0 with the no-argument constructor. toString prints both values, so new SceneState(50,
 * 30) gives SceneState{lightness=50, temp=30}.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

/**
 * 执行场景时所用的设备状态
 */
public final class SceneState implements Serializable {

    /**
     * 灯的亮度
     */
    private int lightness;

    /**
     * 灯的色温
     */
    private int temp;

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public SceneState() {}

    public SceneState(int lightness, int temp) {
        this.lightness = lightness;
        this.temp = temp;
    }

    @Override
    public String toString() {
        return "SceneState{" +
                "lightness=" + lightness +
                ", temp=" + temp +
                '}';
    }
}
