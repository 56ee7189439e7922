/*
 * Recycler adapter that shows IRBrandBean rows in two layouts: a title row with one text, and a
 * content row with a text and a hint. The row type is fixed by which IRBrandBean constructor
 * builds the bean, and convert fills the matching layout. Each bean also carries an untyped object
 * that callers cast back themselves.
 */
package com.dradafen.iot.view.device.ir;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradafen.iot.R;

import java.util.List;

public class IRBrandAdapter extends BaseMultiItemQuickAdapter<IRBrandAdapter.IRBrandBean, BaseViewHolder> {
    /**
     * These values pick the layout and also let callers tell header rows from selectable rows.
     */
    public static final int IR_TITLE = 0;
    public static final int IR_CONTENT = 1;

    public IRBrandAdapter(List<IRBrandBean> data) {
        super(data);
        // Each type is registered with its layout here, so rows of both types can be inflated.
        addItemType(IR_TITLE, R.layout.item_ir_brand_title);
        addItemType(IR_CONTENT, R.layout.item_ir_brand_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, IRBrandAdapter.IRBrandBean item) {
        if (item.getItemType() == IR_TITLE) {
            helper.setText(R.id.item_title, item.getItemContext());
        } else if (item.getItemType() == IR_CONTENT) {
            // Content rows reuse the item_title id for the main text and add the hint; rows of any
            // other type are left as inflated.
            helper.setText(R.id.item_title, item.getItemContext())
                    .setText(R.id.item_hint, item.getItemHint());
        }
    }

    public static class IRBrandBean implements MultiItemEntity {
        Object mObject;
        int itemType;
        String itemContext;
        String itemHint;

        /**
         * The two-argument form always makes a title row, and its hint stays null.
         */
        public IRBrandBean(String itemContext, Object object) {
            this.itemContext = itemContext;
            this.mObject = object;
            this.itemType = IRBrandAdapter.IR_TITLE;
        }

        /**
         * The three-argument form always makes a content row.
         */
        public IRBrandBean(String itemContext, String itemHint, Object object) {
            this.itemContext = itemContext;
            this.itemHint = itemHint;
            this.mObject = object;
            this.itemType = IRBrandAdapter.IR_CONTENT;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Changing the type alters which layout convert fills and how callers treat the row.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getItemContext() {
            return itemContext;
        }

        public void setItemContext(String itemContext) {
            this.itemContext = itemContext;
        }

        public String getItemHint() {
            return itemHint;
        }

        public void setItemHint(String itemHint) {
            this.itemHint = itemHint;
        }

        public Object getObject() {
            return mObject;
        }

        public void setObject(Object object) {
            this.mObject = object;
        }
    }
}
