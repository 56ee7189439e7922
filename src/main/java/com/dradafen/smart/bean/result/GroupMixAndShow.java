/*
 * Holds a group's two carousel lists under groupId: mixed-colour entries as GroupMixShow and
 * single-colour entries as GroupShow, per the field notes. Both lists stay null until set, unlike
 * GroupMixDIYScene, which starts with empty lists.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class GroupMixAndShow {

    /**
     * groupId (int, optional): 组Id ,
     * mixList (Array[Models-ElementalMix], optional): 混色carousel模式列表 ,
     * showList (Array[Models-GroupShow], optional): 单色carousel模式列表
     */
    private int groupId;
    private List<GroupMixShow> mixList;
    private List<GroupShow> showList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<GroupMixShow> getMixList() {
        return mixList;
    }

    public void setMixList(List<GroupMixShow> mixList) {
        this.mixList = mixList;
    }

    public List<GroupShow> getShowList() {
        return showList;
    }

    public void setShowList(List<GroupShow> showList) {
        this.showList = showList;
    }
}
