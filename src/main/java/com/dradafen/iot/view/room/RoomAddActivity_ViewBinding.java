/*
 * Binds RoomAddActivity's rvIcon field to the R.id.rv_room view, looked up in the window's decor
 * view or in a given view, and fails if that view is missing or not a RecyclerView.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomAddActivity_ViewBinding implements Unbinder {
    private RoomAddActivity target;

    public RoomAddActivity_ViewBinding(RoomAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RoomAddActivity_ViewBinding(RoomAddActivity target, View source) {
        this.target = target;

        target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvIcon'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomAddActivity target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvIcon = null;
    }
}
