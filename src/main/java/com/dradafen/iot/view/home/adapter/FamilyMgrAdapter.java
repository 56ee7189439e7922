/*
 * Drives a draggable family-management list that mixes section titles and home rows in one
 * adapter. The MultiTypeDelegate uses each HomeBean's type to pick a layout: 0 gives a title row
 * and 1 gives a management row. convert then fills whichever views that layout has. A bean with
 * any other type has no registered layout.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.HomeBean;

import java.util.List;

public class FamilyMgrAdapter extends BaseItemDraggableAdapter<HomeBean, BaseViewHolder> {

    public FamilyMgrAdapter(List<HomeBean> data) {
        super(data);

        // The bean's own type field doubles as the view type, so it must match one of the
        // registered keys below.
        setMultiTypeDelegate(new MultiTypeDelegate<HomeBean>() {
            @Override
            protected int getItemType(HomeBean cardBean) {
                return cardBean.getType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_home_title)
                .registerItemType(1, R.layout.item_home_mgr)
        ;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        // Title rows only need their text; the other view ids are not touched for them.
        if (item.getType() == 0) {
            helper.setText(R.id.item_title, item.getContent());

        } else {
            // This branch runs only when the type is not 0, so item_icon1 and item_content1 are
            // always hidden here even though they get click listeners. item_icon, item_content and
            // item_hint show only for type 1.
            helper.setVisible(R.id.item_icon, item.getType() == 1)
                    .setVisible(R.id.item_content, item.getType() == 1)
                    .setVisible(R.id.item_hint, item.getType() == 1)
                    .setVisible(R.id.item_icon1, item.getType() == 0)
                    .setVisible(R.id.item_content1, item.getType() == 0)
                    .addOnClickListener(R.id.item_content1)
                    .addOnClickListener(R.id.item_icon1)
                    .setText(R.id.item_content, item.getContent())
                    .setText(R.id.item_hint, item.getHint());


            // The shared badge is always hidden in the management list.
            helper.setVisible(R.id.item_shared, false);
        }
    }


}
