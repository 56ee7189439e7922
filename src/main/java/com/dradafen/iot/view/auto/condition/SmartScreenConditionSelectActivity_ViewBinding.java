/*
 * Binds SmartScreenConditionSelectActivity's views for ButterKnife. It looks up the menu, title,
 * content and row views by id under a root view and stores them in the activity's fields. Clicks
 * on the menu go to onViewClicked and clicks on the row go to onViewClicked2. unbind undoes this
 * once and throws if it is called again.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenConditionSelectActivity_ViewBinding implements Unbinder {
  private SmartScreenConditionSelectActivity target;

  /**
   * Kept so unbind can remove the menu view's listener; view7f090652 does the same for the row.
   */
  private View view7f0907fa;

  private View view7f090652;

  public SmartScreenConditionSelectActivity_ViewBinding(
      SmartScreenConditionSelectActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenConditionSelectActivity_ViewBinding(
      final SmartScreenConditionSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description, if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view7f0907fa = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'onViewClicked2'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    view7f090652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    SmartScreenConditionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mRlItem = null;

    // Removing the listeners stops the views from calling into the cleared activity.
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
    view7f090652.setOnClickListener(null);
    view7f090652 = null;
  }
}
