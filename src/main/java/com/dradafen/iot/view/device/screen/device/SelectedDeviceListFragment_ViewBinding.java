/*
 * Binds the RecyclerView with id rv_device from the inflated view into the fragment's rvDevice,
 * failing at once if it is absent or of another type. unbind nulls that field and may run only
 * once, because a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.screen.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SelectedDeviceListFragment_ViewBinding implements Unbinder {
    private SelectedDeviceListFragment target;

    public SelectedDeviceListFragment_ViewBinding(SelectedDeviceListFragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectedDeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
    }
}
