/*
 * Binds the three update item layouts of BleDeviceUpdateActivity2 by id and clears them on unbind.
 * Each lookup throws if its view is missing or is not a LinearLayout, and a second unbind call
 * throws.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BleDeviceUpdateActivity2_ViewBinding implements Unbinder {
  private BleDeviceUpdateActivity2 target;

  public BleDeviceUpdateActivity2_ViewBinding(BleDeviceUpdateActivity2 target) {
    // Searches the window's decor view, which is the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BleDeviceUpdateActivity2_ViewBinding(BleDeviceUpdateActivity2 target, View source) {
    this.target = target;

    target.mLlWifi = Utils.findRequiredViewAsType(source, R.id.item_wifi, "field 'mLlWifi'", LinearLayout.class);
    target.mLlBle = Utils.findRequiredViewAsType(source, R.id.item_mcu, "field 'mLlBle'", LinearLayout.class);
    target.mLlMcu = Utils.findRequiredViewAsType(source, R.id.item_ble, "field 'mLlMcu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BleDeviceUpdateActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWifi = null;
    target.mLlBle = null;
    target.mLlMcu = null;
  }
}
