/*
 * Connects FlushMountActivity's annotated fields to views found under a root view, and sends
 * clicks on six views to onViewClicked. The constructor finds and casts each view, stores it in
 * the activity, and attaches a DebouncingOnClickListener to the clickable ones, keeping those
 * views in their own fields. unbind reverses this: it clears the activity's fields and each stored
 * listener, and may run once.
 */
package com.dradafen.iot.view.device.flushmount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class FlushMountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private FlushMountActivity target;

  /**
   * Each clickable view is kept in one of these fields so unbind can remove its listener after the
   * activity's own field is cleared.
   */
  private View view7f09029b;

  private View view7f090297;

  private View view7f0902a6;

  private View view7f0908b8;

  private View view7f0908bb;

  private View view7f0907fd;

  public FlushMountActivity_ViewBinding(FlushMountActivity target) {
    // Uses the window's decor view as the root, so any of the activity's views can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FlushMountActivity_ViewBinding(final FlushMountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from source or the view has the
    // wrong type, which shows up when the screen is bound, not later as a null field.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    // The message covers both uses, so a failure says whether the field, the click method or both
    // depend on this id.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view7f09029b = view;
    // Every click listener calls the same onViewClicked, which tells the views apart by their id.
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
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    view7f0902a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
    target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
    view7f0908b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
    target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
    view7f0908bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    // The settings view has a listener but no field in the activity, so it is only stored here for
    // unbind.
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
    FlushMountActivity target = this.target;
    // Clearing target first makes a repeated unbind throw before it can touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mTvLightMain = null;
    target.mTvLightNight = null;
    target.mRlToggleLight = null;
    target.mSbCct = null;
    target.mTvCct = null;
    target.mTvLight = null;

    // Each listener is removed before its reference is dropped, so a later click on a view that is
    // still on screen does not call the unbound activity.
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f0902a6.setOnClickListener(null);
    view7f0902a6 = null;
    view7f0908b8.setOnClickListener(null);
    view7f0908b8 = null;
    view7f0908bb.setOnClickListener(null);
    view7f0908bb = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
  }
}
