/*
 * Binds a BleCWRGBLightActivity to its layout views and releases them on unbind. The constructor
 * looks up each view by id under a root view and assigns it, cast to the expected class, to the
 * activity's field. Six views are also hooked to the activity's onViewClicked through debouncing
 * listeners that pass the tapped view. Those six views are kept in this object's fields so unbind
 * can detach the listeners after nulling the activity's fields. Unbinding a second time throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * The activity reference lives from construction until unbind. Each listener also captures the
 * activity, so it stays reachable through those views until the listeners are removed.
 */
public class BleCWRGBLightActivity_ViewBinding implements Unbinder {
  private BleCWRGBLightActivity target;

  /**
   * Kept only so unbind can reach the clickable views and clear their listeners once the
   * activity's own fields are null.
   */
  private View impColorView;

  private View impModeView;

  private View impOnoffView;

  private View mImpClockView;

  private View mImpSewenView;

  private View tbSettingView;

  /**
   * Uses the decor view as the root, so it needs the content view already set. Otherwise every
   * required lookup fails with an exception.
   */
  public BleCWRGBLightActivity_ViewBinding(BleCWRGBLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If an id is absent under source, or the view is not the stated class,
   * ButterKnife throws IllegalStateException naming the field, and binding stops partway.
   */
  public BleCWRGBLightActivity_ViewBinding(final BleCWRGBLightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    // The ids do not follow the field names: sbTemp is taken from sb_color and sbBrightness from
    // sb_light. Layout renames must be mirrored on these lines.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Fetched as a plain View, so one object can be cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    impColorView = view;
    // Taps that arrive before the debouncing listener re-enables on the main thread are ignored.
    // The view is passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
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
    mImpClockView = view;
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
    target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_sewen, "field 'mImpSewen' and method 'onViewClicked'");
    target.mImpSewen = Utils.castView(view, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    mImpSewenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    // mColorView must be a ColorSelectView2 in the layout, or the cast check throws.
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView2.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    // The settings button gets only a listener and no activity field. tbSettingView holds it so
    // unbind can detach it.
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
    // Nulling the stored target before clearing makes a second unbind fail at the null check
    // instead of running again.
    BleCWRGBLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code that runs after unbind
    // must not assume they are set.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.rlColor = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.llBg = null;
    target.impColor = null;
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
    target.mPtvLightColor = null;
    target.mPtvTempSaturation = null;
    target.mLlRgbMode = null;
    target.mImpSewen = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;

    // Listeners are removed through this object's fields, because the activity's references were
    // already cleared. This drops each view's hold on the activity through its listener.
    impColorView.setOnClickListener(null);
    impColorView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    mImpClockView.setOnClickListener(null);
    mImpClockView = null;
    mImpSewenView.setOnClickListener(null);
    mImpSewenView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
