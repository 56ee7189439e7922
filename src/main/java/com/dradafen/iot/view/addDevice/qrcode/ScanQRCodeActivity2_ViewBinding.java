/*
 * Connects ScanQRCodeActivity2's light-switch text view and three click targets to the activity,
 * and undoes that in unbind. The light switch, back and menu views all forward to onViewClicked
 * with the clicked view, so the activity tells them apart by that view. Each listener's view is
 * kept in a field so unbind can detach it, and unbind may run only once.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ScanQRCodeActivity2's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ScanQRCodeActivity2_ViewBinding implements Unbinder {
  private ScanQRCodeActivity2 target;

  private View view2131298295;
  private View view2131298298;
  private View viewTvLightSwitch;

  public ScanQRCodeActivity2_ViewBinding(ScanQRCodeActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity2_ViewBinding(final ScanQRCodeActivity2 target, View source) {
    this.target = target;

    View view;
    // Looks up the view or throws an error naming the field and method. Lookups run in order, so a
    // missing id here stops the later listeners from being set.
    view = Utils.findRequiredView(source, R.id.tv_light_switch, "field 'mTvLightSwitch' and method 'onViewClicked'");
    target.mTvLightSwitch = Utils.castView(view, R.id.tv_light_switch, "field 'mTvLightSwitch'", TextView.class);
    viewTvLightSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ScanQRCodeActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLightSwitch = null;

    view2131298295.setOnClickListener(null);
    view2131298295 = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewTvLightSwitch.setOnClickListener(null);
    viewTvLightSwitch = null;
  }
}
