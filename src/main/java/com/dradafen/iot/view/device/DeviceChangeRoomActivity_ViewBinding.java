/*
 * Fills the activity's room list field from a view tree and makes taps on the title-bar menu view
 * call onViewClicked; unbind clears the field and detaches the listener.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DeviceChangeRoomActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DeviceChangeRoomActivity_ViewBinding implements Unbinder {
  private DeviceChangeRoomActivity target;

  private View view2131298298;

  public DeviceChangeRoomActivity_ViewBinding(DeviceChangeRoomActivity target) {
    // Uses the window's decor view as the search root, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceChangeRoomActivity_ViewBinding(final DeviceChangeRoomActivity target, View source) {
    this.target = target;

    View view;
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished being
    // handled, so onViewClicked does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceChangeRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any later unbind call hit the check above and
    // throw.
    this.target = null;

    target.rvRoom = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
