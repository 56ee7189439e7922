/*
 * Shows wallpaper thumbnails in a draggable list and marks the selected one. Each ImageBean
 * carries its own checked flag, and setChecked keeps exactly one bean flagged before redrawing.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;

import java.util.List;

public class HomeWallPagerAdapter extends BaseItemDraggableAdapter<ImageBean,BaseViewHolder> {
    private static final String TAG = "HomeWallPagerAdapter";

    public HomeWallPagerAdapter(List<ImageBean> data) {
        super(data);
        // Only view type 1 is registered, which is the default type every ImageBean starts with.
        setMultiTypeDelegate(new MultiTypeDelegate<ImageBean>() {
            @Override
            protected int getItemType(ImageBean cardBean) {
                return cardBean.getType();
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.item_wall_pager);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        helper.setVisible(R.id.item_check,item.isChecked());
        helper.setImageResource(R.id.item_wallPager,item.getResId());
    }

    /**
     * Clears every flag first so only one stays checked. A position outside the list makes
     * mData.get throw after the others are already cleared.
     */
    public void setChecked(int position){
        for(int i= 0;i<mData.size();i++){
            mData.get(i).setChecked(false);
        }
        mData.get(position).setChecked(true);
        notifyDataSetChanged();
    }

}
