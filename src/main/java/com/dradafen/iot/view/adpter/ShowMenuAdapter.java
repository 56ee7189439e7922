/*
 * Builds a draggable menu list with several row kinds. The row kind is taken from each ItemBean's
 * itemType and mapped to a layout. Header rows show only a title. Menu rows show an icon and a
 * label, wire both as click targets, and turn a "+" entry into an add button. A selected scene
 * value is stored separately and read back by the host.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowMenuAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    /**
     * Only these five itemType values have layouts registered; the last three share one menu
     * layout.
     */
    public static int TYPE_ONLINE_STATE = 1;
    public static int TYPE_TITLE = 2;
    public static int TYPE_NORMAL = 3;
    public static int TYPE_SHOW = 4;
    public static int TYPE_MIX_SHOW = 5;


    private int targetMode;

    /**
     * 当前选中选项 默认为-1
     */
    private int mSelected = -1;

    public ShowMenuAdapter(int targetMode, List<ItemBean> data) {
        super(data);
        mData = data;
        // The row's layout is chosen straight from itemType, so a new row kind needs a matching
        // registerItemType call.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                //根据你的实体类来判断布局类型
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_ONLINE_STATE, R.layout.item_online_state)
                .registerItemType(TYPE_TITLE, R.layout.item_title)
                .registerItemType(TYPE_NORMAL, R.layout.item_menu_show)
                .registerItemType(TYPE_SHOW, R.layout.item_menu_show)
                .registerItemType(TYPE_MIX_SHOW, R.layout.item_menu_show);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == TYPE_ONLINE_STATE || item.itemType == TYPE_TITLE) {
            helper.setText(R.id.item_title, item.itemTitle);
        } else {
            // An itemIconCheck of 0 means no icon was given, so a default mode icon is used
            // instead.
            if (item.itemIconCheck == 0){
                helper.setText(R.id.item_hint, item.itemTitle)
                        .setImageResource(R.id.item_icon, R.mipmap.ic_mode_3_checked);
            }else {
                helper.setText(R.id.item_hint, item.itemTitle)
                        .setImageResource(R.id.item_icon, item.itemIconCheck);
            }
            // The "+" entry is the add button: its label is hidden and the add icon replaces
            // whatever icon was just set.
            if ("+".equalsIgnoreCase(item.itemTitle)) {
                helper.setVisible(R.id.item_hint, false);
                helper.setImageResource(R.id.item_icon, R.mipmap.ic_cwdownlight_add_mode);
            } else {
                helper.setVisible(R.id.item_hint, true);
                // Show and mixed rows, and normal rows marked editable, get a ">" suffix;
                // non-editable normal rows keep the plain title.
                if (item.itemType == TYPE_SHOW || item.itemType == TYPE_MIX_SHOW)
                    helper.setText(R.id.item_hint, item.itemTitle + ">");
                else if (item.itemType == TYPE_NORMAL && item.editable)
                    helper.setText(R.id.item_hint, item.itemTitle + ">");
            }


            // Icon and label are separate click targets, so the host tells them apart by view id.
            helper.addOnClickListener(R.id.item_icon)
                    .addOnClickListener(R.id.item_hint);
        }
    }

    /**
     * 设置当前选中项
     */
    public void setClickScene(int scene) {
        // Stores the value and redraws; getClickScene returns -1 until this is first called.
        this.mSelected = scene;
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中项
     */
    public int getClickScene() {
        return mSelected;
    }
}
