/*
 * Connects a BellStyleSelectActivity to its layout. It stores the list in mRv and routes taps on
 * the menu view to the activity's onClick. The menu view is kept only so unbind can detach its
 * listener.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds BellStyleSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class BellStyleSelectActivity_ViewBinding implements Unbinder {
  private BellStyleSelectActivity target;

  private View viewTvMenu;

  public BellStyleSelectActivity_ViewBinding(BellStyleSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BellStyleSelectActivity_ViewBinding(final BellStyleSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The menu is only a click source and is assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onClick'");
    viewTvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, so the handler gets no view.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BellStyleSelectActivity target = this.target;
    // Throws if unbind has already run, because the target was cleared then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    viewTvMenu.setOnClickListener(null);
    viewTvMenu = null;
  }
}
