/*
 * Connects the room manager screen's views to fields of a RoomManagerActivity and routes their
 * clicks to its onViewClicked handlers. The constructor finds each view by id under a source view
 * and stores it on the activity. For clickable views it also keeps its own reference, so unbind
 * can later detach the listener. unbind nulls both the activity fields and those references, and
 * it may run only once per binding.
 */
package com.dradafen.iot.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomManagerActivity_ViewBinding implements Unbinder {
    private RoomManagerActivity target;

    /**
     * Clickable views are held here apart from the activity's fields, because item_sort,
     * item_delete and item_cancel have no activity field, yet unbind must still remove their
     * listeners.
     */
    private View tbMenuView;
    private View itemSelectAllView;
    private View itemSortView;
    private View itemDeleteView;
    private View itemCancelView;

    public RoomManagerActivity_ViewBinding(RoomManagerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public RoomManagerActivity_ViewBinding(final RoomManagerActivity target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException, naming the field or method from the
        // description string, when the id is absent; the AsType variant also checks the view's
        // class.
        target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        // This menu calls the no-argument onViewClicked, while the other items pass the clicked
        // view so the activity can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
        view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        itemSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
        target.mTvMyRoom = Utils.findRequiredViewAsType(source, R.id.tv_my_room, "field 'mTvMyRoom'", TextView.class);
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
    }

    @Override
    public void unbind() {
        RoomManagerActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call has already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRoom = null;
        target.mTbMenu = null;
        target.mLlBottomMenu = null;
        target.mItemSelectAll = null;
        target.mTbBack = null;
        target.mTbLeftMenu = null;
        target.mRlEmpty = null;
        target.mTvMyRoom = null;

        // Removing the listeners stops the anonymous click handlers, which capture target, from
        // keeping the activity reachable after unbind.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        itemSelectAllView.setOnClickListener(null);
        itemSelectAllView = null;
        itemSortView.setOnClickListener(null);
        itemSortView = null;
        itemDeleteView.setOnClickListener(null);
        itemDeleteView = null;
        itemCancelView.setOnClickListener(null);
        itemCancelView = null;
    }
}
