/*
 * Connects SwitchActivity's annotated views and its click handler to the layout. The one-argument
 * constructor uses the window's decor view as the search root, and each required lookup throws if
 * its id is missing. Taps on rl_left and tb_setting both reach onViewClicked through debouncing
 * listeners. unbind nulls the fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SwitchActivity_ViewBinding implements Unbinder {
    private SwitchActivity target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View rlLeftView;
    private View tbSettingView;

    public SwitchActivity_ViewBinding(SwitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchActivity_ViewBinding(final SwitchActivity target, View source) {
        this.target = target;

        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
        View view;
        // rl_left is both a field and a click source, so it is looked up once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
        target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchActivity target = this.target;
        // A null target marks the bindings as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWarn = null;
        target.mItemHintLeft = null;
        target.mRlLeft = null;

        rlLeftView.setOnClickListener(null);
        rlLeftView = null;

        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
