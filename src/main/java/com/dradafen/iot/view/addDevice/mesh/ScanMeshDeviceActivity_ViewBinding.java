/*
 * Connects ScanMeshDeviceActivity's view fields to the views in its layout and routes four clicks
 * to its handler methods through Butter Knife's Unbinder contract. The constructor looks up each
 * view by id and stores it on the activity; the help, retry, SY help and menu views also get
 * debounced click listeners, and those views are kept in this object. unbind nulls every activity
 * field and detaches the four listeners, and it may run only once per binding.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanMeshDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ScanMeshDeviceActivity target;

  /**
   * This and the next three fields keep the help, retry, SY help and menu views so unbind can
   * remove their click listeners.
   */
  private View view7f0908af;

  private View view7f0900c8;

  private View view7f0908fc;

  private View view7f0907fa;

  public ScanMeshDeviceActivity_ViewBinding(ScanMeshDeviceActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ScanMeshDeviceActivity_ViewBinding(final ScanMeshDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // Views with a click handler are fetched untyped first, kept for unbind, then cast, so the
    // same View gets both the activity field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewHelpClicked'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    view7f0908af = view;
    // The debouncing listener ignores further clicks until the previous one has been handled, so a
    // quick double tap calls onViewHelpClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHelpClicked();
      }
    });
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onRetryViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryViewClicked();
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sy_help, "field 'mTvSyHelp' and method 'onSYHelpViewClicked'");
    target.mTvSyHelp = Utils.castView(view, R.id.tv_sy_help, "field 'mTvSyHelp'", TextView.class);
    view7f0908fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSYHelpViewClicked();
      }
    });
    target.mSyHelp = Utils.findRequiredViewAsType(source, R.id.sy_help, "field 'mSyHelp'", LinearLayout.class);
    target.mTvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'mTvFailureGuide'", TextView.class);
    // The menu view's handler is the generic onViewClicked, not a menu-specific method.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view7f0907fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanMeshDeviceActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout, and any later use of
    // them in the activity fails fast.
    target.rvDevice = null;
    target.mIvScan = null;
    target.mTvState = null;
    target.mTvHelp = null;
    target.mRlDeviceContainer = null;
    target.mTvFailReason = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvTip = null;
    target.mRlScan = null;
    target.mTvSyHelp = null;
    target.mSyHelp = null;
    target.mTvFailureGuide = null;
    target.mTbMenu = null;

    // Removing the listeners drops the anonymous listeners' references to the activity from the
    // kept views.
    view7f0908af.setOnClickListener(null);
    view7f0908af = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0908fc.setOnClickListener(null);
    view7f0908fc = null;
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
  }
}
