/*
 * Connects a HomeAddActivity to its layout. The two-argument constructor finds the list, the
 * wallpaper and location items, the name field and the check-location image. Clicks on the two
 * items, the image, the back button and the menu go to onViewClicked through debouncing listeners.
 * The back and menu views have no field in the activity and are held only here. unbind clears the
 * five fields, then the five listeners, and throws if called a second time.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

/**
 * Binds HomeAddActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class HomeAddActivity_ViewBinding implements Unbinder {
  private HomeAddActivity target;

  private View viewItemCheckLocation;
  /**
   * The tb_back view, saved so unbind can clear its listener.
   */
  private View view2131298295;
  /**
   * The tb_menu view, saved for the same reason.
   */
  private View view2131298298;
  private View viewSiHomeWallPager;
  private View viewSiHomeLocation;

  /**
   * Binds to the decor view, so the activity's layout must be set before this runs.
   */
  public HomeAddActivity_ViewBinding(HomeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeAddActivity_ViewBinding(final HomeAddActivity target, View source) {
    this.target = target;

    View view;
    // rv and mEtHomeName only get fields and no listener, so no View is saved for them.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.si_home_wall_pager, "field 'mSiHomeWallPager' and method 'onViewClicked'");
    target.mSiHomeWallPager = Utils.castView(view, R.id.si_home_wall_pager, "field 'mSiHomeWallPager'", SettingItem.class);
    viewSiHomeWallPager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_home_location, "field 'mSiHomeLocation' and method 'onViewClicked'");
    target.mSiHomeLocation = Utils.castView(view, R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
    viewSiHomeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtHomeName = Utils.findRequiredViewAsType(source, R.id.et_home_name, "field 'mEtHomeName'", EditText.class);
    // The check-location image is both a field and a click target; the View saved here is the same
    // object as the field.
    view = Utils.findRequiredView(source, R.id.item_checkLocation, "field 'mItemCheckLocation' and method 'onViewClicked'");
    target.mItemCheckLocation = Utils.castView(view, R.id.item_checkLocation, "field 'mItemCheckLocation'", ImageView.class);
    viewItemCheckLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // With no field to cast to, only the id has to exist, and any View type is accepted.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view2131298295 = view;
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
    HomeAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSiHomeWallPager = null;
    target.mSiHomeLocation = null;
    target.mEtHomeName = null;
    target.mItemCheckLocation = null;

    // Listeners are cleared after the fields, through the Views saved here, because tb_back and
    // tb_menu were never fields of the activity.
    viewItemCheckLocation.setOnClickListener(null);
    viewItemCheckLocation = null;
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSiHomeWallPager.setOnClickListener(null);
    viewSiHomeWallPager = null;
    viewSiHomeLocation.setOnClickListener(null);
    viewSiHomeLocation = null;
  }
}
