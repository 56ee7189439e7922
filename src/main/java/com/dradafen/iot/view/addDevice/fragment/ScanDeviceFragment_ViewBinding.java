/*
 * Extends the base fragment's binding with the device container and the manual-add text, whose
 * taps go to onViewClicked. The base binding runs first in the constructor. Its unbind runs last,
 * after this class clears its own fields and listener.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ScanDeviceFragment's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ScanDeviceFragment_ViewBinding extends BaseScanDeviceFragment_ViewBinding {
  private ScanDeviceFragment target;

  private View viewTvAddManual;

  public ScanDeviceFragment_ViewBinding(final ScanDeviceFragment target, View source) {
    // Binds the base fragment's views first; the fragment passes its own root view as source,
    // since it has no window to search.
    super(target, source);

    // This private target is separate from the base binding's own and guards only this class's
    // unbind.
    this.target = target;

    View view;
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_manual, "field 'mTvAddManual' and method 'onViewClicked'");
    target.mTvAddManual = Utils.castView(view, R.id.tv_add_manual, "field 'mTvAddManual'", TextView.class);
    viewTvAddManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDeviceContainer = null;
    target.mTvAddManual = null;

    viewTvAddManual.setOnClickListener(null);
    viewTvAddManual = null;

    // Runs after this class's cleanup, so the base binding's own guard still finds its target set.
    super.unbind();
  }
}
