/*
 * Wires ShowSelectActivity's views and clicks. The constructor looks up the select-all text and
 * the list by id and assigns them to the activity's fields. It routes clicks on the select-all
 * text and the toolbar menu to onViewClicked through debouncing listeners. unbind undoes this and
 * may run only once.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ShowSelectActivity_ViewBinding implements Unbinder {
  private ShowSelectActivity target;

  private View view7f0906fc;

  private View view7f0907fa;

  public ShowSelectActivity_ViewBinding(ShowSelectActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShowSelectActivity_ViewBinding(final ShowSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the given description, if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onViewClicked'");
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    view7f0906fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f0907fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowSelectActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAllTop = null;
    target.mRv = null;

    // Listeners are removed so the views no longer hold the activity.
    view7f0906fc.setOnClickListener(null);
    view7f0906fc = null;
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
  }
}
