/*
 * Connects CustomSeekBar's four child-view fields to the views with matching ids in a source view,
 * and clears them again on unbind.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CustomSeekBar_ViewBinding implements Unbinder {
  private CustomSeekBar target;

  public CustomSeekBar_ViewBinding(CustomSeekBar target) {
    // Uses the target itself as the source, for when the views are its own children.
    this(target, target);
  }

  public CustomSeekBar_ViewBinding(CustomSeekBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomSeekBar target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbLight = null;
    target.mIvLight = null;
    target.mTvLight = null;
    target.mPtvLight = null;
  }
}
