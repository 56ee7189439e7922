/*
 * Binds ClockActivity's time RecyclerView and empty-state layout into its fields. It also attaches
 * a debounced listener to tb_share that calls onViewClicked without arguments. unbind clears the
 * two fields and the listener, and throws on a second call.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ClockActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  /**
   * Kept only so unbind can remove tb_share's listener, because the activity has no field for that
   * view.
   */
  private View viewTbShare;

  public ClockActivity_ViewBinding(ClockActivity target) {
    // The search root is the decor view, so the content view must be set first or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    viewTbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    // The first unbind sets target to null, so this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTime = null;
    target.llEmpty = null;

    viewTbShare.setOnClickListener(null);
    viewTbShare = null;
  }
}
