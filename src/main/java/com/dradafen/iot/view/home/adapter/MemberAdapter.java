/*
 * Fills the family-member list with name, account, role label, avatar and an edit arrow per
 * MemberInfo. The role comes from the user type, but a relation status of 0 replaces it with the
 * pending-agreement label. removeMemberByUserId drops one member's row by id.
 */
package com.dradafen.iot.view.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    public MemberAdapter(int layoutResId, List<MemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.item_content, item.getMemberName());
        helper.setText(R.id.item_hint, item.getMemberAccount());
        // Super admin and admin get their own labels; every other user type falls back to the
        // plain member label.
        String role;
        if (item.getUserType() == Constant.HOME_SUPER_ADMIN) {
            role = mContext.getString(R.string.detail_family_page_admin_super);
        } else if (item.getUserType() == Constant.HOME_ADMIN) {
            role = mContext.getString(R.string.detail_family_page_admin);
        } else {
            role = mContext.getString(R.string.detail_family_page_member_1);

        }

        // Checked after the role, so a pending member shows the pending label whatever its user
        // type.
        if (item.gethRelationStatus() == 0) {
            role = mContext.getString(R.string.member_family_to_be_agree);
        }
        helper.setText(R.id.item_type, role);
        // The boolean is the visible flag, so the arrow shows for editable members and is gone,
        // not just invisible, for the rest.
        helper.setGone(R.id.item_next, item.isEditable());

        ImageView imageView = helper.getView(R.id.item_icon);


        try {
            // Build failures are printed and ignored so the row still shows its text; the
            // placeholder stands in until the icon loads.
            Glide.with(imageView)
                    .load(new CustomGlideUrl(item.getUserIcon()))
                    .placeholder(R.mipmap.ic_user_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Linear scan that stops at the first member with a matching userId, so only that one row is
     * removed. No match leaves the list untouched.
     */
    public void removeMemberByUserId(int userId) {
        List<MemberInfo> list = getData();

        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserId() == userId) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            remove(pos);
        }
    }
}
