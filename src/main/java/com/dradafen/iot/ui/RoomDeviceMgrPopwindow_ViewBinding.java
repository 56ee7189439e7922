/*
 * Fills and clears the two item fields of the room and device popup; ButterKnife.bind reaches this
 * class by its name. Each lookup requires the view to exist with the TextView type, and unbind
 * works once, throwing if called again.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomDeviceMgrPopwindow_ViewBinding implements Unbinder {
  private RoomDeviceMgrPopwindow target;

  public RoomDeviceMgrPopwindow_ViewBinding(RoomDeviceMgrPopwindow target, View source) {
    this.target = target;

    target.mItemRoom = Utils.findRequiredViewAsType(source, R.id.item_room, "field 'mItemRoom'", TextView.class);
    target.mItemDevice = Utils.findRequiredViewAsType(source, R.id.item_device, "field 'mItemDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomDeviceMgrPopwindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRoom = null;
    target.mItemDevice = null;
  }
}
