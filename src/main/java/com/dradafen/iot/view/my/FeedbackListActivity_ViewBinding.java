/*
 * Assigns a FeedbackListActivity's rl_empty and rv views to its fields, from either the decor view
 * or a given root, and nulls them on unbind. With no listeners, the only state here is the target
 * reference. Unbind clears it before touching the fields.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds FeedbackListActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target, View source) {
    this.target = target;

    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind throw at the check above.
    this.target = null;

    target.mRlEmpty = null;
    target.mRv = null;
  }
}
