/*
 * Connects BleTopLightActivity's annotated fields and click handler to views in a layout, and
 * disconnects them again. The one-argument constructor searches the activity window's decor view.
 * The two-argument one looks up each id under source, fails if a required view is missing or has
 * the wrong type, and fills the target's fields. Clicks on imp_onoff, imp_mode and tb_setting go
 * through debouncing listeners to onViewClicked. unbind nulls the fields and removes those three
 * listeners.
 */
package com.dradafen.iot.view.device.ble_light;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class BleTopLightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null afterwards marks the binding as released.
   */
  private BleTopLightActivity target;

  /**
   * Holds the imp_onoff view so unbind can remove its click listener.
   */
  private View view7f09029b;

  /**
   * Holds the imp_mode view for the same purpose.
   */
  private View view7f090297;

  /**
   * Holds the tb_setting view for the same purpose.
   */
  private View view7f0907fd;

  public BleTopLightActivity_ViewBinding(BleTopLightActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public BleTopLightActivity_ViewBinding(final BleTopLightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    // One lookup serves both the field and the click binding; the description string is the text
    // of the error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view7f09029b = view;
    // Passes the clicked view to onViewClicked, where its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImpTimer = Utils.findRequiredViewAsType(source, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    // tb_setting is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view7f0907fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BleTopLightActivity target = this.target;
    // A second call to unbind throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mRlDeviceOffline = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvLight = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mTvCct = null;
    target.mSbCct = null;
    target.mIvOffState = null;

    // Detaching the listeners means these views no longer reach the activity through them.
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
  }
}
