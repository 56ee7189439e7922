/*
 * Connects the activity's annotated view fields and its two click handlers to views in a given
 * root view, and undoes this in unbind. Both clicks go through debouncing listeners: bt_ok calls
 * the no-argument onViewClicked, and tb_menu calls the View overload.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.JustifyTextView;

public class AddWifiDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddWifiDeviceRecoveryActivity target;

  private View btOkView;

  private View tbMenuView;

  public AddWifiDeviceRecoveryActivity_ViewBinding(AddWifiDeviceRecoveryActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiDeviceRecoveryActivity_ViewBinding(final AddWifiDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", JustifyTextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    // The id is looked up once and the view is kept, so unbind can later remove the listener it
    // attached here.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiDeviceRecoveryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mItem1 = null;
    target.mBtOk = null;
    target.mRlVewContainer = null;
    target.mTbMenu = null;

    // Listeners are removed so the views no longer refer back to the activity.
    btOkView.setOnClickListener(null);
    btOkView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
