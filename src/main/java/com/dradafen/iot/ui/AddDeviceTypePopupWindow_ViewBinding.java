/*
 * Generated ButterKnife binder that fills the popup's five view fields from the inflated source
 * view and, on unbind, clears them and drops its reference to the popup.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddDeviceTypePopupWindow_ViewBinding implements Unbinder {
  private AddDeviceTypePopupWindow target;

  public AddDeviceTypePopupWindow_ViewBinding(AddDeviceTypePopupWindow target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in that error.
    target.mItemCable = Utils.findRequiredViewAsType(source, R.id.item_cable, "field 'mItemCable'", TextView.class);
    target.mItemBle = Utils.findRequiredViewAsType(source, R.id.item_ble, "field 'mItemBle'", TextView.class);
    target.mItemWifi = Utils.findRequiredViewAsType(source, R.id.item_wifi, "field 'mItemWifi'", TextView.class);
    target.mItemAp = Utils.findRequiredViewAsType(source, R.id.item_ap, "field 'mItemAp'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddDeviceTypePopupWindow target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCable = null;
    target.mItemBle = null;
    target.mItemWifi = null;
    target.mItemAp = null;
    target.mRlParent = null;
  }
}
