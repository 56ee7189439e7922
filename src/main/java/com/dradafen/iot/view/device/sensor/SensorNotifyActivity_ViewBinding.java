/*
 * Connects a SensorNotifyActivity to its layout. Four DeviceSettingItem rows (notify, bell, bell
 * style, shake) fill activity fields, and each row, plus the toolbar menu, gets a debounced
 * listener. Every listener calls the same onClick(View), so that method must branch on the tapped
 * view's id for all five sources. Unbind clears the fields first, then detaches and drops each
 * stored view, and may run only once.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds SensorNotifyActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SensorNotifyActivity_ViewBinding implements Unbinder {
  private SensorNotifyActivity target;

  private View viewSsiNotify;
  private View viewSsiBell;
  private View viewSsiBellStyle;
  private View viewSsiShake;
  private View view2131298298;

  public SensorNotifyActivity_ViewBinding(SensorNotifyActivity target) {
    // Takes the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SensorNotifyActivity_ViewBinding(final SensorNotifyActivity target, View source) {
    this.target = target;

    View view;
    // The cast throws if the view with this id is not a DeviceSettingItem. The three rows below
    // follow the same rule.
    view = Utils.findRequiredView(source, R.id.ssi_notify, "field 'ssiNotify' and method 'onClick'");
    target.ssiNotify = Utils.castView(view, R.id.ssi_notify, "field 'ssiNotify'", DeviceSettingItem.class);
    viewSsiNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_bell, "field 'ssiBell' and method 'onClick'");
    target.ssiBell = Utils.castView(view, R.id.ssi_bell, "field 'ssiBell'", DeviceSettingItem.class);
    viewSsiBell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_bell_style, "field 'ssiBellStyle' and method 'onClick'");
    target.ssiBellStyle = Utils.castView(view, R.id.ssi_bell_style, "field 'ssiBellStyle'", DeviceSettingItem.class);
    viewSsiBellStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_shake, "field 'ssiShake' and method 'onClick'");
    target.ssiShake = Utils.castView(view, R.id.ssi_shake, "field 'ssiShake'", DeviceSettingItem.class);
    viewSsiShake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the rows, the menu fills no field, yet it goes to the same onClick, so its id needs
    // its own branch there.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensorNotifyActivity target = this.target;
    // A repeated unbind throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiNotify = null;
    target.ssiBell = null;
    target.ssiBellStyle = null;
    target.ssiShake = null;

    // The listeners hold the activity, so removing them keeps views that outlive the binding from
    // keeping it alive.
    viewSsiNotify.setOnClickListener(null);
    viewSsiNotify = null;
    viewSsiBell.setOnClickListener(null);
    viewSsiBell = null;
    viewSsiBellStyle.setOnClickListener(null);
    viewSsiBellStyle = null;
    viewSsiShake.setOnClickListener(null);
    viewSsiShake = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
