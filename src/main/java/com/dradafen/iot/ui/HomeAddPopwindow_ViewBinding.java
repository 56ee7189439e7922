/*
 * Links the two item fields of HomeAddPopwindow to their views in the popup content, and clears
 * them on unbind.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeAddPopwindow_ViewBinding implements Unbinder {
  private HomeAddPopwindow target;

  public HomeAddPopwindow_ViewBinding(HomeAddPopwindow target, View source) {
    this.target = target;

    // Throws, naming the field, if a required view is missing or of another type.
    target.mItemRoom = Utils.findRequiredViewAsType(source, R.id.item_room, "field 'mItemRoom'", TextView.class);
    target.mItemDevice = Utils.findRequiredViewAsType(source, R.id.item_device, "field 'mItemDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeAddPopwindow target = this.target;
    // Prevents a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRoom = null;
    target.mItemDevice = null;
  }
}
