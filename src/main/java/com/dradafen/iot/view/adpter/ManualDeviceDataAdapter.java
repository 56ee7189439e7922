/*
 * Shows a draggable list that mixes section headers and device entries, and picks each item's
 * layout from ItemBean.itemType: 1 uses item_manual_device_title and 2 uses
 * item_manual_device_data. convert sets the title for both types and, for type 2, also loads the
 * icon with Glide from itemHint.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ManualDeviceDataAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    public ManualDeviceDataAdapter(List<ItemBean> data){
        super(data);
        // The delegate gives the library each bean's itemType, and the library uses it to pick a
        // layout registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean bean) {
                return bean.itemType;
            }
        });
        getMultiTypeDelegate().registerItemType(1,R.layout.item_manual_device_title)
          .registerItemType(2,R.layout.item_manual_device_data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position=helper.getAdapterPosition();

        if(item.itemType==1){
            helper.setText(R.id.item_title,item.itemTitle);
        }else if(item.itemType==2){
            String title=item.itemTitle;
            helper.setText(R.id.item_title,title);
            ImageView imageView=helper.getView(R.id.item_icon);
            // In data rows itemHint holds the image source, not display text, and Glide loads it
            // asynchronously into the row's icon view.
            Glide.with(imageView)
                    .load(item.itemHint)
                    .into(imageView);
        }

    }
}
