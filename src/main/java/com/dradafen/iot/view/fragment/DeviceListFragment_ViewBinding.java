/*
 * Assigns DeviceListFragment's empty-state layout and device RecyclerView from the fragment's
 * view, and unbind nulls both; no clicks are bound.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DeviceListFragment's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * There is no decor-view constructor, so the caller must supply the fragment's inflated root as
   * source.
   */
  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvDevice = null;
  }
}
