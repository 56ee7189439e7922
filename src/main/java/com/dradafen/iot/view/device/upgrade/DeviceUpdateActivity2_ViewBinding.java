/*
 * Assigns the RecyclerView with id rv to DeviceUpdateActivity2.mRv, and unbind clears it again;
 * there are no click bindings.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DeviceUpdateActivity2's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DeviceUpdateActivity2_ViewBinding implements Unbinder {
  private DeviceUpdateActivity2 target;

  public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target) {
    // Searches the window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceUpdateActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.mRv = null;
  }
}
