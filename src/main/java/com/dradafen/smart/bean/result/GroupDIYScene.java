package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * 组标准DIY模式
 */

public class GroupDIYScene implements Serializable {


    /**
     * gyId (int, optional): 组DIY模式ID ,
     * groupId (int, optional): 组ID ,
     * mode (int, optional): 模式类型ID 1:冬物之歌 2:森林狂欢曲 3:约定 4:婆娑起舞 5:紫色假期 6:小幸运 ,
     * diyIcon (int, optional): DIY图标 ,
     * singleMode (int, optional): 单模式：0-不使用，1-单模式 ,
     * animation (int, optional): 动画：0-停止2-渐变3-流星4-跑马灯 ,
     * speed (int, optional): 速度 ,
     * part (int, optional): 区/段数 ,
     * dot (int, optional): 个/断数 ,
     * displayWay (int, optional): 显示方式，1-动画 0-灯效 ,
     * diyName (string, optional): 自定义模式名称 ,
     * lightness (int, optional): 设备灯光亮度值 ，0-100区间
     * rgbs (Array[string], optional): 颜色rgb值 ,
     * bgRgbs (Array[string], optional): 背景颜色rgb值 ,
     * directions (Array[integer], optional): 每个区/段的动画方向 -1:逆时针 0:停止 1:顺时针
     */
    private int gyId;
    private int groupId;
    private int mode;
    private int diyIcon;
    private int singleMode;
    private int animation;
    private int speed;
    private int part;
    private int dot;
    /**
     * Stored as given. The setter does not check the value against the listed choices.
     */
    private int displayWay;
    private String diyName;
    /**
     * The setter does not clamp, so values outside 0-100 are kept unchanged.
     */
    private int lightness;
    /**
     * rgbs and bgRgbs are null until set. Their lengths are not checked against part or dot.
     */
    private String[] rgbs;
    private String[] bgRgbs;
    /**
     * Nothing ties this array's length to part. Entries outside -1, 0 and 1 are stored as given.
     */
    private int[] directions;

    public int getGyId() {
        return gyId;
    }

    public void setGyId(int gyId) {
        this.gyId = gyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDiyIcon() {
        return diyIcon;
    }

    public void setDiyIcon(int diyIcon) {
        this.diyIcon = diyIcon;
    }

    public int getSingleMode() {
        return singleMode;
    }

    public void setSingleMode(int singleMode) {
        this.singleMode = singleMode;
    }

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getDisplayWay() {
        return displayWay;
    }

    public void setDisplayWay(int displayWay) {
        this.displayWay = displayWay;
    }

    public String getDiyName() {
        return diyName;
    }

    public void setDiyName(String diyName) {
        this.diyName = diyName;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object.
     */
    public int[] getDirections() {
        return directions;
    }

    public void setDirections(int[] directions) {
        this.directions = directions;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object.
     */
    public String[] getRgbs() {
        return rgbs;
    }

    public void setRgbs(String[] rgbs) {
        this.rgbs = rgbs;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object.
     */
    public String[] getBgRgbs() {
        return bgRgbs;
    }

    public void setBgRgbs(String[] bgRgbs) {
        this.bgRgbs = bgRgbs;
    }
}
