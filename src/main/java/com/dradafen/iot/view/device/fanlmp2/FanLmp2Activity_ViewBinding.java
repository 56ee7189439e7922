/*
 * Connects the views of a FanLmp2Activity's layout to the activity's fields and click handler, and
 * undoes that connection on request. The constructor looks up each view by resource id under a
 * source view, casts it to the field's type and stores it on the target. The eight clickable views
 * also get a debouncing click listener that forwards to the target's single onViewClicked method.
 * Those eight views are kept in this object so unbind can detach their listeners after it has
 * nulled every bound field. Construction must come before unbind, and unbind may run only once.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class FanLmp2Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private FanLmp2Activity target;

  /**
   * The clickable iv_fan_onoff view, kept only so unbind can remove its listener; the seven View
   * fields below serve the same purpose for their views.
   */
  private View ivFanOnoffView;

  private View tvForwardView;

  private View tvReverseView;

  private View impOnoffView;

  private View impLightView;

  private View impModeView;

  private View impTimerView;

  private View tbSettingView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public FanLmp2Activity_ViewBinding(FanLmp2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanLmp2Activity_ViewBinding(final FanLmp2Activity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while it is cast into the field,
    // remembered for unbind and given its listener.
    View view;
    // Each required lookup throws if the id is absent from the source tree or the view has another
    // type, and the quoted text names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // llBg is stored as a plain View, so no cast is applied.
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    target.mTvGearDesp = Utils.findRequiredViewAsType(source, R.id.tv_gear_desp, "field 'mTvGearDesp'", TextView.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOfflineState = Utils.findRequiredViewAsType(source, R.id.rl_offline_state, "field 'mRlOfflineState'", RelativeLayout.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'mIvFanOnoff' and method 'onViewClicked'");
    target.mIvFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'mIvFanOnoff'", ImageView.class);
    ivFanOnoffView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // yields one onViewClicked call; each listener forwards the clicked view so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFan = Utils.findRequiredViewAsType(source, R.id.rl_fan, "field 'mRlFan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'mTvForward' and method 'onViewClicked'");
    target.mTvForward = Utils.castView(view, R.id.tv_forward, "field 'mTvForward'", TextView.class);
    tvForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'mTvReverse' and method 'onViewClicked'");
    target.mTvReverse = Utils.castView(view, R.id.tv_reverse, "field 'mTvReverse'", TextView.class);
    tvReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlReverse = Utils.findRequiredViewAsType(source, R.id.rl_reverse, "field 'mRlReverse'", RelativeLayout.class);
    // The mllGear field is filled from the rl_gear id and cast to LinearLayout, so the element
    // under that id must be a LinearLayout.
    target.mllGear = Utils.findRequiredViewAsType(source, R.id.rl_gear, "field 'mllGear'", LinearLayout.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mImpLight field is bound to the imp_rest id, so changing either the field's view or the
    // id must keep the two paired.
    view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_rest, "field 'mImpLight'", ImpStateItem.class);
    impLightView = view;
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
    target.mLlMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvFanOff = Utils.findRequiredViewAsType(source, R.id.tv_fan_off, "field 'mTvFanOff'", TextView.class);
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mTvErrorState = Utils.findRequiredViewAsType(source, R.id.tv_error_state, "field 'mTvErrorState'", TextView.class);
    target.mRlErrorState = Utils.findRequiredViewAsType(source, R.id.rl_error_state, "field 'mRlErrorState'", RelativeLayout.class);
    target.mTvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mTvErrorContent'", TextView.class);
    target.mRlDeviceError = Utils.findRequiredViewAsType(source, R.id.rl_device_error, "field 'mRlDeviceError'", RelativeLayout.class);
    // The settings button has no field on the activity; only its click is routed, so it is found
    // but never cast.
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
    // Copied to a local and cleared before anything else, so a second unbind call fails the null
    // check instead of clearing fields twice.
    FanLmp2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once unbinding is done.
    target.tbTitle = null;
    target.llBg = null;
    target.mTvGear = null;
    target.mTvGearDesp = null;
    target.mIvOffState = null;
    target.mTvOffState = null;
    target.mRlOfflineState = null;
    target.mRlLightState = null;
    target.mIvFanOnoff = null;
    target.mRlFan = null;
    target.mTvForward = null;
    target.mTvReverse = null;
    target.mRlReverse = null;
    target.mllGear = null;
    target.mRlDeviceOffline = null;
    target.mImpOnoff = null;
    target.mImpLight = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mLlMode = null;
    target.mRlBottom = null;
    target.mTvFanOff = null;
    target.mTvFan = null;
    target.mTvErrorState = null;
    target.mRlErrorState = null;
    target.mTvErrorContent = null;
    target.mRlDeviceError = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity; the stored view references are then dropped too.
    ivFanOnoffView.setOnClickListener(null);
    ivFanOnoffView = null;
    tvForwardView.setOnClickListener(null);
    tvForwardView = null;
    tvReverseView.setOnClickListener(null);
    tvReverseView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impLightView.setOnClickListener(null);
    impLightView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
