/*
 * Binds RoomEditActivity's views and click handlers. Each required view is looked up in the source
 * view and written into the activity's fields. Four of those views send their clicks through
 * debouncing listeners to the single target.onViewClicked. The clicked views are kept in this
 * object so unbind can detach their listeners and null every bound field. unbind works once, and a
 * second call throws.
 */
package com.dradafen.iot.view.room;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds RoomEditActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class RoomEditActivity_ViewBinding implements Unbinder {
  /**
   * Null marks bindings already cleared; unbind checks it before doing anything.
   */
  private RoomEditActivity target;

  /**
   * These four fields hold the clickable views only so unbind can remove their listeners;
   * view2131298298 holds the tb_menu view.
   */
  private View viewSelectAllTop;
  private View view2131298298;
  private View viewSsiName;
  private View viewSsiIcon;

  public RoomEditActivity_ViewBinding(RoomEditActivity target) {
    // Using the window's decor view as root lets ids anywhere in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  public RoomEditActivity_ViewBinding(final RoomEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, and castView throws
    // when the view is not a DeviceSettingItem.
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
    target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    viewSsiName = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this handler, so onViewClicked has to tell them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'ssiIcon' and method 'onViewClicked'");
    target.ssiIcon = Utils.castView(view, R.id.ssi_icon, "field 'ssiIcon'", DeviceSettingItem.class);
    viewSsiIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvDevice and tvHint get no click listener, so unbind only nulls their fields.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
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
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onViewClicked'");
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    viewSelectAllTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomEditActivity target = this.target;
    // Calling unbind a second time ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiName = null;
    target.ssiIcon = null;
    target.rvDevice = null;
    target.tvHint = null;
    target.tbMenu = null;
    target.mSelectAllTop = null;

    // Removing the listeners stops the views from keeping the listeners that captured the
    // activity.
    viewSelectAllTop.setOnClickListener(null);
    viewSelectAllTop = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSsiName.setOnClickListener(null);
    viewSsiName = null;
    viewSsiIcon.setOnClickListener(null);
    viewSsiIcon = null;
  }
}
