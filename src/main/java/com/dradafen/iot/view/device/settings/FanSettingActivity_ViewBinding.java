/*
 * Binds the fan settings screen's views to fields of a FanSettingActivity and wires their clicks,
 * layered on top of the base settings binding. The constructor looks up four required setting
 * items and routes clicks on three of them to onViewClicked2 through debouncing listeners. Unbind
 * reverses this, clearing the fields and listeners before handing off to the base class, and may
 * run only once.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class FanSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FanSettingActivity target;
    /**
     * Kept so unbind can detach the listener from this view.
     */
    private View ssiAntiTheftTimeView;
    private View ssiAntiTheftOpenTimeView;
    private View ssiClearErrorCodeView;

    public FanSettingActivity_ViewBinding(FanSettingActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public FanSettingActivity_ViewBinding(final FanSettingActivity target, View source) {
        // The base binding resolves its own views first.
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is of another type; this item gets no click
        // listener.
        target.mSsiAntiTheft = Utils.findRequiredViewAsType(source, R.id.ssi_anti_theft, "field 'mSsiAntiTheft'", DeviceSettingItem.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime' and method 'onViewClicked2'");
        target.mSsiAntiTheftTime = Utils.castView(view, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime'", DeviceSettingItem.class);
        ssiAntiTheftTimeView = view;
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime' and method 'onViewClicked2'");
        target.mSsiAntiTheftOpenTime = Utils.castView(view, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime'", DeviceSettingItem.class);
        ssiAntiTheftOpenTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode' and method 'onViewClicked2'");
        target.mSsiClearErrorCode = Utils.castView(view, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode'", DeviceSettingItem.class);
        ssiClearErrorCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FanSettingActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSsiAntiTheft = null;
        target.mSsiAntiTheftTime = null;
        target.mSsiAntiTheftOpenTime = null;
        target.mSsiClearErrorCode = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        ssiAntiTheftTimeView.setOnClickListener(null);
        ssiAntiTheftTimeView = null;
        ssiAntiTheftOpenTimeView.setOnClickListener(null);
        ssiAntiTheftOpenTimeView = null;
        ssiClearErrorCodeView.setOnClickListener(null);
        ssiClearErrorCodeView = null;

        // Base cleanup runs last.
        super.unbind();
    }
}
