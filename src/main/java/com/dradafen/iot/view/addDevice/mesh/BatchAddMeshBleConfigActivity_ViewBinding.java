/*
 * Connects the activity's view fields and its onViewClicked handler to views found by id, and
 * undoes that on unbind. Each id is searched in a source view, and the result is cast to the
 * field's type. The two button views are kept so their listeners can be removed later. Both
 * buttons share onViewClicked, which switches on the view id.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BatchAddMeshBleConfigActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private BatchAddMeshBleConfigActivity target;

  private View fun1ClickView;
  private View retryClickView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public BatchAddMeshBleConfigActivity_ViewBinding(BatchAddMeshBleConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchAddMeshBleConfigActivity_ViewBinding(final BatchAddMeshBleConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // message names the field.
    target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
    target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
    fun1ClickView = view;
    // The debouncing listener drops a click that follows another one before its re-enable runs,
    // and otherwise forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
    target.mIvConfigSuccess = Utils.findRequiredViewAsType(source, R.id.iv_config_success, "field 'mIvConfigSuccess'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatchAddMeshBleConfigActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCircleProgress = null;
    target.mRvDevice = null;
    target.mBtFun1 = null;
    target.mRlConfigIng = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvNoDevice = null;
    target.mTvGuide = null;
    target.mItemTip = null;
    target.mIvConfigSuccess = null;

    // Removing the listeners means the buttons no longer reference listeners that hold the
    // activity.
    fun1ClickView.setOnClickListener(null);
    fun1ClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
