/*
 * ButterKnife binding for the pairing activity. It looks up each required view in the source view,
 * assigns it to the activity's fields, and routes taps on retry, AP mode, the two follow-up
 * buttons and the toolbar back button to onViewClicked through debouncing listeners. The clickable
 * views are also kept here so that unbind() can detach their listeners after clearing the
 * activity's fields.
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

public class AddDeviceConfigWithBleActivity_ViewBinding implements Unbinder {
    private AddDeviceConfigWithBleActivity target;

    private View btRetryView;
    private View btApModeView;
    private View btFun1View;
    private View btFun2View;
    private View tbBackView;

    public AddDeviceConfigWithBleActivity_ViewBinding(AddDeviceConfigWithBleActivity target) {
        // With no source view given, it binds against the activity window's decor view, which
        // holds the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddDeviceConfigWithBleActivity_ViewBinding(final AddDeviceConfigWithBleActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has the
        // wrong type, so a layout change fails at bind time rather than later.
        target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
        target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
        target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
        target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
        target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
        target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
        // A view with both a field and a click handler is found once, cast for the field, and then
        // stored so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
        target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
        btRetryView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, on top of the activity's own fast-click check.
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
        // The back button has only a click handler and no field, so only its view reference is
        // kept.
        View tvView = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        tbBackView = tvView;
        tvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddDeviceConfigWithBleActivity target = this.target;
        // A second call throws. Clearing target first marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released while the activity object
        // itself is still referenced.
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

        // Listeners are removed because each one captures target and would otherwise keep the
        // activity reachable from its views.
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
