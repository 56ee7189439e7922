/*
 * Binds the activity's view fields and click handling to the layout in the ButterKnife Unbinder
 * form. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. For the five clickable ids (bt_fun1, bt_fun2, bt_retry, bt_cancel and tb_back)
 * it installs a DebouncingOnClickListener that forwards to onViewClicked. The clickable views are
 * also kept in this object's fields so unbind can remove their listeners. unbind nulls every view
 * field on the target and detaches the listeners, and it can run only once.
 */
package com.dradafen.iot.view.addDevice;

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

public class AddGatewayBleConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AddGatewayBleConfigActivity target;

  private View fun1ClickView;

  private View fun2ClickView;

  private View retryClickView;

  private View cancelClickView;

  /**
   * tb_back has no field on the activity, so this is the only reference unbind has for removing
   * its listener.
   */
  private View backClickView;

  public AddGatewayBleConfigActivity_ViewBinding(AddGatewayBleConfigActivity target) {
    // Uses the window's decor view as the search root, so every id is resolved within the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewayBleConfigActivity_ViewBinding(final AddGatewayBleConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into the error message.
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    // The view is fetched once and then cast, because the same view both fills btFun1 and receives
    // the click listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    fun1ClickView = view;
    // The debouncing listener drops a rapid repeat click, then hands the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    fun2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
    target.mConfigStateView3 = Utils.findRequiredViewAsType(source, R.id.config_state_view3, "field 'mConfigStateView3'", DeviceConfigStateView.class);
    // Bound for clicks only, with no matching field on the target.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGatewayBleConfigActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.ivCircleProgress = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.rlConfigFail = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.btRetry = null;
    target.btCancel = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;
    target.mConfigStateView3 = null;

    // Removing each listener drops the anonymous listener's reference to the activity from the
    // view.
    fun1ClickView.setOnClickListener(null);
    fun1ClickView = null;
    fun2ClickView.setOnClickListener(null);
    fun2ClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
