/*
 * Lists ActionItem names in item_cmd2 rows with grouped single, top, center or bottom backgrounds.
 * Each row's position is found by searching for its action name. The constructor copies the given
 * list into a new ArrayList, so later changes to the caller's list do not alter the rows. A null
 * list makes addAll throw.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class AlertBottomCommonAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {

    public AlertBottomCommonAdapter(List<ActionItem> models) {
        super(R.layout.item_cmd2);
        mData = new ArrayList<>();
        mData.addAll(models);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionItem actionItem) {
        helper.setText(R.id.item_name, actionItem.getActionName());
        // The divider is shown by default and hidden only for a single row or for the last row.
        helper.setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
            helper.setVisible(R.id.item_line, false);
        } else {

            if (getPositionOfItem(actionItem.getActionName()) == 0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(actionItem.getActionName())== getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    /**
     * Returns the first index whose action name equals itemName. Items that share a name all get
     * the first match's index, so every such row draws as that first row. An unmatched name
     * returns 0 and draws as the top row, and a null itemName throws.
     */
    public int getPositionOfItem(String itemName){
        for (int i = 0; i <mData.size() ; i++) {
            if(itemName.equals(mData.get(i).getActionName()))
                return i;
        }
        return 0;
    }
}
