/*
 * Binds ModeSelectActivity's mRv list and its tb_menu click, which calls onViewClicked with no
 * argument, and undoes both in unbind.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ModeSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ModeSelectActivity_ViewBinding implements Unbinder {
  private ModeSelectActivity target;

  private View view2131298298;

  public ModeSelectActivity_ViewBinding(ModeSelectActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Found after mRv, so a missing rv throws before this lookup runs.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // Kept so unbind can remove the listener; the menu view itself is not stored on the activity.
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModeSelectActivity target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
