/*
 * Connects a PanelLightSelectActivity to its layout. The plus and minus DeviceSettingItem rows
 * fill activity fields and both forward taps to onViewClicked(View). That method must tell them
 * apart by the view's id. Their views are kept here so that unbind can detach the listeners after
 * clearing the fields.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds PanelLightSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class PanelLightSelectActivity_ViewBinding implements Unbinder {
  private PanelLightSelectActivity target;

  private View viewSsiPlus;
  private View viewSsiMinus;

  public PanelLightSelectActivity_ViewBinding(PanelLightSelectActivity target) {
    // Searches the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PanelLightSelectActivity_ViewBinding(final PanelLightSelectActivity target, View source) {
    this.target = target;

    View view;
    // One lookup fills mSsiPlus and serves as the click source; the cast throws if the view is not
    // a DeviceSettingItem.
    view = Utils.findRequiredView(source, R.id.ssi_plus, "field 'mSsiPlus' and method 'onViewClicked'");
    target.mSsiPlus = Utils.castView(view, R.id.ssi_plus, "field 'mSsiPlus'", DeviceSettingItem.class);
    viewSsiPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves both rows, so the id of p0 is what separates plus from minus.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_minus, "field 'mSsiMinus' and method 'onViewClicked'");
    target.mSsiMinus = Utils.castView(view, R.id.ssi_minus, "field 'mSsiMinus'", DeviceSettingItem.class);
    viewSsiMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanelLightSelectActivity target = this.target;
    // A repeated call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiPlus = null;
    target.mSsiMinus = null;

    // Detaching the listeners drops their captured activity from the views.
    viewSsiPlus.setOnClickListener(null);
    viewSsiPlus = null;
    viewSsiMinus.setOnClickListener(null);
    viewSsiMinus = null;
  }
}
