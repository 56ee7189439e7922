/*
 * Connects MixShowEditActivity's annotated fields and click handlers to views in its layout and
 * detaches them again in unbind. The constructor looks up each required view by id, stores it in
 * the activity's field where one exists, and attaches a DebouncingOnClickListener that calls the
 * matching handler. It keeps its own references to each clicked view so that unbind can clear
 * their listeners. item_sort, item_delete, item_cancel and item_select_all all go to
 * onViewClicked(View), which switches on the id, while tv_delete goes to the no-argument
 * onViewClicked and tb_menu to onViewClicked1.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MixShowEditActivity_ViewBinding implements Unbinder {
    private MixShowEditActivity target;

    private View tvDeleteView;
    private View itemSelectAllView;

    private View itemSortView;
    private View itemDeleteView;

    private View itemCancelView;
    private View tbMenuView;

    public MixShowEditActivity_ViewBinding(MixShowEditActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MixShowEditActivity_ViewBinding(MixShowEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in the error message.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", Button.class);
        tvDeleteView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
        // deletes or saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        itemSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.show_rv, "field 'rv'", RecyclerView.class);

        target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");

        view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
        itemSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
        itemDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
        itemCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked1'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1();
            }
        });
    }

    @Override
    public void unbind() {
        MixShowEditActivity target = this.target;
        // A second unbind call throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields and every listener, so neither the activity nor this
        // object keeps references to views after unbinding.
        target.mTvDelete = null;
        target.mItemSelectAll = null;
        target.rv = null;
        target.mLlBottomMenu = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        itemSelectAllView.setOnClickListener(null);
        itemSelectAllView = null;

        itemSortView.setOnClickListener(null);
        itemSortView = null;
        itemDeleteView.setOnClickListener(null);
        itemDeleteView = null;
        itemCancelView.setOnClickListener(null);
        itemCancelView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
