/*
 * Binds the humidity sensor screen's views onto the activity's fields and sends clicks on the
 * temperature row, humidity row and settings button to the activity's onViewClicked. The
 * two-argument constructor looks up each view by id in the source, and Utils fails the binding if
 * a required view is missing or has the wrong type. The three clickable views are also kept here
 * so unbind can detach their listeners. unbind works once: it clears the target and every bound
 * field, and a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SensorHumidityActivity_ViewBinding implements Unbinder {
  private SensorHumidityActivity target;

  private View rlTempView;
  private View rlHumidityView;
  private View tbSettingView;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  public SensorHumidityActivity_ViewBinding(SensorHumidityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SensorHumidityActivity_ViewBinding(final SensorHumidityActivity target, View source) {
    this.target = target;

    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'mIvSensor'", ImageView.class);
    target.mTvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power, "field 'mTvLowPower'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    // One lookup serves both the field and the click listener, and the description string names
    // both uses for the missing-view error.
    View view = Utils.findRequiredView(source, R.id.rl_temp, "field 'mRlTemp' and method 'onViewClicked'");
    target.mRlTemp = Utils.castView(view, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    rlTempView = view;
    // Each debounced listener passes the clicked view on, so the single onViewClicked can tell the
    // three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_humidity, "field 'mRlHumidity' and method 'onViewClicked'");
    target.mRlHumidity = Utils.castView(view, R.id.rl_humidity, "field 'mRlHumidity'", RelativeLayout.class);
    rlHumidityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    // The settings button has a listener but no field, so this reference is the only one kept for
    // it.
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
    SensorHumidityActivity target = this.target;
    // Because target is cleared right after this check, any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvState = null;
    target.mIvSensor = null;
    target.mTvLowPower = null;
    target.mTvTemp = null;
    target.mRlTemp = null;
    target.mTvHumidity = null;
    target.mRlHumidity = null;
    target.mIvBattery = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity.
    rlTempView.setOnClickListener(null);
    rlTempView = null;
    rlHumidityView.setOnClickListener(null);
    rlHumidityView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
