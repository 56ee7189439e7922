/*
 * Connects ColorSelectActivity's view fields and save button to the inflated layout, and undoes
 * this on unbind. Each field is looked up by id under a root view and cast to its type, and
 * tb_menu gets a debouncing click listener that calls onViewClicked. unbind nulls every field and
 * the listener, and a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class ColorSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ColorSelectActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View tbMenuView;

  public ColorSelectActivity_ViewBinding(ColorSelectActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ColorSelectActivity_ViewBinding(final ColorSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted name appears in that error.
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    target.mItemEditColor = Utils.findRequiredViewAsType(source, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap runs onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ColorSelectActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvColor = null;
    target.mSbColorLightness = null;
    target.mColorView = null;
    target.mSbSaturation = null;
    target.mTvSaturation = null;
    target.mRlSaturation = null;
    target.mItemEditColor = null;
    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mIvSaturation = null;
    target.mIvIcon = null;

    // Removing the listener releases the activity reference that the anonymous listener captured.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
