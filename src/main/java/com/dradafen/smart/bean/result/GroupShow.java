/*
 * Carries one light show of a group as plain int and String fields. Each field has a getter and a
 * setter with no checks, so any value passes through unchanged. The ints are 0 and showName is
 * null until set.
 */
package com.dradafen.smart.bean.result;

/**
 * One light show of a group: style, direction, gradients, delay, lightness, temperature and colour.
 */
public class GroupShow {
    /**
     * The group this show belongs to. The setter accepts any int, including 0 or a negative value,
     * so a caller must pass a real group id.
     */
    private int groupId;
    private int showId;
    /**
     * showStyle and direction are stored as given. No constant or range limits them here, so the
     * receiving side decides what each number means.
     */
    private int showStyle;
    private int direction;
    private int lightnessGradient;
    private int tempGradient;
    private int delayTime;
    private int lightness;
    private int temp;
    private String showName;
    private int showIcon;
    private int type;
    /**
     * r, g and b hold the colour channels as separate ints. No range is checked, so a value
     * outside one byte such as 300 is kept as it is.
     */
    private int r;
    private int g;
    private int b;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getLightnessGradient() {
        return lightnessGradient;
    }

    public void setLightnessGradient(int lightnessGradient) {
        this.lightnessGradient = lightnessGradient;
    }

    public int getTempGradient() {
        return tempGradient;
    }

    public void setTempGradient(int tempGradient) {
        this.tempGradient = tempGradient;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(int showIcon) {
        this.showIcon = showIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }
}
