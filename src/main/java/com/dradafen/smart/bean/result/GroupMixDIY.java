/*
 * Describes one mixed-colour DIY mode for a group: an id, the owning group, a name and an icon, a
 * mode value used for ordering, and two parallel int arrays. Per the field notes, element i of
 * diyModes names a group DIY mode id and element i of playCounts gives its loop count.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * 组混色DIY模式
 */

public class GroupMixDIY implements Serializable {
    /**
     * gmId (int, optional): 组DIY模式ID ,
     * groupId (int, optional): 组ID ,
     * diyMixModeName (string, optional): 自定义混色模式名称 ,
     * mode (int, optional): 排序使用 ,
     * diyMixModeIcon (int, optional): DIY图标 ,
     * diyModes (Array[integer], optional): 组DIY模式ID ,
     * playCounts (Array[integer], optional): 组DIY模式循环次数
     */
    private int gmId;
    private int groupId;
    private String diyMixModeName;
    /**
     * Used for sorting, per the field notes, not as a type code.
     */
    private int mode;
    private int diyMixModeIcon;
    /**
     * Pairing with playCounts is by index, so callers must keep both arrays the same length. The
     * getter hands back the same array object, so editing an element through it changes this
     * instance.
     */
    private int[] diyModes;
    private int[] playCounts;

    public int getGmId() {
        return gmId;
    }

    public void setGmId(int gmId) {
        this.gmId = gmId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getDiyMixModeName() {
        return diyMixModeName;
    }

    public void setDiyMixModeName(String diyMixModeName) {
        this.diyMixModeName = diyMixModeName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDiyMixModeIcon() {
        return diyMixModeIcon;
    }

    public void setDiyMixModeIcon(int diyMixModeIcon) {
        this.diyMixModeIcon = diyMixModeIcon;
    }

    public int[] getDiyModes() {
        return diyModes;
    }

    public void setDiyModes(int[] diyModes) {
        this.diyModes = diyModes;
    }

    public int[] getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int[] playCounts) {
        this.playCounts = playCounts;
    }
}
