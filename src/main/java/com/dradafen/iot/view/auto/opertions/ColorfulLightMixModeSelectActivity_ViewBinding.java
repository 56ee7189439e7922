/*
 * Connects the activity's annotated fields to views found by id under a root view and attaches
 * debounced click listeners for the add, minus and menu views; unbind later clears those fields
 * and detaches the listeners. The add and minus views both call onViewClicked(View), which
 * switches on the id, while the menu view calls the no-argument save overload.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.iot.R;

public class ColorfulLightMixModeSelectActivity_ViewBinding implements Unbinder {
  private ColorfulLightMixModeSelectActivity target;

  private View ibAddView;

  private View ibMinusView;

  private View tbMenuView;

  public ColorfulLightMixModeSelectActivity_ViewBinding(
      ColorfulLightMixModeSelectActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ColorfulLightMixModeSelectActivity_ViewBinding(
      final ColorfulLightMixModeSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when its id is absent or the view
    // has another type, so the layout must contain every bound id.
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'mIbAdd' and method 'onViewClicked'");
    target.mIbAdd = Utils.castView(view, R.id.ib_add, "field 'mIbAdd'", ImageButton.class);
    // The raw views are kept only so unbind can remove their click listeners.
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_minus, "field 'mIbMinus' and method 'onViewClicked'");
    target.mIbMinus = Utils.castView(view, R.id.ib_minus, "field 'mIbMinus'", ImageButton.class);
    ibMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSbMixLightness = Utils.findRequiredViewAsType(source, R.id.sb_mix_lightness, "field 'mSbMixLightness'", SeekBar.class);
    target.mPtvMixLightness = Utils.findRequiredViewAsType(source, R.id.ptv_mix_lightness, "field 'mPtvMixLightness'", TextView.class);
    target.mSbMixSaturation = Utils.findRequiredViewAsType(source, R.id.sb_mix_saturation, "field 'mSbMixSaturation'", SeekBar.class);
    target.mPtvMixSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_mix_saturation, "field 'mPtvMixSaturation'", TextView.class);
    target.mSbMixSpeed = Utils.findRequiredViewAsType(source, R.id.sb_mix_speed, "field 'mSbMixSpeed'", SeekBar.class);
    target.mPtvMixSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_mix_speed, "field 'mPtvMixSpeed'", TextView.class);
    target.mTvMMode = Utils.findRequiredViewAsType(source, R.id.tv_m_mode, "field 'mTvMMode'", TextView.class);
    // The menu view gets a listener but no target field.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ColorfulLightMixModeSelectActivity target = this.target;
    // Calling unbind a second time throws; nulling target first is what marks the binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArcSeekBar = null;
    target.mIbAdd = null;
    target.mIbMinus = null;
    target.mSbMixLightness = null;
    target.mPtvMixLightness = null;
    target.mSbMixSaturation = null;
    target.mPtvMixSaturation = null;
    target.mSbMixSpeed = null;
    target.mPtvMixSpeed = null;
    target.mTvMMode = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    ibMinusView.setOnClickListener(null);
    ibMinusView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
