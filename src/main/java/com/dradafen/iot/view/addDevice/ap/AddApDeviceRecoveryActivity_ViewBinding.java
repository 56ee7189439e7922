/*
 * Connects AddApDeviceRecoveryActivity to its layout by finding the guide text, guide image,
 * confirm button and container views by id and assigning them to the activity's fields. It also
 * routes confirm-button clicks to onViewClicked. unbind reverses this: it nulls the fields and
 * detaches the click listener.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddApDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddApDeviceRecoveryActivity target;

  private View view7f0900c6;

  public AddApDeviceRecoveryActivity_ViewBinding(AddApDeviceRecoveryActivity target) {
    // The single-argument form searches the window's decor view, so it must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddApDeviceRecoveryActivity_ViewBinding(final AddApDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view has another type,
    // so a layout change shows up at bind time.
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    view7f0900c6 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddApDeviceRecoveryActivity target = this.target;
    // A second unbind fails fast instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mItem1 = null;
    target.mBtOk = null;
    target.mRlVewContainer = null;

    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
  }
}
