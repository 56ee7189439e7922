/*
 * Lists rooms with a swipe-to-delete menu. It wires delete, click and long-click listeners on
 * every row and turns off swiping for the home's default room.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class SYRoomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int state = 0;
    private int homeId;

    public SYRoomManagerAdapter(int homeId, int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
        this.homeId = homeId;
    }

    /**
     * With this constructor homeId stays 0, and 0 is the value passed to the default-room lookup
     * in convert.
     */
    public SYRoomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // These child-view listeners are how the host screen learns of delete taps and row taps or
        // long presses.
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_name, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.item_view)
                .addOnLongClickListener(R.id.item_view);
        // A failure in the SDK lookup or the view cast is only printed. setSwipeEnable is then not
        // called, so a recycled row keeps whatever swipe setting it had before.
        try {
            int roomId = item.id;
            int normalId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
            SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.item_parent);
            if (swipeMenuLayout!=null)
            swipeMenuLayout.setSwipeEnable(roomId != normalId); //默认房间不允许滑动删除

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
