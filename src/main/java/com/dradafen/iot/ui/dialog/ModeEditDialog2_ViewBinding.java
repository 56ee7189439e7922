/*
 * ButterKnife binding for ModeEditDialog2, used by the ButterKnife.bind call in the dialog's init:
 * the constructor looks up twelve views by id and assigns them to the dialog's package-visible
 * fields, and unbind clears them again.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ModeEditDialog2_ViewBinding implements Unbinder {
  private ModeEditDialog2 target;

  /**
   * Binds against the dialog window's decor view, so it must run after setContentView, as it does
   * in init.
   */
  public ModeEditDialog2_ViewBinding(ModeEditDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message.
   */
  public ModeEditDialog2_ViewBinding(ModeEditDialog2 target, View source) {
    this.target = target;

    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
    target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
    target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
    target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
    target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    ModeEditDialog2 target = this.target;
    // A second unbind throws, because target is cleared on the first; nulling the fields drops the
    // dialog's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemEdit = null;
    target.mItemColor = null;
    target.mItemClose = null;
    target.mRlScene = null;
    target.mSbLight = null;
    target.mSbSaturation = null;
    target.mSbSpeed = null;
    target.mTvBack = null;
    target.mRlParams = null;
    target.mPtvColorLightness = null;
    target.mPtvTempSaturation = null;
    target.mPtvSpeed = null;
  }
}
