/*
 * Draws each ImageBean as an image card with a title and a check mark. The title's colour and left
 * margin are styled per image, and at most one item is checked. convert asks AutoManager, keyed by
 * the item's index as a string, how to style each title. setChecked clears every flag, sets one
 * and redraws the whole list.
 */
package com.dradafen.iot.view.auto.timing;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.home.adapter.ImageBean;

import java.util.List;

public class WisdomImageAdapter extends BaseItemDraggableAdapter<ImageBean, BaseViewHolder> {
    private static final String TAG = "HomeWallPagerAdapter";

    public WisdomImageAdapter(List<ImageBean> datas) {
        super(datas);
        setMultiTypeDelegate(new MultiTypeDelegate<ImageBean>() {
            @Override
            protected int getItemType(ImageBean cardBean) {
                // Only type 1 has a layout registered below, so every bean shown here must report
                // type 1.
                return cardBean.getType();
            }
        });
        getMultiTypeDelegate()
                        .registerItemType(1, R.layout.item_wisdom_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        final int itemTextColor;
        // A true answer here gives the text_black colour, and false gives white.
        if (AutoManager.getInstance().isWhiteTextItem(String.valueOf(item.getIndex()))) {
            itemTextColor = App.getApp().getResources().getColor(R.color.text_black);
        } else {
            itemTextColor = App.getApp().getResources().getColor(R.color.white);
        }
        helper.setVisible(R.id.item_check, item.isChecked());

        if (item.getName() != 0) helper.setText(R.id.item_title, item.getName());
        helper.setTextColor(R.id.item_title, itemTextColor);

        TextView tvText = (TextView) helper.getView(R.id.item_title);
        // The cast needs the title's parent in item_wisdom_image to be a RelativeLayout, and the
        // margin is changed on this params object in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvText.getLayoutParams();
        if (AutoManager.getInstance().isTextAlignLeft(String.valueOf(item.getIndex()))) {
            layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), 37.5f));
        } else {
            layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), 10));
        }

        helper.setImageResource(R.id.item_wallPager, item.getResId());
    }

    public void setChecked(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        // Clearing every flag first keeps at most one item checked, and notifyDataSetChanged
        // rebinds all rows so old check marks go away.
        mData.get(position).setChecked(true);
        notifyDataSetChanged();
    }
}
