/*
 * Looks up the lamp screen's views by id and assigns them to the activity's fields. It routes
 * clicks on the on/off, rest, mode, timer and settings views to onViewClicked through
 * ButterKnife's DebouncingOnClickListener, which drops repeated clicks that arrive in quick
 * succession. The constructor does all lookups and listener wiring at once. unbind reverses it by
 * nulling every bound field, detaching the five listeners and clearing target, so a second unbind
 * throws IllegalStateException.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SwanLampActivity_ViewBinding implements Unbinder {
    private SwanLampActivity target;
    /**
     * These keep the five clickable views so that unbind can remove their listeners after the
     * activity's fields are nulled. viewTbSetting has no matching field on the activity.
     */
    private View view912, view920, view916, view931, viewTbSetting;

    public SwanLampActivity_ViewBinding(SwanLampActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SwanLampActivity_ViewBinding(final com.dradafen.iot.view.device.lamp.SwanLampActivity target, View source) {
        this.target = target;
        // findRequiredView and findRequiredViewAsType throw an exception naming the field when the
        // id is absent from the layout or the view has another type.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", android.widget.TextView.class);
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", android.widget.SeekBar.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", android.widget.RelativeLayout.class);
        // One local is reused for each clickable view: it is looked up, cast into the activity
        // field, kept in its own view field, and given a listener.
        android.view.View view;
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", com.dradafen.iot.ui.item.ImpStateItem.class);
        view912 = view;
        // The clicked view itself is passed on, so onViewClicked tells the sources apart by view
        // id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpRest' and method 'onViewClicked'");
        target.mImpRest = Utils.castView(view, R.id.imp_rest, "field 'mImpRest'", com.dradafen.iot.ui.item.ImpStateItem.class);
        view920 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", com.dradafen.iot.ui.item.ImpStateItem.class);
        view916 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", com.dradafen.iot.ui.item.ImpStateItem.class);
        view931 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTvLearn'", android.widget.TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", android.widget.TextView.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", android.widget.TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", android.widget.RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", android.widget.TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", android.widget.RelativeLayout.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", android.widget.TextView.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", android.widget.SeekBar.class);
        // The settings view is looked up only for its click handler; no activity field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewTbSetting = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        com.dradafen.iot.view.device.lamp.SwanLampActivity target = this.target;
        // target is cleared first, so a repeated call reaches the null check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared."); else {
            this.target = null;
            target.tbTitle = null;
            target.llBg = null;
            target.mSbBrightness = null;
            target.mRlDeviceOffline = null;
            target.mImpOnoff = null;
            target.mImpRest = null;
            target.mImpMode = null;
            target.mImpTimer = null;
            target.mTvLearn = null;
            target.mTvLight = null;
            target.mTvBrightness = null;
            target.mRlLightState = null;
            target.mTvOffState = null;
            target.mRlOffState = null;
            target.mTvCct = null;
            target.mSbCct = null;
            // Removing the listeners stops these views from holding the activity through the
            // anonymous listeners, which capture target.
            view912.setOnClickListener(null);
            view912 = null;
            view920.setOnClickListener(null);
            view920 = null;
            view916.setOnClickListener(null);
            view916 = null;
            view931.setOnClickListener(null);
            view931 = null;
            viewTbSetting.setOnClickListener(null);
            viewTbSetting = null;
        }
    }
}
