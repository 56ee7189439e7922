/*
 * Looks up a ThirdServiceActivity's rv RecyclerView and rl_container RelativeLayout, assigns them
 * to its fields, and nulls them on unbind. No listeners are set, so the target reference is the
 * only state, and unbind clears it before the fields.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ThirdServiceActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ThirdServiceActivity_ViewBinding implements Unbinder {
  private ThirdServiceActivity target;

  public ThirdServiceActivity_ViewBinding(ThirdServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdServiceActivity_ViewBinding(ThirdServiceActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThirdServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target null, any further unbind throws at the check above.
    this.target = null;

    target.mRv = null;
    target.mRlContainer = null;
  }
}
