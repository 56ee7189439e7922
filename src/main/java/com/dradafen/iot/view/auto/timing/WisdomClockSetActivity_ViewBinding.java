/*
 * Connects a WisdomClockSetActivity to its views. It looks up the repeat row, the repeat list, the
 * repeat summary label and the settings list under a root view and stores them in the activity's
 * fields. Clicks on the toolbar menu view go to onViewClicked, and unbind reverses all of this
 * once.
 */
package com.dradafen.iot.view.auto.timing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WisdomClockSetActivity_ViewBinding implements Unbinder {
  private WisdomClockSetActivity target;

  private View tbMenuView;

  public WisdomClockSetActivity_ViewBinding(WisdomClockSetActivity target) {
    // The window's decor view is the root, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WisdomClockSetActivity_ViewBinding(final WisdomClockSetActivity target, View source) {
    this.target = target;

    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WisdomClockSetActivity target = this.target;
    // The cleared target doubles as the already-unbound marker, so a second call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.rvSetting = null;

    // Removing the listener lets go of the anonymous class that holds the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
