/*
 * ButterKnife binding for ModeEditDialog: the constructor finds nineteen views by id in the given
 * source view and assigns them to the dialog's fields. Besides the shared close, back, edit and
 * color controls and the two panels, it covers an old speed row and the icon and container of each
 * lightness, saturation and speed row. unbind clears the same fields in the same order.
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

public class ModeEditDialog_ViewBinding implements Unbinder {
  private ModeEditDialog target;

  /**
   * Uses the dialog window's decor view as the source, so the content view must already be set
   * when this runs.
   */
  public ModeEditDialog_ViewBinding(ModeEditDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the message
   * names the field, for example 'mSbSpeedOld'.
   */
  public ModeEditDialog_ViewBinding(ModeEditDialog target, View source) {
    this.target = target;

    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
    target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
    // The old speed row gets four fields: its text, seek bar, icon and container.
    target.mTvSpeedOld = Utils.findRequiredViewAsType(source, R.id.tv_speed_old, "field 'mTvSpeedOld'", TextView.class);
    target.mSbSpeedOld = Utils.findRequiredViewAsType(source, R.id.sb_speed_old, "field 'mSbSpeedOld'", SeekBar.class);
    target.mIvSpeedOld = Utils.findRequiredViewAsType(source, R.id.iv_speed_old, "field 'mIvSpeedOld'", ImageView.class);
    target.mRlSpeedOld = Utils.findRequiredViewAsType(source, R.id.rl_speed_old, "field 'mRlSpeedOld'", RelativeLayout.class);
    target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
    target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModeEditDialog target = this.target;
    // Unbinding twice throws IllegalStateException, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the dialog's references to the views so they are no longer held
    // through it.
    target.mItemEdit = null;
    target.mItemColor = null;
    target.mTvSpeedOld = null;
    target.mSbSpeedOld = null;
    target.mIvSpeedOld = null;
    target.mRlSpeedOld = null;
    target.mItemClose = null;
    target.mRlScene = null;
    target.mSbLight = null;
    target.mIvLight = null;
    target.mRlLight = null;
    target.mSbSaturation = null;
    target.mIvSaturation = null;
    target.mRlSaturation = null;
    target.mSbSpeed = null;
    target.mIvSpeed = null;
    target.mRlSpeed = null;
    target.mTvBack = null;
    target.mRlParams = null;
  }
}
