/*
 * Binds ColorfulLightSingeModeParamsDialog's annotated seek bars, labels and buttons to views in
 * the dialog's window and routes taps on Cancel and OK to its onViewClicked method. The
 * constructor fills every field and installs debouncing click listeners on the two buttons. unbind
 * nulls the fields, removes those listeners and may be called only once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ColorfulLightSingeModeParamsDialog_ViewBinding implements Unbinder {
  private ColorfulLightSingeModeParamsDialog target;

  private View view7f090078;

  private View view7f090082;

  public ColorfulLightSingeModeParamsDialog_ViewBinding(
      ColorfulLightSingeModeParamsDialog target) {
    // The one-argument form searches the dialog's decor view, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ColorfulLightSingeModeParamsDialog_ViewBinding(
      final ColorfulLightSingeModeParamsDialog target, View source) {
    this.target = target;

    View view;
    // Every annotated field is required, so a layout missing any of these ids throws at bind time
    // instead of leaving a null field.
    target.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color_lightness, "field 'mSbColorLightness'", SeekBar.class);
    target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
    target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
    // The buttons are first fetched as plain views, because the same view is both cast into a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    view7f090078 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColorfulLightSingeModeParamsDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbLightColor = null;
    target.mSbColorLightness = null;
    target.mPtvColorLightness = null;
    target.mSbColorSaturation = null;
    target.mPtvTempSaturation = null;
    target.mSbSpeed = null;
    target.mPtvSpeed = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;

    // The clickable views are kept only so their listeners can be removed here, which releases the
    // listener's reference to the dialog.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
  }
}
