/*
 * Binds AddBleDeviceActivity's two choices, a direct entry and a gateway entry, to its fields.
 * Taps on either go to onViewClicked with the tapped view, so the handler tells the two apart by
 * id. unbind nulls the fields and removes both listeners.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

/**
 * Binds AddBleDeviceActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class AddBleDeviceActivity_ViewBinding implements Unbinder {
  private AddBleDeviceActivity target;

  private View viewSiDirect;
  private View viewSiGateway;

  public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBleDeviceActivity_ViewBinding(final AddBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.si_direct, "field 'mSiDirect' and method 'onViewClicked'");
    // castView throws unless this view is a SettingItem; the gateway entry below is checked only
    // as a RelativeLayout.
    target.mSiDirect = Utils.castView(view, R.id.si_direct, "field 'mSiDirect'", SettingItem.class);
    viewSiDirect = view;
    // Each entry gets its own listener object, but both end in the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_gateway, "field 'mSiGateway' and method 'onViewClicked'");
    target.mSiGateway = Utils.castView(view, R.id.si_gateway, "field 'mSiGateway'", RelativeLayout.class);
    viewSiGateway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBleDeviceActivity target = this.target;
    // Guards against a second unbind: target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSiDirect = null;
    target.mSiGateway = null;

    // Both listeners hold the activity, so both are cleared.
    viewSiDirect.setOnClickListener(null);
    viewSiDirect = null;
    viewSiGateway.setOnClickListener(null);
    viewSiGateway = null;
  }
}
