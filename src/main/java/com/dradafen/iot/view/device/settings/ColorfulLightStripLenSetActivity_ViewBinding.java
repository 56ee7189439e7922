/*
 * Connects a ColorfulLightStripLenSetActivity to its layout. Three DeviceSettingItem rows (length,
 * RGB, MCU) are stored in fields and share onViewClicked(View), which must tell them apart by id.
 * The toolbar menu fills no field and goes to the separate no-argument onViewClicked. All four
 * clicked views are kept so that unbind can detach their listeners once the fields are cleared.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds ColorfulLightStripLenSetActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ColorfulLightStripLenSetActivity_ViewBinding implements Unbinder {
  private ColorfulLightStripLenSetActivity target;

  private View viewSsiLen;
  private View viewSsiMcu;
  private View viewSsiRgb;
  private View view2131298298;

  public ColorfulLightStripLenSetActivity_ViewBinding(ColorfulLightStripLenSetActivity target) {
    // Uses the decor view as the root, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ColorfulLightStripLenSetActivity_ViewBinding(final ColorfulLightStripLenSetActivity target, View source) {
    this.target = target;

    View view;
    // The cast throws if the view with this id is not a DeviceSettingItem, and the same holds for
    // the RGB and MCU rows.
    view = Utils.findRequiredView(source, R.id.ssi_len, "field 'mSsiLen' and method 'onViewClicked'");
    target.mSsiLen = Utils.castView(view, R.id.ssi_len, "field 'mSsiLen'", DeviceSettingItem.class);
    viewSsiLen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets one handler serve the length, RGB and MCU rows.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_rgb, "field 'mSsiRgb' and method 'onViewClicked'");
    target.mSsiRgb = Utils.castView(view, R.id.ssi_rgb, "field 'mSsiRgb'", DeviceSettingItem.class);
    viewSsiRgb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_mcu, "field 'mSsiMcu' and method 'onViewClicked'");
    target.mSsiMcu = Utils.castView(view, R.id.ssi_mcu, "field 'mSsiMcu'", DeviceSettingItem.class);
    viewSsiMcu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The menu goes to the no-argument overload, apart from the row handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ColorfulLightStripLenSetActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiLen = null;
    target.mSsiRgb = null;
    target.mSsiMcu = null;

    // Detaching the listeners ends the path from these views back to the activity held by each
    // listener.
    viewSsiLen.setOnClickListener(null);
    viewSsiLen = null;
    viewSsiMcu.setOnClickListener(null);
    viewSsiMcu = null;
    viewSsiRgb.setOnClickListener(null);
    viewSsiRgb = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
