/*
 * Binds OperateTypeSelectActivity's mRv list and mTbMenu text view, and sends clicks on the
 * separate tv_menu view to onViewClicked with no argument. unbind nulls both fields and detaches
 * the listener.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds OperateTypeSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class OperateTypeSelectActivity_ViewBinding implements Unbinder {
  private OperateTypeSelectActivity target;

  private View viewTvMenu;

  public OperateTypeSelectActivity_ViewBinding(OperateTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateTypeSelectActivity_ViewBinding(final OperateTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // mTbMenu is only stored as a field here. The click listener goes on tv_menu, a different id,
    // and both views must exist.
    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onViewClicked'");
    // Held so unbind can detach the listener from tv_menu.
    viewTvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OperateTypeSelectActivity target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTbMenu = null;

    viewTvMenu.setOnClickListener(null);
    viewTvMenu = null;
  }
}
