/*
 * ButterKnife binding for SmartScreenStatisticsActivity. The constructor finds the temperature,
 * humidity and luminance tabs, their line charts and the luminance layout in the view tree and
 * assigns them to the activity's fields; unbind sets them back to null. findRequiredViewAsType
 * throws with the field name if a view is missing or has another type.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.TabStatisticsView;

public class SmartScreenStatisticsActivity_ViewBinding implements Unbinder {
  private SmartScreenStatisticsActivity target;

  public SmartScreenStatisticsActivity_ViewBinding(SmartScreenStatisticsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenStatisticsActivity_ViewBinding(SmartScreenStatisticsActivity target,
      View source) {
    this.target = target;

    target.mTabTemperature = Utils.findRequiredViewAsType(source, R.id.tab_temperature, "field 'mTabTemperature'", TabStatisticsView.class);
    target.mLineChartTemperature = Utils.findRequiredViewAsType(source, R.id.lineChartTemperature, "field 'mLineChartTemperature'", LineChart.class);
    target.mTabHumidity = Utils.findRequiredViewAsType(source, R.id.tab_humidity, "field 'mTabHumidity'", TabStatisticsView.class);
    target.mLineChartHumidity = Utils.findRequiredViewAsType(source, R.id.lineChartHumidity, "field 'mLineChartHumidity'", LineChart.class);
    target.mTabLuminance = Utils.findRequiredViewAsType(source, R.id.tab_luminance, "field 'mTabLuminance'", TabStatisticsView.class);
    target.mLineChartLuminance = Utils.findRequiredViewAsType(source, R.id.lineChartLuminance, "field 'mLineChartLuminance'", LineChart.class);
    target.mRlLuminance = Utils.findRequiredViewAsType(source, R.id.rl_luminance, "field 'mRlLuminance'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SmartScreenStatisticsActivity target = this.target;
    // A second unbind fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.mTabTemperature = null;
    target.mLineChartTemperature = null;
    target.mTabHumidity = null;
    target.mLineChartHumidity = null;
    target.mTabLuminance = null;
    target.mLineChartLuminance = null;
    target.mRlLuminance = null;
  }
}
