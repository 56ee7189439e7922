/*
 * Shows the current home's rooms and highlights the row at clickPosition with the accent colour
 * and checked icon. Rows of type RoomType.NORMAL show the default room name and fixed icons. Other
 * rooms show their own icons and a name cut to four characters. The selection can be moved by
 * position, with a rule for an empty default room, or by room id.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class RoomAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted row; starts at 0, so the first room is selected.
     */
    private int clickPosition = 0;

    public RoomAdapter(int layoutResId, List<RoomBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {

        int position = helper.getLayoutPosition();
        int color = AppHelper.getColor(clickPosition == position ? R.color.colorAccent : R.color.text_uncheck);
        String roomName;
        int roomIcon;
        if (item.roomType == RoomType.NORMAL) {
            roomName = App.getApp().getString(R.string.room_name_default);
            roomIcon = clickPosition == position ? R.mipmap.ic_room_per : R.mipmap.ic_room;
        } else {
            roomIcon = clickPosition == position ? item.roomIconCheck : item.roomIcon;
            // Names longer than four characters are cut, so "Bedroom" shows as "Bedr".
            roomName = item.roomName.length() > 4 ? item.roomName.substring(0, 4) : item.roomName;
        }
        helper.setText(R.id.item_hint, roomName);
        helper.setImageResource(R.id.item_icon, roomIcon);
        helper.setTextColor(R.id.item_hint, color);
    }

    //选中默认房间且其中没有设备时，重置为第一项
    public synchronized void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        // When clickPosition is at or beyond the list size, the value is still stored but no
        // lookup or refresh happens.
        if (this.getData().size() > clickPosition) {
            int rid =getData().get(clickPosition).roomId;
            // Reads the current home's default room id and that room's device list from the SDK
            // cache; if the chosen room is the default room and has zero devices, the selection
            // falls back to position 0.
            if(SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId()) == rid && SYSdk.getCacheInstance().getDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(),rid).size() == 0)
                this.clickPosition = 0;
            this.notifyDataSetChanged();
        }
    }

    public void setClickRoomId(int roomId) {
        // Selects the first row with a matching roomId and redraws all rows; with no match, the
        // selection and view stay as they are.
        for (int i = 0; i < this.getData().size(); i++) {
            if (getData().get(i).roomId == roomId) {
                this.clickPosition = i;
                notifyDataSetChanged();
                return;
            }
        }
    }


    public int getClickPosition() {
        return this.clickPosition;
    }
}
