/*
 * Connects SensorBodyActivity's annotated view fields to views found under a root and installs its
 * click handlers, then undoes both in unbind. Each lookup is required and fails when the id or
 * type does not match. ssi_notify and tb_setting route to onViewClicked, and ssi_history routes to
 * onViewClicked2. The three clickable views are kept so unbind can detach their listeners. unbind
 * nulls every field, which is what SensorBodyActivity's response callback checks before touching
 * views.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Description: 人体传感器
 */
public class SensorBodyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SensorBodyActivity target;

    /**
     * Held only so unbind can remove the listener from each clicked view.
     */
    private View view7f0801b9;
    private View view7f080242;
    private View view7f08061a;

    public SensorBodyActivity_ViewBinding(SensorBodyActivity target) {
        // Uses the window's decor view as the root, so every bound id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public SensorBodyActivity_ViewBinding(final SensorBodyActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
        target.mIvSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'mIvSensor'", ImageView.class);
        target.mTvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power, "field 'mTvLowPower'", TextView.class);
        // One lookup serves both the ssiNotify field and its click listener. The cast checks the
        // view is a DeviceSettingItem.
        view = Utils.findRequiredView(source, R.id.ssi_notify, "field 'ssiNotify' and method 'onViewClicked'");
        target.ssiNotify = Utils.castView(view, R.id.ssi_notify, "field 'ssiNotify'", DeviceSettingItem.class);
        view7f0801b9 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity, on
        // top of the activity's own 300 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ssi_history, "method 'onViewClicked2'");
        view7f080242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        view7f08061a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SensorBodyActivity target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mTvState = null;
        target.mTvNotify = null;
        target.mIvSensor = null;
        target.mTvLowPower = null;
        target.ssiNotify = null;
        target.refreshLayout = null;
        target.mRv = null;

        // Detaching the listeners drops the views' references to the activity.
        view7f0801b9.setOnClickListener(null);
        view7f0801b9 = null;
        view7f080242.setOnClickListener(null);
        view7f080242 = null;
        view7f08061a.setOnClickListener(null);
        view7f08061a = null;
    }
}
