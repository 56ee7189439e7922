/*
 * Binds RouterDeviceTimeLimitSetActivity's fields to views found under a root view, by default the
 * window's decor view, and routes clicks on tb_menu to onViewClicked. Utils.findRequiredViewAsType
 * looks up each id and fails when a view is missing or has the wrong type. The click goes through
 * DebouncingOnClickListener, which drops rapid repeat clicks on top of the activity's own
 * fast-click check. unbind clears every field and the menu listener and may be called only once; a
 * second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RouterDeviceTimeLimitSetActivity_ViewBinding implements Unbinder {
  private RouterDeviceTimeLimitSetActivity target;

  /**
   * Kept so unbind can detach the menu click listener.
   */
  private View view2131298298;

  public RouterDeviceTimeLimitSetActivity_ViewBinding(RouterDeviceTimeLimitSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouterDeviceTimeLimitSetActivity_ViewBinding(RouterDeviceTimeLimitSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RouterDeviceTimeLimitSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.rvSetting = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
