/*
 * Connects two views of an ExecuteTypeSelectedActivity, found by the ids cl_wisdom and cl_device,
 * to its onViewClicked handler through debouncing click listeners, and undoes that in unbind. The
 * two views are kept in fields only so unbind can detach their listeners, and unbind may be called
 * once.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ExecuteTypeSelectedActivity_ViewBinding implements Unbinder {

    private ExecuteTypeSelectedActivity target;

    private View clWisdomView;

    private View clDeviceView;

    public ExecuteTypeSelectedActivity_ViewBinding(ExecuteTypeSelectedActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ExecuteTypeSelectedActivity_ViewBinding(final ExecuteTypeSelectedActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, with this description in the
        // message.
        view = Utils.findRequiredView(source, R.id.cl_wisdom, "method 'onViewClicked'");
        clWisdomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_device, "method 'onViewClicked'");
        clDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind is rejected here, because the view fields below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        clWisdomView.setOnClickListener(null);
        clWisdomView = null;
        clDeviceView.setOnClickListener(null);
        clDeviceView = null;
    }
}
