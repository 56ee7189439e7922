/*
 * Fills a DevicesBatchUpdateActivity's rl_container and rv fields from its view tree and clears
 * them again on unbind. No listeners are attached, so the binding keeps only the target. Clearing
 * that reference is what makes a second unbind throw.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DevicesBatchUpdateActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DevicesBatchUpdateActivity_ViewBinding implements Unbinder {
  private DevicesBatchUpdateActivity target;

  public DevicesBatchUpdateActivity_ViewBinding(DevicesBatchUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * With this overload, any root View that contains both ids can serve as the source, not just the
   * decor view.
   */
  public DevicesBatchUpdateActivity_ViewBinding(DevicesBatchUpdateActivity target, View source) {
    this.target = target;

    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevicesBatchUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContainer = null;
    target.mRv = null;
  }
}
