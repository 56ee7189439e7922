/*
 * Looks up the list RecyclerView in the activity's view tree and stores it in the activity's mList
 * field, then clears that field again on unbind.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds RepeatSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class RepeatSelectActivity_ViewBinding implements Unbinder {
  private RepeatSelectActivity target;

  public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set or
    // the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RepeatSelectActivity target = this.target;
    // target is nulled by the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
