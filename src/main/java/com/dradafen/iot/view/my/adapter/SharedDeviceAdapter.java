/*
 * Lists shared devices with name, room and share count, and loads each device icon through Glide
 * with a circular crop.
 */
package com.dradafen.iot.view.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.SharedDevice;

import java.util.List;

public class SharedDeviceAdapter extends BaseQuickAdapter<SharedDevice, BaseViewHolder> {
    public SharedDeviceAdapter(int layoutResId, List<SharedDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedDevice item) {
        helper.setText(R.id.item_title,item.getDeviceName())
                .setText(R.id.item_room,item.getRoomName())
                .setText(R.id.item_num,item.getDeviceShareNumber()+App.getApp().getString(R.string.blank_space)+App.getApp().getString(R.string.shared_page_person));

        ImageView imageView = helper.getView(R.id.item_icon);
        // Any exception thrown while starting the Glide load is caught and printed, so the text
        // fields already set stay in place and the list keeps binding.
        try {
            Glide.with(imageView).load(item.getDeviceIcon())
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
