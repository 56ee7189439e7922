/*
 * Fills UserAppSettingsActivity's four DeviceSettingItem fields by view id. Clicks on the
 * firmware-update and security items are sent to onViewClicked and onClick through debouncing
 * listeners. unbind nulls those fields and detaches the listeners; it may be called once.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class UserAppSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UserAppSettingsActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewFirmwareUpdate;

  private View viewSecurity;

  public UserAppSettingsActivity_ViewBinding(UserAppSettingsActivity target) {
    // Without an explicit root, the search covers the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserAppSettingsActivity_ViewBinding(UserAppSettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mSsiSound = Utils.findRequiredViewAsType(source, R.id.ssi_sound, "field 'mSsiSound'", DeviceSettingItem.class);
    target.mSsiVibrator = Utils.findRequiredViewAsType(source, R.id.ssi_vibrator, "field 'mSsiVibrator'", DeviceSettingItem.class);
    // Fetched as a plain View first because the same view supplies both the field and the click
    // target.
    View view = Utils.findRequiredView(source, R.id.ssi_firmware_update, "field 'mSsiFirmwareUpdate' and method 'onViewClicked'");
    target.mSsiFirmwareUpdate = Utils.castView(view, R.id.ssi_firmware_update, "field 'mSsiFirmwareUpdate'", DeviceSettingItem.class);
    viewFirmwareUpdate = view;
    // DebouncingOnClickListener drops a second click that arrives before the next frame, so a
    // double tap opens the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_security, "field 'mSsiSecurity' and method 'onClick'");
    target.mSsiSecurity = Utils.castView(view, R.id.ssi_security, "field 'mSsiSecurity'", DeviceSettingItem.class);
    viewSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserAppSettingsActivity target = this.target;
    // A second unbind fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiSound = null;
    target.mSsiVibrator = null;
    target.mSsiFirmwareUpdate = null;
    target.mSsiSecurity = null;

    // The listeners are removed so the views stop holding the activity.
    viewFirmwareUpdate.setOnClickListener(null);
    viewFirmwareUpdate = null;
    viewSecurity.setOnClickListener(null);
    viewSecurity = null;
  }
}
