/*
 * Connects a ClockSetActivity's view fields to the views found under a root view, and routes taps
 * on the toolbar menu view to the activity's onViewClicked. The constructor fills every field and
 * registers that listener. unbind later nulls the fields and detaches the listener, and it may run
 * only once for each binding.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockSetActivity_ViewBinding implements Unbinder {
  private ClockSetActivity target;

  private View tbMenuView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ClockSetActivity_ViewBinding(ClockSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockSetActivity_ViewBinding(final ClockSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    target.mRbOpen = Utils.findRequiredViewAsType(source, R.id.rb_open, "field 'mRbOpen'", RadioButton.class);
    target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
    target.mLlOpenClose = Utils.findRequiredViewAsType(source, R.id.ll_open_close, "field 'mLlOpenClose'", RadioGroup.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mRvActionOpen = Utils.findRequiredViewAsType(source, R.id.rv_action_open, "field 'mRvActionOpen'", RecyclerView.class);
    target.mRvActionClose = Utils.findRequiredViewAsType(source, R.id.rv_action_close, "field 'mRvActionClose'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener later.
    tbMenuView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the tap to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockSetActivity target = this.target;
    // The first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSetting = null;
    target.mRbOpen = null;
    target.mRbClose = null;
    target.mLlOpenClose = null;
    target.mTvAction = null;
    target.mRvActionOpen = null;
    target.mRvActionClose = null;

    // Detaching the listener stops the view from calling back into an activity whose bindings are
    // released.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
