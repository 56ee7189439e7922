/*
 * Binds the views of the common device manager screen onto fields of its activity and sends clicks
 * on the menu, device-type and device-room views to the activity's single onViewClicked handler.
 * The constructor looks up each view under a source root, which is the window's decor view by
 * default, so it must run after the layout has been set. The three clickable views are also kept
 * here so that unbind can detach their listeners. unbind then nulls every bound field and works
 * only once.
 */
package com.dradafen.iot.view.device.manager;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CommonDeviceManagerActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private CommonDeviceManagerActivity target;

    private View tbMenuView;
    private View tvDeviceTypeView;
    private View tvDeviceRoomView;

    /**
     * Uses the decor view as the lookup root, which covers the whole window content.
     */
    public CommonDeviceManagerActivity_ViewBinding(CommonDeviceManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonDeviceManagerActivity_ViewBinding(final CommonDeviceManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string only
        // appears in that error message.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        tbMenuView = view;
        // The debouncing listener drops rapid repeat clicks. All three clickable views share one
        // handler, which receives the clicked view and has to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType' and method 'onViewClicked'");
        target.tvDeviceType = Utils.castView(view, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
        tvDeviceTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device_room, "field 'tvDeviceRoom' and method 'onViewClicked'");
        target.tvDeviceRoom = Utils.castView(view, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
        tvDeviceRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLineLight = Utils.findRequiredViewAsType(source, R.id.tv_line_light, "field 'tvLineLight'", TextView.class);
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CommonDeviceManagerActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbMenu = null;
        target.tvHint = null;
        target.tvDeviceType = null;
        target.tvDeviceRoom = null;
        target.tvLineLight = null;
        target.vpDevice = null;

        // Removing the listeners drops each view's reference back to the activity, which the
        // anonymous listener holds.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        tvDeviceTypeView.setOnClickListener(null);
        tvDeviceTypeView = null;
        tvDeviceRoomView.setOnClickListener(null);
        tvDeviceRoomView = null;
    }
}
