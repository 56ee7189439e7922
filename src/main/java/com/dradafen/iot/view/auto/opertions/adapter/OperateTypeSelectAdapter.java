/*
 * Renders execution-type rows from ItemBean: a title, plus a content line that itemContentVisible
 * shows or hides and that holds the hint text.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class OperateTypeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public OperateTypeSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_execute_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setVisible(R.id.item_content, item.itemContentVisible);
        // Only null falls back to the unset string; an empty hint is shown as empty text.
        if (item.itemHint == null) {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        } else {
            helper.setText(R.id.item_content, item.itemHint);
        }
    }
}
