/*
 * Connects ThermostatActivity's fields to views found under a root view and routes clicks from the
 * eight clickable views to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as the root. The two-argument constructor looks each view up once and stores it; the
 * clickable ones are also kept in this class's own fields. unbind() then clears the activity's
 * fields and detaches those listeners, and it may run only once.
 */
package com.dradafen.iot.view.device.home_devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class ThermostatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes a second unbind() call fail.
   */
  private ThermostatActivity target;

  /**
   * The clickable views are held here so unbind() can remove their listeners after the activity's
   * fields are already null.
   */
  private View tbSettingView;
  private View ivAddView;
  private View ivSubtractView;
  private View impOnoffView;
  private View impModeView;
  private View impSpeedView;
  private View impChildLockView;
  private View impClockView;

  public ThermostatActivity_ViewBinding(ThermostatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThermostatActivity_ViewBinding(final ThermostatActivity target, View source) {
    this.target = target;

    View view;
    // A lookup through findRequiredViewAsType or findRequiredView fails with an exception naming
    // the field in the message if the id is absent from the layout or the view has the wrong type.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread handles the
    // reset it posts; this adds to the 300 ms per-view check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvTemperatureRoom = Utils.findRequiredViewAsType(source, R.id.tv_temperature_room, "field 'mTvTemperatureRoom'", TextView.class);
    target.mViewMode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'mViewMode'", ImpMultiStateItem.class);
    target.mViewSpeed = Utils.findRequiredViewAsType(source, R.id.view_speed, "field 'mViewSpeed'", ImpMultiStateItem.class);
    target.mViewChildLock = Utils.findRequiredViewAsType(source, R.id.view_child_lock, "field 'mViewChildLock'", ImpMultiStateItem.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onViewClicked'");
    target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
    ivSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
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
    view = Utils.findRequiredView(source, R.id.imp_speed, "field 'mImpSpeed' and method 'onViewClicked'");
    target.mImpSpeed = Utils.castView(view, R.id.imp_speed, "field 'mImpSpeed'", ImpStateItem.class);
    impSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_child_lock, "field 'mImpChildLock' and method 'onViewClicked'");
    target.mImpChildLock = Utils.castView(view, R.id.imp_child_lock, "field 'mImpChildLock'", ImpStateItem.class);
    impChildLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    impClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThermostatActivity target = this.target;
    // This guard makes a second unbind() call throw instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTbSetting = null;
    target.mIvIcon = null;
    target.mTvHint = null;
    target.mTvState = null;
    target.mRlState = null;
    target.mTvTemperature = null;
    target.mTvUnit = null;
    target.mTvTemperatureRoom = null;
    target.mViewMode = null;
    target.mViewSpeed = null;
    target.mViewChildLock = null;
    target.mIvAdd = null;
    target.mSeekBar = null;
    target.mIvSubtract = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpSpeed = null;
    target.mImpChildLock = null;
    target.mImpClock = null;
    target.mLlMode = null;
    target.mLlBg = null;

    // The listeners are removed so the views no longer hold callbacks that reach the activity.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSubtractView.setOnClickListener(null);
    ivSubtractView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impSpeedView.setOnClickListener(null);
    impSpeedView = null;
    impChildLockView.setOnClickListener(null);
    impChildLockView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
  }
}
