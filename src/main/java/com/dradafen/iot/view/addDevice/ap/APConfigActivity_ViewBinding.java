/*
 * Binds APConfigActivity's annotated fields and click handler to the views under a source view.
 * Each field is looked up by id with ButterKnife's required lookup. The five buttons also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and those five views are kept
 * in fields. That way unbind can remove their listeners after clearing every bound field on the
 * target.
 */
package com.dradafen.iot.view.addDevice.ap;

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

public class APConfigActivity_ViewBinding implements Unbinder {
  private APConfigActivity target;

  private View btFun1View;
  private View btFun2View;
  private View btFun3View;
  private View btRetryView;
  private View btCancelView;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found.
   */
  public APConfigActivity_ViewBinding(APConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public APConfigActivity_ViewBinding(final APConfigActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout missing any of these ids fails at bind time.
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    View view;
    // Buttons are found as plain views first, so the same view can be cast into the field and also
    // kept for unbind. The description names the click method too, for the error message.
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1View = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap calls onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.bt_fun3, "field 'btFun3' and method 'onViewClicked'");
    target.btFun3 = Utils.castView(view, R.id.bt_fun3, "field 'btFun3'", Button.class);
    btFun3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    target.mConfigStateView0 = Utils.findRequiredViewAsType(source, R.id.config_state_view0, "field 'mConfigStateView0'", DeviceConfigStateView.class);
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
  }

  @Override
  public void unbind() {
    APConfigActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the target's references to the view tree.
    target.ivCircleProgress = null;
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.btFun3 = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btCancel = null;
    target.rlConfigFail = null;
    target.mConfigStateView0 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;

    // Listeners are removed through the kept views, since the target's fields are already null.
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btFun2View.setOnClickListener(null);
    btFun2View = null;
    btFun3View.setOnClickListener(null);
    btFun3View = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
