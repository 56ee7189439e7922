/*
 * ButterKnife binder for MiSettingActivity. The constructor looks up each annotated view in the
 * given root, assigns it to the activity's fields, and fails on any missing id. It also wires the
 * delete button to the activity's onClick through a debouncing listener. unbind clears those
 * fields and the listener; it may run once, and a second call throws IllegalStateException.
 */
package com.dradafen.iot.mi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class MiSettingActivity_ViewBinding implements Unbinder {
  private MiSettingActivity target;

  private View tvDeviceDeleteView;

  public MiSettingActivity_ViewBinding(MiSettingActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MiSettingActivity_ViewBinding(final MiSettingActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'tbLeftMenu'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.ssiUpdateName = Utils.findRequiredViewAsType(source, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
    target.ssiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'ssiMac'", DeviceSettingItem.class);
    target.ssiUpdateDevice = Utils.findRequiredViewAsType(source, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
    // The delete view is found as a plain View first because it serves both the field and the
    // click method. It is then cast to Button and kept so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'tvDeviceDelete' and method 'onClick'");
    target.tvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'tvDeviceDelete'", Button.class);
    tvDeviceDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // unbind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MiSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.tbTitle = null;
    target.tbBack = null;
    target.tbLeftMenu = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.ssiUpdateName = null;
    target.ssiMac = null;
    target.ssiUpdateDevice = null;
    target.tvDeviceDelete = null;

    // Removing the listener stops a later click from reaching the released activity.
    tvDeviceDeleteView.setOnClickListener(null);
    tvDeviceDeleteView = null;
  }
}
