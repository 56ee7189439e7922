/*
 * Binds CameraSettingsActivity's views. The title and MAC rows are plain fields. Name, room,
 * senior, alarm, info and delete are fields and click sources, and password is a click source
 * only. Clicks go to three handlers: onViewClicked(View) for name, room and delete;
 * onViewClicked2(View) for senior, alarm and password; and onViewClicked() with no argument for
 * info. unbind() nulls the eight fields and detaches the seven listeners, and it may run only
 * once.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds CameraSettingsActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class CameraSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null marks the bindings as cleared.
   */
  private CameraSettingsActivity target;

  /**
   * The seven clickable views are kept only so unbind() can remove their listeners.
   */
  private View viewSsiUpdateName;
  private View viewSsiRoom;
  private View viewTvDeviceDelete;
  private View viewSsiDeviceAlarm;
  private View viewSsiDevicePassword;
  private View viewSsiDeviceSenior;
  private View viewSsiDeviceInfo;

  public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException, naming the field.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    viewSsiUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    viewSsiRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
    // This row calls onViewClicked2 rather than onViewClicked, so the activity handles it in that
    // method by view id.
    view = Utils.findRequiredView(source, R.id.ssi_device_senior, "field 'mSsiDeviceSenior' and method 'onViewClicked2'");
    target.mSsiDeviceSenior = Utils.castView(view, R.id.ssi_device_senior, "field 'mSsiDeviceSenior'", DeviceSettingItem.class);
    viewSsiDeviceSenior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm' and method 'onViewClicked2'");
    target.mSsiDeviceAlarm = Utils.castView(view, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm'", DeviceSettingItem.class);
    viewSsiDeviceAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // This listener calls the no-argument onViewClicked(), so that handler receives no view and
    // serves only this row.
    view = Utils.findRequiredView(source, R.id.ssi_device_info, "field 'mSsiDeviceInfo' and method 'onViewClicked'");
    target.mSsiDeviceInfo = Utils.castView(view, R.id.ssi_device_info, "field 'mSsiDeviceInfo'", DeviceSettingItem.class);
    viewSsiDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tv_device_delete must be a Button despite its name, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    viewTvDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password row is bound for clicks only, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ssi_device_password, "method 'onViewClicked2'");
    viewSsiDevicePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingsActivity target = this.target;
    // target was nulled by the first unbind(), so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mSsiMac = null;
    target.mSsiDeviceSenior = null;
    target.mSsiDeviceAlarm = null;
    target.mSsiDeviceInfo = null;
    target.mTvDeviceDelete = null;

    // Each listener captures target, so detaching all seven lets the activity be released while
    // the views remain.
    viewSsiUpdateName.setOnClickListener(null);
    viewSsiUpdateName = null;
    viewSsiRoom.setOnClickListener(null);
    viewSsiRoom = null;
    viewTvDeviceDelete.setOnClickListener(null);
    viewTvDeviceDelete = null;
    viewSsiDeviceAlarm.setOnClickListener(null);
    viewSsiDeviceAlarm = null;
    viewSsiDevicePassword.setOnClickListener(null);
    viewSsiDevicePassword = null;
    viewSsiDeviceSenior.setOnClickListener(null);
    viewSsiDeviceSenior = null;
    viewSsiDeviceInfo.setOnClickListener(null);
    viewSsiDeviceInfo = null;
  }
}
