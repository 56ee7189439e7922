/*
 * Fills the connected-devices screen's mRv with the rv RecyclerView and clears it on unbind; no
 * click handlers are bound.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds RouterConnectedDevicesActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class RouterConnectedDevicesActivity_ViewBinding implements Unbinder {
  private RouterConnectedDevicesActivity target;

  public RouterConnectedDevicesActivity_ViewBinding(RouterConnectedDevicesActivity target) {
    // The decor view is the search root, so the content view must already be set or the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public RouterConnectedDevicesActivity_ViewBinding(RouterConnectedDevicesActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RouterConnectedDevicesActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
