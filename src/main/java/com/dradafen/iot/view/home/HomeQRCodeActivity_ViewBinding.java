/*
 * Finds the two required views under a root view and stores them in the activity's fields. unbind
 * sets both fields to null and allows only one call.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeQRCodeActivity_ViewBinding implements Unbinder {
  private HomeQRCodeActivity target;

  public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target, View source) {
    this.target = target;

    target.mItemQrcode = Utils.findRequiredViewAsType(source, R.id.item_qrcode, "field 'mItemQrcode'", ImageView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeQRCodeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemQrcode = null;
    target.mRlContainer = null;
  }
}
