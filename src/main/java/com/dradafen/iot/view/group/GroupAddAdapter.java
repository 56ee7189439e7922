/*
 * Shows the group list in two row kinds picked by ItemBean.itemType: 1 is a title line, and 2 is a
 * device row whose background and check icon depend on its state. It also counts and bulk-sets the
 * rows' check flags, which the activity uses for its hint, select-all label and save.
 */
package com.dradafen.iot.view.group;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class GroupAddAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    /**
     * These equal the itemType values the activity assigns: 1 maps to the title layout and 2 to
     * the device layout.
     */
    private static final int ITEM_1 = 1;
    private static final int ITEM_2 = 2;

    public GroupAddAdapter(List<ItemBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {

            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(ITEM_1, R.layout.item_group_title)
                .registerItemType(ITEM_2, R.layout.item_group_device);
    }

    /**
     * States 1 and 2 are selectable, 3 is drawn grey and still shows its check icon, and 4 hides
     * the check icon.
     */
    public static final int ITEM_STATE_4 = 4;
    public static final int ITEM_STATE_3 = 3;
    public static final int ITEM_STATE_2 = 2;
    public static final int ITEM_STATE_1 = 1;

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == ITEM_1) {
            TextView textView = helper.getView(R.id.item_title);
            // Parsed as HTML so the red font tag in the title text takes effect.
            textView.setText(Html.fromHtml(item.itemTitle));
        } else {
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                    .setText(R.id.item_hint, item.itemHint)
                    .setVisible(R.id.item_next, false);
            // Hidden on every bind so a recycled view does not keep another row's loading or error
            // marker.
            helper.setVisible(R.id.item_loading, false);
            helper.setVisible(R.id.item_error, false);
            switch (item.state) {
                case ITEM_STATE_1:
                case ITEM_STATE_2: // 可添加的设备，有选中和不选中2种状态
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                    helper.setVisible(R.id.item_check, true);
                    helper.setImageResource(R.id.item_check,item.itemCheck ? R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
                    break;
                // Only the background differs from the selectable case; the icon still reflects
                // itemCheck.
                case ITEM_STATE_3: // 蓝牙mesh网关离线
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.item_gray));
                    helper.setVisible(R.id.item_check, true);
                    helper.setImageResource(R.id.item_check,item.itemCheck ? R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
                    break;
                case ITEM_STATE_4: // 设备无法添加
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                    helper.setVisible(R.id.item_check, false);
                    break;
            }
        }
    }
    public int getCheckSize(){
        // Counts checked rows of every type and state.
        int checkNum = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                checkNum++;
            }
        }
        return checkNum;
    }
    /**
     * 设置所有可选设备的选中状态
     *
     * @return 可选设备的数量，0 表示没有可选设备
     */
    public int checkAll(boolean check) {
        int count = 0;
        for (ItemBean itemBean : getData()) {
            // Only device rows in state 1 or 2 are changed. For example, 3 online rows and 1
            // offline mesh row give a count of 3, and 0 means nothing was selectable; every row is
            // then redrawn.
            if (itemBean.itemType == GroupAddAdapter.ITEM_2 && (itemBean.state == GroupAddAdapter.ITEM_STATE_1 || itemBean.state == GroupAddAdapter.ITEM_STATE_2)) {
                itemBean.itemCheck = check;
                count++;
            }
        }
        notifyDataSetChanged();
        return count;
    }
}
