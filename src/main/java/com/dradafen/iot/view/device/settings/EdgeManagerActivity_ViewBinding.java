/*
 * Binds the activity's views by id from a root view and routes four clickable views to
 * onMenuViewClicked, and unbind undoes this. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be set. Fields and listeners are cleared together
 * in unbind, which may run only once.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class EdgeManagerActivity_ViewBinding implements Unbinder {
  private EdgeManagerActivity target;

  private View viewItemSelectAll;
  private View viewTvOneConnect;
  private View viewMenuDelete;
  private View viewItemCancel;

  public EdgeManagerActivity_ViewBinding(EdgeManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EdgeManagerActivity_ViewBinding(EdgeManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvEdgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_edge_title, "field 'mTvEdgeTitle'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // item_select_all fills a field and also gets a click listener, so its View is kept to detach
    // the listener in unbind.
    View view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onMenuViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    viewItemSelectAll = view;
    // DebouncingOnClickListener drops a click that follows another too closely; this check runs
    // before the ButtonFastUtil check inside onMenuViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_connect, "field 'mTvOneConnect' and method 'onMenuViewClicked'");
    target.mTvOneConnect = Utils.castView(view, R.id.tv_one_connect, "field 'mTvOneConnect'", TextView.class);
    viewTvOneConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    target.mRlEdgeTitle = Utils.findRequiredViewAsType(source, R.id.rl_edge_title, "field 'mRlEdgeTitle'", RelativeLayout.class);
    // menu_delete and item_cancel are bound for clicks only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onMenuViewClicked'");
    viewMenuDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onMenuViewClicked'");
    viewItemCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EdgeManagerActivity target = this.target;
    // target is cleared first, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvEdgeTitle = null;
    target.mLlEmpty = null;
    target.mTbMenu = null;
    target.mLlBottomMenu = null;
    target.mItemSelectAll = null;
    target.mTbTitle = null;
    target.mTvOneConnect = null;
    target.mRlEdgeTitle = null;

    // Removing the listeners stops the views from keeping references to the activity.
    viewItemSelectAll.setOnClickListener(null);
    viewItemSelectAll = null;
    viewTvOneConnect.setOnClickListener(null);
    viewTvOneConnect = null;
    viewMenuDelete.setOnClickListener(null);
    viewMenuDelete = null;
    viewItemCancel.setOnClickListener(null);
    viewItemCancel = null;
  }
}
