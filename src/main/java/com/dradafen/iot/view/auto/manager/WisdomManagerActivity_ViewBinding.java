/*
 * Looks up the six views that WisdomManagerActivity declares with @BindView and assigns them to
 * its fields. It also routes debounced clicks on tb_menu to onClick. unbind clears those fields
 * and the click listener, and may be called only once. The tb_menu view is kept separately so its
 * listener can be removed.
 */
package com.dradafen.iot.view.auto.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WisdomManagerActivity_ViewBinding implements Unbinder {

    private WisdomManagerActivity target;

    private View tbMenuView;

    public WisdomManagerActivity_ViewBinding(WisdomManagerActivity target) {
        // Uses the window decor view as the root, so setContentView must already have run, as
        // initView does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public WisdomManagerActivity_ViewBinding(final WisdomManagerActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source,R.id.rv_room,"field 'rv'", RecyclerView.class);
        View view;
        // One view serves as both the mTbMenu field and the click source, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source,R.id.tb_menu,"field 'mTbMenu' and method 'onClick'");
        target.mTbMenu= Utils.castView(view,R.id.tb_menu, "field 'mTbMenu'",TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mTbBack=Utils.findRequiredViewAsType(source,R.id.tb_back,"field 'mTbBack'", ImageView.class);
        target.mTbLeftMenu=Utils.findRequiredViewAsType(source,R.id.tb_left_menu,"field 'mTbLeftMenu'", TextView.class);
        target.mRlEmpty= Utils.findRequiredViewAsType(source,R.id.rl_empty,"field 'mRlEmpty'", RelativeLayout.class);
        target.mTvMyRoom=Utils.findRequiredViewAsType(source,R.id.tv_my_room,"field 'mTvMyRoom'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is nulled.
        WisdomManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;
        target.mTbMenu = null;
        target.mTbBack = null;
        target.mTbLeftMenu = null;
        target.mRlEmpty = null;
        target.mTvMyRoom = null;

        // Detaches the listener so tb_menu no longer calls into the activity.
        tbMenuView.setOnClickListener(null);
        tbMenuView=null;
    }
}
