/*
 * Lists home members with name, account and a circular avatar, plus a check mark on at most one
 * row. The checked row is kept as a list position in checkPosition rather than on the MemberInfo
 * objects. setCheck moves the mark and redraws every row, and getCheckPosition lets the caller
 * read back which position was chosen.
 */
package com.dradafen.iot.view.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.List;

public class HomeShiftAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    /**
     * -1 means no row is checked, since no adapter position equals it.
     */
    int checkPosition = -1;

    public HomeShiftAdapter(int layoutResId, List<MemberInfo> data) {
        super(layoutResId, data);

    }

    @Override

    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.item_content, item.getMemberName());
        helper.setText(R.id.item_hint, item.getMemberAccount());

        ImageView imageView = helper.getView(R.id.item_icon);


        try {
            // Any exception from building the request is printed and swallowed, so the rest of the
            // row still binds; the placeholder covers the image until it loads.
            Glide.with(imageView)
                    .load(new CustomGlideUrl(item.getUserIcon()))
                    .placeholder(R.mipmap.ic_user_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Compares against the holder's adapter position, so the mark follows an index, not a
        // member: inserting or removing rows before it leaves it on the same index.
        helper.setImageResource(R.id.item_check,checkPosition == helper.getAdapterPosition()?R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
    }


    /**
     * A full notifyDataSetChanged is what clears the old row's mark as well as setting the new
     * one.
     */
    public void setCheck(int position){
        checkPosition = position;
        notifyDataSetChanged();
    }
    public int getCheckPosition(){
        return checkPosition;
    }
}
