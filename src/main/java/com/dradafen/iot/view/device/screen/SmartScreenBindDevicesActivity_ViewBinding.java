/*
 * Fills the activity's view fields and wires its click handlers from a root view, and later clears
 * them. The constructor looks up each required view by id and casts it to the field type. For
 * tb_menu and the four bottom-menu items it also adds a debouncing listener that forwards to the
 * matching onViewClicked overload. Those five views are kept in fields so that unbind can detach
 * their listeners before it nulls every field on the target.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenBindDevicesActivity_ViewBinding implements Unbinder {
  private SmartScreenBindDevicesActivity target;

  /**
   * Keeps the tb_menu view so unbind can remove its listener; the four fields below do the same
   * for the select-all, sort, delete and cancel items.
   */
  private View view7f0907fa;

  private View view7f09032a;

  private View view7f090330;

  private View view7f0902e5;

  private View view7f0902d2;

  /**
   * Uses the window's decor view as the root, so each id is searched for in the whole activity
   * layout.
   */
  public SmartScreenBindDevicesActivity_ViewBinding(SmartScreenBindDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenBindDevicesActivity_ViewBinding(final SmartScreenBindDevicesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    // The description names both the field and the method so the exception thrown for a missing
    // view says what needed it.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view7f0907fa = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. tb_menu calls the
    // no-argument overload, while the other four pass the clicked view so the switch on its id can
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
    target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "field 'mItemDelete' and method 'onViewClicked'");
    target.mItemDelete = Utils.castView(view, R.id.item_delete, "field 'mItemDelete'", TextView.class);
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "field 'mItemCancel' and method 'onViewClicked'");
    target.mItemCancel = Utils.castView(view, R.id.item_cancel, "field 'mItemCancel'", TextView.class);
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
    target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmartScreenBindDevicesActivity target = this.target;
    // Because target is cleared first, a second call to unbind throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvGatewayTitle = null;
    target.mRlEmpty = null;
    target.mTbMenu = null;
    target.mItemSelectAll = null;
    target.mItemSort = null;
    target.mItemDelete = null;
    target.mItemCancel = null;
    target.mLlBottomMenu = null;
    target.mTvNoData = null;
    target.mTbLeftMenu = null;
    target.mTbBack = null;

    // Removing the listeners keeps the views from holding the activity through the forwarding
    // closures.
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
  }
}
