/*
 * Connects a WindowSensorActivity to its layout. Nine views go into the activity's fields, and the
 * settings and device-log views get click listeners. Those two views are kept in private fields so
 * unbind can remove the listeners. unbind may run only once, and it returns the activity's view
 * fields to null.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WindowSensorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings were already cleared.
     */
    private WindowSensorActivity target;

    private View view7f0907fd;
    private View view7f0900ea;

    public WindowSensorActivity_ViewBinding(WindowSensorActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WindowSensorActivity_ViewBinding(final WindowSensorActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
        target.mIvWindowState = Utils.findRequiredViewAsType(source, R.id.iv_window_state, "field 'mIvWindowState'", ImageView.class);
        target.mTvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power, "field 'mTvLowPower'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
        // These two views get only handlers, and the clicked view is passed on so onViewClicked
        // can check its id.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        view7f0907fd = view;
        // Clicks that arrive in quick succession are dropped before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_device_log, "method 'onClick'");
        view7f0900ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        WindowSensorActivity target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mTvOffline = null;
        target.mIvWindowState = null;
        target.mTvLowPower = null;
        target.mTvState = null;
        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mIvBattery = null;

        // Removing the listeners releases the anonymous classes that hold the activity reference.
        view7f0907fd.setOnClickListener(null);
        view7f0907fd = null;
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
    }
}
