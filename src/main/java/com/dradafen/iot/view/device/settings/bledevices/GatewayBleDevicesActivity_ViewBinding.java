/*
 * Connects a GatewayBleDevicesActivity to its layout by filling three fields: the title text, the
 * list and the empty-state layout. It attaches no click listeners, so it keeps no views of its
 * own, and unbind only clears the activity's fields.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds GatewayBleDevicesActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class GatewayBleDevicesActivity_ViewBinding implements Unbinder {
  private GatewayBleDevicesActivity target;

  public GatewayBleDevicesActivity_ViewBinding(GatewayBleDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target need not be final here, because no listener captures it.
   */
  public GatewayBleDevicesActivity_ViewBinding(GatewayBleDevicesActivity target, View source) {
    this.target = target;

    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GatewayBleDevicesActivity target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGatewayTitle = null;
    target.mRv = null;
    target.mLlEmpty = null;
  }
}
