/*
 * Connects the fragment's rvDevice field to the R.id.rv_device view on construction and nulls it
 * on unbind. A second unbind throws IllegalStateException because the target is cleared on the
 * first call.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SelectDeviceListFragment_ViewBinding implements Unbinder {
    private SelectDeviceListFragment target;

    public SelectDeviceListFragment_ViewBinding(SelectDeviceListFragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectDeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
    }
}
