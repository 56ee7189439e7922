/*
 * ButterKnife binding for the activity. The constructor finds the four views by id, stores them in
 * the activity's fields, and routes clicks on bt_ok and tv_wifi_distinguish_hint to onViewClicked
 * and onViewClicked2 through DebouncingOnClickListener. unbind clears those fields and listeners
 * and may succeed only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class SwitchWifiDeviceRouterActivity_ViewBinding implements Unbinder {
  private SwitchWifiDeviceRouterActivity target;

  private View btOkView;

  private View distinguishHintView;

  public SwitchWifiDeviceRouterActivity_ViewBinding(SwitchWifiDeviceRouterActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchWifiDeviceRouterActivity_ViewBinding(final SwitchWifiDeviceRouterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    // Debouncing drops rapid repeat clicks, in addition to the activity's own ButtonFastUtil
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_distinguish_hint, "method 'onViewClicked2'");
    distinguishHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchWifiDeviceRouterActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
    target.cbRememb = null;
    target.setPwd = null;
    target.setWifi = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    distinguishHintView.setOnClickListener(null);
    distinguishHintView = null;
  }
}
