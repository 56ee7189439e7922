/*
 * Stores SelectGatewayDeviceActivity's device list, next button and tip text on its fields, and
 * routes taps on the next button to onViewClicked, passing the tapped view. unbind reverses both
 * steps and throws if it is run twice.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SelectGatewayDeviceActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SelectGatewayDeviceActivity_ViewBinding implements Unbinder {
  private SelectGatewayDeviceActivity target;

  /**
   * Kept only so unbind can reach the button whose listener it must clear.
   */
  private View viewBtNext;

  public SelectGatewayDeviceActivity_ViewBinding(SelectGatewayDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGatewayDeviceActivity_ViewBinding(final SelectGatewayDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    // Looked up once for both uses; the message names the field and the method, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGatewayDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.btNext = null;
    target.tvTip = null;

    // The listener captures target; clearing it lets the activity be released even while the
    // button still exists.
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
