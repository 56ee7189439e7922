/*
 * Connects VRVOpSelectActivity's view fields and click handlers to its layout, and undoes that on
 * unbind. Views are looked up under the given root, which is the window's decor view by default.
 * select_all_top is routed to onClick and tb_menu to onViewClicked, each through the library's
 * debouncing click listener.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class VRVOpSelectActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private VRVOpSelectActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View selectAllTopView;
    private View tbMenuView;

    public VRVOpSelectActivity_ViewBinding(VRVOpSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VRVOpSelectActivity_ViewBinding(VRVOpSelectActivity target, View source) {
        this.target = target;

        // findRequiredView throws with the given description when the id is missing from the
        // layout, so a mismatch shows up at bind time.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onClick'");
        target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        selectAllTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VRVOpSelectActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSelectAllTop = null;
        target.mRvDevice = null;

        // Removing the listeners means the views no longer reference the activity.
        selectAllTopView.setOnClickListener(null);
        selectAllTopView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
