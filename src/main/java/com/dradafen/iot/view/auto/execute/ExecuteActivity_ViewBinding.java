/*
 * ButterKnife view binding for ExecuteActivity. The constructor finds each required view by id,
 * stores it in the activity's field and wraps its click handler in a DebouncingOnClickListener.
 * Unbind reverses every step.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ExecuteActivity_ViewBinding implements Unbinder {
    private ExecuteActivity target;

    private View itemSelectView;
    private View tbMenuView;

    public ExecuteActivity_ViewBinding(ExecuteActivity target) {
        // Uses the window's decor view as the root, so the views are looked up in the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public ExecuteActivity_ViewBinding(final ExecuteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the text names the field and method, so
        // a missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
        target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
        itemSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExecuteActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemSelect = null;
        target.tabRoom = null;
        target.vpDevice = null;

        // Listeners are detached and the views dropped so the binding holds no view after unbind.
        itemSelectView.setOnClickListener(null);
        itemSelectView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
