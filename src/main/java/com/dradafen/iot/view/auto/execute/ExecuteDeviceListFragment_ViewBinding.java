/*
 * Assigns the fragment's rvDevice field from the R.id.rv_device view when constructed, and sets it
 * back to null in unbind; a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ExecuteDeviceListFragment_ViewBinding implements Unbinder {
    private ExecuteDeviceListFragment target;

    public ExecuteDeviceListFragment_ViewBinding(ExecuteDeviceListFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it is not a RecyclerView.
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExecuteDeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
    }
}
