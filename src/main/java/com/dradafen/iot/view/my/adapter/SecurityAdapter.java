package com.dradafen.iot.view.my.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.data.bean.DeviceSection;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

/**
 * Shows a sectioned device list for a security action. The header reports a success count and
 * offers a batch button, and each device row has its own status button. Status 1 counts as
 * success, and status 0 or other values pick the button label. updateOnceUI changes one device's
 * requesting and status flags, then redraws that row and position 0, which holds the header when
 * it comes first.
 */
public class SecurityAdapter extends BaseSectionQuickAdapter<DeviceSection, BaseViewHolder> {

    public SecurityAdapter(List<DeviceSection> list) {
        super(R.layout.item_updrade_content, R.layout.item_upgrade_list_title, list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DeviceSection item) {
        // The count runs over every item, and the total is data size minus one, which equals the
        // device count when there is a single header. With four devices, two of them successful,
        // the header shows "(2/4)", and the batch button stays enabled until all four succeed.
        helper.setText(R.id.item_title, item.header + "(" + getSuccessNum() + "/" + (getData().size()-1) + ")");
        helper.setBackgroundRes(R.id.item_batch_update, getSuccessNum() != getData().size()-1 ? R.drawable.bg_shape_upgrade : R.drawable.bg_shape_upgrade_disable);
        helper.setEnabled(R.id.item_batch_update, getSuccessNum() != getData().size()-1);
        helper.setVisible(R.id.item_loading, item.isRequesting());
        helper.addOnClickListener(R.id.item_batch_update);
        helper.setText(R.id.item_batch_update, R.string.x0505);
    }

    /**
     * Counts items with status 1 across all of getData, header entries included.
     */
    private int getSuccessNum(){
        int sucNum = 0;
        for (DeviceSection datum : getData()) {
            if (datum.getStatus()==1){
                sucNum++;
            }
        }
        return sucNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSection item) {
        String hint = item.isOnLine() ? "" : AppHelper.getRedString( "[" + App.getApp().getString( R.string.device_status_offline ) + "]");

        // At status 2 the offline prefix is left out of the title.
        if(item.getStatus()==2){
            helper.setText(R.id.item_title, Html.fromHtml(  item.getTitle()));
        }else {
            helper.setText(R.id.item_title, Html.fromHtml(hint + item.getTitle()));
        }
        helper.setImageResource(R.id.item_icon, item.getIcon());
        // 设置MAC标签
        helper.setText(R.id.item_hint, "MAC:"+item.getHint());
        helper.setVisible(R.id.item_loading, item.isRequesting());
        // This layout is shared with the upgrade list, so the divider is hidden explicitly here.
        helper.setVisible(R.id.item_diver, false);
        ImageView imageView = helper.getView(R.id.item_loading);
        AppHelper.applyColorFilter(true,imageView);
        // The animation is started or cleared on each bind so a recycled row does not keep
        // spinning.
        if(item.isRequesting()) {
            imageView.startAnimation(AnimationUtils.getRotateAnimation());
        }else {
            imageView.clearAnimation();
        }

        // Status 0 uses label x0506, and any other status uses x0532.
        helper.setText(R.id.item_status,item.getStatus() == 0?App.getApp().getString(R.string.x0506):App.getApp().getString(R.string.x0532));
        helper.setVisible(R.id.item_status, !item.isRequesting());
        helper.addOnClickListener(R.id.item_status);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Type 0 marks the device as requesting. Type 1 ends the request and sets status 1. Other
     * types change nothing, but the row is still redrawn. An unknown id skips the row refresh.
     */
    public void updateOnceUI(int id, int type) {
        int changeIndex = -1;
        for (int i = 0; i < getData().size(); i++) {
            DeviceSection deviceSection = getData().get(i);
            if (deviceSection.getId() == id) {
                // 当前
                if (type == 0) {
                    deviceSection.setRequesting(true);
                } else if (type == 1) {
                    deviceSection.setRequesting(false);
                    deviceSection.setStatus(1);
                }
                changeIndex = i;

                break;
            }
        }

        if (changeIndex != -1)
            notifyItemChanged(changeIndex);

        // The header is redrawn every time so its success count and button state follow the
        // change.
        notifyItemChanged(0);
    }
}
