package com.dradafen.iot.view.group;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of GroupAddAdapter under the group editor's three modes: 0 lists the group's members
 * with their arrow, and a member the group could not reach (group device status 2, 4 or 9) shows
 * the error mark that opens the repair; 1 and 2 show the check marks of the selectable rows (device
 * rows in state 1 or 2).
 */
public class GroupEditAdapter extends GroupAddAdapter {
    private int state;

    public GroupEditAdapter(List<ItemBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        super.convert(helper, item);
        if (item.itemType != 2) {
            return;
        }
        if (state == 0) {
            boolean error = item.errorState == 2 || item.errorState == 4 || item.errorState == 9;
            helper.setVisible(R.id.item_check, false)
                    .setVisible(R.id.item_next, true)
                    .setVisible(R.id.item_error, error)
                    .addOnClickListener(R.id.item_error);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    private boolean isSelectable(ItemBean itemBean) {
        return itemBean.itemType == 2 && (itemBean.state == ITEM_STATE_1 || itemBean.state == ITEM_STATE_2);
    }

    /**
     * Turns the check of the row at position; true when every selectable row is then checked.
     */
    public boolean checkPositon(int position) {
        ItemBean itemBean = getData().get(position);
        itemBean.itemCheck = !itemBean.itemCheck;
        notifyItemChanged(position);
        return isAllChecked();
    }

    private boolean isAllChecked() {
        boolean any = false;
        for (ItemBean itemBean : getData()) {
            if (isSelectable(itemBean)) {
                if (!itemBean.itemCheck) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    /**
     * Unchecks every selectable row when all were checked, else checks them all; true when all are
     * then checked.
     */
    public boolean selectAll() {
        checkAll(!isAllChecked());
        return isAllChecked();
    }

    /**
     * The ids of the checked device rows, in list order.
     */
    public List<Integer> getCheckIds() {
        List<Integer> ids = new ArrayList<>();
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemType == 2 && itemBean.itemCheck) {
                ids.add(itemBean.id);
            }
        }
        return ids;
    }
}
