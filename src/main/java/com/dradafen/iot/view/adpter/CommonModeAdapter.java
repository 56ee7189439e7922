/*
 * Builds one row per ModeBean, using the mode's hint string resource as the row title. Each row is
 * drawn with either the mode's normal icon or its checked icon. The ModeBean list and the
 * generated ItemBean list are aligned by index, so convert reads a row's icon by its layout
 * position. setClickPosition moves the highlight and redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.ModeBean;

import java.util.ArrayList;
import java.util.List;

public class CommonModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int clickPosition = -1;
    private List<ModeBean> mModeBeans;

    /**
     * modeBeans must not be null, since its size drives the loop. A checkPosition of -1 or out of
     * range means no row uses the checked icon.
     */
    public CommonModeAdapter(int checkPosition,List<ModeBean> modeBeans) {
        super(R.layout.item_aroma_menu);
        this.clickPosition = checkPosition;
        this.mModeBeans = modeBeans;
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < mModeBeans.size(); i++) {
            ItemBean itemBean = new ItemBean(App.getApp().getString(mModeBeans.get(i).getModeHint()));
            list.add(itemBean);
        }
        mData = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        // The layout position indexes mModeBeans directly, so adding a row without a matching
        // ModeBean would throw here.
        int icon = position == clickPosition ? mModeBeans.get(position).getResCheck() : mModeBeans.get(position).getRes();
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, icon);

    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

}
