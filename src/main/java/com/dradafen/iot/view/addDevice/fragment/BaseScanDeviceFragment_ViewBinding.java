/*
 * Binds the fragment's RecyclerView field to the view with id rv_device when the binding is built,
 * and clears that field on unbind, which may run only once.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BaseScanDeviceFragment_ViewBinding implements Unbinder {
    private BaseScanDeviceFragment target;

    public BaseScanDeviceFragment_ViewBinding(BaseScanDeviceFragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseScanDeviceFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvDevice = null;
    }
}
