/*
 * Connects SelectDeviceActivity to its layout: it finds the select-all icon, room tabs, pager and
 * save menu in the given root view, assigns the first three to the activity's fields, and attaches
 * debounced click listeners that call onViewClicked and onNextViewClicked. unbind reverses all of
 * this and may run only once.
 */
package com.dradafen.iot.view.device.screen.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  /**
   * Holds the select-all view so unbind can detach its listener.
   */
  private View view2131297065;

  /**
   * Holds the save menu view, kept only for unbinding; it gets no activity field.
   */
  private View view2131298298;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
    target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // A second call throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSelect = null;
    target.tabRoom = null;
    target.vpDevice = null;

    // Listeners are detached so the views no longer reach the released activity.
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
