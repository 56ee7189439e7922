/*
 * Binds the settings screen's views into a SettingActivity and routes their clicks to its handler
 * methods, on top of the views the BaseSettingActivity_ViewBinding parent binds. The constructor
 * lets the parent bind first. It then looks up each required view by id and casts it to
 * DeviceSettingItem or TextView. For clickable items it attaches a DebouncingOnClickListener that
 * forwards the view to an activity method, and it keeps that view in a field. unbind undoes this:
 * it nulls the activity's fields, detaches and forgets the kept views, then lets the parent
 * unbind. It can run only once per binding.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
    /**
     * Activity being bound. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private SettingActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners. Each of these ten is
     * assigned in the constructor and cleared in unbind.
     */
    private View view2131298398;
    private View view2131298373;
    private View view2131298393;
    private View view2131298370;
    private View view2131298374;
    private View view2131298360;
    private View view2131298391;
    private View view2131298356;
    private View view2131298357;
    private View view2131298358;


    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // The parent binds its own views first, so base-class fields are ready before this
        // subclass adds its own.
        super(target, source);

        this.target = target;

        // This item is only stored in a field and gets no click handler. The same holds for the
        // memory item, the debug page text and the 8-key margin text.
        target.mSsiMotorReversal = Utils.findRequiredViewAsType(source, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal'", DeviceSettingItem.class);
        // The description names both the field and the method, so the error thrown when the id is
        // missing from the layout mentions both uses.
        View view = Utils.findRequiredView(source, R.id.ssi_period_time, "field 'mSsiPeriodTime' and method 'onViewClicked'");
        target.mSsiPeriodTime = Utils.castView(view, R.id.ssi_period_time, "field 'mSsiPeriodTime'", DeviceSettingItem.class);
        view2131298398 = view;
        // The debouncing listener filters rapid repeat clicks before doClick runs. Period time and
        // protect eye both call onViewClicked, so that handler must tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSsiMemory = Utils.findRequiredViewAsType(source, R.id.ssi_memory, "field 'mSsiMemory'", DeviceSettingItem.class);

        view = Utils.findRequiredView(source, R.id.ssi_protect_eye, "field 'mSsiProtectEye' and method 'onViewClicked'");
        target.mSsiProtectEye = Utils.castView(view, R.id.ssi_protect_eye, "field 'mSsiProtectEye'", DeviceSettingItem.class);
        view2131298393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        // The strip length item has its own handler, onStripViewClicked, separate from the general
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ssi_select_len, "field 'mSsiSelectLen' and method 'onStripViewClicked'");
        target.mSsiSelectLen = Utils.castView(view, R.id.ssi_select_len, "field 'mSsiSelectLen'", DeviceSettingItem.class);
        view2131298373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStripViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ssi_lightness_set, "field 'ssiLightnessSet' and method 'onLightnessViewClicked'");
        target.ssiLightnessSet = Utils.castView(view, R.id.ssi_lightness_set, "field 'ssiLightnessSet'", DeviceSettingItem.class);
        view2131298374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLightnessViewClicked(p0);
            }
        });
        target.mTvDebugPage = Utils.findRequiredViewAsType(source, R.id.tv_debug_page, "field 'mTvDebugPage'", TextView.class);


        // The 8-key lightness, indicator light and motor items all forward to
        // onPanel8keyViewClicked, which receives the clicked view to distinguish them.
        view = Utils.findRequiredView(source, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness' and method 'onPanel8keyViewClicked'");
        target.mSsi8keyLightness = Utils.castView(view, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness'", DeviceSettingItem.class);
        view2131298360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPanel8keyViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight' and method 'onPanel8keyViewClicked'");
        target.mSsi8keyIndicatorLight = Utils.castView(view, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight'", DeviceSettingItem.class);
        view2131298391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPanel8keyViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ssi_8key_motor, "field 'mSsi8keyMotor' and method 'onPanel8keyViewClicked'");
        target.mSsi8keyMotor = Utils.castView(view, R.id.ssi_8key_motor, "field 'mSsi8keyMotor'", DeviceSettingItem.class);
        view2131298356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPanel8keyViewClicked(p0);
            }
        });
        target.mPanel8keyMargin = Utils.findRequiredViewAsType(source, R.id.panel_8key_margin, "field 'mPanel8keyMargin'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ssi_add_show_group, "field 'mSsiAddShowGroup' and method 'onAddShowGroupClicked'");
        target.mSsiAddShowGroup = Utils.castView(view, R.id.ssi_add_show_group, "field 'mSsiAddShowGroup'", DeviceSettingItem.class);
        view2131298370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddShowGroupClicked(p0);
            }
        });
        // The road group and linkage group items share onAddMoreGroupClicked, while the show group
        // item uses onAddShowGroupClicked.
        view = Utils.findRequiredView(source, R.id.ssi_add_road_group, "field 'mSsiAddRoadGroup' and method 'onAddMoreGroupClicked'");
        target.mSsiAddRoadGroup = Utils.castView(view, R.id.ssi_add_road_group, "field 'mSsiAddRoadGroup'", DeviceSettingItem.class);
        view2131298357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMoreGroupClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_add_linkage_group, "field 'mSsiAddLinkageGroup' and method 'onAddMoreGroupClicked'");
        target.mSsiAddLinkageGroup = Utils.castView(view, R.id.ssi_add_linkage_group, "field 'mSsiAddLinkageGroup'", DeviceSettingItem.class);
        view2131298358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMoreGroupClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later call sees the binding as released even though
        // the rest of the method still uses the local copy.
        this.target = null;

        target.mSsiMotorReversal = null;
        target.mSsiPeriodTime = null;
        target.mSsiMemory = null;
        target.mSsiProtectEye = null;
        target.mSsiSelectLen = null;
        target.ssiLightnessSet = null;
        target.mTvDebugPage = null;
        target.mSsi8keyLightness = null;
        target.mSsi8keyIndicatorLight = null;
        target.mSsi8keyMotor = null;
        target.mPanel8keyMargin = null;
        target.mSsiAddShowGroup = null;
        target.mSsiAddRoadGroup = null;
        target.mSsiAddLinkageGroup = null;
        // Removing each listener drops the anonymous listener, which holds the activity, from the
        // view. Each kept view is then nulled.
        view2131298398.setOnClickListener(null);
        view2131298398 = null;
        view2131298393.setOnClickListener(null);
        view2131298393 = null;
        view2131298373.setOnClickListener(null);
        view2131298373 = null;
        view2131298374.setOnClickListener(null);
        view2131298374 = null;
        view2131298360.setOnClickListener(null);
        view2131298360 = null;
        view2131298391.setOnClickListener(null);
        view2131298391 = null;
        view2131298356.setOnClickListener(null);
        view2131298356 = null;


        view2131298370.setOnClickListener(null);
        view2131298370 = null;
        view2131298357.setOnClickListener(null);
        view2131298357 = null;
        view2131298358.setOnClickListener(null);
        view2131298358 = null;

        // The parent unbinds last, clearing base-class fields after this subclass's fields and
        // listeners are released.
        super.unbind();
    }
}
