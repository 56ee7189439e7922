/*
 * Binds SceneEffectTimeActivity's view fields to views found by id under a source view, by default
 * the window's decor view, and sends clicks on the tb_menu view to onSubmitViewClicked through a
 * debouncing listener. unbind clears those fields and that listener, and throws if called a second
 * time.
 */
package com.dradafen.iot.view.auto;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SceneEffectTimeActivity_ViewBinding implements Unbinder {
    private SceneEffectTimeActivity target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View tbMenuView;

    public SceneEffectTimeActivity_ViewBinding(SceneEffectTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SceneEffectTimeActivity_ViewBinding(SceneEffectTimeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
        target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
        target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
        target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
        target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onSubmitViewClicked'");
        tbMenuView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap saves
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied and then nulled, so a second unbind finds null and throws instead of
        // clearing twice.
        SceneEffectTimeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemRepeat = null;
        target.mRvRepeat = null;
        target.mRvType = null;
        target.mRvTime = null;
        target.mItemRepeatContent = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
