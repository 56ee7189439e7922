/*
 * ButterKnife.bind creates this binding for AutoMyFragment: the constructor fills the fragment's
 * seven view fields from the inflated layout, and unbind clears them again. AutoMyFragment keeps
 * it as its Unbinder and calls unbind in onDestroyView.
 */
package com.dradafen.iot.view.auto.my;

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

public class AutoMyFragment_ViewBinding implements Unbinder {
  private AutoMyFragment target;

  /**
   * Each lookup finds the view by id and casts it to the field's type; a missing view makes
   * findRequiredViewAsType throw, naming the field in the message.
   */
  public AutoMyFragment_ViewBinding(AutoMyFragment target, View source) {
    this.target = target;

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
    AutoMyFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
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
