/*
 * Binds LuminationSensorConActivity's annotated fields to views in its layout and sends clicks to
 * its handlers: the toolbar button goes to onViewClicked, and both setting rows go to the shared
 * onClick. unbind clears every field and listener it set, and a second call throws.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LuminationSensorConActivity_ViewBinding implements Unbinder {
  private LuminationSensorConActivity target;

  private View tbMenuView;

  private View rlItemView;

  private View rlItem2View;

  public LuminationSensorConActivity_ViewBinding(LuminationSensorConActivity target) {
    // With no root given, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LuminationSensorConActivity_ViewBinding(final LuminationSensorConActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // Clicks are debounced, so a quick double tap on save calls setResult and finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'onClick'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    rlItemView = view;
    // Both rows share one onClick and pass the tapped view, whose id decides which dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mItemContent2 = Utils.findRequiredViewAsType(source, R.id.item_content2, "field 'mItemContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item2, "field 'mRlItem2' and method 'onClick'");
    target.mRlItem2 = Utils.castView(view, R.id.rl_item2, "field 'mRlItem2'", RelativeLayout.class);
    rlItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuminationSensorConActivity target = this.target;
    // The target is nulled before the views are released, so a repeated unbind fails on this check
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mRlItem = null;
    target.mItemContent2 = null;
    target.mRlItem2 = null;

    // Detaching the three listeners stops the released views from calling into the finished
    // activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    rlItemView.setOnClickListener(null);
    rlItemView = null;
    rlItem2View.setOnClickListener(null);
    rlItem2View = null;
  }
}
