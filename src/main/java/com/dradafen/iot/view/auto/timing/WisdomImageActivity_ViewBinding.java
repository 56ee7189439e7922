package com.dradafen.iot.view.auto.timing;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds WisdomImageActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class WisdomImageActivity_ViewBinding implements Unbinder {
  private WisdomImageActivity target;

  public WisdomImageActivity_ViewBinding(WisdomImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WisdomImageActivity_ViewBinding(WisdomImageActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WisdomImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
