/*
 * Connects LDWSRecommendAutoEditActivity's views and click handlers. The constructor looks up each
 * required view by id under the given root, stores it in an activity field, and attaches
 * debouncing click listeners that call onDeleteViewClicked and onViewClicked. unbind undoes this
 * once, clearing the fields and removing both listeners.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LDWSRecommendAutoEditActivity_ViewBinding implements Unbinder {
    private LDWSRecommendAutoEditActivity target;

    private View btnDeleteView;
    private View tbMenuView;

    public LDWSRecommendAutoEditActivity_ViewBinding(LDWSRecommendAutoEditActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this is
        // called.
        this(target, target.getWindow().getDecorView());
    }

    public LDWSRecommendAutoEditActivity_ViewBinding(final LDWSRecommendAutoEditActivity target, View source) {
        this.target = target;

        target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'",
                RecyclerView.class);
        // btn_delete is both stored in a field and given a click handler, so the error text for a
        // missing view names both.
        View view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteViewClicked();
            }
        });
        target.mRlEffectTime = Utils.findRequiredViewAsType(source, R.id.rl_effect_time, "field 'mRlEffectTime'",
                RelativeLayout.class);
        // tb_menu only gets a click handler; it is kept in a field so unbind can remove it.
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
        LDWSRecommendAutoEditActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAuto = null;
        target.mBtnDelete = null;
        target.mRlEffectTime = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // handlers.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
