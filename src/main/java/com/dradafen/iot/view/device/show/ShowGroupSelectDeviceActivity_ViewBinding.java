/*
 * Binds the device selection screen for a show group. It uses the same field names as the group
 * add binding but different click wiring: ssi_name is only stored, while select_all is both stored
 * as mItemSelectAll and wired to onViewClicked(View), as is tb_menu. unbind clears the five
 * activity fields and removes the two listeners, and it may run only once.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds ShowGroupSelectDeviceActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ShowGroupSelectDeviceActivity_ViewBinding implements Unbinder {
  private ShowGroupSelectDeviceActivity target;

  /**
   * Kept only so unbind can detach listeners: view2131298298 holds tb_menu and viewSelectAll holds
   * select_all.
   */
  private View view2131298298;
  private View viewSelectAll;

  public ShowGroupSelectDeviceActivity_ViewBinding(ShowGroupSelectDeviceActivity target) {
    // Requires the activity's layout to be set already, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ShowGroupSelectDeviceActivity_ViewBinding(final ShowGroupSelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ssiName = Utils.findRequiredViewAsType(source, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    // Here select_all is wired for clicks as well as stored, unlike in the group add binding.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowGroupSelectDeviceActivity target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tbMenu = null;
    target.ssiName = null;
    target.rvDevice = null;
    target.mItemSelectAll = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
  }
}
