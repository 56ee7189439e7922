/*
 * Binds AddDeviceNewActivity's pager, tab layout and scan icon by id under a source view, and
 * sends scan-icon clicks through a debouncing listener to onViewClicked. The one-argument
 * constructor searches the activity window's decor view. unbind may run once after construction:
 * it nulls the three fields and detaches the listener, and a second call throws.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AddDeviceNewActivity_ViewBinding implements Unbinder {
  private AddDeviceNewActivity target;

  /**
   * Keeps the scan view apart from the activity field so its listener can be removed after the
   * field is nulled.
   */
  private View mTbScanView;

  public AddDeviceNewActivity_ViewBinding(AddDeviceNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceNewActivity_ViewBinding(final AddDeviceNewActivity target, View source) {
    this.target = target;

    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.tb_scan, "field 'mTbScan' and method 'onViewClicked'");
    target.mTbScan = Utils.castView(view, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
    mTbScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbScan = null;

    // Detaching the listener releases the activity held by the anonymous click handler.
    mTbScanView.setOnClickListener(null);
    mTbScanView = null;
  }
}
