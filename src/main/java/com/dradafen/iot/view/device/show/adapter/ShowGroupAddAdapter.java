/*
 * Lists groups of devices to add: type 1 rows are HTML titles and type 2 rows are device entries.
 * A device row's state picks its background and whether its check mark shows. checkAll changes
 * only rows in states 1 or 2, so state 3 and 4 rows keep their flag.
 */
package com.dradafen.iot.view.device.show.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowGroupAddAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public static final int ITEM_STATE_1 = 1;
    public static final int ITEM_STATE_2 = 2;
    public static final int ITEM_STATE_3 = 3;
    public static final int ITEM_STATE_4 = 4;

    public ShowGroupAddAdapter(List<ItemBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        // Layouts are registered under the raw values 1 and 2, which convert and checkAll also
        // test directly.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_group_title)
                .registerItemType(2, R.layout.item_group_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == 1) {
            TextView textView = helper.getView(R.id.item_title);
            textView.setText(Html.fromHtml(item.itemTitle));
        } else {
            // The title is itemHint2 put before itemTitle and parsed as HTML; the next arrow,
            // loading and error views are hidden on every bind.
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                    .setText(R.id.item_hint, item.itemHint)
                    .setVisible(R.id.item_next, false);
            helper.setVisible(R.id.item_loading, false);
            helper.setVisible(R.id.item_error, false);
            // States 1 and 2 bind alike: a white background and a check mark drawn from itemCheck.
            // State 3 shows the same mark on the item_gray background, and state 4 hides the mark
            // on white.
            switch (item.state) {
                case ITEM_STATE_1:
                case ITEM_STATE_2:
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                    helper.setVisible(R.id.item_check, true);
                    helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                    break;
                case ITEM_STATE_3:
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.item_gray));
                    helper.setVisible(R.id.item_check, true);
                    helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                    break;
                case ITEM_STATE_4:
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                    helper.setVisible(R.id.item_check, false);
                    break;
            }
        }
    }

    /**
     * Counts every checked bean, title rows and state 3 rows included, unlike checkAll.
     */
    public int getCheckSize() {
        int size = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns how many rows it set, not how many are checked afterwards. For example, three device
     * rows in states 1, 3 and 4 give a count of 1.
     */
    public int checkAll(boolean checked) {
        int count = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemType == 2) {
                if (itemBean.state == ITEM_STATE_1 || itemBean.state == ITEM_STATE_2) {
                    itemBean.itemCheck = checked;
                    count++;
                }
            }
        }
        notifyDataSetChanged();
        return count;
    }

}
