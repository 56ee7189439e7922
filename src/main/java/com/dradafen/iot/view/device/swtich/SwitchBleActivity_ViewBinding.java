/*
 * Connects SwitchBleActivity's five annotated views and its click handler to the layout, searching
 * the window's decor view when only the activity is given. imp_onoff, imp_clock, imp_timer and
 * tb_setting each get a debouncing listener that calls onViewClicked with the tapped view. ll_bg
 * and tb_title are bound as fields only. Lookups run in order and a missing id throws partway, so
 * fields bound before it stay assigned. unbind nulls the five fields, detaches the four listeners
 * and throws IllegalStateException if called a second time.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class SwitchBleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private SwitchBleActivity target;

        /**
         * Kept only so unbind can remove their listeners; tbSettingView has no matching field on
         * the activity.
         */
        private View impOnoffView;
        private View impClockView;
        private View impTimerView;
        private View tbSettingView;

    public SwitchBleActivity_ViewBinding(SwitchBleActivity target) {
        this(target, target.getWindow().getDecorView());
        }

    public SwitchBleActivity_ViewBinding(final SwitchBleActivity target, View source) {
        this.target = target;

        View view;

        // Looked up once as a plain View, then cast for the field; the description text names the
        // field and method in the error a failed lookup raises.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
        this.impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view,  R.id.imp_clock, "field 'impTime'", ImpItem.class);
        this.impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view,  R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        this.impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
        });

        // These two views get no listener, so they need no stored View for unbind.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // Click-only binding: the settings button has no field on the activity.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        this.tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
      target.onViewClicked(p0);
        }
        });
        }

    @Override
    public void unbind() {
        SwitchBleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.impOnoff = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;

        // Each stored view drops its listener before the reference is cleared, so later taps no
        // longer reach the activity.
        this.impOnoffView.setOnClickListener(null);
        this.impOnoffView = null;
        this.impClockView.setOnClickListener(null);
        this.impClockView = null;
        this.impTimerView.setOnClickListener(null);
        this.impTimerView = null;
        this.tbSettingView.setOnClickListener(null);
        this.tbSettingView = null;
        }
        }
