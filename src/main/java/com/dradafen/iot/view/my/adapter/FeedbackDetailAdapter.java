/*
 * Renders the entries of one feedback thread: content with a type prefix, a formatted time, up to
 * three pictures from a comma-separated list, and solved/unsolved buttons. One solveStatus value
 * is shared by every row. It is set through the constructor, setNewData or setSolveStatus, and it
 * decides which button is highlighted. The Activity set through setActivity is the one used to
 * open FeedbackImageActivity when a picture is tapped.
 */
package com.dradafen.iot.view.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.my.FeedbackImageActivity;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackDetailAdapter extends BaseQuickAdapter<FeedbackInfo.FeedbackDetail, BaseViewHolder> {
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Activity activity;
    int solveStatus;
    public FeedbackDetailAdapter(int layoutResId, List<FeedbackInfo.FeedbackDetail> data, int solveStatus) {
        super(layoutResId, data);
        this.solveStatus = solveStatus;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo.FeedbackDetail item) {
        Log.d( TAG, "convert() called with: helper = [" + helper + "], item = [" + item.getFdContent() + "] " + item.getFdPicture() );
        if (!TextUtils.isEmpty(item.getFdPicture())){
            helper.setGone(R.id.rl_img,true);
            // A value such as "a.jpg,b.jpg" yields two entries that fill iv1 and iv2. The second
            // loop then clears iv3.
            String[] pics = item.getFdPicture().split(",");
            int[] imgIds = {R.id.iv1,R.id.iv2,R.id.iv3};
            for (int i = 0; i < pics.length; i++) {


                ImageView imageView = helper.getView(imgIds[i]);
                // Clearing the image before the Glide load stops a recycled row from flashing its
                // previous picture while the new one loads.
                imageView.setImageResource(0);
                Glide.with(imageView).load(new CustomGlideUrl(pics[i])).error(R.mipmap.ic_placeholder_failed).placeholder(R.mipmap.ic_placeholder_loading).fallback(R.mipmap.ic_placeholder_loading).into(imageView);
                // Copied into a local so the click lambda captures this row's URL rather than the
                // loop variable.
                String pic = pics[i];
                imageView.setOnClickListener(v->{
                    Intent intent = new Intent(activity,FeedbackImageActivity.class);
                    intent.putExtra("src",pic);
                    activity.startActivity(intent);
                });



                }
            // The unused slots get their Glide request cancelled and their image and click handler
            // removed, so a recycled row shows no stale pictures.
            for (int i = pics.length; i < imgIds.length; i++) {
                ImageView unusedView = helper.getView(imgIds[i]);
                Glide.with(unusedView).clear(unusedView);
                unusedView.setImageResource(0);
                unusedView.setOnClickListener(null);
            }
        }else {
            // Rows without pictures hide the whole picture area.
            helper.setGone(R.id.rl_img,false);
        }
        // fdType 1 selects string x0189 as the prefix. Any other value selects x0190.
        String type = mContext.getString(item.getFdType()==1?R.string.x0189:R.string.x0190);
        // getCreateTime is taken as epoch milliseconds, formatted in the device time zone.
        // rl_solved is shown only on the row at the last data position.
        helper.setText(R.id.item_context, type+item.getFdContent())
                .setText(R.id.tv_time,mSimpleDateFormat.format(new Date(item.getCreateTime())))
                .setGone(R.id.rl_solved,helper.getLayoutPosition()==mData.size()-1)
                .addOnClickListener(R.id.bt_solved)
                .addOnClickListener(R.id.bt_unsolved);
        // 1 highlights the unsolved button and 2 the solved one; other values leave both as laid
        // out. Both are reset first, since rows are recycled and the status can change.
        helper.setTextColor(R.id.bt_solved, AppHelper.getColor(R.color.text_black)).setBackgroundRes(R.id.bt_solved, 0)
                .setTextColor(R.id.bt_unsolved, AppHelper.getColor(R.color.text_black)).setBackgroundRes(R.id.bt_unsolved, 0);
        if (solveStatus == 1){

            helper.setTextColor(R.id.bt_unsolved, AppHelper.getColor(R.color.colorAccent)).setBackgroundRes(R.id.bt_unsolved, R.drawable.shape_button_auto);
        }else if (solveStatus == 2){
            helper.setTextColor(R.id.bt_solved, AppHelper.getColor(R.color.colorAccent)).setBackgroundRes(R.id.bt_solved, R.drawable.shape_button_auto);
        }
    }

    /**
     * The status is stored before super.setNewData, so the redraw it triggers already uses the new
     * value.
     */
    public void setNewData(List<FeedbackInfo.FeedbackDetail> data, int solveStatus) {
        this.solveStatus = solveStatus;
        super.setNewData(data);
    }

    public void setSolveStatus(int solveStatus) {
        this.solveStatus = solveStatus;
        // A full refresh is used because the button highlight is drawn in convert from the shared
        // field.
        notifyDataSetChanged();
    }

    public int getSolveStatus() {
        return solveStatus;
    }
}
