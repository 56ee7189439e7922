/*
 * Renders one shared user per row: name, account number and a circle-cropped avatar loaded with
 * Glide. Taps on the row's delete button are reported to the adapter's child-click listener, which
 * SharedPersonActivity handles.
 */
package com.dradafen.iot.view.device.settings.share;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.smart.bean.result.ShareInfo;

import java.util.List;

public class SharedPersonAdapter extends BaseQuickAdapter<ShareInfo, BaseViewHolder> {
    public SharedPersonAdapter(int layoutResId, List<ShareInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareInfo item) {
        helper.setText(R.id.item_title, item.getUserName()).setText(R.id.item_content, item.getUserAccountNumber());
        // This registration is what lets SharedPersonActivity receive btn_delete taps through
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.btn_delete);
        ImageView headImg = helper.getView(R.id.item_icon);
        // Any exception from building or starting the image load is printed and skipped, so the
        // row still shows its texts without an avatar.
        try {
            Glide.with(headImg).load(new CustomGlideUrl(item.getIconUrl())).apply(RequestOptions.circleCropTransform()).into(headImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
