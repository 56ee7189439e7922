/*
 * Binds SwitchOpSelectActivity's mRv list and routes taps on tb_menu to onViewClicked without an
 * argument; unbind reverses both steps.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SwitchOpSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SwitchOpSelectActivity_ViewBinding implements Unbinder {
  private SwitchOpSelectActivity target;

  private View view2131298298;

  public SwitchOpSelectActivity_ViewBinding(SwitchOpSelectActivity target) {
    // The decor view is the search root, so this needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchOpSelectActivity_ViewBinding(final SwitchOpSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchOpSelectActivity target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    // Detaching the listener drops its reference to target, which the field nulling above does not
    // cover.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
