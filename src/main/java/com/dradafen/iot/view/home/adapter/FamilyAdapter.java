/*
 * Binds each HomeBean to one family-list row. Type-1 items show their content text and divider,
 * and the icon only when that item is also the current home. The shared badge shows only when the
 * item carries a home model that AppHelper does not report as super admin, and is hidden when
 * there is no model.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public FamilyAdapter(int layoutResId, List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setVisible(R.id.item_icon, item.getHomeCurrent() == Constant.HOME_CURRENT && item.getType() == 1)
                .setVisible(R.id.item_content, item.getType() == 1)
                .setVisible(R.id.item_line, item.getType() == 1)
                .setText(R.id.item_content, item.getContent());

        if (item.getHomeModel() != null) {
            helper.setVisible(R.id.item_shared, !AppHelper.isSuperAdmin(item.getHomeModel()));
        } else {
            helper.setVisible(R.id.item_shared, false);
        }


        // The icon is tinted through AppHelper on every bind, whether or not it is currently
        // visible.
        AppHelper.applyColorFilter(true, helper, R.id.item_icon);
    }
}
