/*
 * Connects the fragment's annotated fields to views in an inflated layout. The constructor looks
 * up each id in source and assigns the cast view to the matching field; a missing view or a view
 * of the wrong type throws there. unbind clears all seven fields and the target reference, and
 * only one unbind is allowed.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradafen.iot.R;

public class LDWSAutoRecommendFragment_ViewBinding implements Unbinder {
  private LDWSAutoRecommendFragment target;

  public LDWSAutoRecommendFragment_ViewBinding(LDWSAutoRecommendFragment target, View source) {
    this.target = target;

    // The description string is used only in the error message if the id is missing or the view
    // has a different type.
    target.rvMy = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rvMy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mBtnAddAuto = Utils.findRequiredViewAsType(source, R.id.btn_add_auto, "field 'mBtnAddAuto'", Button.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LDWSAutoRecommendFragment target = this.target;
    // A cleared target marks a binding that was already released, so a repeated unbind fails
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMy = null;
    target.refreshLayout = null;
    target.mHeader = null;
    target.mLlContainer = null;
    target.mTvEmpty = null;
    target.mBtnAddAuto = null;
    target.mRlEmpty = null;
  }
}
