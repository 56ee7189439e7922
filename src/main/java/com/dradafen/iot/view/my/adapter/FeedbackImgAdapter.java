/*
 * Manages the picture picker grid for feedback. The data list holds picked image paths plus at
 * most one empty entry that acts as the "add" slot, and it holds at most three entries. removeImg
 * and addImg edit mData in place, restore the empty slot where needed and redraw everything. Empty
 * entries show the default icon with no delete button. Picked images load without disk or memory
 * cache.
 */
package com.dradafen.iot.view.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class FeedbackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Caching is off so a picked image is always read fresh from its path.
        if (!TextUtils.isEmpty(item)){
            helper.setVisible(R.id.item_delete,true);
            ImageView imageView  = helper.getView(R.id.item_icon);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
            Glide.with(mContext)
                    .load(item)
                    .apply(requestOptions)
                    .into(imageView);
        }else {
            helper.setVisible(R.id.item_delete,false).setImageResource(R.id.item_icon,R.mipmap.ic_feedback_normal);

        }
        helper.addOnClickListener(R.id.item_delete);

    }

    /**
     * For example, with ["a","b","c"], removing position 1 leaves ["a","c"]. There is no empty
     * entry left, so one is appended, giving ["a","c",""].
     */
    public void removeImg(int position){
        mData.remove(position);
        if (!checkNull()){
            mData.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the last entry, which is expected to be the empty slot, with the URL. A new empty
     * slot is added only while the list stays under three. So ["a",""] plus "b" becomes
     * ["a","b",""], and ["a","b",""] plus "c" becomes ["a","b","c"]. On an empty list nothing
     * happens.
     */
    public void addImg(String url){
        if (mData.size()>0){
            mData.remove(mData.size()-1);
            mData.add(url);
            if (mData.size() < 3){
                mData.add("");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 检查是否有空字符串
     * @return true 有
     */
    public boolean checkNull(){
        for (String datum : mData) {
            if (TextUtils.isEmpty(datum)){
                return true;
            }
        }
        return false;
    }
}
