/*
 * Links the color screen's four view fields to their views by id and clears them again on unbind;
 * findRequiredViewAsType throws when a view with that id is missing or has another type.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightColorActivity_ViewBinding implements Unbinder {
  private BleCWRGBLightColorActivity target;

  public BleCWRGBLightColorActivity_ViewBinding(BleCWRGBLightColorActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BleCWRGBLightColorActivity_ViewBinding(BleCWRGBLightColorActivity target, View source) {
    this.target = target;

    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
  }

  @Override
  public void unbind() {
    BleCWRGBLightColorActivity target = this.target;
    // A second unbind() call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvColor = null;
    target.mSbColor = null;
    target.mColorView = null;
    target.mSbSaturation = null;
  }
}
