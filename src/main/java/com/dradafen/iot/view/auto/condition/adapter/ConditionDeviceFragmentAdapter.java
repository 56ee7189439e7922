/*
 * Shows the home's devices as selectable cards for an automation condition, using the library's
 * draggable RecyclerView adapter. Card type 0 is the only type with a layout and a bind branch.
 * Each bind recomputes a card's check mark from the device ids that AutoManager reports as
 * condition devices, read once in the constructor. checkDevice flips a card's flag and requests a
 * rebind.
 */
package com.dradafen.iot.view.auto.condition.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;

import java.util.List;

public class ConditionDeviceFragmentAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {
    private static final String TAG = "ConditionDeviceAdapter";
    /**
     * Device ids read at construction; convert checks each card's device id against this list.
     */
    private List<Integer> conditionDevices;

    public ConditionDeviceFragmentAdapter(List<CardBean> data) {
        super(data);
        // The view type is the card's cardType field.
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean cardBean) {
                return cardBean.cardType;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_card_condition_device);
        conditionDevices = AutoManager.getInstance().getConditionDids();
    }
    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        if (item.cardType == 0) {
            // Cards without a device model are skipped, which leaves the holder's views unchanged.
            if(item.deviceModel == null) return;
            // cardCheck is overwritten on every bind, so the mark shown follows this list rather
            // than any earlier value.
            if (conditionDevices.contains(item.deviceModel.getDeviceId())) {
                item.cardCheck = true;
            }else {
                item.cardCheck = false;
            }
            String productId = item.deviceModel.getProductId();
            String name = AppHelper.getDeviceName(item.deviceModel);
            int iconID = IconManager.getDeviceIcon(productId, 2);
            helper.setText(R.id.item_title, name)
                    .setText(R.id.item_room, AppHelper.getRoomName(item.deviceModel.getRoomId()))
                    .setImageResource(R.id.item_icon, iconID)
                    .addOnClickListener(R.id.item_icon)
                    .setVisible(R.id.item_check, item.cardCheck )
                    ;
            AppHelper.applyColorFilter(item.cardCheck, (ImageView) helper.getView(R.id.item_check));
            // When isNvcApp returns true, a device whose status is not 1 gets a different
            // background and shows item_check_hint. A device with status 1 gets a white
            // background.
            if(AppHelper.isNvcApp()){
                helper.setBackgroundColor(R.id.item_view, Color.parseColor(item.deviceModel.getDeviceStatus() != 1 ? "#ffe8e8e8" : "#ffffff"))
                        .setVisible(R.id.item_check_hint, item.deviceModel.getDeviceStatus() != 1)
                ;
            }
        }
    }

    public void checkDevice(int position) {
        // Only the upper bound is checked, so callers must pass a non-negative position; positions
        // past the end are ignored.
        if(getData().size()>position){
            getData().get(position).cardCheck = !getData().get(position).cardCheck;
            notifyItemChanged(position);
        }

    }

}
