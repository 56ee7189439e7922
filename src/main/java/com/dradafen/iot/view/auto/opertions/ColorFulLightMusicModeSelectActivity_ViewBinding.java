/*
 * Sets ColorFulLightMusicModeSelectActivity's mRv from the rv view and nulls it in unbind; nothing
 * else is bound.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ColorFulLightMusicModeSelectActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ColorFulLightMusicModeSelectActivity_ViewBinding implements Unbinder {
  private ColorFulLightMusicModeSelectActivity target;

  public ColorFulLightMusicModeSelectActivity_ViewBinding(ColorFulLightMusicModeSelectActivity target) {
    // Uses the decor view as the root, which only holds rv once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public ColorFulLightMusicModeSelectActivity_ViewBinding(ColorFulLightMusicModeSelectActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mRv if rv is absent or of another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ColorFulLightMusicModeSelectActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
