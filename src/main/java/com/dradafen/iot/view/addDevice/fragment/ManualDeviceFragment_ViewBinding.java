/*
 * Connects ManualDeviceFragment's fields and click handlers to its layout. The constructor looks
 * up each required view by id, assigns it to the fragment, and attaches debouncing listeners that
 * forward to onClick, onClick2 and onClick3. unbind reverses this. The parent binding runs first
 * in the constructor and last in unbind.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dradafen.iot.R;

public class ManualDeviceFragment_ViewBinding extends BaseScanDeviceFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks these bindings as released.
   */
  private ManualDeviceFragment target;

  private View tbBackView;

  private View tbScanView;

  /**
   * The help view has no fragment field, so this reference is the only way unbind can remove its
   * listener.
   */
  private View tvScanHelpView;

  public ManualDeviceFragment_ViewBinding(final ManualDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is missing from the layout, with the quoted text
    // naming the field or method that needed it.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAblBar'", AppBarLayout.class);
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'mTbBack' and method 'onClick'");
    target.mTbBack = Utils.castView(view, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    tbBackView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_scan, "field 'mTbScan' and method 'onClick2'");
    target.mTbScan = Utils.castView(view, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
    tbScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_help, "method 'onClick3'");
    tvScanHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3();
      }
    });
  }

  @Override
  public void unbind() {
    ManualDeviceFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.rvData = null;
    target.mAblBar = null;
    target.mLineTop = null;
    target.mTbBack = null;
    target.mTbScan = null;

    tbBackView.setOnClickListener(null);
    tbBackView = null;
    tbScanView.setOnClickListener(null);
    tbScanView = null;
    tvScanHelpView.setOnClickListener(null);
    tvScanHelpView = null;

    super.unbind();
  }
}
