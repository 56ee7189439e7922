/*
 * Binds ToshibaTopLightActivity's view fields to views found under a root view, and wires up click
 * handling; unbind undoes both. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity. Six views also get a listener that forwards clicks
 * to the activity's onViewClicked. Those six views are kept in this object's own fields so unbind
 * can detach their listeners after it nulls the activity's fields. Binding happens once in the
 * constructor, and unbind may be called only once after that.
 */
package com.dradafen.iot.view.device.toplight;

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

public class ToshibaTopLightActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ToshibaTopLightActivity target;

  /**
   * These clickable views are held only so unbind can remove their listeners; tbSettingView has no
   * matching activity field.
   */
  private View impOnoffView;
  private View impModeView;
  private View impTimerView;
  private View tvLightMainView;
  private View tvLightNightView;
  private View tbSettingView;

  public ToshibaTopLightActivity_ViewBinding(ToshibaTopLightActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ToshibaTopLightActivity_ViewBinding(final ToshibaTopLightActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the activity
    // field and kept for unbind.
    View view;
    // The lookup throws when the id is absent or the view has the wrong type, and the quoted field
    // name appears in the message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    // The debouncing listener filters out rapid repeated taps before they reach onViewClicked; all
    // six listeners call that same method, which must tell the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    impTimerView = view;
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
    tvLightMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
    target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
    tvLightNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mllGear = Utils.findRequiredViewAsType(source, R.id.rl_gear, "field 'mllGear'", LinearLayout.class);
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    target.mTvGearDesp = Utils.findRequiredViewAsType(source, R.id.tv_gear_desp, "field 'mTvGearDesp'", TextView.class);
    // Only a listener is attached here; the activity keeps no field for the settings view.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToshibaTopLightActivity target = this.target;
    // Guards against unbinding twice: the target is cleared before the fields, so a repeat call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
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
    target.mRlDeviceOffline = null;
    target.mTvCct = null;
    target.mTvLight = null;
    target.mllGear = null;
    target.mTvGear = null;
    target.mTvGearDesp = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    tvLightMainView.setOnClickListener(null);
    tvLightMainView = null;
    tvLightNightView.setOnClickListener(null);
    tvLightNightView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
