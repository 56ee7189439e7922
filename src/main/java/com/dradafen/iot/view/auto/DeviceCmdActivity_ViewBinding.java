/*
 * Binds DeviceCmdActivity's command list and title-bar menu button, and releases them in unbind.
 * The menu click calls onViewClicked with no argument, and this binding routes only the menu view
 * to it.
 */
package com.dradafen.iot.view.auto;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DeviceCmdActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DeviceCmdActivity_ViewBinding implements Unbinder {
  private DeviceCmdActivity target;

  private View view2131298298;

  public DeviceCmdActivity_ViewBinding(DeviceCmdActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCmdActivity_ViewBinding(final DeviceCmdActivity target, View source) {
    this.target = target;

    View view;
    target.rvCmd = Utils.findRequiredViewAsType(source, R.id.rv_cmd, "field 'rvCmd'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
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
    DeviceCmdActivity target = this.target;
    // A second unbind throws instead of passing silently; the target is cleared first so this
    // check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCmd = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
