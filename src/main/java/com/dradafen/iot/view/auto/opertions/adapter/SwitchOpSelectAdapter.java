/*
 * Renders switch-operation rows from ItemBean, with a title and a content line holding the hint.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class SwitchOpSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public SwitchOpSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_execute_switch_op, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        // TextUtils.isEmpty treats null and empty hints alike, so either one shows the unset
        // string.
        if (!TextUtils.isEmpty(item.itemHint)) {
            helper.setText(R.id.item_content, item.itemHint);
        } else {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        }
    }
}
