/*
 * Backs a draggable list of third-party services; each row shows the service title and an icon
 * that Glide loads from the item's icon value.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.ThirdService;

import java.util.List;

public class ThirdServiceAdapter extends BaseItemDraggableAdapter<ThirdService, BaseViewHolder> {
    public ThirdServiceAdapter(List<ThirdService> data) {
        super(R.layout.item_third_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdService item) {
        helper.setText(R.id.item_title, item.getTitle());
        ImageView imageView = helper.getView(R.id.item_icon);
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // keep a previous item's icon.
        Glide.with(imageView).load(item.getIcon()).into(imageView);
    }
}
