/*
 * Shows a list of ItemBean rows, each with its title and a sort handle, and reports the rows' ids
 * in current list order in three forms. The held list is the same one given to the base adapter,
 * so the count and the id getters read whatever that list holds when they are called. The first
 * row never shows its handle. Handle taps reach the adapter's child-click listener.
 */
package com.dradafen.iot.view.device.colorful_light_strip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;

import java.util.List;

public class MixDIYSortAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Kept so the count and id getters read the list handed to the constructor.
     */
    private List<ItemBean> mCardBeans;

    public MixDIYSortAdapter(List<ItemBean> cardBeans) {
        super(R.layout.item_sort_diy, cardBeans);
        mCardBeans = cardBeans;
    }

    @Override
    public int getItemCount() {
        // Counts from the held list rather than from the base adapter's own data accessor.
        return mCardBeans.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_name, item.itemTitle);

        // Layout position 0 hides the handle, so the top row offers no sort control.
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
    }

    public int[] getItemIds() {
        int[] ids = new int[mCardBeans.size()];
        for (int i = 0; i < mCardBeans.size(); i++) {
            // Precondition: every row's model must be a DIYSceneBean, or the cast throws
            // ClassCastException.
            DIYSceneBean showBean = (DIYSceneBean) mCardBeans.get(i).model;
            ids[i] = showBean.getMode();
        }
        return ids;
    }
    public int[] getItemIds2() {
        int[] ids = new int[mCardBeans.size()];
        for (int i = 0; i < mCardBeans.size(); i++) {
            // Uses each row's int id; for rows built by MixDIYBean.getMixDIYBeans this equals the
            // mix mode.
            ids[i] = mCardBeans.get(i).id;
        }
        return ids;
    }

    public long[] getItemIds3() {
        long[] ids = new long[mCardBeans.size()];
        for (int i = 0; i < mCardBeans.size(); i++) {
            // Uses the long id field, which nothing in these files sets.
            ids[i] = mCardBeans.get(i).idLong;
        }
        return ids;
    }
}
