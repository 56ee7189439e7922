/*
 * Fills the dialog's nine view fields by id from a root view, failing if any required view is
 * absent or of the wrong type, and clears them again on unbind. The one-argument constructor
 * searches the dialog window's decor view, so it only finds the views after setContentView.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;

public class AlertColorDialog_ViewBinding implements Unbinder {
  private AlertColorDialog target;

  public AlertColorDialog_ViewBinding(AlertColorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertColorDialog_ViewBinding(AlertColorDialog target, View source) {
    this.target = target;

    // Each lookup's description string names the field in the error thrown when the id is missing.
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mItemLightness = Utils.findRequiredViewAsType(source, R.id.item_lightness, "field 'mItemLightness'", TextView.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mDialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
    target.mDialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mItemRing = Utils.findRequiredViewAsType(source, R.id.item_ring, "field 'mItemRing'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlertColorDialog target = this.target;
    // unbind may run only once; the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the dialog holds once it is unbound.
    target.mDialogTitle = null;
    target.mItemLightness = null;
    target.mSbLight = null;
    target.mDialogCancel = null;
    target.mDialogOk = null;
    target.mArcSeekBar = null;
    target.mItemCurrentColor = null;
    target.mRvColor = null;
    target.mItemRing = null;
  }
}
