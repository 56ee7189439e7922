/*
 * Binds DeviceSortActivity2's annotated view fields and its save click by looking up each id under
 * a root view, and clears them again in unbind.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class DeviceSortActivity2_ViewBinding implements Unbinder {
  private DeviceSortActivity2 target;

  private View tbMenuView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public DeviceSortActivity2_ViewBinding(DeviceSortActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSortActivity2_ViewBinding(final DeviceSortActivity2 target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when an id is missing, and the typed
    // variants also check the view's class.
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    // Kept so that unbind can detach the listener.
    tbMenuView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSortActivity2 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbBack = null;
    target.mTbLeftMenu = null;
    target.mTbMenu = null;
    target.vpDevice = null;
    target.tabRoom = null;
    target.mViewTitle = null;

    // Removing the listener stops the view from calling back into an activity whose bindings are
    // cleared.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
