/*
 * Binds FeedbackImageActivity's image view and parent layout, and sends taps on the parent to
 * onViewClicked. The parent view is also kept in itemParentView so unbind can remove its listener
 * as well as null the fields. unbind works only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FeedbackImageActivity_ViewBinding implements Unbinder {
  private FeedbackImageActivity target;

  private View itemParentView;

  public FeedbackImageActivity_ViewBinding(FeedbackImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackImageActivity_ViewBinding(final FeedbackImageActivity target, View source) {
    this.target = target;

    target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", ImageView.class);
    // A single lookup serves both the field and the click binding, so its error description names
    // both.
    View view = Utils.findRequiredView(source, R.id.item_parent, "field 'mItemParent' and method 'onViewClicked'");
    target.mItemParent = Utils.castView(view, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    itemParentView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mItemParent = null;

    // Removing the listener releases the anonymous listener, which holds a reference to the
    // activity.
    itemParentView.setOnClickListener(null);
    itemParentView = null;
  }
}
