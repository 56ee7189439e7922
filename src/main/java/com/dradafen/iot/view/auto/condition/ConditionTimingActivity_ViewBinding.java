/*
 * Wires ConditionTimingActivity's annotated fields to views in its layout and routes clicks on the
 * repeat row and the toolbar save button to its handlers. unbind clears every field and listener
 * it set, and a second call throws.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionTimingActivity_ViewBinding implements Unbinder {
  private ConditionTimingActivity target;

  private View itemRepeatView;

  private View tbMenuView;

  public ConditionTimingActivity_ViewBinding(ConditionTimingActivity target) {
    // With no root given, views are looked up under the activity window's decor view, which covers
    // the whole content.
    this(target, target.getWindow().getDecorView());
  }

  public ConditionTimingActivity_ViewBinding(final ConditionTimingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and its description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.item_repeat, "field 'mItemRepeat' and method 'onViewClicked'");
    target.mItemRepeat = Utils.castView(view, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    itemRepeatView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the save handler is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewMenuClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMenuClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConditionTimingActivity target = this.target;
    // The target is cleared first, so a second call reaches this check and throws instead of
    // clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mRvType = null;
    target.mRvTime = null;
    target.mItemRepeatContent = null;

    // Listeners are removed so the released views no longer call back into the activity.
    itemRepeatView.setOnClickListener(null);
    itemRepeatView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
