/*
 * Connects AddMeshBleConfigActivity to its layout for ButterKnife. The two-argument constructor
 * looks up each view by id in source, casts it and stores it in the activity's field. It also
 * gives the five buttons click listeners that all call onViewClicked. The one-argument form uses
 * the window's decor view as source, so it only finds the views after setContentView has run.
 * unbind reverses this: it nulls every field, removes the listeners and can be called only once.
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

public class AddMeshBleConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AddMeshBleConfigActivity target;

  /**
   * Button views are kept only so that unbind can remove their click listeners.
   */
  private View btRetryView;
  private View btCancelView;
  private View tbBackView;
  private View btFun1View;
  private View btFun2View;

  public AddMeshBleConfigActivity_ViewBinding(AddMeshBleConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMeshBleConfigActivity_ViewBinding(final AddMeshBleConfigActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // Clickable views are found first and then cast, so one lookup serves both the field and the
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked, on top of
    // the activity's own ButtonFastUtil check.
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
    // The back button gets a listener but no field, since the activity declares no field for it.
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
    AddMeshBleConfigActivity target = this.target;
    // A second unbind call fails here instead of clearing fields on an activity that was already
    // released.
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
    target.btRetry = null;
    target.btCancel = null;
    target.rlConfigFail = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;
    target.mConfigStateView3 = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btFun2View.setOnClickListener(null);
    btFun2View = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
