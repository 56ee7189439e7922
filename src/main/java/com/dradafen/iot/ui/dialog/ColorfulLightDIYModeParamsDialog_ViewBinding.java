/*
 * Binds ColorfulLightDIYModeParamsDialog's annotated view fields to views in the dialog's window
 * and routes taps on Cancel and OK to its onViewClicked method. The constructor fills the fields
 * and installs debouncing click listeners. unbind clears them again and may run only once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ColorfulLightDIYModeParamsDialog_ViewBinding implements Unbinder {
  private ColorfulLightDIYModeParamsDialog target;

  private View view7f090078;

  private View view7f090082;

  public ColorfulLightDIYModeParamsDialog_ViewBinding(
      ColorfulLightDIYModeParamsDialog target) {
    // The one-argument form searches the dialog's decor view, so the content view must already be
    // set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ColorfulLightDIYModeParamsDialog_ViewBinding(
      final ColorfulLightDIYModeParamsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The quoted text names the field and
    // method in that error.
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
    target.mSbDiyLightness = Utils.findRequiredViewAsType(source, R.id.sb_diy_lightness, "field 'mSbDiyLightness'", SeekBar.class);
    target.mPtvDiyLightness = Utils.findRequiredViewAsType(source, R.id.ptv_diy_lightness, "field 'mPtvDiyLightness'", TextView.class);
    target.mSbSpeedDiy = Utils.findRequiredViewAsType(source, R.id.sb_speed_diy, "field 'mSbSpeedDiy'", SeekBar.class);
    target.mPtvSpeedDiy = Utils.findRequiredViewAsType(source, R.id.ptv_speed_diy, "field 'mPtvSpeedDiy'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorfulLightDIYModeParamsDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertCancel = null;
    target.mAlertOk = null;
    target.mSbDiyLightness = null;
    target.mPtvDiyLightness = null;
    target.mSbSpeedDiy = null;
    target.mPtvSpeedDiy = null;

    // The clickable views are kept in these fields only so their listeners can be removed here,
    // which releases the listener's reference to the dialog.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
  }
}
