/*
 * Backs a list of rooms or similar items that can be shown in normal, edit (multi-select) or sort
 * mode. The adapter keeps one mode field that convert reads on every bind, so each mode switch is
 * followed by a full redraw. Selection lives in each ItemBean's itemCheck flag. The helper methods
 * toggle, count and collect those flags straight from the adapter's data list. Rows whose itemType
 * is 0 take no part in select-all and never show a checkbox in edit mode.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Mode values read by convert; a fourth value, -1, is set only by the two-argument
     * constructor.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_SORT = 2;
    /**
     * Chooses which row widgets convert shows and which click listeners it registers.
     */
    private int state;
    private int homeId;

    private boolean canSort = false;

    /**
     * Starts in normal mode, so rows show the arrow and hint but no checkbox or sort handle.
     */
    public RoomManagerAdapter(int homeId, int layoutResId, boolean canSort, List<ItemBean> data) {
        super(layoutResId, data);
        this.homeId = homeId;
        state = STATE_NORMAL;
    }

    /**
     * Uses mode -1, which matches none of the three mode branches in convert, so widget visibility
     * stays as the layout defines it and only a whole-row click listener is added.
     */
    public RoomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
        state = -1;
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.i(TAG,"item.id:"+item.id);
        // The select icon is always set from itemCheck, even in modes where that view is then
        // hidden.
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select:R.mipmap.ic_day_normal)
                .setText(R.id.item_name, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint)
        ;
        if (state == -1){
            helper.addOnClickListener(R.id.item_view);
        }
        if (state == STATE_NORMAL) { //正常模式
            helper.setVisible(R.id.item_next, true);
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, false);
            helper.setVisible(R.id.item_hint, true);
        } else if (state == STATE_EDIT) { //编辑模式
            helper.setVisible(R.id.item_next, false);
            //itemType为0的项不显示选择框
            helper.setVisible(R.id.item_select, item.itemType != 0);
            helper.setVisible(R.id.item_sort, false);
            helper.setVisible(R.id.item_hint, false);
        } else if (state == STATE_SORT) { //排序模式
            helper.setVisible(R.id.item_next, false);
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_hint, false);
            helper.addOnClickListener(R.id.item_sort);
            // The first row (layout position 0) never shows a sort handle, so it cannot be moved
            // from the top by this control.
            helper.setVisible(R.id.item_sort,helper.getLayoutPosition() != 0);
        }
    }

    /**
     * Toggles one row and redraws the whole list. position must be a valid index. Returns whether
     * every row whose itemType is not 0 is now checked.
     */
    public boolean checkPositon(int position) {
        // Flips the flag in place on the shared data item; an out-of-range position throws from
        // the list.
        mData.get(position).itemCheck=!mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Counts checked rows of every itemType, including type 0 rows that select-all skips.
     */
    public int getSelectNum() {
        int num = 0;
        for (int i=0; i < mData.size(); i++){
            if (mData.get(i).itemCheck){
                num++;
            }
        }
        return num;
    }

    /**
     * Counts only rows whose itemType is not 0. An empty list counts as all selected.
     */
    public boolean allSelected() {
        // Stops at the first unchecked row that is not type 0, so a list holding only type 0 rows
        // also reports true.
        for (int i=0; i < mData.size(); i++){
            if (mData.get(i).itemType != 0 && !mData.get(i).itemCheck){
                return false;
            }
        }
        return true;
    }

    /**
     * Works as a toggle: if every row whose itemType is not 0 was already checked, it unchecks them, otherwise it checks
     * them. itemType 0 rows keep their current state. Returns the new all-selected result.
     */
    public boolean selectAll() {
        // The state is read before the loop because the loop changes it. Example: 3 selectable
        // rows with 2 checked gives false, so all 3 become checked and the method returns true.
        boolean allSelected = allSelected();
        for (int i=0; i < mData.size(); i++){
            if (mData.get(i).itemType != 0){//itemType为0的项不参与全选
                mData.get(i).itemCheck = !allSelected;
            }
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * 返回所有选中项的Ids
     */
    public int[] getSelectIds() {
        // Ids are collected in list order, and checked type 0 rows are included.
        List<Integer> ids = new ArrayList<>();
        for (int i=0; i < mData.size(); i++){
            if (mData.get(i).itemCheck){
                ids.add(mData.get(i).id);
            }
        }
        int[] idsArr = new int[ids.size()];
        for (int i=0; i<ids.size();i++){
            idsArr[i] = ids.get(i);
        }
        return idsArr;
    }
    /**
     * 全选/全不选
     */
    public int checkAll(boolean allCheck) {
        int checkNum = 0;
        // Unlike selectAll, this sets every row, type 0 included. It returns the row count, not
        // the number of checked rows, so checkAll(false) on 5 rows returns 5.
        for (ItemBean itemBean : getData()) {
            itemBean.itemCheck = allCheck;
            checkNum++;
        }
        notifyDataSetChanged();
        return checkNum;
    }

    /**
     * 获取选中项数量
     */
    public int getCheckSize() {
        // Gives the same count as getSelectNum.
        int checkNum = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                checkNum++;
            }
        }
        return checkNum;
    }
}
