/*
 * Looks up the rv RecyclerView and bt_submit Button of a FeedbackDetailsActivity and assigns them
 * to its fields; unbind nulls them. bt_submit is bound only as a field, so any click handling for
 * it is left to the activity.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds FeedbackDetailsActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
  private FeedbackDetailsActivity target;

  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // If bt_submit is not a Button, this cast fails with an exception that names field 'btSubmit'.
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.btSubmit = null;
  }
}
