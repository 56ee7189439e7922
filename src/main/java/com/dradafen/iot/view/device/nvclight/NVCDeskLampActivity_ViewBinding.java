/*
 * Binds NVCDeskLampActivity's view fields to the inflated layout and routes clicks on five views
 * to its onViewClicked. The constructor looks up each view by id, failing if a required id is
 * missing or has the wrong type, and keeps the clickable views in its own fields so unbind can
 * detach their listeners. unbind nulls every bound field and listener and may run only once per
 * instance.
 */
package com.dradafen.iot.view.device.nvclight;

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
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class NVCDeskLampActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value marks the binding as released.
   */
  private NVCDeskLampActivity target;

  private View viewImpOnoff;

  private View viewImpClock;

  private View viewImpAuto;

  private View viewTbSetting;

  private View viewImpNight;

  public NVCDeskLampActivity_ViewBinding(NVCDeskLampActivity target) {
    // Searches from the window's decor view, so the activity must call setContentView first, as
    // initView(Bundle) does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public NVCDeskLampActivity_ViewBinding(final NVCDeskLampActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // impOnoff serves both as a bound field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
    viewImpOnoff = view;
    // ButterKnife's debouncing listener sits in front of the 300 ms check that onViewClicked
    // performs itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateMiddleItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_auto, "field 'mImpAuto' and method 'onViewClicked'");
    target.mImpAuto = Utils.castView(view, R.id.imp_auto, "field 'mImpAuto'", ImpStateMiddleItem.class);
    viewImpAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_night, "field 'mImpNight' and method 'onViewClicked'");
    target.mImpNight = Utils.castView(view, R.id.imp_night, "field 'mImpNight'", ImpStateMiddleItem.class);
    viewImpNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // The settings button is wired for clicks only and has no field in the activity.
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
    NVCDeskLampActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity no longer holds its views.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbBrightness = null;
    target.llBg = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mRlState = null;
    target.mImpAuto = null;
    target.mImpNight = null;
    target.mLlOpen = null;
    target.mTvCountdown = null;
    target.mTvOffline = null;

    // Removing each listener drops the anonymous class's reference to the activity, and the views
    // are then released as well.
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    viewImpAuto.setOnClickListener(null);
    viewImpAuto = null;
    viewImpNight.setOnClickListener(null);
    viewImpNight = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
