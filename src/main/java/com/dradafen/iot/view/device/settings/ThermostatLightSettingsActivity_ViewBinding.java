/*
 * Binds ThermostatLightSettingsActivity's seek bar and label fields and routes toolbar menu clicks
 * to its onViewClicked. unbind clears those fields, detaches the listener and throws if called
 * twice.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ThermostatLightSettingsActivity_ViewBinding implements Unbinder {
    private ThermostatLightSettingsActivity target;

    private View view2131298298;

    public ThermostatLightSettingsActivity_ViewBinding(ThermostatLightSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThermostatLightSettingsActivity_ViewBinding(final ThermostatLightSettingsActivity target, View source) {
        this.target = target;

        // Both ids must exist in the layout with these view types, or binding fails before the
        // activity uses them.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
        // The menu view gets no activity field, only a handler, so it is kept here solely so
        // unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view2131298298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ThermostatLightSettingsActivity target = this.target;
        // A null target means unbind already ran, and repeating it throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSeekBar = null;
        target.mPtvTemp = null;

        view2131298298.setOnClickListener(null);
        view2131298298 = null;
    }
}
