/*
 * Describes one room choice in a picker: a display name, an icon name and a selected flag.
 * getItemBeans builds the default choices from two parallel string arrays supplied by
 * StringManager. toRoomModel turns a chosen entry into a RoomModel.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间 Name Bean
 *
 */
public class RoomNameBean {
    /**
     * 房间名
     */
    private String roomName;
    /**
     * 图标名
     */
    private String roomIconName;
    /**
     * 是否选中状态
     */
    private boolean selected;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIconName() {
        return roomIconName;
    }

    public void setRoomIconName(String roomIconName) {
        this.roomIconName = roomIconName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RoomNameBean() {
    }

    public RoomNameBean(String roomName, String roomIconName, boolean selected) {
        this.roomName = roomName;
        this.roomIconName = roomIconName;
        this.selected = selected;
    }

    /**
     * Copies only the name and the icon name; the selected flag is UI state and is dropped.
     */
    public RoomModel toRoomModel() {
        RoomModel roomModel = new RoomModel();
        roomModel.setRoomName(roomName);
        roomModel.setRoomIcon(roomIconName);
        return roomModel;
    }


    /**
     * Both arrays are read at the same positions, so they must be parallel and hold at least 23
     * entries, because the largest index is 22. Otherwise an ArrayIndexOutOfBoundsException is
     * thrown. The index table picks 15 entries in display order; for example, the fifth item comes
     * from position 8 of each array.
     */
    public static List<RoomNameBean> getItemBeans() {
        String[] roomNameStrings = StringManager.getInstance().getRoomAddStrings();
        String[] iconNameStrings = StringManager.getInstance().getRoomIconStrings();

        //自定义 icon 以及名称，数组下标取值
        int[] indexs = new int[]{0, 1, 2, 3, 8, 9, 7, 10, 11, 4, 6, 22, 20, 18, 12};

        List<RoomNameBean> beans = new ArrayList<>();
        for (int i = 0; i < indexs.length; i++) {
            // Every default entry starts unselected.
            beans.add(new RoomNameBean(roomNameStrings[indexs[i]], iconNameStrings[indexs[i]], false));
        }
        return beans;
    }
}
