/*
 * Shows four aroma modes, each with an off icon and an on icon. The row whose layout position
 * equals clickPosition shows its on icon, and every other row shows its off icon. Passing -1, or
 * any other position outside 0 to 3, highlights nothing.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class AromaModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * res and resChecks are parallel to modeHints by index, so all three must hold the same number
     * of entries (four).
     */
    private int[] res;
    private  int[] resChecks;
    private int clickPosition = -1;
    private String[] modeHints;

    public AromaModeAdapter(int checkPosition) {
        super(R.layout.item_aroma_menu);
        res = new int[]{R.mipmap.btn_mod_1_off, R.mipmap.btn_mod_2_off, R.mipmap.btn_mod_3_off, R.mipmap.btn_mod_4_off};
        resChecks = new int[]{R.mipmap.btn_mod_1_on, R.mipmap.btn_mod_2_on, R.mipmap.btn_mod_3_on, R.mipmap.btn_mod_4_on};
        clickPosition = checkPosition;
        modeHints = new String[]{App.getApp().getString(R.string.aroma_mode_1),App.getApp().getString(R.string.aroma_mode_2),App.getApp().getString(R.string.aroma_mode_3),App.getApp().getString(R.string.aroma_mode_4)};
        List<ItemBean> beanList = new ArrayList<>();
        for (int i = 0; i < modeHints.length; i++) {
                beanList.add(new ItemBean(modeHints[i]));
        }
        mData = beanList;

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The layout position is used directly as the array index, so the rows must be exactly
        // these four beans, with no header shifting positions. A position of 4 or more would
        // overrun the icon arrays.
        int position = helper.getLayoutPosition();
        int imageId;
        if(position == clickPosition)
            imageId = resChecks[position];
        else
            imageId = res[position];
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, imageId);

    }
    /**
     * Replaces the highlighted row and redraws all rows; -1 clears the highlight.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }
}
