/*
 * Binds BatchAddGatewayBleConfigActivity's views. Given the activity and a root view, it looks up
 * each required view by id and stores it in the activity's matching field. Both buttons get
 * debouncing click listeners that forward to onViewClicked. unbind nulls those fields, detaches
 * the listeners and refuses a second call.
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

public class BatchAddGatewayBleConfigActivity_ViewBinding implements Unbinder {
    private BatchAddGatewayBleConfigActivity target;

    /**
     * Button references are kept only so unbind can remove their click listeners.
     */
    private View btFun1View;
    private View btRetryView;

    /**
     * With no root given, the activity window's decor view is used as the search root.
     */
    public BatchAddGatewayBleConfigActivity_ViewBinding(BatchAddGatewayBleConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BatchAddGatewayBleConfigActivity_ViewBinding(final BatchAddGatewayBleConfigActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has another type, and the field
        // name string is used in that error message.
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
        target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
        btFun1View = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before onViewClicked runs. This
        // is separate from the activity's own per-id fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
        target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
        btRetryView = view;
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
        target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
        target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    }

    /**
     * target is nulled first, so a second unbind fails with IllegalStateException instead of
     * clearing twice.
     */
    @Override
    public void unbind() {
        BatchAddGatewayBleConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDevice = null;
        target.mBtFun1 = null;
        target.mRlConfigIng = null;
        target.mBtRetry = null;
        target.mRlConfigFail = null;
        target.mTvNoDevice = null;
        target.mTvGuide = null;
        target.mItemTip = null;
        target.mIvConfigSuccess = null;
        target.mIvCircleProgress = null;
        target.mTvFailReason = null;

        // Removing the listeners releases their references to the activity.
        btFun1View.setOnClickListener(null);
        btFun1View = null;
        btRetryView.setOnClickListener(null);
        btRetryView = null;
    }
}
