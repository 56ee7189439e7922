/*
 * Connects SmartGatewaySettingActivity to its layout. It fills seven DeviceSettingItem rows, the
 * delete Button and the title text, none of which gets a listener. It then attaches eight
 * debounced listeners to views found by literal numeric ids, each passing the view to
 * onViewClicked(View). unbind nulls the nine fields and then detaches all eight listeners.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds SmartGatewaySettingActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SmartGatewaySettingActivity_ViewBinding implements Unbinder {
  private SmartGatewaySettingActivity target;

  /**
   * One field per literal id used below, each holding that view only so unbind can remove its
   * listener.
   */
  private View view2131298222;
  private View view2131298205;
  private View view2131298184;
  private View view2131298220;
  private View view2131298166;
  private View view2131298161;
  private View view2131298447;
  private View view2131298206;

  public SmartGatewaySettingActivity_ViewBinding(SmartGatewaySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartGatewaySettingActivity_ViewBinding(final SmartGatewaySettingActivity target, View source) {
    this.target = target;

    View view;
    // These nine lookups only assign fields; clicks are bound separately by id further down.
    target.mSsiDeviceBind = Utils.findRequiredViewAsType(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
    target.mSsiDeviceTimezone = Utils.findRequiredViewAsType(source, R.id.ssi_device_timezone, "field 'mSsiDeviceTimezone'", DeviceSettingItem.class);
    target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
    target.mSsiUpdateName = Utils.findRequiredViewAsType(source, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    target.ssiSecurity = Utils.findRequiredViewAsType(source, R.id.ssi_security, "field 'ssiSecurity'", DeviceSettingItem.class);
    target.mSsiRoom = Utils.findRequiredViewAsType(source, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    target.mSsiUpdateDevice = Utils.findRequiredViewAsType(source, R.id.ssi_update_device, "field 'mSsiUpdateDevice'", DeviceSettingItem.class);
    // tv_device_delete must be a Button, or castView throws at construction.
    target.mTvDeviceDelete = Utils.findRequiredViewAsType(source, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    // Found by a literal number instead of an R.id constant. If no view in the layout has that id,
    // this throws with the message "method 'onViewClicked'".
    view = Utils.findRequiredView(source, 2131298222, "method 'onViewClicked'");
    view2131298222 = view;
    // Every one of the eight listeners calls the same onViewClicked(View), so that method must
    // switch on the view's id to act.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298205, "method 'onViewClicked'");
    view2131298205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298184, "method 'onViewClicked'");
    view2131298184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298220, "method 'onViewClicked'");
    view2131298220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298166, "method 'onViewClicked'");
    view2131298166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298161, "method 'onViewClicked'");
    view2131298161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298447, "method 'onViewClicked'");
    view2131298447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the eight click sources, handled the same way as the others.
    view = Utils.findRequiredView(source, 2131298206, "method 'onViewClicked'");
    view2131298206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartGatewaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call stops at the guard above.
    this.target = null;

    target.mSsiDeviceBind = null;
    target.mSsiDeviceTimezone = null;
    target.mSsiMac = null;
    target.mSsiUpdateName = null;
    target.ssiSecurity = null;
    target.mSsiRoom = null;
    target.mSsiUpdateDevice = null;
    target.mTvDeviceDelete = null;
    target.mTbTitle = null;

    // Each of the eight listeners captured the activity, so each is removed and its view reference
    // dropped.
    view2131298222.setOnClickListener(null);
    view2131298222 = null;
    view2131298205.setOnClickListener(null);
    view2131298205 = null;
    view2131298184.setOnClickListener(null);
    view2131298184 = null;
    view2131298220.setOnClickListener(null);
    view2131298220 = null;
    view2131298166.setOnClickListener(null);
    view2131298166 = null;
    view2131298161.setOnClickListener(null);
    view2131298161 = null;
    view2131298447.setOnClickListener(null);
    view2131298447 = null;
    view2131298206.setOnClickListener(null);
    view2131298206 = null;
  }
}
