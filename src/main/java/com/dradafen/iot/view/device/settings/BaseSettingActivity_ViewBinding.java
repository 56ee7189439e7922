/*
 * Binds the views of a BaseSettingActivity layout to the activity's fields and sends their clicks
 * to onViewClickedParent, then releases them again in unbind. The constructor finds each view by
 * id in the source view, casts it to DeviceSettingItem, Button or TextView and stores it on the
 * target. For each clickable view it also keeps its own reference in a view7f… field, so that the
 * listener can be removed later. The order of calls is fixed: construct once, then call unbind at
 * most once. Every click listener calls the same handler, so the activity has to tell the rows
 * apart by the view it receives.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class BaseSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private BaseSettingActivity target;

    /**
     * These clickable views are held only so that unbind can remove their listeners. The
     * common-question row is kept only here, because no activity field receives it.
     */
    private View view7f0907ae;
    private View view7f09079d;
    private View view7f0907ac;
    private View view7f090788;
    private View view7f09088f;
    private View view7f09076c;
    private View view7f090776;
    private View view7f090771;
    private View view7f0907a2;
    private View view7f09075c;
    private View view7f09079e;
    private View view7f090778;
    private View view7f09076d;


    /**
     * This form binds against the window decor view, so every id below must be found somewhere in
     * the activity's content. Call it after the content view is set, or the first missing id makes
     * findRequiredView throw.
     */
    public BaseSettingActivity_ViewBinding(BaseSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseSettingActivity_ViewBinding(final BaseSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source, and the description string is used
        // only in that error message. castView then checks the widget type, so a layout that uses
        // another class for this id fails here and not at first use.
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClickedParent'");
        target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
        view7f0907ae = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
        // thread, so a quick double tap reaches onViewClickedParent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'ssiRoom' and method 'onViewClickedParent'");
        target.ssiRoom = Utils.castView(view, R.id.ssi_room, "field 'ssiRoom'", DeviceSettingItem.class);
        view7f09079d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClickedParent'");
        target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
        view7f0907ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_mac, "field 'ssiMac' and method 'onViewClickedParent'");
        target.ssiMac = Utils.castView(view, R.id.ssi_mac, "field 'ssiMac'", DeviceSettingItem.class);
        view7f090788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The system version row is display only, with no click listener. unbind clears its field
        // but has no listener to remove for it.
        target.ssiSystemVersion = Utils.findRequiredViewAsType(source, R.id.ssi_system_version, "field 'ssiSystemVersion'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'tvDeviceDelete' and method 'onViewClickedParent'");
        target.tvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'tvDeviceDelete'", Button.class);
        view7f09088f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // These three TextViews are bound for display only and get no listeners.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvDeviceSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_setting_title, "field 'tvDeviceSettingTitle'", TextView.class);
        target.tvCommonDeviceMargin = Utils.findRequiredViewAsType(source, R.id.common_device_margin, "field 'tvCommonDeviceMargin'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ssi_common_device, "field 'ssiCommonDevice' and method 'onViewClickedParent'");
        target.ssiCommonDevice = Utils.castView(view, R.id.ssi_common_device, "field 'ssiCommonDevice'", DeviceSettingItem.class);
        view7f09076c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone' and method 'onViewClickedParent'");
        target.ssiDeviceTimezone = Utils.castView(view, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone'", DeviceSettingItem.class);
        view7f090776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'ssiDeviceBind' and method 'onViewClickedParent'");
        target.ssiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'ssiDeviceBind'", DeviceSettingItem.class);
        view7f090771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_share_device, "field 'ssiShareDevice' and method 'onViewClickedParent'");
        target.ssiShareDevice = Utils.castView(view, R.id.ssi_share_device, "field 'ssiShareDevice'", DeviceSettingItem.class);
        view7f0907a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_add_group, "field 'ssiAddGroup' and method 'onViewClickedParent'");
        target.ssiAddGroup = Utils.castView(view, R.id.ssi_add_group, "field 'ssiAddGroup'", DeviceSettingItem.class);
        view7f09075c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_security, "field 'ssiSecurity' and method 'onViewClickedParent'");
        target.ssiSecurity = Utils.castView(view, R.id.ssi_security, "field 'ssiSecurity'", DeviceSettingItem.class);
        view7f09079e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_wifi, "field 'ssiWifi' and method 'onViewClickedParent'");
        target.ssiWifi = Utils.castView(view, R.id.ssi_device_wifi, "field 'ssiWifi'", DeviceSettingItem.class);
        view7f090778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });

        // This row is looked up only to attach a click handler. The description names a method but
        // no field, so the activity never holds this view.
        view = Utils.findRequiredView(source, R.id.ssi_common_question, "method 'onViewClickedParent'");

        view7f09076d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View p0) {
                    target.onViewClickedParent(p0);
                }
        });

    }

    @Override
    public void unbind() {
        // target is copied into a local and the field is cleared before any view is touched. A
        // second unbind therefore throws IllegalStateException instead of failing on null views.
        BaseSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field that the constructor assigned, so the activity no longer points
        // at views of a torn-down layout.
        target.ssiUpdateName = null;
        target.ssiRoom = null;
        target.ssiUpdateDevice = null;
        target.ssiMac = null;
        target.ssiSystemVersion = null;
        target.tvDeviceDelete = null;

        target.tbTitle = null;
        target.tvDeviceSettingTitle = null;
        target.tvCommonDeviceMargin = null;
        target.ssiCommonDevice = null;
        target.ssiDeviceTimezone = null;
        target.ssiDeviceBind = null;
        target.ssiShareDevice = null;
        target.ssiAddGroup = null;

        target.ssiSecurity=null;

        target.ssiWifi =null;

        // Removes each listener set in the constructor and then drops the reference. The listeners
        // capture target, so leaving them attached would keep the activity reachable from its
        // views.
        view7f0907ae.setOnClickListener(null);
        view7f0907ae = null;
        view7f09079d.setOnClickListener(null);
        view7f09079d = null;
        view7f0907ac.setOnClickListener(null);
        view7f0907ac = null;
        view7f090788.setOnClickListener(null);
        view7f090788 = null;
        view7f09088f.setOnClickListener(null);
        view7f09088f = null;
        view7f09076c.setOnClickListener(null);
        view7f09076c = null;
        view7f090776.setOnClickListener(null);
        view7f090776 = null;
        view7f090771.setOnClickListener(null);
        view7f090771 = null;
        view7f0907a2.setOnClickListener(null);
        view7f0907a2 = null;
        view7f09075c.setOnClickListener(null);
        view7f09075c = null;


        view7f09079e.setOnClickListener(null);
        view7f09079e = null;
        view7f090778.setOnClickListener(null);
        view7f090778 = null;

        view7f09076d.setOnClickListener(null);
        view7f09076d = null;
    }
}
