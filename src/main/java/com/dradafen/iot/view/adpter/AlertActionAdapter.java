/*
 * Shows a list of AlertItems in item_cmd2 rows, colouring checked items with the accent colour. It
 * gives each row a background that depends on where the row sits in the list: single, top, center
 * or bottom. This joins the rows into one grouped block, and the divider is hidden under the last
 * row. Position comes from each item's stored index, not from the adapter position, so indices
 * must run 0 to n-1 in list order.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class AlertActionAdapter extends BaseQuickAdapter<AlertActionAdapter.AlertItem, BaseViewHolder> {



    public AlertActionAdapter(List<AlertActionAdapter.AlertItem> data) {
        super(R.layout.item_cmd2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlertItem item) {
        helper.setText(R.id.item_name, item.getName());
        helper.setTextColor(R.id.item_name, AppHelper.getColor(item.isChecked ? R.color.colorAccent : R.color.text_black));
        // With zero or one item the single background is used, and item_line visibility is not
        // touched in this branch.
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            helper.setVisible(R.id.item_line, true);
            // Uses the item's own index. For example, with three items index 0 gets the top
            // background, index 2 gets the bottom background with no divider, and index 1 gets the
            // center background.
            if (item.getIndex() == 0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (item.getIndex() == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    /**
     * Marks the item at this adapter position as checked and redraws every row. Other items keep
     * their checked flags, and a position outside the data throws.
     */
    public void setClickPosition(int clickPosition) {
        getData().get(clickPosition).setChecked(true);
        notifyDataSetChanged();
    }


    /**
     * Row model: name is the displayed text, value is an opaque payload carried for the caller,
     * and index is the row position that convert uses to pick a background.
     */
    public static class AlertItem {
        private String name;
        private String value;
        private int index;
        private boolean isChecked;

        public AlertItem(String name, String value, int index,boolean isChecked) {
            this.name = name;
            this.value = value;
            this.index = index;
            this.isChecked = isChecked;
        }

        public AlertItem() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "AlertItem{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", index=" + index +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }


}
