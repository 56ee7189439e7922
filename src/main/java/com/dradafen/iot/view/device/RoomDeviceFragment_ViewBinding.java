/*
 * Stores the fragment's device list and empty-state layout from a given root view and clears both
 * on unbind; no click handlers are bound.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds RoomDeviceFragment's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class RoomDeviceFragment_ViewBinding implements Unbinder {
  private RoomDeviceFragment target;

  /**
   * Only this two-argument form exists, so the caller must pass the root view holding rv_device
   * and ll_empty.
   */
  public RoomDeviceFragment_ViewBinding(RoomDeviceFragment target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws instead of nulling the fields twice.
    this.target = null;

    target.rvDevice = null;
    target.llEmpty = null;
  }
}
