/*
 * Binds VrvDeviceSortActivity's top bar, select-all label, hint text and RecyclerView, and sends
 * clicks on tb_menu to target.onViewClicked. unbind nulls those fields and removes the one
 * listener it installed.
 */
package com.dradafen.iot.view.device.vrv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds VrvDeviceSortActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class VrvDeviceSortActivity_ViewBinding implements Unbinder {
  private VrvDeviceSortActivity target;

  /**
   * Holds tb_menu, which has no field in the activity, so that unbind can clear its listener.
   */
  private View view2131298298;

  public VrvDeviceSortActivity_ViewBinding(VrvDeviceSortActivity target) {
    // The window decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public VrvDeviceSortActivity_ViewBinding(final VrvDeviceSortActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tb_menu is looked up only for its click; a missing id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VrvDeviceSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail instead of running twice.
    this.target = null;

    target.mRlTop = null;
    target.mSelectAllTop = null;
    target.mTvHint = null;
    target.mRv = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
