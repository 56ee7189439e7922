/*
 * Connects a SensorluminationActivity to its layout. The constructor looks up six views into the
 * activity's fields and attaches click listeners to three views, keeping those three in private
 * fields so unbind can detach them later. unbind may run only once, and it sets the activity's
 * view fields back to null.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SensorluminationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value means the bindings are already released.
     */
    private SensorluminationActivity target;

    /**
     * Holds the log button so unbind can remove its listener; the next two fields do the same for
     * the help icon and the settings view.
     */
    private View view7f0900ea;
    private View view7f090371;
    private View view7f0907fd;

    public SensorluminationActivity_ViewBinding(SensorluminationActivity target) {
        // Searches the window's decor view, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SensorluminationActivity_ViewBinding(final SensorluminationActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
        target.mRlHumidity = Utils.findRequiredViewAsType(source, R.id.rl_humidity, "field 'mRlHumidity'", RelativeLayout.class);
        // A single lookup serves both the field cast and the listener, so the field and the click
        // handler refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_device_log, "field 'mBtnDeviceLog' and method 'onClick'");
        target.mBtnDeviceLog = Utils.castView(view, R.id.btn_device_log, "field 'mBtnDeviceLog'", Button.class);
        view7f0900ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'mIvHelp' and method 'onClick2'");
        target.mIvHelp = Utils.castView(view, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
        view7f090371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2();
            }
        });
        // The settings view gets only a handler and no activity field; the clicked view is passed
        // through so onViewClicked can check its id.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        view7f0907fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SensorluminationActivity target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mTvHumidity = null;
        target.mRlHumidity = null;
        target.mBtnDeviceLog = null;
        target.mTvOffline = null;
        target.mIvHelp = null;

        // Removing the listeners drops the anonymous classes that hold the activity reference.
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
        view7f090371.setOnClickListener(null);
        view7f090371 = null;
        view7f0907fd.setOnClickListener(null);
        view7f0907fd = null;
    }
}
