/*
 * Connects NVCEuropeLightActivity's fields to views in its layout and routes clicks to its
 * onViewClicked. The constructor looks up each view by id and fails with an exception naming the
 * field if a required view is missing or has the wrong type. For the six clickable views it
 * installs a debouncing listener that forwards the click to the activity. Those views are also
 * kept here so unbind() can detach their listeners after nulling the activity's fields.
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
import com.dradafen.iot.ui.item.ImpStateItem;

public class NVCEuropeLightActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null marks the binding as already
   * cleared.
   */
  private NVCEuropeLightActivity target;

  /**
   * These clickable views are held only so that unbind() can remove their listeners.
   */
  private View impModeView;

  private View impOnoffView;

  private View impClockView;

  private View mIvMainView;

  private View mIvAuxView;

  private View tbSettingView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has
   * inflated the layout.
   */
  public NVCEuropeLightActivity_ViewBinding(NVCEuropeLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NVCEuropeLightActivity_ViewBinding(final NVCEuropeLightActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Clickable fields are found and cast in two steps so the same view can both fill the field
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
    // The debouncing listener suppresses rapid repeat clicks, and onViewClicked adds its own 300
    // ms per-view guard on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    impOnoffView = view;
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
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main, "field 'mIvMain' and method 'onViewClicked'");
    target.mIvMain = Utils.castView(view, R.id.iv_main, "field 'mIvMain'", ImageView.class);
    mIvMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aux, "field 'mIvAux' and method 'onViewClicked'");
    target.mIvAux = Utils.castView(view, R.id.iv_aux, "field 'mIvAux'", ImageView.class);
    mIvAuxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAux = Utils.findRequiredViewAsType(source, R.id.ll_aux, "field 'mLlAux'", LinearLayout.class);
    // tb_setting has no field in the activity; only its click handler is wired.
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
    NVCEuropeLightActivity target = this.target;
    // A second unbind() fails with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.rlColor = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.llBg = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.tvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mRlState = null;
    target.mIvMain = null;
    target.mIvAux = null;
    target.mLlAux = null;

    // Each forwarding listener captures the activity, so removing it stops the views from holding
    // the activity.
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    mIvMainView.setOnClickListener(null);
    mIvMainView = null;
    mIvAuxView.setOnClickListener(null);
    mIvAuxView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
