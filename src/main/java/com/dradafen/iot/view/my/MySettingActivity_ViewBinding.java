/*
 * Binds a MySettingActivity's si_user_cache and si_about SettingItem rows to its fields and routes
 * clicks on them, and on bt_logout, to onViewClicked(View). bt_logout is wired for clicks only and
 * has no activity field. The three clicked views are stored here so that unbind can detach their
 * listeners after nulling the two activity fields.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

/**
 * Binds MySettingActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  /**
   * These fields are declared in a different order from the binding order. Unbind follows
   * declaration order, which does not matter because each view is independent.
   */
  private View viewSiAbout;
  private View viewBtLogout;
  private View viewSiUserCache;

  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // Clicks reach onViewClicked with the clicked view, so the activity tells si_user_cache,
    // si_about and bt_logout apart from that argument.
    view = Utils.findRequiredView(source, R.id.si_user_cache, "field 'si_user_cache' and method 'onViewClicked'");
    target.si_user_cache = Utils.castView(view, R.id.si_user_cache, "field 'si_user_cache'", SettingItem.class);
    viewSiUserCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_about, "field 'si_about' and method 'onViewClicked'");
    target.si_about = Utils.castView(view, R.id.si_about, "field 'si_about'", SettingItem.class);
    viewSiAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the two rows, bt_logout is never cast, so a view of any type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
    viewBtLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySettingActivity target = this.target;
    // A second unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.si_user_cache = null;
    target.si_about = null;

    viewSiAbout.setOnClickListener(null);
    viewSiAbout = null;
    viewBtLogout.setOnClickListener(null);
    viewBtLogout = null;
    viewSiUserCache.setOnClickListener(null);
    viewSiUserCache = null;
  }
}
