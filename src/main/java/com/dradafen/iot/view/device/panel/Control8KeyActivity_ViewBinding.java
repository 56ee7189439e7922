/*
 * Wires the activity's three view fields and the settings button, whose clicks go through a
 * debouncing listener to onViewClicked2, and undoes this in unbind. Each lookup by id fails with
 * an error naming the field or method when the view is missing.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Control8KeyActivity_ViewBinding implements Unbinder {
	private Control8KeyActivity target;

	private View view7f0907fd;

	public Control8KeyActivity_ViewBinding(Control8KeyActivity target) {
		// Without an explicit root, views are looked up from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public Control8KeyActivity_ViewBinding(final Control8KeyActivity target, View source) {
		this.target = target;

		target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
		target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);

		view7f0907fd = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
		view7f0907fd.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked2(p0);
			}
		});
	}

	@Override
	public void unbind() {
		Control8KeyActivity target = this.target;
		// A second unbind throws, since target is cleared on the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tbTitle = null;
		target.mRv = null;
		target.mRlVewContainer = null;

		// Removing the listener stops the button from holding a reference back to the activity.
		view7f0907fd.setOnClickListener(null);
		view7f0907fd = null;
	}
}
