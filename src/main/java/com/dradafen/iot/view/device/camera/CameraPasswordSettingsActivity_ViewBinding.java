/*
 * Connects CameraPasswordSettingsActivity's toggle field to its view, as ButterKnife binding code.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType throws
 * when the id is missing or the view is not a DeviceSettingItem. unbind clears the field, and a
 * second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraPasswordSettingsActivity_ViewBinding implements Unbinder {
  private CameraPasswordSettingsActivity target;

  public CameraPasswordSettingsActivity_ViewBinding(CameraPasswordSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPasswordSettingsActivity_ViewBinding(CameraPasswordSettingsActivity target,
      View source) {
    this.target = target;

    target.mSsiDevicePassword = Utils.findRequiredViewAsType(source, R.id.ssi_device_password, "field 'mSsiDevicePassword'", DeviceSettingItem.class);
  }

  @Override
  public void unbind() {
    CameraPasswordSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiDevicePassword = null;
  }
}
