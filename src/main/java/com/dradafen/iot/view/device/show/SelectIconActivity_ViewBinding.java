/*
 * Binds the icon selection screen: the rv_icon list goes into rvIcon, and the iv_menu view gets a
 * debounced listener that calls the no-argument onViewClicked(), so the handler is not told which
 * view fired; unbind releases both and can run only once.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SelectIconActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SelectIconActivity_ViewBinding implements Unbinder {
  private SelectIconActivity target;

  private View viewIvMenu;

  public SelectIconActivity_ViewBinding(SelectIconActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectIconActivity_ViewBinding(final SelectIconActivity target, View source) {
    this.target = target;

    View view;
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectIconActivity target = this.target;
    // Throws on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;

    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
  }
}
