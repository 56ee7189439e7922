/*
 * Binds CameraAlarmSettingsActivity's views. It binds three DeviceSettingItem rows (alarm, alarm
 * sound, senior), each as both a field and a click source, plus the title TextView as a field.
 * Every click goes to the activity's onViewClicked(View). unbind() nulls the four fields and
 * detaches the three listeners, and it may run only once.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds CameraAlarmSettingsActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class CameraAlarmSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null means the bindings were cleared.
   */
  private CameraAlarmSettingsActivity target;

  /**
   * The three clickable rows are kept here only so unbind() can remove their listeners.
   */
  private View viewSsiDeviceAlarm;
  private View viewSsiDeviceAlarmSound;
  private View viewSsiDeviceSenior;

  public CameraAlarmSettingsActivity_ViewBinding(CameraAlarmSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraAlarmSettingsActivity_ViewBinding(final CameraAlarmSettingsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a DeviceSettingItem throws IllegalStateException, naming
    // the field and method.
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm' and method 'onViewClicked'");
    target.mSsiDeviceAlarm = Utils.castView(view, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm'", DeviceSettingItem.class);
    viewSsiDeviceAlarm = view;
    // The debouncing listener drops rapid repeat taps. The activity tells the three rows apart by
    // the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm_sound, "field 'mSsiDeviceAlarmSound' and method 'onViewClicked'");
    target.mSsiDeviceAlarmSound = Utils.castView(view, R.id.ssi_device_alarm_sound, "field 'mSsiDeviceAlarmSound'", DeviceSettingItem.class);
    viewSsiDeviceAlarmSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_senior, "field 'mSsiDeviceSenior' and method 'onViewClicked'");
    target.mSsiDeviceSenior = Utils.castView(view, R.id.ssi_device_senior, "field 'mSsiDeviceSenior'", DeviceSettingItem.class);
    viewSsiDeviceSenior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is a field only, so it gets no listener.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraAlarmSettingsActivity target = this.target;
    // A second unbind() throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiDeviceAlarm = null;
    target.mSsiDeviceAlarmSound = null;
    target.mSsiDeviceSenior = null;
    target.mTbTitle = null;

    // Detaching the listeners releases the anonymous listeners, which capture target.
    viewSsiDeviceAlarm.setOnClickListener(null);
    viewSsiDeviceAlarm = null;
    viewSsiDeviceAlarmSound.setOnClickListener(null);
    viewSsiDeviceAlarmSound = null;
    viewSsiDeviceSenior.setOnClickListener(null);
    viewSsiDeviceSenior = null;
  }
}
