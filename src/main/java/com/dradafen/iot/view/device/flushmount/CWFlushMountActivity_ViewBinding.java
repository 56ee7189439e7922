/*
 * Connects a CWFlushMountActivity to the views of its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches click listeners
 * that forward to the activity's onViewClicked or tvLightMainButtonClick handlers. unbind reverses
 * this: it nulls every view field the constructor set and detaches the seven listeners, and it may
 * run only once per binding. The activity's layout must be in place before the binding is built,
 * and the bound fields must not be used after unbind.
 */
package com.dradafen.iot.view.device.flushmount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Holds the bound activity until unbind runs; a null target marks the binding as already cleared.
 */
public class CWFlushMountActivity_ViewBinding implements Unbinder {
    private CWFlushMountActivity target;

    /**
     * These are the seven views that receive click listeners, kept so that unbind can remove those
     * listeners again. tbSettingView has no matching activity field, so this is the only place
     * that view is held.
     */
    private View impOnoffView;
    private View impModeView;
    private View impTimerView;
    private View tvLightMainView;
    private View tvLightNightView;
    private View tvLightMainButtonView;
    private View tbSettingView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * every required lookup fails.
     */
    public CWFlushMountActivity_ViewBinding(CWFlushMountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CWFlushMountActivity_ViewBinding(final CWFlushMountActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field, when the id is
        // missing from source. The AsType form also fails if the view is not of the given class.
        // Binding stops at the first failure, and any fields assigned before it stay set.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
        target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
        // A clickable view is found once, cast for the activity field, and then kept in this
        // binding's own field. The lookup description names both the field and the handler, so a
        // missing id reports both uses.
        View view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        impOnoffView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // re-enabled clicks after the first one. The anonymous listener holds target, so it keeps
        // the activity reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
        impModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
        target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
        tvLightMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
        target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
        tvLightNightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.tv_light_main1 = Utils.findRequiredViewAsType(source, R.id.tv_light_main1, "field 'tv_light_main1'", TextView.class);
        target.light_brightness = Utils.findRequiredViewAsType(source, R.id.light_brightness, "field 'light_brightness'", BrightnessSeekBar.class);
        target.rl_toggle_light1 = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light1, "field 'rl_toggle_light1'", LinearLayout.class);
        // Unlike the other listeners, this one calls a handler that takes a TextView. castParam
        // casts the clicked view before the call and throws IllegalStateException if it is of
        // another type.
        view = Utils.findRequiredView(source, R.id.tv_light_main_button, "field 'tv_light_main_button' and method 'tvLightMainButtonClick'");
        target.tv_light_main_button = Utils.castView(view, R.id.tv_light_main_button, "field 'tv_light_main_button'", TextView.class);
        tvLightMainButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvLightMainButtonClick(Utils.castParam(p0, "doClick", 0, "tvLightMainButtonClick", 0, TextView.class));
            }
        });
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        // The settings view is looked up only for its listener, so the description names just the
        // method and no activity field receives the view.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target and then clears it before touching any view, so a second call finds null
        // and throws instead of detaching listeners twice.
        CWFlushMountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity drop its view references after teardown. Any
        // later use of them inside the activity would raise NullPointerException.
        target.tbTitle = null;
        target.llBg = null;
        target.mSbBrightness = null;
        target.mSbBrightnessNight = null;
        target.mImpOnoff = null;
        target.mImpMode = null;
        target.mImpTimer = null;
        target.mTvBrightness = null;
        target.mRlLightState = null;
        target.mTvOffState = null;
        target.mRlOffState = null;
        target.mTvLightMain = null;
        target.mTvLightNight = null;
        target.mRlToggleLight = null;
        target.mSbCct = null;
        target.mTvCct = null;
        target.mTvLight = null;
        target.tv_light_main1 = null;
        target.light_brightness = null;
        target.rl_toggle_light1 = null;
        target.tv_light_main_button = null;
        target.mRlDeviceOffline = null;
        target.ll_mode = null;
        target.rl_bottom = null;

        // Removing each listener breaks the link from the view, through the anonymous listener,
        // back to the activity. The stored references are then dropped, so the binding holds no
        // views either.
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impModeView.setOnClickListener(null);
        impModeView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        tvLightMainView.setOnClickListener(null);
        tvLightMainView = null;
        tvLightNightView.setOnClickListener(null);
        tvLightNightView = null;
        tvLightMainButtonView.setOnClickListener(null);
        tvLightMainButtonView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
