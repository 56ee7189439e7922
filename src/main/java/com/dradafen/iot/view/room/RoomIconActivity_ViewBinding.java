/*
 * Binds the activity's rvIcon from R.id.rv_icon, looked up in the window's decor view unless a
 * source view is given. unbind nulls the target before clearing the field, so a second unbind
 * throws IllegalStateException.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomIconActivity_ViewBinding implements Unbinder {
  private RoomIconActivity target;

  public RoomIconActivity_ViewBinding(RoomIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomIconActivity_ViewBinding(RoomIconActivity target, View source) {
    this.target = target;

    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;
  }
}
