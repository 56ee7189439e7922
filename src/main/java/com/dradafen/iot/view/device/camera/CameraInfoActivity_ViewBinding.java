/*
 * Binds CameraInfoActivity's views. Five DeviceSettingItem rows and the title are plain fields,
 * and the format button is both a field and a click source. tb_back, iv_right_icon,
 * ssi_device_addition and ssi_camera_key_auth are bound for clicks only, with no field. All five
 * clickable views call the activity's onViewClicked(View). unbind() nulls the six fields and
 * detaches the five listeners, and it may run only once.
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
 * Binds CameraInfoActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class CameraInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null marks the bindings as cleared.
   */
  private CameraInfoActivity target;

  /**
   * view2131298295 holds the tb_back view. This field and the four below hold the clickable views,
   * kept only so unbind() can clear their listeners.
   */
  private View view2131298295;
  private View viewBtnFormat;
  private View viewIvRightIcon;
  private View viewSsiDeviceAddition;
  private View viewSsiCameraKeyAuth;

  public CameraInfoActivity_ViewBinding(CameraInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is missing or the view has
    // another type.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mSsiSerial = Utils.findRequiredViewAsType(source, R.id.ssi_serial, "field 'mSsiSerial'", DeviceSettingItem.class);
    target.mSsiDeviceVersion = Utils.findRequiredViewAsType(source, R.id.ssi_device_version, "field 'mSsiDeviceVersion'", DeviceSettingItem.class);
    target.mSsiDeviceSd = Utils.findRequiredViewAsType(source, R.id.ssi_device_sd, "field 'mSsiDeviceSd'", DeviceSettingItem.class);
    // btn_format must be a Button. The shared handler tells it apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'mBtnFormat' and method 'onViewClicked'");
    target.mBtnFormat = Utils.castView(view, R.id.btn_format, "field 'mBtnFormat'", Button.class);
    viewBtnFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSsiModel = Utils.findRequiredViewAsType(source, R.id.ssi_model, "field 'mSsiModel'", DeviceSettingItem.class);
    // This is looked up only to attach the click handler, so the activity gets no field for it and
    // unbind() has nothing to null.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view2131298295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "method 'onViewClicked'");
    viewIvRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_addition, "method 'onViewClicked'");
    viewSsiDeviceAddition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_camera_key_auth, "method 'onViewClicked'");
    viewSsiCameraKeyAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraInfoActivity target = this.target;
    // The first unbind() nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The click-only views have no activity fields, so just the six bound fields are nulled.
    target.mTbTitle = null;
    target.mSsiSerial = null;
    target.mSsiDeviceVersion = null;
    target.mSsiDeviceSd = null;
    target.mBtnFormat = null;
    target.mSsiModel = null;

    // Each removed listener held target, so clearing them stops the views from keeping the
    // activity reachable.
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
    viewBtnFormat.setOnClickListener(null);
    viewBtnFormat = null;
    viewIvRightIcon.setOnClickListener(null);
    viewIvRightIcon = null;
    viewSsiDeviceAddition.setOnClickListener(null);
    viewSsiDeviceAddition = null;
    viewSsiCameraKeyAuth.setOnClickListener(null);
    viewSsiCameraKeyAuth = null;
  }
}
