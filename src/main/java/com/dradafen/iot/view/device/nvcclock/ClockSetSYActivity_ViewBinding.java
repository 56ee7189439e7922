/*
 * Binds the clock settings screen's views into the fields of a ClockSetSYActivity and routes
 * clicks on the tb_menu view to its onViewClicked method. The constructor looks up every view
 * under one root view, and unbind later sets those fields to null and removes the click listener.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockSetSYActivity_ViewBinding implements Unbinder {
  private ClockSetSYActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View tbMenuView;

  public ClockSetSYActivity_ViewBinding(ClockSetSYActivity target) {
    // With no root given, the window's decor view is used, so every id is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ClockSetSYActivity_ViewBinding(final ClockSetSYActivity target, View source) {
    this.target = target;

    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'mRvAction'", RecyclerView.class);
    View view;
    // Butter Knife's findRequiredView throws if the layout has no tb_menu view, so a layout
    // without that id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockSetSYActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.mTvAction = null;
    target.rvSetting = null;
    target.mRvAction = null;

    // Removing the listener drops the anonymous class's reference to target along with the view.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
