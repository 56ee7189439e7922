/*
 * Binds SocketIconActivity's grid field to the rv_icon view and clears it again on unbind.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SocketIconActivity_ViewBinding implements Unbinder {
  private SocketIconActivity target;

  public SocketIconActivity_ViewBinding(SocketIconActivity target) {
    // When no root is given, the view is looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SocketIconActivity_ViewBinding(SocketIconActivity target, View source) {
    this.target = target;

    // Throws if rv_icon is missing or is not a RecyclerView.
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SocketIconActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;
  }
}
