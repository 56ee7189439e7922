/*
 * Connects LightStripColorActivity's view fields to views found in its layout and sends taps on
 * the edit-colour item to onViewClicked, and unbind undoes all of it. Each lookup is required, so
 * a view that is missing or of the wrong type makes the binding fail straight away.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class LightStripColorActivity_ViewBinding implements Unbinder {
  private LightStripColorActivity target;

  private View itemEditColorView;

  public LightStripColorActivity_ViewBinding(LightStripColorActivity target) {
    // The one-argument form searches the activity's decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripColorActivity_ViewBinding(final LightStripColorActivity target, View source) {
    this.target = target;

    target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    // One lookup serves both the field and the click listener, and the view is kept so unbind can
    // remove the listener.
    View view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    itemEditColorView = view;
    // DebouncingOnClickListener turns rapid repeat taps into one call, so a double tap does not
    // open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightStripColorActivity target = this.target;
    // Because target is cleared straight after this check, a second unbind throws rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbColor = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mTvSaturation = null;
    target.mRlSaturation = null;
    target.mItemEditColor = null;

    itemEditColorView.setOnClickListener(null);
    itemEditColorView = null;
  }
}
