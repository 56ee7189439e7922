/*
 * Connects the second mode-edit activity's fields to views in its layout and routes taps on the
 * toolbar menu view to the activity. The constructor looks up each view by id under a source view,
 * assigns it to the target's fields and installs a debounced click listener. unbind clears those
 * fields and the listener, and a second call throws because the target is already gone.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;

public class BleCWRGBLightModeEditActivity2_ViewBinding implements Unbinder {
  private BleCWRGBLightModeEditActivity2 target;

  private View tbMenuView;

  public BleCWRGBLightModeEditActivity2_ViewBinding(BleCWRGBLightModeEditActivity2 target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BleCWRGBLightModeEditActivity2_ViewBinding(final BleCWRGBLightModeEditActivity2 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // Kept so unbind can later detach the listener from this same view.
    tbMenuView = view;
    // The debouncing listener ignores taps that arrive while an earlier click is still being
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BleCWRGBLightModeEditActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind call fail the check above.
    this.target = null;

    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mRvColor = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
