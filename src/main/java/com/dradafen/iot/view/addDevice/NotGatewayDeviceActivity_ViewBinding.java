/*
 * Binds NotGatewayDeviceActivity's tip text view: the constructor finds R.id.tv_tip in the given
 * view, or in the window's decor view for the one-argument form, and unbind clears it.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class NotGatewayDeviceActivity_ViewBinding implements Unbinder {
  private NotGatewayDeviceActivity target;

  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target, View source) {
    this.target = target;

    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NotGatewayDeviceActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
  }
}
