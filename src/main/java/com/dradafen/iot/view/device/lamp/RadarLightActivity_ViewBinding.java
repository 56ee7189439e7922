/*
 * Connects RadarLightActivity to its views: it finds each annotated view by id in a source view,
 * stores it in the activity's field, and sends clicks on the sleep delay, power and settings views
 * to onViewClicked. The three click views are also kept here so that unbind can remove their
 * listeners after clearing the activity's fields.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class RadarLightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RadarLightActivity target;

  private View ssiSleepDelayView;
  private View impOnoffView;
  private View tbSettingView;

  public RadarLightActivity_ViewBinding(RadarLightActivity target) {
    // For an activity, the window's decor view is used as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public RadarLightActivity_ViewBinding(final RadarLightActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes binding fail at once with an error that names
    // the field.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ssi_sleep_delay, "field 'ssiSleepDelay' and method 'onViewClicked'");
    target.ssiSleepDelay = Utils.castView(view, R.id.ssi_sleep_delay, "field 'ssiSleepDelay'", DeviceSettingItem.class);
    ssiSleepDelayView = view;
    // The debouncing listener ignores a repeat tap that comes before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ssiRadar = Utils.findRequiredViewAsType(source, R.id.ssi_radar, "field 'ssiRadar'", DeviceSettingItem.class);
    target.ssiRoadLinkage = Utils.findRequiredViewAsType(source, R.id.ssi_road_linkage, "field 'ssiRoadLinkage'", DeviceSettingItem.class);
    target.ssiLinkage = Utils.findRequiredViewAsType(source, R.id.ssi_linkage, "field 'ssiLinkage'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings button has no field; it is bound only so that its clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RadarLightActivity target = this.target;
    // A second call to unbind fails here, before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBg = null;
    target.tbTitle = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mIvIcon = null;
    target.ssiSleepDelay = null;
    target.ssiRadar = null;
    target.ssiRoadLinkage = null;
    target.ssiLinkage = null;
    target.impOnoff = null;

    // Removing the listeners stops their closures from holding on to the activity after unbind.
    ssiSleepDelayView.setOnClickListener(null);
    ssiSleepDelayView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
