/*
 * Bundles a group's standard DIY modes and mixed-colour DIY modes under one groupId.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组标准DIY和混色DIY
 */

public class GroupMixDIYScene implements Serializable {

    /**
     * groupId (int, optional): 组ID ,
     * modeList (Array[Models-GroupDIYScene], optional): 标准DIY模式列表 ,
     * mixModeList (Array[Models-GroupMixDIY], optional): 混色DIY模式列表
     */
    private int groupId;
    /**
     * Both lists start empty, so the getters return non-null on a fresh object. Passing null to
     * either setter removes that guarantee for that list.
     */
    private List<GroupDIYScene> modeList = new ArrayList<>();
    private List<GroupMixDIY> mixModeList = new ArrayList<>();

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<GroupDIYScene> getModeList() {
        return modeList;
    }

    public void setModeList(List<GroupDIYScene> modeList) {
        this.modeList = modeList;
    }

    public List<GroupMixDIY> getMixModeList() {
        return mixModeList;
    }

    public void setMixModeList(List<GroupMixDIY> mixModeList) {
        this.mixModeList = mixModeList;
    }


}
