/*
 * Renders room names as selectable chips, with selected and unselected styles driven by each
 * RoomNameBean's flag. Taps on the name view are registered as child clicks for the caller to
 * handle.
 */
package com.dradafen.iot.view.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DrawableUtils;
import com.dradafen.iot.data.bean.RoomNameBean;

import java.util.List;

public class RoomSelectAdapter extends BaseQuickAdapter<RoomNameBean, BaseViewHolder> {
    public RoomSelectAdapter(int layoutResId, List<RoomNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNameBean item) {
        // Selected rows get white text, others dark grey; the background image set here is
        // replaced below.
        helper.setText(R.id.item_content,item.getRoomName())
                .addOnClickListener(R.id.item_content)
                .setTextColor(R.id.item_content, item.isSelected() ? Color.WHITE : 0xff333333)
                .setBackgroundRes(R.id.item_content, item.isSelected() ? R.mipmap.ic_home_item_selected : R.mipmap.ic_home_item_normal)

        ;

        TextView bodyTop = helper.getView(R.id.item_content);
        // The later setBackground wins: the accent colour when selected, light grey otherwise,
        // each built with a 3dp value converted to pixels.
        bodyTop.setBackground(item.isSelected() ?
                DrawableUtils.getDrawable(App.getApp().getResources().getColor(R.color.colorAccent), ScreenUtils.dp2px(App.getApp(), 3)) :
                DrawableUtils.getDrawable(0xfff6f6f6, ScreenUtils.dp2px(App.getApp(), 3))
        );
    }
}
