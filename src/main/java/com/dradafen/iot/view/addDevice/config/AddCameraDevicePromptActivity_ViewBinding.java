/*
 * Binds the prompt screen's guide text, help text and OK button into activity fields. It sends OK
 * taps to the no-argument onViewClicked and toolbar menu taps to onViewClicked(View). unbind
 * clears the fields and listeners and may be called only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddCameraDevicePromptActivity_ViewBinding implements Unbinder {
	private AddCameraDevicePromptActivity target;

	private View view2131296454;
	private View view2131298298;

	public AddCameraDevicePromptActivity_ViewBinding(AddCameraDevicePromptActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AddCameraDevicePromptActivity_ViewBinding(final AddCameraDevicePromptActivity target, View source) {
		this.target = target;

		View view;
		target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
		target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
		// bt_ok is both a field and a click target, so the view found here is cast into mBtOk and
		// also given the listener.
		view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
		target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
		view2131296454 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Calls the no-argument overload, so the tapped view is not passed on.
				target.onViewClicked();
			}
		});
		// tb_menu has no field; view2131298298 is the only reference kept for unbind.
		view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
		view2131298298 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AddCameraDevicePromptActivity target = this.target;
		// A second unbind throws, because the first one has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvGuide = null;
		target.mTvShowHelp = null;
		target.mBtOk = null;

		view2131296454.setOnClickListener(null);
		view2131296454 = null;
		view2131298298.setOnClickListener(null);
		view2131298298 = null;
	}
}
