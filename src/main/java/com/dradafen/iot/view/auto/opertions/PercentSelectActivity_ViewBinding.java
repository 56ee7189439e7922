/*
 * Wires PercentSelectActivity's seek bar, label and toolbar menu click in the ButterKnife
 * view-binding style, and unbind releases them again.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PercentSelectActivity_ViewBinding implements Unbinder {
  private PercentSelectActivity target;

  private View menuView;

  public PercentSelectActivity_ViewBinding(PercentSelectActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PercentSelectActivity_ViewBinding(PercentSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so the save runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PercentSelectActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mPtvTemp = null;

    // The stored menu view lets the click listener be detached after target is cleared.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
