/*
 * Draws each ItemBean as a colored circle, reading the color from itemIcon and painting it on the
 * row's root view, which must be a CircularView. On a white-background adapter, a white color is
 * swapped for 0xfff4f4f4, so a white swatch does not vanish into the page.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.CircularView;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    boolean isWhiteBackground = false;

    public ColorAdapter(List<ItemBean> data) {
        super(R.layout.item_color, data);
    }

    public ColorAdapter(List<ItemBean> data,boolean isWhiteBackground) {
        super(R.layout.item_color, data);
        this.isWhiteBackground = isWhiteBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        ((CircularView) helper.itemView).invalidate(item.itemIcon);
        // Both 0xFFFFFF (no alpha byte) and 0xFFFFFFFF count as white. With isWhiteBackground
        // true, either value becomes 0xfff4f4f4, while a color such as 0xFF000000 passes through
        // unchanged.
        if (item.itemIcon == 0xFFFFFF || item.itemIcon == 0xFFFFFFFF){
            ((CircularView) helper.itemView).invalidate(isWhiteBackground?0xfff4f4f4:item.itemIcon);
        }else {
            ((CircularView) helper.itemView).invalidate(item.itemIcon);
        }
    }

}
