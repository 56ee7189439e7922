/*
 * Looks up the scan activity's pager, tab strip and scan image in its layout and assigns them to
 * the activity's fields, then clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the search root, so it must run after the content view is set.
 * findRequiredViewAsType raises an exception if an id is absent or the view has a different type.
 */
package com.dradafen.iot.view.addDevice.scan;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  private ScanDeviceActivity target;

  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
    this.target = target;

    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.mTbScan = Utils.findRequiredViewAsType(source, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // Unbind works only once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbScan = null;
  }
}
