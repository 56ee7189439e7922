/*
 * Shows a grid of colour squares, each drawn from an ItemBean's itemIcon value, and highlights one
 * selected index. getSelectColorsMaps turns the non-zero colours into numbered hex strings keyed
 * by list position.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SquareColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    boolean isWhiteBackground = false;
    /**
     * -1 means no square is highlighted.
     */
    int selectedIndex = -1;

    public SquareColorAdapter(List<ItemBean> data) {
        super(R.layout.item_color_square, data);
    }

    public SquareColorAdapter(List<ItemBean> data, boolean isWhiteBackground) {
        super(R.layout.item_color_square, data);
        this.isWhiteBackground = isWhiteBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        // The highlight is matched on layout position, so it stays with the index, not the item,
        // if items move.
        int position = helper.getLayoutPosition();
        GradientDrawable myGrad = new GradientDrawable();  //创建drawable
        myGrad.setCornerRadius(5);
        myGrad.setShape(GradientDrawable.RECTANGLE);
        // Both 0xFFFFFF and -1 (0xFFFFFFFF, opaque white) are drawn as light grey, so white
        // squares stay visible.
        if (item.itemIcon == 0xFFFFFF || item.itemIcon == -1) {
            myGrad.setColor(0xFFF4F4F4);
        } else {
            myGrad.setColor(item.itemIcon);
        }
        helper.setImageDrawable(R.id.item_color, myGrad);
        if (selectedIndex == position) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.ic_coloredlights_select);
        } else {
            helper.setBackgroundRes(R.id.item_view, 0);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full redraw is needed so the old highlighted square loses its background.
        this.notifyDataSetChanged();
    }

    public LinkedHashMap<String, String> getSelectColorsMaps() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < mData.size(); i++) {
            // Zero colours are skipped but the key number still follows the list index. For
            // example, non-zero colours at indices 0 and 2 give keys customColor1 and
            // customColor3. Integer.toHexString adds no zero padding and keeps alpha bits, so
            // 0x00FF00 gives "#ff00" and 0xFFFF0000 gives "#ffff0000".
            if (mData.get(i).itemIcon != 0)
                map.put("customColor" + (i + 1), "#" + Integer.toHexString(mData.get(i).itemIcon));
        }
        return map;
    }
}
