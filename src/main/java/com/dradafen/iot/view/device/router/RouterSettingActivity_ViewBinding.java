/*
 * Connects the router settings screen: the title becomes a field, and the rename, room,
 * reset-password, reboot, delete and device-bind items each become a field whose taps go to
 * onViewClicked through a debounced listener. The six clicked views are kept so unbind can detach
 * them after nulling all seven fields. unbind works only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds RouterSettingActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class RouterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction to the first unbind, which nulls it.
   */
  private RouterSettingActivity target;

  /**
   * One held view per click target, each used only to remove its listener on unbind.
   */
  private View viewSsiUpdateName;
  private View viewSsiRoom;
  private View viewSsiResetPwd;
  private View viewSsiReboot;
  private View viewTvDeviceDelete;
  private View viewSsiDeviceBind;

  public RouterSettingActivity_ViewBinding(RouterSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouterSettingActivity_ViewBinding(final RouterSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    // Each item is looked up once, cast to DeviceSettingItem for its field and kept raw. The
    // quoted text ends up in the exception if the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    viewSsiUpdateName = view;
    // All six listeners pass the tapped view, so onViewClicked must branch on its id. Debouncing
    // drops a tap while another debounced tap is pending.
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
    view = Utils.findRequiredView(source, R.id.ssi_reset_pwd, "field 'mSsiResetPwd' and method 'onViewClicked'");
    target.mSsiResetPwd = Utils.castView(view, R.id.ssi_reset_pwd, "field 'mSsiResetPwd'", DeviceSettingItem.class);
    viewSsiResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_reboot, "field 'mSsiReboot' and method 'onViewClicked'");
    target.mSsiReboot = Utils.castView(view, R.id.ssi_reboot, "field 'mSsiReboot'", DeviceSettingItem.class);
    viewSsiReboot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    // Delete is the one item cast to Button rather than DeviceSettingItem, so the layout must use
    // a Button or a subclass there.
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    viewTvDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
    target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
    viewSsiDeviceBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated call throws at the check above before touching the cleared
    // views.
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mSsiResetPwd = null;
    target.mSsiReboot = null;
    target.mTvDeviceDelete = null;
    target.mSsiDeviceBind = null;

    // Each of these was set by the constructor and is nulled only here, so listener removal never
    // meets null on the single allowed unbind.
    viewSsiUpdateName.setOnClickListener(null);
    viewSsiUpdateName = null;
    viewSsiRoom.setOnClickListener(null);
    viewSsiRoom = null;
    viewSsiResetPwd.setOnClickListener(null);
    viewSsiResetPwd = null;
    viewSsiReboot.setOnClickListener(null);
    viewSsiReboot = null;
    viewTvDeviceDelete.setOnClickListener(null);
    viewTvDeviceDelete = null;
    viewSsiDeviceBind.setOnClickListener(null);
    viewSsiDeviceBind = null;
  }
}
