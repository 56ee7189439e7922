/*
 * Connects ConnectDeviceAPActivity to its layout by finding the guide, AP name, connect button and
 * not-connected views by id and assigning them to the activity's fields. It sends connect-button
 * clicks, with the clicked view, to onViewClicked. unbind nulls those fields and removes the click
 * listener.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConnectDeviceAPActivity_ViewBinding implements Unbinder {
  private ConnectDeviceAPActivity target;

  private View view7f0900bb;

  public ConnectDeviceAPActivity_ViewBinding(ConnectDeviceAPActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectDeviceAPActivity_ViewBinding(final ConnectDeviceAPActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.mTvApName = Utils.findRequiredViewAsType(source, R.id.tv_ap_name, "field 'mTvApName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_connect_ap, "field 'mBtConnectAp' and method 'onViewClicked'");
    target.mBtConnectAp = Utils.castView(view, R.id.bt_connect_ap, "field 'mBtConnectAp'", Button.class);
    view7f0900bb = view;
    // Taps in quick succession are dropped, so one double tap does not open the Wi-Fi connection
    // step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNotConnect = Utils.findRequiredViewAsType(source, R.id.tv_not_connect, "field 'mTvNotConnect'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectDeviceAPActivity target = this.target;
    // Calling unbind twice throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuide = null;
    target.mTvApName = null;
    target.mBtConnectAp = null;
    target.mTvNotConnect = null;

    // Removing the listener drops the button's reference back to the activity through the
    // anonymous listener.
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
