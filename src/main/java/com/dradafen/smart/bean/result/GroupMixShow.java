package com.dradafen.smart.bean.result;

/**
 * Fields carry values as given. No setter checks ranges or units.
 */
public class GroupMixShow {

    /**
     * mixShowId (int, optional): carousel模式ID ,
     * groupId (int, optional): 组ID ,
     * mixName (string, optional): 混色carousel模式名称 ,
     * itemDelay (int, optional): 每个渐变盒子显示维持时
     * 间 ,
     * consumeTime (int, optional): 每个渐变盒子显示维持
     * 间 ,
     * cycleIndex (int, optional): 循环模式（数据库存0、1
     * 两个值，App端展示的时候0：循
     * 环 1：单次） ,
     * mixIcon (int, optional): 图标 ,
     * showIds (Array[integer], optional): carousel模式Id
     */
    private int groupId;
    private int mixShowId;
    private String mixName;
    private int itemDelay;
    private int consumeTime;
    /**
     * Stored raw. Values other than 0 and 1 pass through unchanged.
     */
    private int cycleIndex;
    private int mixIcon;
    /**
     * Null until set. The getter returns the stored array itself, so changes to its elements
     * change this object.
     */
    private int[] showIds;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMixShowId() {
        return mixShowId;
    }

    public void setMixShowId(int mixShowId) {
        this.mixShowId = mixShowId;
    }

    public String getMixName() {
        return mixName;
    }

    public void setMixName(String mixName) {
        this.mixName = mixName;
    }

    public int getItemDelay() {
        return itemDelay;
    }

    public void setItemDelay(int itemDelay) {
        this.itemDelay = itemDelay;
    }

    public int[] getShowIds() {
        return showIds;
    }

    public void setShowIds(int[] showIds) {
        this.showIds = showIds;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getCycleIndex() {
        return cycleIndex;
    }

    public void setCycleIndex(int cycleIndex) {
        this.cycleIndex = cycleIndex;
    }

    public int getMixIcon() {
        return mixIcon;
    }

    public void setMixIcon(int mixIcon) {
        this.mixIcon = mixIcon;
    }
}
