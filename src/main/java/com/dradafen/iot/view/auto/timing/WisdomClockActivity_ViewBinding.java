/*
 * Looks up the empty-state layout and the time list in a view tree, stores them in the activity's
 * fields, and routes taps on tb_share to onViewClicked; unbind undoes all three so the activity
 * can be released.
 */
package com.dradafen.iot.view.auto.timing;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds WisdomClockActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class WisdomClockActivity_ViewBinding implements Unbinder {
  private WisdomClockActivity target;

  private View viewTbShare;

  public WisdomClockActivity_ViewBinding(WisdomClockActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WisdomClockActivity_ViewBinding(final WisdomClockActivity target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    viewTbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WisdomClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    // The listener captures the final target parameter, so nulling this.target alone would leave
    // the activity reachable from tb_share; clearing the listener breaks that chain.
    viewTbShare.setOnClickListener(null);
    viewTbShare = null;
  }
}
