/*
 * Connects DuplexGatewayActivity's annotated fields to views found under a root view, and routes
 * tb_setting clicks to onViewClicked2. Each required lookup fails if its id is missing. unbind
 * reverses this by nulling the fields and detaching the click listener.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DuplexGatewayActivity_ViewBinding implements Unbinder {
  private DuplexGatewayActivity target;

  private View tbSettingView;

  public DuplexGatewayActivity_ViewBinding(DuplexGatewayActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DuplexGatewayActivity_ViewBinding(final DuplexGatewayActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlDisconn = Utils.findRequiredViewAsType(source, R.id.rl_disconn, "field 'rlDisconn'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
    tbSettingView = view;
    // DebouncingOnClickListener adds its own suppression of rapid repeat clicks before
    // onViewClicked2 runs its 300 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DuplexGatewayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.mRv = null;
    target.mRlVewContainer = null;
    target.tvHint = null;
    target.rlDisconn = null;

    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
