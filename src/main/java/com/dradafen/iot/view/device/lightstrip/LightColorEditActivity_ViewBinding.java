/*
 * Connects a LightColorEditActivity's view fields to views in its layout, and routes clicks on the
 * tb_menu view to the activity's onViewClicked. The constructor looks up every view and attaches
 * the click listener. unbind later nulls those fields and detaches the listener, and it may be
 * called only once per binding.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.iot.R;

public class LightColorEditActivity_ViewBinding implements Unbinder {
  private LightColorEditActivity target;

  private View view7f0907fa;

  public LightColorEditActivity_ViewBinding(LightColorEditActivity target) {
    // Uses the window's decor view as the lookup root, so views are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LightColorEditActivity_ViewBinding(final LightColorEditActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // string names the field in that error message.
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mRvCustomColor = Utils.findRequiredViewAsType(source, R.id.rv_custom_color, "field 'mRvCustomColor'", RecyclerView.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar1.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // Keeps a reference to the clicked view so unbind can remove its listener later.
    view7f0907fa = view;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after another, which
    // blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightColorEditActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvColor = null;
    target.mRvCustomColor = null;
    target.mArcSeekBar = null;
    target.mItemCurrentColor = null;
    target.mSbColorSaturation = null;
    target.mPtvTempSaturation = null;
    target.mTbSetting = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
  }
}
