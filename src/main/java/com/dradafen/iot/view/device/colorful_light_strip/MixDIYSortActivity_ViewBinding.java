/*
 * Connects MixDIYSortActivity to its layout. It fills five view fields: the list, the hint, the
 * top bar layout, the select-all text and the back image. It adds one debounced click listener on
 * tb_menu that forwards the view to onViewClicked(View). unbind nulls those fields and detaches
 * the single listener.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds MixDIYSortActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class MixDIYSortActivity_ViewBinding implements Unbinder {
  private MixDIYSortActivity target;

  private View view2131298298;

  public MixDIYSortActivity_ViewBinding(MixDIYSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MixDIYSortActivity_ViewBinding(final MixDIYSortActivity target, View source) {
    this.target = target;

    View view;
    // Each of these five lookups throws if its id is missing or the view has another type. Because
    // they run in order, an earlier failure leaves the later fields unset.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // Here select_all_top is only a field with no listener, unlike in the select screen's binding.
    target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    // tb_menu is the only click source here, and it is not stored on the activity.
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
    MixDIYSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvHint = null;
    target.mRlTop = null;
    target.mSelectAllTop = null;
    target.tbBack = null;

    // Detaching the listener drops the handler that captured the activity.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
