/*
 * Binds DoorLockUserListActivity's SmartRefreshLayout and RecyclerView into its fields. It also
 * attaches a debounced listener to tb_menu that calls onViewClicked with no arguments. unbind
 * clears both fields and the listener, and throws if called twice.
 */
package com.dradafen.iot.view.device.lock;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DoorLockUserListActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DoorLockUserListActivity_ViewBinding implements Unbinder {
  private DoorLockUserListActivity target;

  /**
   * Holds tb_menu, which has no activity field, so unbind can reach its listener only through this
   * reference.
   */
  private View view2131298298;

  public DoorLockUserListActivity_ViewBinding(DoorLockUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorLockUserListActivity_ViewBinding(final DoorLockUserListActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so onViewClicked receives nothing about what was
        // tapped; tb_menu is its only caller in this class.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DoorLockUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;

    // Removing the listener drops the view's hold on the activity that the listener captured.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
