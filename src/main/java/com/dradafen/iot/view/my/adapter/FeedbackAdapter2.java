/*
 * Lists feedback threads by title and shows a small red marker on each row whose read status is 0.
 * Rows can be looked up by feedback id.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.List;

public class FeedbackAdapter2 extends BaseQuickAdapter<FeedbackInfo, BaseViewHolder> {

    public FeedbackAdapter2(int layoutResId, List<FeedbackInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo item) {

        helper.setText(R.id.item_title, item.getFeedbackTitle()  );

        //未读
        helper.setVisible(R.id.item_red_small_tip_right, item.getReadStatus()==0);
    }

    /**
     * Linear scan that returns the first item whose feedback id matches. Returns null when none
     * matches, including on an empty list.
     */
    public FeedbackInfo getItemById(int id){
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFeedbackId() == id){
                return mData.get(i);
            }
        }
        return null;
    }
}
