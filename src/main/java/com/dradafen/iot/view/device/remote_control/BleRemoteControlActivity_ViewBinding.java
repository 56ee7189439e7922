/*
 * Binds a BleRemoteControlActivity's view fields and click handlers to views in its layout, and
 * undoes that binding in unbind. The constructor finds each required view by id, stores it in the
 * target's field, and attaches debounced click listeners that forward to the target's onClick,
 * onViewClicked or onViewClicked2. Seven clickable views are also kept in private fields so unbind
 * can detach their listeners. Unbind works once per instance; a second call throws because the
 * target has been cleared.
 */
package com.dradafen.iot.view.device.remote_control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BleRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private BleRemoteControlActivity target;

  /**
   * This and the six fields below exist only so unbind can remove listeners; tb_setting,
   * item_delete and item_cancel have no activity field, so these are their only references.
   */
  private View llStateView;

  private View itemSortView;

  private View tvAddView;

  private View itemSelectAllView;

  private View tbSettingView;

  private View itemDeleteView;

  private View itemCancelView;

  public BleRemoteControlActivity_ViewBinding(BleRemoteControlActivity target) {
    // Searches from the window's decor view, so every id below must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public BleRemoteControlActivity_ViewBinding(final BleRemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvActiveState = Utils.findRequiredViewAsType(source, R.id.tv_active_state, "field 'mTvActiveState'", TextView.class);
    target.mIvActiveState = Utils.findRequiredViewAsType(source, R.id.iv_active_state, "field 'mIvActiveState'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    llStateView = view;
    // The debouncing listener drops rapid repeat clicks; this handler takes no argument, while the
    // others pass the clicked view so the activity can tell which id fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // item_sort, item_select_all, item_delete and item_cancel all route to onViewClicked; tv_add
    // and tb_setting route to onViewClicked2.
    view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
    target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
    itemSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked2'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    itemSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View with no cast, so any layout type works for the bottom menu.
    target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    itemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    itemCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BleRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a second unbind fails at the guard above.
    this.target = null;

    target.tbTitle = null;
    target.mIvCircle = null;
    target.mIvIcon = null;
    target.mTvActiveState = null;
    target.mIvActiveState = null;
    target.mRv = null;
    target.mLlState = null;
    target.mItemSort = null;
    target.mTvAdd = null;
    target.mItemSelectAll = null;
    target.mLlBottomMenu = null;
    target.mRlVewContainer = null;

    // Removing listeners drops the anonymous listeners' captured reference to the activity,
    // letting it be released after unbind.
    llStateView.setOnClickListener(null);
    llStateView = null;
    itemSortView.setOnClickListener(null);
    itemSortView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    itemSelectAllView.setOnClickListener(null);
    itemSelectAllView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    itemDeleteView.setOnClickListener(null);
    itemDeleteView = null;
    itemCancelView.setOnClickListener(null);
    itemCancelView = null;
  }
}
