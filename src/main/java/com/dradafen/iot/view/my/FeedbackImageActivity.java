/*
 * Full-screen viewer for one feedback image. Glide loads the path or URL from the "src" extra into
 * the image view, and a tap on the surrounding layout closes the screen.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class FeedbackImageActivity extends BaseActionActivity {


  @BindView(R.id.item_view)
  ImageView mItemView;
  @BindView(R.id.item_parent)
  RelativeLayout mItemParent;

  String src;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_feedback_img);
    ButterKnife.bind(this);
  }

  @Override
  protected void initVariables() {
    src = getIntent().getStringExtra("src");
    LogUtil.d(TAG, "initVariables() called");
    Glide.with(this).load(src).into(mItemView);
  }

  @Override
  protected void initListener() {

  }

  @OnClick(R.id.item_parent)
  public void onViewClicked() {
    finish();
  }
}
