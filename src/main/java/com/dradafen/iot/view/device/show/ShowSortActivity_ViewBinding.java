/*
 * Binds the show sort screen: three views go into the activity's fields without listeners, and
 * only tb_menu gets a debounced listener that calls onViewClicked(View); unbind clears the fields,
 * then the listener, and may run once.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ShowSortActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ShowSortActivity_ViewBinding implements Unbinder {
  private ShowSortActivity target;

  /**
   * Holds the tb_menu view solely so unbind can remove its listener.
   */
  private View view2131298298;

  public ShowSortActivity_ViewBinding(ShowSortActivity target) {
    // The activity's layout must be set first, since lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShowSortActivity_ViewBinding(final ShowSortActivity target, View source) {
    this.target = target;

    View view;
    target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // tb_menu has no field on the activity; the click handler receives it only as the view
    // argument.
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
    ShowSortActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAllTop = null;
    target.mRv = null;
    target.mRlTop = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
