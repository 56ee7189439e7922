/*
 * Wires the views of TopLightAuxActivity's window into that activity's fields and routes taps on
 * five of them to its onViewClicked handler, then undoes all of it in unbind. The constructor
 * looks each id up under a root view, casts it to the field's type and assigns it. The five
 * clickable views are also kept here so that unbind can detach their listeners. unbind may run
 * only once, and after it the target's bound fields are null.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class TopLightAuxActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared and makes a second
   * unbind call throw.
   */
  private TopLightAuxActivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners; nothing else
   * here reads them.
   */
  private View viewImpOnoff;
  private View viewImpMode;
  private View viewImpTimer;
  private View viewItemAmbientOnoff;
  private View viewTbSetting;

  public TopLightAuxActivity_ViewBinding(TopLightAuxActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public TopLightAuxActivity_ViewBinding(final TopLightAuxActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the field from the given
    // description, when the id is absent from the source tree; castView likewise throws if the
    // view is not of the requested type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    viewImpOnoff = view;
    // The debouncing listener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    viewImpMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    viewImpTimer = view;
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
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvAmbient = Utils.findRequiredViewAsType(source, R.id.tv_ambient, "field 'mTvAmbient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff' and method 'onViewClicked'");
    target.mIvAmbientOnoff = Utils.castView(view, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff'", ImageView.class);
    viewItemAmbientOnoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlNightLight = Utils.findRequiredViewAsType(source, R.id.rl_night_light, "field 'mRlNightLight'", RelativeLayout.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    // tb_setting has no field on the target; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopLightAuxActivity target = this.target;
    // Copying target into a local first lets the null check and the clearing work on one snapshot;
    // a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds views after its layout is torn
    // down.
    target.tbTitle = null;
    target.llBg = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mSbCct = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mRlDeviceOffline = null;
    target.mTvCct = null;
    target.mTvNightMode = null;
    target.mTvAmbient = null;
    target.mIvAmbientOnoff = null;
    target.mRlNightLight = null;
    target.mIvOffState = null;

    // Listeners are removed because each one captures target; without this the views would keep
    // the activity reachable.
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpMode.setOnClickListener(null);
    viewImpMode = null;
    viewImpTimer.setOnClickListener(null);
    viewImpTimer = null;
    viewItemAmbientOnoff.setOnClickListener(null);
    viewItemAmbientOnoff = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
