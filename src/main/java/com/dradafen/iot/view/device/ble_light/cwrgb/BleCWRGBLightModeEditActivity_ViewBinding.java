/*
 * Binds the mode-edit activity's color selector and color list fields to layout views and forwards
 * toolbar menu taps to onViewClicked; unbind reverses both and throws if called twice.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightModeEditActivity_ViewBinding implements Unbinder {
  private BleCWRGBLightModeEditActivity target;

  private View tbMenuView;

  public BleCWRGBLightModeEditActivity_ViewBinding(BleCWRGBLightModeEditActivity target) {
    // All id lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BleCWRGBLightModeEditActivity_ViewBinding(final BleCWRGBLightModeEditActivity target,
      View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    View view;
    // The description string appears only in the error thrown when R.id.tb_menu is missing from
    // the layout.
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
    BleCWRGBLightModeEditActivity target = this.target;
    // A repeated unbind finds the target null here, because the first call cleared it just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mRvColor = null;

    // Detaching the click listener means the view no longer calls onViewClicked on this activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
