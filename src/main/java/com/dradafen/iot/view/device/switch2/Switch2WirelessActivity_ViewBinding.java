/*
 * Binds the wireless two-key switch screen's views to fields on the target activity and routes
 * their clicks to it, following Butter Knife's generated-binding pattern. The constructor looks up
 * each required view by id, casts it, stores it on the target and attaches a debouncing click
 * listener, and unbind reverses all of that. The target and the three clickable views are kept in
 * fields so unbind can clear the target's fields and detach the listeners, and unbind may run only
 * once per binding.
 */
package com.dradafen.iot.view.device.switch2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch2WirelessActivity_ViewBinding implements Unbinder {
  private Switch2WirelessActivity target;

  private View rlLeftView;

  private View rlRightView;

  private View tbSettingView;

  /**
   * Uses the activity's window decor view as the search root, so the activity's content must
   * already be set before this runs.
   */
  public Switch2WirelessActivity_ViewBinding(Switch2WirelessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Switch2WirelessActivity_ViewBinding(final Switch2WirelessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the member in that error.
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // One tap on the settings icon calls both onViewClicked overloads, first with the tapped view
    // and then with no argument.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting', method 'onViewClicked', and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Switch2WirelessActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWarn = null;
    target.mItemHintLeft = null;
    target.mRlLeft = null;
    target.mItemHintRight = null;
    target.mRlRight = null;
    target.mTbSetting = null;

    // Detaching the listeners drops the anonymous listeners, each of which captures the target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
