/*
 * Binds three views of a SharedDeviceListActivity to its fields: the rv list, the ll_empty
 * LinearLayout and the tv_title TextView. None of them has a click handler, so unbind only has to
 * null these fields. It first clears the target reference, so a repeat call throws.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SharedDeviceListActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SharedDeviceListActivity_ViewBinding implements Unbinder {
  private SharedDeviceListActivity target;

  public SharedDeviceListActivity_ViewBinding(SharedDeviceListActivity target) {
    // Uses the window's decor view as the root. The activity's layout has to be set before this
    // runs, or the first lookup, rv, throws.
    this(target, target.getWindow().getDecorView());
  }

  public SharedDeviceListActivity_ViewBinding(SharedDeviceListActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLlEmpty = null;
    target.mTvTitle = null;
  }
}
