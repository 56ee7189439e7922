/*
 * Shows each QuestionInfo as a single text row holding its question name, using a layout supplied
 * by the caller.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.QuestionInfo;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionInfo, BaseViewHolder> {
    public QuestionAdapter(int layoutResId, List<QuestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfo item) {
        helper.setText(R.id.item_content,item.getQuestionName());
    }
}
