/*
 * Connects IRControlActivity's fields and clicks to its layout. The constructor looks up five
 * required views under a root view and assigns them to the activity. It then attaches click
 * listeners on tb_setting and tv_add that forward to onViewClicked. unbind reverses all of this
 * and works only once, because it clears target on the first call.
 */
package com.dradafen.iot.view.device.ir;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class IRControlActivity_ViewBinding implements Unbinder {
    private IRControlActivity target;

    private View view7f0907fd;
    private View view7f09086b;

    /**
     * Uses the window's decor view as root so the lookups cover the whole activity layout.
     */
    public IRControlActivity_ViewBinding(IRControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IRControlActivity_ViewBinding(final IRControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or of another type; the quoted text
        // names the field in that error.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbMenu'", ImageView.class);
        target.rlDisconnect = Utils.findRequiredViewAsType(source, R.id.rl_disconn, "field 'rlDisconnect'", RelativeLayout.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        // Kept so unbind can detach the listener later.
        view7f0907fd = view;
        // DebouncingOnClickListener drops further clicks until the next frame, ahead of
        // onViewClicked's own 300 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        view7f09086b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IRControlActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tbTitle = null;
        target.tbMenu = null;
        target.rlDisconnect = null;
        target.rvDevice = null;
        target.llEmpty = null;

        // Detaching the listeners stops the views from keeping the activity reachable through
        // target.
        view7f0907fd.setOnClickListener(null);
        view7f0907fd = null;
        view7f09086b.setOnClickListener(null);
        view7f09086b = null;
    }
}
