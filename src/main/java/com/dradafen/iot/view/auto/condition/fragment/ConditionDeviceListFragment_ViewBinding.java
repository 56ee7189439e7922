/*
 * ButterKnife view binding: the constructor finds R.id.rv_device in the root view and assigns it
 * to rvDevice, failing if it is missing or the wrong type. unbind nulls both the view and the
 * target, so a second call throws.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionDeviceListFragment_ViewBinding implements Unbinder {
  private ConditionDeviceListFragment target;

  public ConditionDeviceListFragment_ViewBinding(ConditionDeviceListFragment target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConditionDeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
  }
}
