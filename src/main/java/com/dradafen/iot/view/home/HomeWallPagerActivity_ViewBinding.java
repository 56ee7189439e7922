package com.dradafen.iot.view.home;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds HomeWallPagerActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class HomeWallPagerActivity_ViewBinding implements Unbinder {
  private HomeWallPagerActivity target;

  public HomeWallPagerActivity_ViewBinding(HomeWallPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeWallPagerActivity_ViewBinding(HomeWallPagerActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeWallPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
