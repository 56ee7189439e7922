/*
 * Binds the light screen's seven view fields by id from a source view, and routes clicks on the
 * light switch and the settings button to the activity's onViewClicked through debouncing
 * listeners. Those two clickable views are kept here so unbind, which may run only once, can null
 * every field and then detach their listeners.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FanLmp2LightActivity_ViewBinding implements Unbinder {
  private FanLmp2LightActivity target;

  private View ivLightOnoffView;

  private View tbSettingView;

  /**
   * The decor view is the search root, so the activity's layout must be set before this binding is
   * built.
   */
  public FanLmp2LightActivity_ViewBinding(FanLmp2LightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanLmp2LightActivity_ViewBinding(final FanLmp2LightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    ivLightOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    // Both sliders are only looked up here; their change listeners are attached by the activity in
    // initListener.
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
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
    FanLmp2LightActivity target = this.target;
    // A cleared target marks a finished unbind, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mRlLightState = null;
    target.mIvLightOnoff = null;
    target.mRlLight = null;
    target.mSbBrightness = null;
    target.mSbCct = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    ivLightOnoffView.setOnClickListener(null);
    ivLightOnoffView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
