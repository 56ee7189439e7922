/*
 * Connects the activity's annotated views and click handlers to the inflated layout, and tears
 * them down again. The constructor finds each required view, assigns it to the activity's field,
 * and attaches debounced listeners that call the matching onViewClicked overload. unbind reverses
 * this and may run only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddMusicDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddMusicDeviceRecoveryActivity target;

  private View btOkView;

  private View menuView;

  public AddMusicDeviceRecoveryActivity_ViewBinding(AddMusicDeviceRecoveryActivity target) {
    // Uses the window's decor view as the root when searching for bound views.
    this(target, target.getWindow().getDecorView());
  }

  public AddMusicDeviceRecoveryActivity_ViewBinding(final AddMusicDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    View view;
    // Kept in btOkView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The menu view is only wired to a handler and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMusicDeviceRecoveryActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mItem1 = null;
    target.mBtOk = null;

    // Listeners are removed so the views stop holding references to the activity.
    btOkView.setOnClickListener(null);
    btOkView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
