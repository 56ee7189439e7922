/*
 * Connects SmartRouterActivity's annotated fields to views inside a root view and routes clicks on
 * the connected-device row, the Wi-Fi row and the share button to onViewClicked. Each click goes
 * through a DebouncingOnClickListener. The clickable views are kept in fields so unbind can later
 * detach their listeners and clear every field it set. The activity's layout must already be set
 * when a binding is created.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartRouterActivity_ViewBinding implements Unbinder {
  private SmartRouterActivity target;

  private View view7f090638;

  private View view7f09069b;

  private View view7f0907fe;

  public SmartRouterActivity_ViewBinding(SmartRouterActivity target) {
    // With no explicit root, the window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SmartRouterActivity_ViewBinding(final SmartRouterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mTvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'mTvNetworkState'", TextView.class);
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_connected_device, "field 'mRlConnectedDevice' and method 'onViewClicked'");
    target.mRlConnectedDevice = Utils.castView(view, R.id.rl_connected_device, "field 'mRlConnectedDevice'", RelativeLayout.class);
    // Kept only so unbind can remove this listener.
    view7f090638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onViewClicked'");
    target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
    view7f09069b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button has a click handler but no field, so only the listener is wired.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    view7f0907fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartRouterActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNetworkState = null;
    target.mTvDownloadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mRlConnectedDevice = null;
    target.mLlBg = null;
    target.mRlWifi = null;

    view7f090638.setOnClickListener(null);
    view7f090638 = null;
    view7f09069b.setOnClickListener(null);
    view7f09069b = null;
    view7f0907fe.setOnClickListener(null);
    view7f0907fe = null;
  }
}
