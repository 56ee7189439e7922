/*
 * Binds a sectioned list of UpgradeSection items, drawing header rows from item_upgrade_list_title
 * and device rows from item_updrade_content. Each header shows a success count, a batch-upgrade
 * button and a spinner. Each device row shows icon, MAC, title with an offline prefix, a status
 * button and an optional step hint. Clicks on item_batch_update and item_status are registered as
 * child clicks, so the owning screen gets them through the base adapter's child-click listener.
 * Every bind sets each visibility, drawable and animation explicitly, because recycled holders
 * keep whatever the previous item left on them.
 */
package com.dradafen.iot.view.my.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.data.bean.UpgradeSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.my.DevicesBatchUpdateActivity;

import java.util.List;

public class DevicesUpdateAdapter extends BaseSectionQuickAdapter<UpgradeSection, BaseViewHolder> {

    public DevicesUpdateAdapter(List<UpgradeSection> list) {
        super(R.layout.item_updrade_content, R.layout.item_upgrade_list_title, list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UpgradeSection item) {
        // The count reads success over section size. For example, header "BLE" with 2 of 5 items
        // successful shows "BLE(2/5)".
        helper.setText(R.id.item_title, item.header + "(" + item.getTotalSuccessItem() + "/" + item.getUpgradeSections().size() + ")");
        // Background and enabled state both follow isCanBatchUpgrade, so a disabled button also
        // looks disabled.
        helper.setBackgroundRes(R.id.item_batch_update, item.isCanBatchUpgrade() ? R.drawable.bg_shape_upgrade : R.drawable.bg_shape_upgrade_disable);
        helper.setEnabled(R.id.item_batch_update, item.isCanBatchUpgrade());
        // While a batch request is running, the spinner replaces the button in the same place.
        helper.setVisible(R.id.item_batch_update, !item.isRequestUpgrading());
        helper.setVisible(R.id.item_loading, item.isRequestUpgrading());
        // In this holder, setGone shows the view when the flag is true, so the tip appears only on
        // BLE-type headers.
        helper.setGone(R.id.item_tip, item.getTitleType() == DevicesBatchUpdateActivity.TITLE_TYPE_BLE);
        helper.addOnClickListener(R.id.item_batch_update);

        // The animation must be cleared in the else branch. Otherwise a recycled header whose
        // request has finished would keep spinning.
        ImageView imageView = helper.getView(R.id.item_loading);
        AppHelper.applyColorFilter(true,imageView);
        if(item.isRequestUpgrading()) {
            imageView.startAnimation(AnimationUtils.getRotateAnimation());
        }else {
            imageView.clearAnimation();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeSection item) {
        // getIcon is used directly as a drawable resource id.
        helper.setImageResource(R.id.item_icon, item.getIcon());
        // 设置MAC标签
        helper.setText(R.id.item_hint, "MAC:"+item.getHint());


        helper.setVisible(R.id.item_loading, item.isRequestUpgrading());
        // The row spinner follows the same start-or-clear rule as the header, for the same
        // recycling reason.
        ImageView imageView = helper.getView(R.id.item_loading);
        AppHelper.applyColorFilter(true,imageView);
        if(item.isRequestUpgrading()) {
            imageView.startAnimation(AnimationUtils.getRotateAnimation());
        }else {
            imageView.clearAnimation();
        }


        // An online device gets an empty prefix, so the title is unchanged. An offline one gets
        // the red offline label placed before the title and parsed together through Html.fromHtml.
        String hint = item.isOnLine() ? "" : AppHelper.getRedString( "[" + App.getApp().getString( R.string.device_status_offline ) + "]");

        // While the status equals UPGRADE_ING, the offline prefix is dropped and only the title is
        // shown.
        if(item.getStatus()==DevicesBatchUpdateActivity.UPGRADE_ING){
            helper.setText(R.id.item_title, Html.fromHtml(  item.getTitle()));
        }else {
            helper.setText(R.id.item_title, Html.fromHtml(hint + item.getTitle()));
        }
        helper.setVisible(R.id.item_status, !item.isRequestUpgrading());
        helper.setText(R.id.item_status, item.getStatusStr());
        helper.setVisible(R.id.item_status,item.buttonVisible());
        helper.setText(R.id.item_step_hint, item.getStatusStepStr());
        // Either the step hint is shown, or item_diver and item_line are shown, depending on
        // whether the step string is empty. item_line_2 follows the step hint.
        helper.setGone(R.id.item_step_hint, !TextUtils.isEmpty(item.getStatusStepStr()));
        helper.setGone(R.id.item_diver, TextUtils.isEmpty(item.getStatusStepStr()));
        helper.setGone(R.id.item_line, TextUtils.isEmpty(item.getStatusStepStr()));
        helper.setGone(R.id.item_line_2, !TextUtils.isEmpty(item.getStatusStepStr()));

        TextView textView = helper.getView(R.id.item_step_hint);
        // A resource id of 0 means no step icon. The compound drawables are cleared so a recycled
        // row does not keep the previous icon.
        if(item.getStatusStepIconResId()!=0){
            Drawable dra = App.getApp().getResources().getDrawable(item.getStatusStepIconResId());
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());
            textView.setCompoundDrawables(dra,null,null,null);
        }else {
            textView.setCompoundDrawables(null,null,null,null);
        }

        helper.setTextColor(R.id.item_step_hint, item.getStatusStepStrColor());
        helper.setTextColor(R.id.item_status, item.getStatusTextColor());
        helper.setBackgroundRes(R.id.item_status,item.getStatusBackground());

        helper.addOnClickListener(R.id.item_status);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
