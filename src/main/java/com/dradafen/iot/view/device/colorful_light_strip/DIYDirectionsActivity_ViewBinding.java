/*
 * Connects DIYDirectionsActivity to its layout. The constructor finds the rv RecyclerView and
 * stores it in the activity's mRv. It also puts a debounced click listener on btn_save that calls
 * the activity's no-argument onViewClicked(). unbind later reverses both steps, and it may run
 * only once.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DIYDirectionsActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DIYDirectionsActivity_ViewBinding implements Unbinder {
  private DIYDirectionsActivity target;

  private View viewBtnSave;

  public DIYDirectionsActivity_ViewBinding(DIYDirectionsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public DIYDirectionsActivity_ViewBinding(final DIYDirectionsActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // btn_save has no field; only the view is kept, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DIYDirectionsActivity target = this.target;
    // A second unbind fails here before it can touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    // The anonymous listener holds the final target, so clearing it drops that last reference to
    // the activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
