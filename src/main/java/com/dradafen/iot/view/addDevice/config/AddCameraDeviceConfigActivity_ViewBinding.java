/*
 * Looks up the config screen's progress, success, failure and state views once, from a given root,
 * and stores each in a field on the activity. It also wires five tappable views (retry, AP mode,
 * the two function buttons and the toolbar back view) to the activity's single
 * onViewClicked(View), passing the tapped view so the handler can tell them apart. The constructor
 * must run after the activity's layout is in place. unbind then detaches every listener and nulls
 * every field, and it may be called only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.DeviceConfigStateView;

public class AddCameraDeviceConfigActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind sets it to null, which marks the bindings as
	 * already cleared.
	 */
	private AddCameraDeviceConfigActivity target;

	/**
	 * Keeps each tappable view so unbind can remove its listener without going through the
	 * activity's fields; for tb_back this is the only reference held, since it has no field.
	 */
	private View view2131296456;
	private View view2131296438;
	private View view2131296444;
	private View view2131296445;
	private View view2131298295;

	public AddCameraDeviceConfigActivity_ViewBinding(AddCameraDeviceConfigActivity target) {
		// Uses the window's decor view as the root, so the lookups search the whole activity
		// window.
		this(target, target.getWindow().getDecorView());
	}

	public AddCameraDeviceConfigActivity_ViewBinding(final AddCameraDeviceConfigActivity target, View source) {
		this.target = target;

		View view;
		// A view that is missing or has the wrong type fails here with an error that names the
		// quoted field.
		target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
		target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
		target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
		target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
		target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
		target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
		target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
		target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
		// A view that is both a field and a click target is found once, cast into the field, kept
		// for unbind and only then given its listener.
		view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
		target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
		view2131296456 = view;
		// The debouncing listener ignores further clicks until the current one has been handled,
		// so a quick double tap on retry reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_ap_mode, "field 'btApMode' and method 'onViewClicked'");
		target.btApMode = Utils.castView(view, R.id.bt_ap_mode, "field 'btApMode'", Button.class);
		view2131296438 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
		target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
		view2131296444 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
		target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
		view2131296445 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
		target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
		target.mConfigStateView3 = Utils.findRequiredViewAsType(source, R.id.config_state_view3, "field 'mConfigStateView3'", DeviceConfigStateView.class);
		target.mImgSoundWave = Utils.findRequiredViewAsType(source, R.id.img_sound_wave, "field 'mImgSoundWave'", ImageView.class);
		// Bound only for its click; no activity field receives this view.
		view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
		view2131298295 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AddCameraDeviceConfigActivity target = this.target;
		// Reading target and then clearing it makes a second unbind throw instead of nulling
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields releases the views; any later use of these fields by the activity
		// will throw a NullPointerException.
		target.ivCircleProgress = null;
		target.mRlPic = null;
		target.mIvCircleSuccess = null;
		target.mTvCircleSuccess = null;
		target.tvProgress = null;
		target.tvTimeLeft = null;
		target.rlConfigIng = null;
		target.tvFailReason = null;
		target.btRetry = null;
		target.btApMode = null;
		target.rlConfigFail = null;
		target.btFun1 = null;
		target.btFun2 = null;
		target.mConfigStateView1 = null;
		target.mConfigStateView2 = null;
		target.mConfigStateView3 = null;
		target.mImgSoundWave = null;

		// Removing the listeners drops the anonymous classes that still capture the activity, so
		// the views no longer reach it.
		view2131296456.setOnClickListener(null);
		view2131296456 = null;
		view2131296438.setOnClickListener(null);
		view2131296438 = null;
		view2131296444.setOnClickListener(null);
		view2131296444 = null;
		view2131296445.setOnClickListener(null);
		view2131296445 = null;
		view2131298295.setOnClickListener(null);
		view2131298295 = null;
	}
}
