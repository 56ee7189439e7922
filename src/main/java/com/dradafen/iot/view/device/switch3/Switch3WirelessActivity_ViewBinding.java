/*
 * Binds the wireless three-key switch screen's views to the target activity's fields and forwards
 * clicks, following Butter Knife's generated binding. The left, right and middle key areas are
 * each stored on the target and send their taps to onViewClicked with the tapped view. The
 * settings icon is only wired to onSettingViewClicked and is not stored. Views with listeners are
 * kept here so unbind can detach them; unbind clears the target's fields and may run only once.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch3WirelessActivity_ViewBinding implements Unbinder {
  private Switch3WirelessActivity target;

  private View rlLeftView;

  private View rlRightView;

  private View rlMiddleView;

  private View tbSettingView;

  public Switch3WirelessActivity_ViewBinding(Switch3WirelessActivity target) {
    // The decor view is the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public Switch3WirelessActivity_ViewBinding(final Switch3WirelessActivity target, View source) {
    this.target = target;

    // Each required lookup throws, using the quoted member name, if the id is missing or the view
    // has the wrong type.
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
    target.mItemHintMiddle = Utils.findRequiredViewAsType(source, R.id.item_hint_middle, "field 'mItemHintMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_middle, "field 'mRlMiddle' and method 'onViewClicked'");
    target.mRlMiddle = Utils.castView(view, R.id.rl_middle, "field 'mRlMiddle'", RelativeLayout.class);
    rlMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings icon is found but not cast or assigned, because no field on the target receives
    // it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onSettingViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Switch3WirelessActivity target = this.target;
    // A repeated unbind fails here instead of detaching the listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWarn = null;
    target.mItemHintLeft = null;
    target.mRlLeft = null;
    target.mItemHintRight = null;
    target.mRlRight = null;
    target.mItemHintMiddle = null;
    target.mRlMiddle = null;

    // Removing the listeners drops the anonymous listeners that capture the target, after the
    // target's fields have been cleared.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlMiddleView.setOnClickListener(null);
    rlMiddleView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
