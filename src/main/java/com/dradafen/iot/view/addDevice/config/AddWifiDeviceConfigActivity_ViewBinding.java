/*
 * Binds AddWifiDeviceConfigActivity's annotated fields to views in its layout and routes clicks on
 * five ids to its onViewClicked. The constructor looks up every view, throwing if a required one
 * is missing or has the wrong type. unbind clears the fields, detaches the listeners and can run
 * only once. The single-argument constructor searches the window's decor view, so it needs
 * setContentView to have been called first.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.DeviceConfigStateView;

public class AddWifiDeviceConfigActivity_ViewBinding implements Unbinder {
  private AddWifiDeviceConfigActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; only the views with
   * listeners are kept.
   */
  private View btRetryView;
  private View btApModeView;
  private View btFun1View;
  private View btFun2View;
  private View tbBackView;

  public AddWifiDeviceConfigActivity_ViewBinding(AddWifiDeviceConfigActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiDeviceConfigActivity_ViewBinding(final AddWifiDeviceConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and type, and the message names the field for the
    // exception.
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // Clickable views are found first and then cast, so one lookup serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one's
    // reset is posted; onViewClicked adds its own per-id double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ap_mode, "field 'btApMode' and method 'onViewClicked'");
    target.btApMode = Utils.castView(view, R.id.bt_ap_mode, "field 'btApMode'", Button.class);
    btApModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    btFun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
    target.mConfigStateView3 = Utils.findRequiredViewAsType(source, R.id.config_state_view3, "field 'mConfigStateView3'", DeviceConfigStateView.class);
    // tb_back has a click handler but no field, so only the listener and the kept view are set.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiDeviceConfigActivity target = this.target;
    // A second unbind finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to views after unbind.
    target.ivCircleProgress = null;
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btApMode = null;
    target.rlConfigFail = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;
    target.mConfigStateView3 = null;

    // Detaching the listeners removes their references to target before the kept views are
    // released.
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    btApModeView.setOnClickListener(null);
    btApModeView = null;
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btFun2View.setOnClickListener(null);
    btFun2View = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
