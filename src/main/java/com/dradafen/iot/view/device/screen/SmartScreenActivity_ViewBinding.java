/*
 * Connects a SmartScreenActivity to its layout. The constructor looks up each view by id, stores
 * three text views and two layouts in the activity's fields, and attaches debounced click
 * listeners that forward taps to the activity's onViewClicked overloads; unbind reverses all of
 * it. The binding keeps its own reference to each clicked view so that unbind can remove those
 * listeners, because each listener holds the activity. The layout must be set before construction,
 * and unbind may run only once.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SmartScreenActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SmartScreenActivity_ViewBinding implements Unbinder {
  private SmartScreenActivity target;

  private View viewLlData;
  private View viewRlDevice;
  private View viewRlWisdom;
  private View view2131298302;

  /**
   * Searches from the window's decor view, so the content view must already be set or the first
   * lookup throws.
   */
  public SmartScreenActivity_ViewBinding(SmartScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenActivity_ViewBinding(final SmartScreenActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'mHumidity'", TextView.class);
    target.mLuminance = Utils.findRequiredViewAsType(source, R.id.luminance, "field 'mLuminance'", TextView.class);
    // One lookup serves as both the field and the click source; the cast throws if the view is not
    // a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onViewClicked'");
    target.mRlDevice = Utils.castView(view, R.id.rl_device, "field 'mRlDevice'", RelativeLayout.class);
    viewRlDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the activity tells the device, wisdom and data areas apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wisdom, "field 'mRlWisdom' and method 'onViewClicked'");
    target.mRlWisdom = Utils.castView(view, R.id.rl_wisdom, "field 'mRlWisdom'", RelativeLayout.class);
    viewRlWisdom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The data area is only a click source and sets no activity field, so it is kept here only to
    // unhook it later.
    view = Utils.findRequiredView(source, R.id.ll_data, "method 'onViewClicked'");
    viewLlData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298302, "method 'onViewClicked'");
    view2131298302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, which receives no view, so this control is handled on
        // its own.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmartScreenActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTemperature = null;
    target.mHumidity = null;
    target.mLuminance = null;
    target.mRlDevice = null;
    target.mRlWisdom = null;

    // Removing each listener drops the view's path back to the activity through that listener; the
    // stored view is then released.
    viewLlData.setOnClickListener(null);
    viewLlData = null;
    viewRlDevice.setOnClickListener(null);
    viewRlDevice = null;
    viewRlWisdom.setOnClickListener(null);
    viewRlWisdom = null;
    view2131298302.setOnClickListener(null);
    view2131298302 = null;
  }
}
