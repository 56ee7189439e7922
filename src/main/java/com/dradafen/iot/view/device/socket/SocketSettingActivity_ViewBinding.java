/*
 * Binds the socket settings screen: five views go into the activity's fields, and five views get
 * debounced listeners, all routed to onViewClicked(View). The three ssi_update items are both
 * stored and clickable, cbUpdate and tbTitle are only stored, and tv_device_delete and tb_menu are
 * only clickable, so the activity holds no field for those two. unbind clears the fields, then the
 * listeners, and may run once.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds SocketSettingActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SocketSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private SocketSettingActivity target;

  /**
   * Each keeps a clicked view for unbind; view2131298298 holds tb_menu.
   */
  private View viewSsiUpdateIcon;
  private View viewSsiUpdateName;
  private View viewSsiUpdateDevice;
  private View viewTvDeviceDelete;
  private View view2131298298;

  public SocketSettingActivity_ViewBinding(SocketSettingActivity target) {
    // Lookups search the window's decor view, so the activity must have set its layout before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SocketSettingActivity_ViewBinding(final SocketSettingActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view, leaving earlier fields
    // and listeners in place if the constructor throws.
    View view;
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_icon, "field 'ssiUpdateIcon' and method 'onViewClicked'");
    // The cast is checked: a view of another type under ssi_update_icon makes castView throw with
    // the field name in its message.
    target.ssiUpdateIcon = Utils.castView(view, R.id.ssi_update_icon, "field 'ssiUpdateIcon'", DeviceSettingItem.class);
    viewSsiUpdateIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClicked'");
    target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
    viewSsiUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClicked'");
    target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
    viewSsiUpdateDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // tv_device_delete is wired for clicks only; the handler gets it as the view argument.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "method 'onViewClicked'");
    viewTvDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketSettingActivity target = this.target;
    // Throws on a repeated call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbUpdate = null;
    target.ssiUpdateIcon = null;
    target.ssiUpdateName = null;
    target.ssiUpdateDevice = null;
    target.tbTitle = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    viewSsiUpdateIcon.setOnClickListener(null);
    viewSsiUpdateIcon = null;
    viewSsiUpdateName.setOnClickListener(null);
    viewSsiUpdateName = null;
    viewSsiUpdateDevice.setOnClickListener(null);
    viewSsiUpdateDevice = null;
    viewTvDeviceDelete.setOnClickListener(null);
    viewTvDeviceDelete = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
