/*
 * Adapts FeedbackBean items into rows of a caller-given layout. convert sets nothing, so every row
 * shows its layout as inflated.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FeedbackAdapter(int layoutResId, List<FeedbackBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean item) {
    }

}
