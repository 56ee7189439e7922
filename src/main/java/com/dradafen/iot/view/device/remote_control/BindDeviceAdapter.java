/*
 * Shows a list of ItemBean rows, each with a title, hint, icon and a check mark that can be
 * toggled. The editable flag decides whether the check mark is visible, and the selection helpers
 * read and write itemCheck on the adapter's own data list. Every method that changes check state
 * calls notifyDataSetChanged, so all rows redraw.
 */
package com.dradafen.iot.view.device.remote_control;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * This field is public, but writing it directly does not redraw the list. Use setEditable,
     * which also refreshes the rows.
     */
    public boolean editable;

    public BindDeviceAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  ItemBean item) {


        helper.setText(R.id.item_title,item.getItemTitle());
        helper.setText(R.id.item_content,item.itemHint);
        helper.setImageResource(R.id.item_icon,item.itemIcon);
        // Both tap and long press on item_view are reported through the adapter's child-click
        // listeners, so the host screen decides what each gesture does.
        helper.addOnLongClickListener(R.id.item_view);
        // The check mark is shown only while the adapter is editable and is gone otherwise.
        helper.setGone(R.id.item_select,editable);
        helper.addOnClickListener(R.id.item_view);
        helper.setImageResource(R.id.item_select,item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);

    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Collects the ids of checked rows in list order. If nothing is checked, the result is an
     * empty array.
     */
    public int[] getSelectIds() {
        List<ItemBean> datas = getData();
        List<Integer>datal=new ArrayList<>();

        for (int i = 0; i <datas.size() ; i++) {
            if (datas.get(i).itemCheck){
                datal.add(datas.get(i).id);
            }
        }
        return AppHelper.convertListToIntArray(datal);
    }

    /**
     * Returns the complement of getSelectIds, again in list order.
     */
    public int[] getUnSelectIds() {
        List<ItemBean> datas = getData();
        List<Integer>datal=new ArrayList<>();

        for (int i = 0; i <datas.size() ; i++) {
            if (!datas.get(i).itemCheck){
                datal.add(datas.get(i).id);
            }
        }
        return AppHelper.convertListToIntArray(datal);
    }

    public int getSelectNum(){
        int num = 0;
        for (int i = 0; i <mData.size() ; i++) {
            if (mData.get(i).itemCheck){
                num++;
            }
        }
        return num;
    }

    /**
     * Compares the checked count with the row count. An empty list gives 0 == 0, so it reports
     * true.
     */
    public boolean allSelected(){
        return getSelectNum() == getNum();
    }

    /**
     * Toggles everything at once. If all rows are checked, they are all cleared; otherwise every
     * row is checked. For example, with 2 of 3 checked, all 3 become checked and the method
     * returns true.
     */
    public boolean selectAll(){
        boolean is = allSelected();
        for (int i = 0; i <mData.size() ; i++) {
            mData.get(i).itemCheck = !is;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * Counts the rows one at a time, which gives the same value as mData.size().
     */
    public int getNum(){
        int num = 0;
        for (int i = 0; i <mData.size() ; i++) {
            num++;
        }
        return num;
    }

    /**
     * Flips the check state of a single row and returns whether every row is now checked. position
     * must be a valid index into mData, or the get call throws.
     */
    public boolean checkPositon(int position){
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }
}
