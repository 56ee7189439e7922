/*
 * Connects MixDIYSelectActivity to its layout: the rv list, the hint text and two click sources.
 * select_all_top is both a TextView field and a click source. tb_menu is bound for its click only.
 * Both listeners pass the clicked view to onViewClicked(View), so the activity must tell them
 * apart by id. unbind nulls the three fields and then detaches both listeners.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds MixDIYSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class MixDIYSelectActivity_ViewBinding implements Unbinder {
  private MixDIYSelectActivity target;

  /**
   * Holds the view found under tb_menu; the activity has no field for it, so this is the only
   * reference unbind can use.
   */
  private View view2131298298;
  private View viewSelectAllTop;

  public MixDIYSelectActivity_ViewBinding(MixDIYSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MixDIYSelectActivity_ViewBinding(final MixDIYSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Found once and cast to TextView, so the same view serves as the mSelectAllTop field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onViewClicked'");
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    viewSelectAllTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // Shares the onViewClicked(View) handler with select_all_top, so the handler must branch on
    // the clicked view's id.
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
    MixDIYSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSelectAllTop = null;
    target.mTvHint = null;

    // Both listeners captured the activity, so they are removed before the views are forgotten.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSelectAllTop.setOnClickListener(null);
    viewSelectAllTop = null;
  }
}
